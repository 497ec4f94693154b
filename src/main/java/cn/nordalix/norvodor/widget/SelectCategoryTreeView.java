package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.widget.tree.BaseLevelTreeView;

import java.util.List;

/**
 * Category tree of a project in which only categories that hold tasks of the project are listed.
 * Tapping a category with no such children selects it.
 */
public class SelectCategoryTreeView extends BaseLevelTreeView<Category> {
    private final TaskFilterCondition filterCondition = new TaskFilterCondition();

    public SelectCategoryTreeView(Context context) {
        super(context);
    }

    public SelectCategoryTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTree(Long projectId, NodeSelectListener listener) {
        filterCondition.setProjectId(projectId);
        setOnNodeSelectListener(listener);
        adapter.setList(CategoryManager.getInstance().getFilteredRootCategories(filterCondition));
    }

    @Override
    public String getNodeName(Category node) {
        return node.getName();
    }

    @Override
    public List<Category> getChildNodes(Category node) {
        return CategoryManager.getInstance().getFilteredChildren(node, filterCondition);
    }
}
