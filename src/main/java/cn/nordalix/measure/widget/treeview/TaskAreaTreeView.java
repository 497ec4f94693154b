/*
 * Task area tree whose levels list only the areas in checkedAreas, showing each row as a card with
 * its name and a break-issue count started through IssueCountManager. On each path change, the
 * deepest path node is shown in a separate self-node row with its own count, queried by that
 * area's id, but only if it is in selectableAreas. The view and the card adapter each build their
 * own FilterIssueCondition for the current task and user. The view's condition is narrowed with
 * setAreaId and the adapter's with setAreaIdInPath for each bound row.
 */
package cn.nordalix.measure.widget.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.domain.issue.FilterIssueCondition;
import cn.nordalix.measure.domain.issue.IssueConditionBuilder;
import cn.nordalix.widget.tree.BaseLevelTreeView;
import app.keyboard.IssueCountManager;
import com.alibaba.android.arouter.launcher.ARouter;
import app.name.UserSession;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.Iterator;
import java.util.List;

public class TaskAreaTreeView extends BaseLevelTreeView<Area> {

    private FilterIssueCondition filterCondition;

    protected List<Area> checkedAreas;
    protected List<Area> selectableAreas;

    private LinearLayout selfNodeRoot;
    private TextView selfNodeNameView;
    private TextView breakIssueCountView;

    public TaskAreaTreeView(Context context) {
        this(context, null);
    }

    public TaskAreaTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The condition is scoped to the current task and user. Its task filter id is set to the
        // project id, as LorbeRoState supplies it.
        filterCondition = IssueConditionBuilder.buildBaseIssueFilterCondition(
                LorbeRoState.getInstance().getTaskId(), UserSession.getInstance().getUserId());
        filterCondition.setTaskFilterId(LorbeRoState.getInstance().getProjectId());
    }

    @Override
    protected void initViews() {
        super.initViews();
        selfNodeRoot = (LinearLayout) findViewById(R.id.ll_current_self_node_root);
        selfNodeNameView = (TextView) selfNodeRoot.findViewById(R.id.tv_name);
        breakIssueCountView = (TextView) selfNodeRoot.findViewById(R.id.tv_break_issue_count);
        selfNodeNameView.setTextColor(getContext().getResources().getColor(R.color.theme_primary));
    }

    @Override
    protected void onPathChanged() {
        super.onPathChanged();
        // Each path change re-evaluates the self-node row from pathNodes.
        updateSelfNodeView();
    }

    private void updateSelfNodeView() {
        // Only the last entry of pathNodes is considered; an empty path, or a last area missing
        // from selectableAreas, hides the row.
        if (pathNodes.size() > 0) {
            Area area = pathNodes.get(pathNodes.size() - 1);
            if (selectableAreas.contains(area)) {
                selfNodeRoot.setVisibility(VISIBLE);
                selfNodeNameView.setText(getContext().getString(R.string.measure_area_self_level_name, area.getName()));
                // 设置指定areaId查询的问题被打断的统计
                filterCondition.setAreaId(area.getId());
                // The same -1 serves as the count key and the view tag, mirroring bindArea, which
                // passes each card's adapter position as both.
                breakIssueCountView.setTag(-1);
                IssueCountManager.getInstance().startCounting(-1,
                        breakIssueCountView, filterCondition, R.string.measure_break_issue_count);
                // A new listener is set on every refresh; it only forwards the click to
                // ViewClickInjector.
                selfNodeRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewClickInjector.viewOnClick(this, view);
                    }
                });
            } else {
                selfNodeRoot.setVisibility(GONE);
            }
        } else {
            selfNodeRoot.setVisibility(GONE);
        }
    }

    @Override
    public List getChildNodes(Area area) {
        // 过滤出需要显示的节点
        List<Area> allChildren = ((AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class))
                .getSortedAreas(area.getId());
        // The service's list is trimmed in place through its iterator, so it must allow removal; a
        // child stays only when checkedAreas contains it, so checkedAreas must be set before any
        // level loads.
        Iterator<Area> it = allChildren.iterator();
        while (it.hasNext()) {
            if (!checkedAreas.contains(it.next())) {
                it.remove();
            }
        }
        return allChildren;
    }

    @Override
    public String getNodeName(Area area) {
        return area.getName();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // TaskAreaAdapter supplies the enclosing instance that the inner AreaCardAdapter needs;
        // its data starts as null.
        return new TaskAreaAdapter(this, getContext(), null);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.measure_layout_task_area_tree_view;
    }

    public interface OnSelfNodeClickListener {
    }

    /**
     * Each adapter belongs to a TaskAreaTreeView instance; its filter condition is separate from
     * the view's and is rewritten for every bound row.
     */
    public abstract class AreaCardAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

        private Context context;
        private FilterIssueCondition filterCondition;

        public AreaCardAdapter(Context context, List<Area> data) {
            super(R.layout.measure_item_task_area_card_view, data);
            this.context = context;
            this.filterCondition = IssueConditionBuilder.buildBaseIssueFilterCondition(
                    LorbeRoState.getInstance().getTaskId(), UserSession.getInstance().getUserId());
            this.filterCondition.setTaskFilterId(LorbeRoState.getInstance().getProjectId());
        }

        @Override
        protected void convert(BaseViewHolder helper, Area item) {
            bindArea(helper, item);
        }

        protected void bindArea(BaseViewHolder helper, Area item) {
            TextView nameView = helper.getView(R.id.tv_name);
            nameView.setText(item.getName());

            // The one condition is repointed at this row's area before counting starts, with the
            // adapter position as both the count key and the view tag; for example, the third card
            // uses key 2.
            filterCondition.setAreaIdInPath(item.getId());
            TextView breakIssueCountView = helper.getView(R.id.tv_break_issue_count);
            breakIssueCountView.setTag(helper.getAdapterPosition());
            IssueCountManager.getInstance().startCounting(helper.getAdapterPosition(),
                    breakIssueCountView, filterCondition, R.string.measure_break_issue_count);
        }
    }
}
