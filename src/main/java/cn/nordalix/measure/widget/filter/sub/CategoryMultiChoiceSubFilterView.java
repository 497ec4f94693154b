/*
 * Builds a multi-choice tree of check-item categories for a project, optionally narrowed by area
 * and user. loadCategories fetches the categories and takes the top-level ones as the allowed set.
 * It picks a default among them, keeps the list getSiblingCategories returns for that default,
 * builds treeHelper over it, hands it to treeAdapter and refreshes. getChildNodes later reads each
 * category's own children and hides any not in the allowed set.
 */
package cn.nordalix.measure.widget.filter.sub;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.CategoryManager;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.structure.tree.TreeNodeHelper;
import cn.nordalix.widget.filter.MultiChoiceTreeSubFilterView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryMultiChoiceSubFilterView extends MultiChoiceTreeSubFilterView<Category> {

    /**
     * Top-level categories from the last load that found any categories. It stays null until then,
     * and while null getChildNodes returns children unfiltered.
     */
    private List<Category> selectedCategories;

    public CategoryMultiChoiceSubFilterView(Context context) {
        this(context, null);
    }

    public CategoryMultiChoiceSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.measure_check_item;
    }

    @Override
    public String getNodeName(Category item) {
        return item.getName();
    }

    @Override
    public String getNodeKey(Category item) {
        return item.getKey();
    }

    public void loadCategories(@NonNull Long projectId, @Nullable Long areaId, @Nullable Long userId, MultiChoiceTreeSubFilterView.OnFilterNodeSelectListener onFilterNodeSelectListener) {
        this.onFilterNodeSelectListener = onFilterNodeSelectListener;
        List<Category> allCategoryList = CategoryManager.getInstance().getCategories(projectId, areaId, userId);
        // When ListUtil.isEmpty reports no categories, the method returns after only the listener
        // is replaced. treeHelper, the adapter's nodes and selectedCategories keep whatever an
        // earlier load set.
        if (ListUtil.isEmpty(allCategoryList)) {
            return;
        }
        selectedCategories = CategoryManager.getInstance().getTopCategories(allCategoryList);
        Category defaultCategory = CategoryManager.getInstance().getDefaultCategory(selectedCategories);
        List<Category> allCategoryListByDefaultCategory = CategoryManager.getInstance().getSiblingCategories(defaultCategory, allCategoryList);
        treeHelper = new TreeNodeHelper<Category, String>() {
            @Override
            public String getFatherKey(Category category) {
                return category.getFather_key();
            }

            @Override
            public String getKey(Category category) {
                return category.getKey();
            }

            @Override
            public String getNameByKey(String categoryKey) {
                // Display names are looked up again through CategoryManager by key, not taken from
                // the list passed to buildTree.
                return CategoryManager.getInstance().getCategoryByKey(categoryKey).getName();
            }
        };
        // buildTree gets the narrowed list together with the top-level categories. The same
        // narrowed list becomes the adapter's node list before refreshView(true) redraws.
        treeHelper.buildTree(allCategoryListByDefaultCategory, selectedCategories);
        treeAdapter.setNodeList(allCategoryListByDefaultCategory);
        refreshView(true);
    }

    @Override
    public List<Category> getChildNodes(Category rowEntity) {
        List<Category> allCategoryList = rowEntity.getChildren();
        // 过滤符合条件的检查项
        if (selectedCategories != null) {
            List<Category> categoryList = new ArrayList<>(allCategoryList);
            Iterator<Category> iterator = categoryList.iterator();
            while (iterator.hasNext()) {
                // Filtering works on a copy of getChildren, so the category's own child list is
                // never modified. Whether a child is kept depends on Category.equals through
                // contains.
                if (!selectedCategories.contains(iterator.next())) {
                    iterator.remove();
                }
            }
            return categoryList;
        }
        return allCategoryList;
    }

}
