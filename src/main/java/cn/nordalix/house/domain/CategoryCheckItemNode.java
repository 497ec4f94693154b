/*
 * Wraps either a Category or a CheckItem as a key/name node, giving both kinds one shared shape.
 * Each constructor sets one of the two payload fields and leaves the other null. The static
 * converters map a whole list, copying each element's key and name into a new node.
 */
package cn.nordalix.house.domain;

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
     * The key and name are separate arguments, so nothing ties them to the stored category's own
     * values.
     */
    public CategoryCheckItemNode(String key, String name, Category categoryBO) {
        this.key = key;
        this.name = name;
        this.category = categoryBO;
    }

    public CategoryCheckItemNode(String key, String name, CheckItem category) {
        this.key = key;
        this.name = name;
        this.checkItem = category;
    }

    /**
     * Keeps input order; an empty list gives an empty result, and a null list throws
     * NullPointerException when iterated.
     */
    public static List<CategoryCheckItemNode> convertCategoryToNodeList(List<Category> categoryList) {
        List<CategoryCheckItemNode> nodeList = new ArrayList<>();
        for (Category category : categoryList) {
            CategoryCheckItemNode categoryCheckItemNode = new CategoryCheckItemNode(category.getKey(),
                    category.getName(), category);
            nodeList.add(categoryCheckItemNode);
        }
        return nodeList;
    }

    /**
     * Applies the same mapping to check items, so these nodes carry only checkItem and getCategory
     * returns null on them unless a setter is called.
     */
    public static List<CategoryCheckItemNode> convertCheckItemToNodeList(List<CheckItem> category) {
        List<CategoryCheckItemNode> nodeList = new ArrayList<>();
        for (CheckItem categoryItem : category) {
            CategoryCheckItemNode node = new CategoryCheckItemNode(categoryItem.getKey(),
                    categoryItem.getName(), categoryItem);
            nodeList.add(node);
        }
        return nodeList;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Setters let both payloads be present at once; nothing here keeps them exclusive.
     */
    public void setCategory(Category category) {
        this.category = category;
    }

    public CheckItem getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(CheckItem checkItem) {
        this.checkItem = checkItem;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
