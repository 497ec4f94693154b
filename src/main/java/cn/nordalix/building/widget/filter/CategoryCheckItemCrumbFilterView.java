/*
 * Supplies the tree for a breadcrumb filter over categories and their check items. Each level is a
 * list of CategoryCheckItemNode wrappers. A category opens onto its sorted child categories, and a
 * category without child categories opens onto its check items from CheckItemCache. Nodes that
 * carry no category have no further level.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;

import app.building.helper.CheckItemCache;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.widget.filter.BaseCrumbFilterView;

import java.util.ArrayList;
import java.util.List;

public class CategoryCheckItemCrumbFilterView extends BaseCrumbFilterView<CategoryCheckItemNode> {

    public CategoryCheckItemCrumbFilterView(Context context) {
        this(context, null);
    }

    public CategoryCheckItemCrumbFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps each category in a node, keeping the input order.
     */
    private List<CategoryCheckItemNode> buildCategoryNodes(List<Category> categories) {
        List<CategoryCheckItemNode> categoryCheckItemNodeList = new ArrayList<>();
        for (Category category : categories) {
            CategoryCheckItemNode categoryCheckItemNode =
                    new CategoryCheckItemNode(category);
            categoryCheckItemNodeList.add(categoryCheckItemNode);
        }
        return categoryCheckItemNodeList;
    }

    /**
     * Wraps each check item in a node, keeping the order the cache returned.
     */
    private List<CategoryCheckItemNode> buildCheckItemNodes(List<CheckItem> checkItems) {
        List<CategoryCheckItemNode> categoryCheckItemNodeList = new ArrayList<>();
        for (CheckItem checkItem : checkItems) {
            CategoryCheckItemNode categoryCheckItemNode =
                    new CategoryCheckItemNode(checkItem);
            categoryCheckItemNodeList.add(categoryCheckItemNode);
        }
        return categoryCheckItemNodeList;
    }

    @Override
    public List getChildNodes(Object node) {
        CategoryCheckItemNode binderContainerNode = (CategoryCheckItemNode) node;
        // Child categories take precedence: a category that has subcategories shows only those,
        // and its check items are listed only when it has none.
        if (binderContainerNode.getCategory() != null) {
            Category category = binderContainerNode.getCategory();
            List<Category> children = category.getSortedChildren();
            if (!children.isEmpty()) {
                return buildCategoryNodes(children);
            }
            List<CheckItem> checkItemList =
                    CheckItemCache.getInstance().getCheckItemsByCategory(category.getKey());
            return buildCheckItemNodes(checkItemList);
        } else {
            // A node without a category returns null, so drilling stops there.
            return null;
        }
    }

    @Override
    public String getNodeName(Object node) {
        CategoryCheckItemNode binderContainerNode = (CategoryCheckItemNode) node;
        // The breadcrumb label comes from the wrapper node's own name.
        return binderContainerNode.getName();
    }
}
