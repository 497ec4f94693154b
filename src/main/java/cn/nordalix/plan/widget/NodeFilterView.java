/*
 * Combines five child filter views (level, planned start range, planned end range, manager,
 * status) into one panel and copies each child's value into a shared NodeFilterCondition whenever
 * that child reports a change. bindCondition must run before any child fires its listener, because
 * every listener writes into the condition field, which is null until then. bindCondition also
 * builds the content of the level, both time and manager children. Confirming is refused with a
 * toast while either time range has only one end set.
 */
package cn.nordalix.plan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import cn.nordalix.plan.R;
import cn.nordalix.plan.domain.condition.NodeFilterCondition;
import cn.nordalix.plan.domain.enumeration.NodeLevelEnum;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.filter.BaseConditionFilterView3;
import cn.nordalix.widget.filter.ConditionChangeListener;
import cn.nordalix.widget.filter.FilterCallback;

import java.util.ArrayList;
import java.util.List;

public class NodeFilterView extends BaseConditionFilterView3 {

    private NodeLevelFilterView levelFilterView;
    private NodePlanStartTimeFilterView planStartTimeFilterView;
    private NodePlanEndTimeFilterView planEndTimeFilterView;
    private NodeManagerFilterView managerFilterView;
    private NodeStatusFilterView statusFilterView;

    /**
     * Shared condition object that the child listeners write into; it is held, not copied, so the
     * caller sees every change directly.
     */
    private NodeFilterCondition condition;

    public NodeFilterView(Context context) {
        super(context);

        initViews();
    }

    public NodeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Runs right after the super constructor, so the child views must already be in the hierarchy
     * by then for these lookups to succeed; this method only wires listeners and leaves content
     * building to bindCondition.
     */
    private void initViews() {
        levelFilterView = (NodeLevelFilterView) findViewById(R.id.level_filter_view);
        levelFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                condition.setLevel(levelFilterView.getNodeLevel());
            }
        });

        planStartTimeFilterView = (NodePlanStartTimeFilterView) findViewById(R.id.plan_start_time_filter_view);
        planStartTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                // A zero time means unset and is left out, so the list has zero, one or two
                // entries; with only a start chosen the list is just [start], and the order
                // start-then-end is kept when both exist.
                List<Long> timeList = new ArrayList<>();
                if (planStartTimeFilterView.getStartTime() != 0) {
                    timeList.add(planStartTimeFilterView.getStartTime());
                }
                if (planStartTimeFilterView.getEndTime() != 0) {
                    timeList.add(planStartTimeFilterView.getEndTime());
                }
                condition.setPlan_start_time(timeList);
            }
        });

        planEndTimeFilterView = (NodePlanEndTimeFilterView) findViewById(R.id.plan_end_time_filter_view);
        planEndTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                // Same as the start-time range, but this child's getEndTime already adds one day,
                // so the second entry is one day past the chosen end date.
                List<Long> timeList = new ArrayList<>();
                if (planEndTimeFilterView.getStartTime() != 0) {
                    timeList.add(planEndTimeFilterView.getStartTime());
                }
                if (planEndTimeFilterView.getEndTime() != 0) {
                    timeList.add(planEndTimeFilterView.getEndTime());
                }
                condition.setPlan_end_time(timeList);
            }
        });

        managerFilterView = (NodeManagerFilterView) findViewById(R.id.manager_filter_view);
        managerFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                condition.setManager_id(managerFilterView.getManagerId());
            }
        });

        statusFilterView = (NodeStatusFilterView) findViewById(R.id.status_filter_view);
        statusFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                condition.setStatus(statusFilterView.getNodeStatus());
            }
        });
    }

    /**
     * Only a confirm is validated; a cancel dismisses at once. Returning early keeps the panel
     * open so the user can finish the half-filled range.
     */
    @Override
    public void dismiss(boolean confirm) {
        if (confirm) {
            // A start with no end, say start 5000 and end 0, shows the missing-end tip; the
            // opposite case shows the missing-start tip; both zero or both set passes.
            if (planStartTimeFilterView.getStartTime() != 0 && planStartTimeFilterView.getEndTime() == 0) {
                ToastUtils.showToast(getContext(), R.string.plan_node_filter_start_time_empty_tip);
                return;
            } else if (planStartTimeFilterView.getStartTime() == 0 && planStartTimeFilterView.getEndTime() != 0) {
                ToastUtils.showToast(getContext(), R.string.plan_node_filter_end_time_empty_tip);
                return;
            }
            if (planEndTimeFilterView.getStartTime() != 0 && planEndTimeFilterView.getEndTime() == 0) {
                ToastUtils.showToast(getContext(), R.string.plan_node_filter_start_time_empty_tip);
                return;
            } else if (planEndTimeFilterView.getStartTime() == 0 && planEndTimeFilterView.getEndTime() != 0) {
                ToastUtils.showToast(getContext(), R.string.plan_node_filter_end_time_empty_tip);
                return;
            }
        }

        super.dismiss(confirm);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void onReset() {
        // Each child clears its own state; those that call notifyConditionChanged also push their
        // cleared value into the condition through the listeners above.
        levelFilterView.reset();
        planStartTimeFilterView.reset();
        planEndTimeFilterView.reset();
        managerFilterView.reset();
        statusFilterView.reset();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.plan_layout_node_filter_view;
    }

    public void reset() {
        onReset();
    }
    /**
     * Stores the condition before building the children, because building can fire change
     * notifications that write into it.
     */
    public void bindCondition(NodeFilterCondition condition, FragmentManager fragmentManager) {
        this.condition = condition;

        levelFilterView.initView();
        planStartTimeFilterView.setupFilter(fragmentManager);
        planEndTimeFilterView.setupFilter(fragmentManager);
        managerFilterView.initView();
    }

    public void setManager(long accountId, String name) {
        managerFilterView.setManager(accountId, name);
    }

    public void setFilterViewHeight(Rect rect) {
        // Takes the rect's height for the panel, and a top margin of rect.top puts the panel's top
        // edge at the rect's top; for example, top 200 and bottom 1000 give a height of 800 and a
        // margin of 200. A height of zero or less leaves the layout unchanged.
        int height = rect.bottom - rect.top;
        if (height > 0) {
            ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.setMargins(0, rect.top, 0, 0);
            setLayoutParams(layoutParams);
        }
    }

    public void setLevelResultListener(FilterCallback listener) {
        levelFilterView.setResultListener(listener);
    }

    public void setManagerResultListener(FilterCallback listener) {
        managerFilterView.setResultListener(listener);
    }
    /**
     * The enum's key becomes the numeric level written into the condition, and its value becomes
     * the chip text.
     */
    public void setNodeLevel(NodeLevelEnum nodeLevelEnum) {
        levelFilterView.setLevel(nodeLevelEnum.getKey(), nodeLevelEnum.getValue());
    }

}
