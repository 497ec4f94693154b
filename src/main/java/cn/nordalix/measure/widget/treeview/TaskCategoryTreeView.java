/*
 * Task category tree whose levels are limited to a chosen set of categories, with each row showing
 * the category name and a break-issue count. initSelection builds the filter set and fills the
 * first level, and getChildNodes then filters every deeper level against that set. The inner
 * adapter narrows the view's FilterIssueCondition to each bound category's key before starting its
 * count.
 */
package cn.nordalix.measure.widget.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.CategoryManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.domain.issue.FilterIssueCondition;
import cn.nordalix.measure.domain.issue.IssueConditionBuilder;
import cn.nordalix.widget.tree.BaseLevelTreeView;
import app.keyboard.IssueCountManager;
import app.name.UserSession;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskCategoryTreeView extends BaseLevelTreeView<Category> {

    private List<Category> checkedCategories;
    private boolean showAllChildren;
    private FilterIssueCondition filterCondition;

    public TaskCategoryTreeView(Context context) {
        this(context, null);
    }

    public TaskCategoryTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filterCondition = IssueConditionBuilder.buildBaseIssueFilterCondition(
                LorbeRoState.getInstance().getTaskId(), UserSession.getInstance().getUserId());
        filterCondition.setTaskFilterId(LorbeRoState.getInstance().getProjectId());
    }

    /**
     * Call this before any level is shown, because getChildNodes reads checkedCategories and
     * fails while it is null.
     */
    public void initSelection(List<Category> selectedCategories,
                              NodeSelectListener listener) {
        // checkedCategories is what collectAncestors returns for the selection, and it is the set
        // getChildNodes filters against. The root is looked up from that set, and the first level
        // shows what retainChildren returns for that root and the original selection.
        showAllChildren = false;
        checkedCategories = CategoryManager.getInstance().collectAncestors(selectedCategories);
        Category rootCategory = CategoryManager.getInstance().findRootCategory(checkedCategories);
        List<Category> sortedSelectedCategories = CategoryManager.getInstance().retainChildren(rootCategory, selectedCategories);
        adapter.setList(sortedSelectedCategories);
        setOnNodeSelectListener(listener);
    }

    @Override
    public List getChildNodes(Category category) {
        // 过滤出需要显示的节点
        List allChildren = category.getChildren();
        List children;
        // showAllChildren is private, starts false and is only ever assigned false, so the
        // copy-and-filter branch is the one taken.
        if (showAllChildren) {
            children = allChildren;
        } else {
            // A copy is filtered so the category's own child list is left as it was; a child is
            // dropped unless checkedCategories contains it.
            children = new ArrayList(allChildren);
            Iterator it = children.iterator();
            while (it.hasNext()) {
                if (!checkedCategories.contains(it.next())) {
                    it.remove();
                }
            }
        }
        return children;
    }

    @Override
    public String getNodeName(Category category) {
        return category.getName();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new TaskCategoryAdapter(null);
    }

    /**
     * A non-static class, so rows use the view's getNodeName and share the view's single
     * filterCondition.
     */
    private class TaskCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

        public TaskCategoryAdapter(List<Category> data) {
            super(R.layout.measure_item_task_category, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            bindCategory(helper, item);
        }

        protected void bindCategory(BaseViewHolder helper, Category item) {
            TextView nameView = helper.getView(R.id.tv_name);
            nameView.setText(getNodeName(item));

            // The shared condition is set to this row's category key just before counting starts;
            // the adapter position is both key and tag, so row 0 counts under key 0.
            filterCondition.setCategoryKeyInPath(item.getKey());
            TextView breakIssueCountView = helper.getView(R.id.tv_break_issue_count);
            breakIssueCountView.setTag(helper.getAdapterPosition());
            IssueCountManager.getInstance().startCounting(helper.getAdapterPosition(),
                    breakIssueCountView, filterCondition, R.string.measure_break_issue_count);
        }
    }
}
