/*
 * Shows check-item nodes in a quick-adapter list, one trimmed name per row. replaceItems swaps the
 * contents of the list given to the constructor in place and then redraws the whole list.
 */
package app.building.adapter;

import cn.nordalix.building.R;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.util.common.ListUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CheckItemSelectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    private List checkItems;

    public CheckItemSelectAdapter(ArrayList<CategoryCheckItemNode> checkItems) {
        super(R.layout.building_item_select_check_item, checkItems);
        this.checkItems = checkItems;
    }

    // Called by the base adapter to bind each item.
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        CategoryCheckItemNode checkItem = (CategoryCheckItemNode) item;
        bindCheckItem(helper, checkItem);
    }

    protected void bindCheckItem(BaseViewHolder helper, CategoryCheckItemNode checkItem) {
        // trim() drops leading and trailing whitespace so padded names line up in the row.
        helper.setText(R.id.tv_name, checkItem.getName().trim());
    }

    public void replaceItems(List items) {
        this.checkItems.clear();
        // Null or empty input leaves the list cleared, so the view shows no rows.
        if (!ListUtil.isEmpty(items)) {
            this.checkItems.addAll(items);
        }
        // Refresh the whole list.
        notifyDataSetChanged();
    }
}
