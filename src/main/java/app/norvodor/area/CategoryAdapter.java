/*
 * Shows categories as an indented tree: each row's name gets a depth-based space prefix, and its
 * color tells leaf categories from ones with children. Binding runs convert → bindCategoryItem →
 * buildIndentPrefix, and the leaf check asks the CategoryManager singleton on every bind.
 */
package app.norvodor.area;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CategoryManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CategoryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    private Context context;

    public CategoryAdapter(Context context, List<Category> data) {
        super(R.layout.norvodor_item_select_category_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object category) {
        bindCategoryItem(baseViewHolder, (Category) category);
    }

    protected void bindCategoryItem(BaseViewHolder baseViewHolder, Category category) {

        String name = buildIndentPrefix(category) + category.getName();
        baseViewHolder.setText(R.id.tv_category_name, name);

        boolean hasNoChildren = CategoryManager.getInstance().hasNoChildren(category.getKey());
        // Leaf categories use the primary text color and categories with children the secondary
        // one.
        if (hasNoChildren) {
            baseViewHolder.setTextColor(R.id.tv_category_name, context.getResources().getColor(R.color.primary_text_color));
        } else {
            baseViewHolder.setTextColor(R.id.tv_category_name, context.getResources().getColor(R.color.theme_secondary_text));
        }
    }

    /**
     * Depth is the number of path node keys, three spaces each; a path of two keys gives six
     * spaces, an empty path none.
     */
    private String buildIndentPrefix(Category category) {
        int level = category.getPathNodeKeys().size();

        StringBuilder prefix = new StringBuilder();

        for (int i = 0; i < level; i++) {
            prefix.append("   ");
        }

        return prefix.toString();
    }
}
