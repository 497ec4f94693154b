/*
 * Filter list over a mixed tree of categories and check items. A category with sub-categories
 * lists those sub-categories in sorted order. A category with none lists the check items that
 * CheckItemCache holds for its key. A node with no category has no children. Every node is labeled
 * by its own name.
 */
package cn.nordalix.building.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.building.R;
import app.building.helper.CheckItemCache;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.ArrayList;
import java.util.List;

public class CategoryCheckItemSubFilterView extends BaseSubFilterItemView<CategoryCheckItemNode> {

    public CategoryCheckItemSubFilterView(Context context) {
        super(context);
    }

    public CategoryCheckItemSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.building_all_check_item;
    }

    @Override
    protected int getSelectAllTitleResId() {
        return R.string.all_of_this_hierarchy;
    }

    @Override
    public List getChildren(Object item) {
        // Example: a category whose sorted children are X and Y yields two category nodes in that
        // order, and a childless category with three cached check items yields three check-item
        // nodes.
        CategoryCheckItemNode node = (CategoryCheckItemNode) item;
        if (node.getCategory() != null) {
            Category category = node.getCategory();
            List<Category> children = category.getSortedChildren();
            if (!children.isEmpty()) {
                return toCategoryNodes(children);
            } else {
                List<CheckItem> checkItems = CheckItemCache.getInstance().getCheckItemsByCategory(category.getKey());
                return toCheckItemNodes(checkItems);
            }
        } else {
            return null;
        }
    }

    @Override
    public String getItemName(Object item) {
        CategoryCheckItemNode node = (CategoryCheckItemNode) item;
        return node.getName();
    }

    /**
     * Wraps each element in a new node and keeps the input order; an empty input gives an empty
     * list.
     */
    private List<CategoryCheckItemNode> toCategoryNodes(List<Category> categories) {
        List<CategoryCheckItemNode> nodes = new ArrayList<>();
        for (Category category : categories) {
            nodes.add(new CategoryCheckItemNode(category));
        }
        return nodes;
    }

    private List<CategoryCheckItemNode> toCheckItemNodes(List<CheckItem> checkItems) {
        List<CategoryCheckItemNode> nodes = new ArrayList<>();
        for (CheckItem checkItem : checkItems) {
            nodes.add(new CategoryCheckItemNode(checkItem));
        }
        return nodes;
    }
}
