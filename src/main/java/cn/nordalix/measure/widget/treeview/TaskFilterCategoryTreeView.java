/*
 * Category filter tree with check state. loadCategories takes the task's root category, shows its
 * children as the first level and builds a CheckTreeHelper keyed by category key with father_key
 * as parent. The adapter gets each level's check map from the helper for currentNode's key and
 * reports toggles back. selectAll and getCheckedList read or change the same helper, and child
 * levels are shown unfiltered. treeHelper exists only after loadCategories, so it must run before
 * those calls or any adapter callback.
 */
package cn.nordalix.measure.widget.treeview;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tree.check.CheckTreeHelper;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.CategoryManager;
import cn.nordalix.measure.biz.manager.LorbeRoManager;
import cn.nordalix.widget.tree.BaseLevelTreeView;
import logging.Logger;
import measure.adapter.CategoryTreeAdapter;

import java.util.List;
import java.util.Map;

public class TaskFilterCategoryTreeView extends BaseLevelTreeView<Category> {

    private CategoryTreeAdapter adapter4;
    private CheckTreeHelper treeHelper;
    /**
     * Holds the task's root category once loadCategories has run.
     */
    private Category currentCategory;

    public TaskFilterCategoryTreeView(Context context) {
        super(context);
    }

    public TaskFilterCategoryTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter4 = new CategoryTreeAdapter(null) {
            @Override
            public Map getCheckMap() {
                String categoryKey = null;
                // At the top level currentNode is null, and the map is fetched for a null key.
                if (currentNode != null) {
                    categoryKey = currentNode.getKey();
                }
                return treeHelper.getCheckStateMap(categoryKey);
            }
        };
        adapter4.setListener(new CategoryTreeAdapter.CategoryCheckListener() {
            @Override
            public void onCategoryChecked(String categoryKey, boolean checked) {
                treeHelper.setChecked(categoryKey, checked, true);
            }
        });
        return adapter4;
    }

    public void selectAll(boolean isChecked) {
        treeHelper.setAllChecked(isChecked);
        adapter4.refreshCheckState();
    }

    public void loadCategories(Long taskId, List<String> checkedCategories,
                               CheckTreeHelper.CheckListener checkListener) {
        long loadCategoryTime = System.currentTimeMillis();
        this.currentCategory = LorbeRoManager.getInstance().getRootCategory(taskId);
        List<Category> categories = currentCategory.getChildren();
        // initData receives the root's direct children together with all categories that
        // findByPathKey returns for the root's key.
        List<Category> checkContainCategories = CategoryManager.getInstance().findByPathKey(currentCategory.getKey());
        treeHelper = new CheckTreeHelper<Category, String>() {
            @Override
            public String getParentKey(Category category) {
                return category.getFather_key();
            }

            @Override
            public String getItemKey(Category category) {
                return category.getKey();
            }

            @Override
            public String getItemName(String key) {
                return CategoryManager.getInstance().loadCategory(key).getName();
            }
        };
        treeHelper.setListener(checkListener);
        treeHelper.initData(categories, checkContainCategories);
        treeHelper.checkNodes(checkedCategories);
        adapter.setList(currentCategory.getChildren());
        setLastLevelAddToPath(false);
        Logger.log("构建CategoryTree时间：" + (System.currentTimeMillis() - loadCategoryTime) + "ms");
    }

    public List<String> getCheckedList() {
        // Reads getSelectedKeys, where the area tree reads getCheckedKeys.
        return treeHelper.getSelectedKeys();
    }

    @Override
    public List getChildNodes(Category category) {
        // No filtering: each level shows every child of the opened category.
        List<Category> children = category.getChildren();
        return children;
    }

    @Override
    public String getNodeName(Category rootCategory) {
        return rootCategory.getName();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.measure_layout_tree_no_scorll_list;
    }
}
