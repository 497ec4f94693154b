/*
 * Holds one extra-settings record tied to a key, a root category key and a group, with creation,
 * update and deletion times. It only stores values: the constructor and setters assign them as
 * given, and nothing here reads or compares them.
 */
package cn.nordalix.brirevio.db.dataobject.common;

/**
 * Extra settings of a check category or item (item_type, necessary_item, order) for a group.
 */
public class CategoryExtra {

    private Long id;
    private String key;
    /**
     * Stored as a String key, not as a numeric id like root_category_id on Category and CheckItem.
     */
    private String root_category_key;
    private Long group_id;
    /**
     * Boxed Integer rather than int, so item_type and necessary_item can be null, which is
     * distinct from any number stored in them.
     */
    private Integer item_type;
    private Integer necessary_item;
    private Long create_at;
    private Long update_at;
    /**
     * Null on a record that has no deletion time; the class itself treats a set value no
     * differently from an unset one.
     */
    private Long delete_at;
    /**
     * Kept as raw text; unlike Category and CheckItem, this class has no helper that splits it
     * into numeric levels.
     */
    private String order;

    public CategoryExtra(Long id, String key, String root_category_key, Long group_id, Integer item_type, Integer necessary_item, Long create_at, Long update_at, Long delete_at, String order) {
        this.id = id;
        this.key = key;
        this.root_category_key = root_category_key;
        this.group_id = group_id;
        this.item_type = item_type;
        this.necessary_item = necessary_item;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.order = order;
    }

    public CategoryExtra() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRoot_category_key() {
        return root_category_key;
    }

    public void setRoot_category_key(String root_category_key) {
        this.root_category_key = root_category_key;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public Integer getItem_type() {
        return item_type;
    }

    public void setItem_type(Integer item_type) {
        this.item_type = item_type;
    }

    public Integer getNecessary_item() {
        return necessary_item;
    }

    public void setNecessary_item(Integer necessary_item) {
        this.necessary_item = necessary_item;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

}
