/*
 * Wraps a list of long ids, which is null until setIds runs.
 */
package cn.nordalix.bizbase.entity.js.biz;

import java.util.List;

public final class JsPhotoIdArray {
    private List<Long> ids;

    public final List<Long> getIds() {
        return this.ids;
    }

    public final void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
