/*
 * Plain record tying a user id to an area id and a category and check-item key pair. Every field
 * is a boxed number or a String, so each one stays null until set when the no-argument constructor
 * is used.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AssignUserLog {
    private Long id;

    private Long area_id;

    private String category_key;

    private String check_item_key;

    private Long user_id;

    public AssignUserLog(Long id, Long area_id, String category_key, String check_item_key, Long user_id) {
        this.id = id;
        this.area_id = area_id;
        this.category_key = category_key;
        this.check_item_key = check_item_key;
        this.user_id = user_id;
    }

    public AssignUserLog() {
    }
}
