/*
 * Lists categories by name in the same row layout as the category picker, with a type flag view
 * whose two indicators come from CategoryPropertyManager for each category key.
 */
package app.norvodor.area;

import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CategoryPropertyManager;
import cn.nordalix.norvodor.widget.CategoryTypeFlagView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CategoryFlagAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    public CategoryFlagAdapter(List<Category> data) {
        super(R.layout.norvodor_item_select_category_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object category) {
        bindCategoryItem(baseViewHolder, (Category) category);
    }

    protected void bindCategoryItem(BaseViewHolder baseViewHolder, Category category) {
        CategoryTypeFlagView categoryFlagView = (CategoryTypeFlagView) baseViewHolder.getView(R.id.view_category_type_flag);
        // The first argument is whether the category's progress is complete, the second whether it
        // has a special type; both are looked up on every bind, so a recycled row never keeps the
        // previous category's flags.
        categoryFlagView.setFlagVisibility(CategoryPropertyManager.getInstance().isProgressComplete(category.getKey()),
                CategoryPropertyManager.getInstance().hasSpecialType(category.getKey()));
        TextView categoryName = (TextView) baseViewHolder.getView(R.id.tv_category_name);
        categoryName.setText(category.getName());
    }

}
