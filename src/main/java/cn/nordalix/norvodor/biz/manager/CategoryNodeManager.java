/*
 * Builds the nodes of a lazily expanded tree that mixes categories and check items for a project,
 * one level per call. Each node carries a type, 1 for a category and 2 for a check item, plus the
 * source key and name, and getChildNodes uses that type to decide how to expand it. When a big
 * task id is given, the tree starts from that task's root check items instead of from categories.
 * Category lists are narrowed by CategoryManager.filterByPermission, and the single instance is
 * created lazily.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;

import java.util.ArrayList;
import java.util.List;

import app.path.NorvoDorPaths;

/**
 * 分类、检查项树形节点管理器
 */
public class CategoryNodeManager {
    private static CategoryNodeManager instance = null;

    private CategoryNodeManager() {

    }

    public static CategoryNodeManager getInstance() {
        if (instance == null) {
            instance = new CategoryNodeManager();
        }

        return instance;
    }

    /**
     * Type 1 tells getChildNodes to expand this node as a category.
     */
    private CategoryCheckItemNode createCategoryNode(Category category) {
        CategoryCheckItemNode itemNode = new CategoryCheckItemNode();
        itemNode.setType(1);
        itemNode.setKey(category.getKey());
        itemNode.setName(category.getName());
        return itemNode;
    }

    /**
     * Type 2 tells getChildNodes to expand this node through CheckItemManager2.
     */
    private CategoryCheckItemNode createCheckItemNode(CheckItem checkItem) {
        CategoryCheckItemNode itemNode = new CategoryCheckItemNode();
        itemNode.setType(2);
        itemNode.setKey(checkItem.getKey());
        itemNode.setName(checkItem.getName());
        return itemNode;
    }

    public List<CategoryCheckItemNode> getRootNodes(Long projectId, Long needFilterBigTaskId) {
        List<CategoryCheckItemNode> categoryCheckItemNodes = new ArrayList<>();
        // A null id or NO_ID means there is no task filter, so the tree starts at the project's
        // root categories that filterByPermission keeps.
        if (needFilterBigTaskId != null && !needFilterBigTaskId.equals(NorvoDorPaths.NO_ID)) {
            List<CheckItem> checkItems = CheckItemManager2.getInstance().getSortedRootCheckItemsByTask(needFilterBigTaskId);
            for (CheckItem checkItem : checkItems) {
                categoryCheckItemNodes.add(createCheckItemNode(checkItem));
            }
        } else {
            List<Category> categories = CategoryManager.getInstance().getTeamRootCategories(projectId);
            List<Category> filterCategories = CategoryManager.getInstance().filterByPermission(projectId, categories);
            for (Category category : filterCategories) {
                categoryCheckItemNodes.add(createCategoryNode(category));
            }
        }

        return categoryCheckItemNodes;
    }

    public List<CategoryCheckItemNode> getChildNodes(Long projectId, CategoryCheckItemNode categoryCheckItemNode) {
        List<CategoryCheckItemNode> categoryCheckItemNodes = new ArrayList<>();
        if (categoryCheckItemNode.getType().equals(1)) {
            Category category = CategoryManager.getInstance().getCategoryDao().load(categoryCheckItemNode.getKey());
            List<Category> categories = category.getSortedChildren();
            List<Category> filterCategories = CategoryManager.getInstance().filterByPermission(projectId, categories);
            // When no child category passes the filter, including when the category has no
            // children at all, the node expands into the category's root check items instead. A
            // category's children are therefore either categories or check items, never both.
            if (filterCategories.isEmpty()) {
                List<CheckItem> checkItems = CheckItemManager2.getInstance().getSortedRootCheckItems(category);
                for (CheckItem checkItem : checkItems) {
                    categoryCheckItemNodes.add(createCheckItemNode(checkItem));
                }
            } else {
                for (Category category1 : filterCategories) {
                    categoryCheckItemNodes.add(createCategoryNode(category1));
                }
            }
        } else if (categoryCheckItemNode.getType().equals(2)) {
            CheckItem checkItem = CheckItemManager2.getInstance().loadCheckItem(categoryCheckItemNode.getKey());
            List<CheckItem> checkItems = CheckItemManager2.getInstance().getSortedChildItems(checkItem);
            for (CheckItem checkItem1 : checkItems) {
                categoryCheckItemNodes.add(createCheckItemNode(checkItem1));
            }
        }
        return categoryCheckItemNodes;
    }
}
