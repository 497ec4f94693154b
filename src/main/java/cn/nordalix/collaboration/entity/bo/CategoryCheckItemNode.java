/*
 * Gives Category and CheckItem one node type with a shared key and name, so both kinds can sit in
 * the same list while the node still holds the object it came from.
 */
package cn.nordalix.collaboration.entity.bo;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryCheckItemNode {
    private String key;
    private String name;
    private Category category;
    /**
     * Each constructor sets only one of category and checkItem and leaves the other null; callers
     * can test which one is non-null to tell the kind. The setters can later fill both.
     */
    private CheckItem checkItem;

    public CategoryCheckItemNode(String key, String name, Category category) {
        this.key = key;
        this.name = name;
        this.category = category;
    }

    public CategoryCheckItemNode(String key, String name, CheckItem checkItem) {
        this.key = key;
        this.name = name;
        this.checkItem = checkItem;
    }

    /**
     * Copies key and name from each category and keeps list order. An empty list gives an empty
     * result; a null list throws.
     */
    public static List<CategoryCheckItemNode> convertCategoryToNodeList(List<Category> categoryList) {
        List<CategoryCheckItemNode> nodeList = new ArrayList<>();
        for (Category category : categoryList) {
            nodeList.add(new CategoryCheckItemNode(category.getKey(), category.getName(), category));
        }
        return nodeList;
    }

    /**
     * Works like convertCategoryToNodeList but for check items, so the nodes it returns have a
     * null category.
     */
    public static List<CategoryCheckItemNode> convertCheckItemToNodeList(List<CheckItem> checkItemList) {
        List<CategoryCheckItemNode> nodeList = new ArrayList<>();
        for (CheckItem checkItem : checkItemList) {
            nodeList.add(new CategoryCheckItemNode(checkItem.getKey(), checkItem.getName(), checkItem));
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
}
