/*
 * Mutable record for a category type with a name, status flag, group, ordering, operator and
 * timestamps. Lombok generates the getters and setters except for the status pair written by hand.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CategoryType {
    private Long id;

    private String name;

    private boolean status;

    private long group_id;

    private int order_by;

    private long operator_id;

    private long create_at;

    private long update_at;

    private long delete_at;

    /**
     * Takes every field in declaration order. The no-argument constructor below instead leaves id
     * null and the primitive fields at 0 or false.
     */
    public CategoryType(Long id, String name, boolean status,long group_id, int order_by, long operator_id, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.group_id = group_id;
        this.order_by = order_by;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public CategoryType(){
    }

    /**
     * Both getStatus and isStatus return the same status field, so lookups by either prefix read
     * one value.
     */
    public boolean getStatus() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }
}
