/*
 * Builds a new DocumentMark preset with a red line color and a line size of 4, reached through the
 * shared instance.
 */
package cn.nordalix.document.biz.helper;

import cn.nordalix.brirevio.db.dataobject.document.DocumentMark;

public final class DefaultMarkFactory {

    public static final DefaultMarkFactory instance = new DefaultMarkFactory();

    private DefaultMarkFactory() {
    }

    public final DocumentMark newDefaultMark() {
        DocumentMark mark = new DocumentMark();
        mark.setLine_color("#ff0000");
        mark.setLine_size(4);
        return mark;
    }
}
