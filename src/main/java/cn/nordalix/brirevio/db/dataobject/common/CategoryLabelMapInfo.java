/*
 * Reduced view of a label-map entry holding six fields. Its only constructor takes no arguments,
 * so it is filled through the Lombok setters, and its numbers start at 0 and status at false.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CategoryLabelMapInfo {

    private long id;
    private long label_cls_id;
    private long label_id;
    private String label_name;
    private long project_id;
    private boolean status;

    public CategoryLabelMapInfo() {
    }
}
