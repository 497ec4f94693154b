/*
 * Mutable record for one category label, scoped by group, label class, team and project, with
 * ordering, operator and timestamp fields. Lombok supplies every getter and setter except the two
 * boolean accessors written below. Apart from id, every number is a primitive, so an instance from
 * the no-argument constructor holds 0 in each of them rather than null.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CategoryLabel {
    private Long id;

    private String name;

    private String desc;

    /**
     * Primitive boolean, so it defaults to false when the no-argument constructor is used.
     */
    private boolean status;

    private long group_id;

    private long label_cls_id;

    private long team_id;

    private long project_id;

    private int order_by;

    private long operator_id;

    private long create_at;

    private long update_at;

    private long delete_at;

    public CategoryLabel(Long id, String name, String desc,
                         boolean status, long group_id,
                         long label_cls_id, long team_id,
                         long project_id, int order_by,
                         long operator_id, long create_at,
                         long update_at, long delete_at) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.status = status;
        this.group_id = group_id;
        this.label_cls_id = label_cls_id;
        this.team_id = team_id;
        this.project_id = project_id;
        this.order_by = order_by;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public CategoryLabel() {
    }

    /**
     * Written by hand next to isStatus. Both return the same field, so code that looks up the
     * property with either the get or the is prefix reads the same value.
     */
    public boolean getStatus() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }
}
