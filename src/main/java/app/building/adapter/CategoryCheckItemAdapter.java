/*
 * Binds a list of category or check-item nodes into one row layout, showing the node's name and,
 * for categories with children, a drill-down arrow and an optional select label. A category counts
 * as having children when it has sorted child categories or when the check-item cache holds items
 * under its key. The list given to the constructor is kept so that replaceItems can refill it in
 * place.
 */
package app.building.adapter;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.building.R;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.util.common.ListUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.building.helper.CheckItemCache;

import java.util.List;

public class CategoryCheckItemAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    private List<CategoryCheckItemNode> items;
    /**
     * Decides whether the select label appears on category rows that have children; it is unboxed
     * in bindNode, so passing null to the two-argument constructor would throw there.
     */
    private Boolean showSelect = false;

    public CategoryCheckItemAdapter(List<CategoryCheckItemNode> categoryCheckItemNodeList) {
        super(R.layout.building_item_select_category_or_check_item, categoryCheckItemNodeList);
        items = categoryCheckItemNodeList;
    }

    public CategoryCheckItemAdapter(List<CategoryCheckItemNode> categoryCheckItemNodeList, Boolean showSelect) {
        super(R.layout.building_item_select_category_or_check_item, categoryCheckItemNodeList);
        items = categoryCheckItemNodeList;
        this.showSelect = showSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNode(helper, (CategoryCheckItemNode) item);
    }

    protected void bindNode(BaseViewHolder helper, CategoryCheckItemNode item) {
        Category category = item.getCategory();
        CheckItem checkItem = item.getCheckItem();
        // When a node carries both a category and a check item, the check-item name set further
        // down overwrites the category name.
        if (category != null) {
            helper.setText(R.id.tv_show_item_name, category.getName().trim());
            List<Category> childCategoryList = category.getSortedChildren();
            List<CheckItem> childCheckItemList = CheckItemCache.getInstance().getCheckItemsByCategory(category.getKey());
            if (ListUtil.isEmpty(childCategoryList) && ListUtil.isEmpty(childCheckItemList)) {
                helper.setGone(R.id.iv_show_item_arrow, true);
                helper.setGone(R.id.tv_select, true);
            } else {
                helper.setVisible(R.id.iv_show_item_arrow, true);
                if (showSelect) {
                    helper.setVisible(R.id.tv_select, true);
                }
            }
        } else {
            // Rows without a category never show the arrow or the select label.
            helper.setVisible(R.id.tv_select, false);
            helper.setVisible(R.id.iv_show_item_arrow, false);
        }

        if (checkItem != null) {
            helper.setText(R.id.tv_show_item_name, checkItem.getName().trim());
        }
    }

    public void replaceItems(List<CategoryCheckItemNode> categoryCheckItemNodeList) {
        // Mutates the list handed to the constructor, so that list must be mutable and its owner
        // sees the new contents; null or empty input leaves it empty.
        items.clear();
        if (!ListUtil.isEmpty(categoryCheckItemNodeList)) {
            items.addAll(categoryCheckItemNodeList);
        }
        notifyDataSetChanged();
    }
}
