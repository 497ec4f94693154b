/*
 * Shows project categories as a tree in the sub-filter base view, with an optional select-all row
 * and a title for all categories. Roots either come from CategoryManager's visible root categories
 * for a project or are supplied by the caller. Children come straight from each category's own
 * sorted child list, with no further manager query.
 */
package cn.nordalix.norvodor.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

public class CategorySubFilterView extends BaseSubFilterItemView<Category> {

    public CategorySubFilterView(Context context) {
        super(context);
    }

    public CategorySubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.norvodor_all_category;
    }

    @Override
    public String getItemName(Object item) {
        Category node = (Category) item;
        return node.getName();
    }

    public void loadCategories(Long projectId, boolean showSelectAll, OnNodeSelectListener listener) {
        setSelectAllVisible(showSelectAll);
        // Assigns the inherited listener field directly instead of through
        // setOnFilterNodeSelectListener, and setCategories does the same.
        this.listener = listener;
        List<Category> categoryList = CategoryManager.getInstance().getVisibleRootCategories(projectId);
        adapter.setData(categoryList);
    }

    public void setCategories(List<Category> categoryList, boolean showSelectAll, OnNodeSelectListener listener) {
        setSelectAllVisible(showSelectAll);
        this.listener = listener;
        adapter.setData(categoryList);
    }

    @Override
    public List<Category> getChildren(Object item) {
        Category node = (Category) item;
        return node.getSortedChildren();
    }

}
