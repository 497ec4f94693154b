/*
 * Mutable holder for one area unit record. Lombok's @Getter and @Setter on the class generate a
 * public getter and setter for every field, and the two constructors let callers either build it
 * in one call or fill it field by field.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AreaUnit {
    /**
     * Boxed Long, unlike the other numeric fields, so the no-argument constructor leaves id null
     * while area_id, the three timestamps and order_by start at 0.
     */
    private Long id;

    private long area_id;

    private String area_name;

    private long create_at;

    private long update_at;

    private long delete_at;

    private String unit_name;

    private String path;

    private int order_by;

    public AreaUnit(Long id, long area_id, String area_name, long create_at, long update_at, long delete_at, String unit_name, String path, int order_by) {
        this.id = id;
        this.area_id = area_id;
        this.area_name = area_name;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.unit_name = unit_name;
        this.path = path;
        this.order_by = order_by;
    }

    public AreaUnit() {
    }
}
