/*
 * Lists categories or check items as a tree for the sub-filter base view. Roots come from
 * CategoryNodeManager for a task and category. Each node's children are fetched with the same task
 * id, which loadCheckItems stores for later use.
 */
package cn.nordalix.norvodor.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CategoryNodeManager;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

/**
 * 分类或检查项列表
 */
public class CategoryCheckItemSubFilterView extends BaseSubFilterItemView<CategoryCheckItemNode> {
    /**
     * Set only by loadCheckItems and read by getChildren, so a load must happen before any node is
     * expanded. Until then, null is passed to the manager as the task id.
     */
    private Long taskId;

    public CategoryCheckItemSubFilterView(Context context) {
        super(context);
    }

    public CategoryCheckItemSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.norvodor_all_check_item;
    }

    @Override
    public String getItemName(Object item) {
        CategoryCheckItemNode node = (CategoryCheckItemNode) item;
        return node.getName();
    }

    public void loadCheckItems(Long taskId, Long categoryId, OnNodeSelectListener listener) {
        this.taskId = taskId;
        List<CategoryCheckItemNode> checkItemList = CategoryNodeManager.getInstance().getRootNodes(taskId, categoryId);
        adapter.setData(checkItemList);
        setOnFilterNodeSelectListener(listener);
    }

    @Override
    public List<CategoryCheckItemNode> getChildren(Object item) {
        CategoryCheckItemNode node = (CategoryCheckItemNode) item;
        return CategoryNodeManager.getInstance().getChildNodes(taskId, node);
    }
}
