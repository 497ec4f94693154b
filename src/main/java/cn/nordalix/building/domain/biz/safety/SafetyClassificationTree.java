/*
 * Holds one node of a safety classification tree for a multi-type list: its item type, leaf flag,
 * own and parent ids, creation time, name, and the prefixes for its own and its parent's id. The
 * prefixed-id methods join a prefix string to a numeric id, so the same number used for different
 * kinds of node still yields different strings.
 */
package cn.nordalix.building.domain.biz.safety;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SafetyClassificationTree implements MultiItemEntity {

    /**
     * The multi-type adapter reads this value through getItemType to choose a row layout; it stays
     * 0 until setItemType is called.
     */
    private int itemType;
    private boolean is_leaf;
    private long id;
    private long parent_id;
    private long createAt;
    private String name;
    private String prefix;
    private String parent_prefix;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isIs_leaf() {
        return is_leaf;
    }

    public void setIs_leaf(boolean is_leaf) {
        this.is_leaf = is_leaf;
    }

    public long getId() {
        return id;
    }

    /**
     * Java string concatenation: prefix "group_" with id 12 gives "group_12", and a null prefix
     * gives "null12".
     */
    public String getIdWithPrefix() {
        return prefix + id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParent_id() {
        return parent_id;
    }

    /**
     * Built the same way from parent_prefix and parent_id; for example, "class_" and 3 give
     * "class_3".
     */
    public String getParentIdWithPrefix() {
        return parent_prefix + parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getParent_prefix() {
        return parent_prefix;
    }

    public void setParent_prefix(String parent_prefix) {
        this.parent_prefix = parent_prefix;
    }

    /**
     * The constants are the prefix values for classification, classification-group and
     * inspection-object nodes; they are read as
     * SafetyClassificationTree.IndexPrefix.PREFIX_CLASSIFICATION and so on.
     */
    public class IndexPrefix {
        public static final String PREFIX_CLASSIFICATION = "class_";
        public static final String PREFIX_CLASSIFICATION_GROUP = "group_";
        public static final String PREFIX_INSPECTION_OBJECT = "inspection_";
    }
}
