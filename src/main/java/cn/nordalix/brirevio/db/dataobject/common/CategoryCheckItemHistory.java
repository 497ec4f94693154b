/*
 * Mutable record linking a store key, a category key and a check-item key to an update time. All
 * fields are boxed or String, so they stay null until set.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CategoryCheckItemHistory {

    private Long id;
    private String store_key;
    private String category_key;
    private String checkitem_key;
    private Long update_at;

    /**
     * The camel-case parameter updateAt is stored into the snake-case field update_at.
     */
    public CategoryCheckItemHistory(Long id, String store_key, String category_key, String checkitem_key, Long updateAt) {
        this.id = id;
        this.store_key = store_key;
        this.category_key = category_key;
        this.checkitem_key = checkitem_key;
        this.update_at = updateAt;
    }

    public CategoryCheckItemHistory() {
    }
}
