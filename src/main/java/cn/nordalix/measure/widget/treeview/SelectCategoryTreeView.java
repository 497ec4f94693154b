/*
 * Reuses TaskCategoryTreeView's selection and child filtering, but swaps in a dialog layout and a
 * plain adapter that binds only each category's name. SelectCategoryAdapter is a static nested
 * class, so it cannot reach the outer view's issue filter, and rows here show no break-issue
 * counts.
 */
package cn.nordalix.measure.widget.treeview;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.measure.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SelectCategoryTreeView extends TaskCategoryTreeView {

    public SelectCategoryTreeView(Context context) {
        super(context);
    }

    public SelectCategoryTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The list starts with null data, so no rows show until a list is set, as initSelection
        // does.
        return new SelectCategoryAdapter(null);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.measure_layout_dialog_select_cateogry_or_area;
    }

    private static class SelectCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

        SelectCategoryAdapter(List<Category> data) {
            super(R.layout.item_list_only_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            bindCategory(helper, item);
        }

        protected void bindCategory(BaseViewHolder helper, Category item) {
            helper.setText(cn.nordalix.widget.R.id.tv_name, item.getName());
        }
    }

}
