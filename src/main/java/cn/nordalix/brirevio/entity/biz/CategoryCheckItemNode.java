/*
 * Wraps either a category or a check item in one node type with a shared key and name, so both
 * kinds can be handled alike. The two static converters turn a whole list of categories or of
 * check items into nodes, one per element, in the same order. A node built from a category has a
 * null check item, and the reverse holds too. The type field stays null unless it is set
 * separately.
 */
package cn.nordalix.brirevio.entity.biz;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryCheckItemNode {

    private String key;
    private String name;

    private Category category;
    private CheckItem checkItem;
    /**
     * 1 for a category node, 2 for a check item node; set by the key-procedure node builder only.
     */
    private Integer type;

    public CategoryCheckItemNode() {
    }

    /**
     * Copies key and name once at construction, so later changes to the category do not show in
     * these two fields. A null category throws NullPointerException.
     */
    public CategoryCheckItemNode(Category category) {
        this.key = category.getKey();
        this.name = category.getName();
        this.category = category;
    }

    public CategoryCheckItemNode(CheckItem checkItem) {
        this.key = checkItem.getKey();
        this.name = checkItem.getName();
        this.checkItem = checkItem;
    }

    /**
     * Returns a new list each call. An empty input gives an empty list, and a null input throws
     * when the loop starts.
     */
    public static List<CategoryCheckItemNode> convertCategoryToNodeList(List<Category> categoryList) {
        List<CategoryCheckItemNode> nodeList = new ArrayList<>();
        for (Category category : categoryList) {
            nodeList.add(new CategoryCheckItemNode(category));
        }
        return nodeList;
    }

    public static List<CategoryCheckItemNode> convertCheckItemToNodeList(List<CheckItem> checkItemList) {
        List<CategoryCheckItemNode> nodeList = new ArrayList<>();
        for (CheckItem checkItem : checkItemList) {
            nodeList.add(new CategoryCheckItemNode(checkItem));
        }
        return nodeList;
    }

    public Category getCategory() {
        return category;
    }

    public CheckItem getCheckItem() {
        return checkItem;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCheckItem(CheckItem checkItem) {
        this.checkItem = checkItem;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
