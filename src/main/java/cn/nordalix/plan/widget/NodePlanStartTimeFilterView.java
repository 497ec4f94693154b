/*
 * A filter view with two chips, a start bound and an end bound, that share one date-picker bottom
 * sheet. Tapping an unselected chip records which chip was tapped and opens the picker. The picked
 * timestamp is stored, its formatted date becomes that chip's label, and the chip is marked
 * selected. Tapping a selected chip clears that bound back to 0 and restores the default label.
 * setupFilter must run after construction and before any interaction, because it builds the
 * adapter, the dialog and the touch listener. Callers read the bounds through getStartTime and
 * getEndTime, where 0 means unset.
 */
package cn.nordalix.plan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import cn.nordalix.plan.R;
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;

import java.util.Calendar;

import app.tabs.RadioChoiceAdapter;
import util.DensityUtils;
import listener.ItemClickListener;

public class NodePlanStartTimeFilterView extends BaseMultiChoiceFilterView<String> {
    /**
     * Timestamp in milliseconds of the chosen start date, or 0 when no start bound is set;
     * getStartTime returns it unchanged.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Label of the start chip, read live by getLabelOf; it holds the default string resource until
     * a date is picked, then the formatted date.
     */
    private String mStartTimeText;
    private String mEndTimeText;
    /**
     * One dialog instance serves both chips, so its callback decides which bound to update from
     * mCurrentItem rather than from the dialog itself.
     */
    private SelectDateBottomDialogFragment mSelectDateDialog;
    private FragmentManager mFragmentManager;
    /**
     * Key of the chip tapped last. It starts as "", in which case the dialog callback updates
     * neither bound and only refreshes and notifies.
     */
    private String mCurrentItem;

    public NodePlanStartTimeFilterView(Context context) {
        this(context, null);
    }

    public NodePlanStartTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The constructors set no adapter or dialog; setupFilter has to be called before
        // filterData or mSelectDateDialog is touched.
        this.mStartTime = 0;
        this.mEndTime = 0;
        this.mCurrentItem = "";
    }

    /**
     * Call once with a manager able to host the dialog. Each call appends both keys to items again
     * and builds a new adapter, dialog and touch listener.
     */
    public void setupFilter(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        this.mStartTimeText = getContext().getString(R.string.plan_node_filter_start_time);
        this.mEndTimeText = getContext().getString(R.string.plan_node_filter_end_time);
        // Positions are fixed: 0 is START_TIME and 1 is END_TIME. The callback's
        // selectItem(0)/selectItem(1) and resetStartTime/resetEndTime depend on this order.
        this.items.add("START_TIME");
        this.items.add("END_TIME");
        this.filterData = new RadioChoiceAdapter(getContext(), this.items) {
            @Override
            public int getItemLayout() {
                return R.layout.item_multic_choice_flow3;
            }

            @Override
            protected String getText(int position) {
                // The label is looked up on every bind, so changing mStartTimeText or mEndTimeText
                // and then calling notifyDataSetChanged is enough to refresh a chip.
                return getLabelOf((String) items.get(position));
            }

            @Override
            public RadioChoiceAdapter.RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(NodePlanStartTimeFilterView.this.getContext())
                        .inflate(getItemLayout(), parent, false);
                // two items share one row
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        (DensityUtils.getScreenWidth(NodePlanStartTimeFilterView.this.getContext())
                                - DensityUtils.dp2px(NodePlanStartTimeFilterView.this.getContext(), 50)) / 2,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Width is (screen width − dp2px(50)) / 2. For example, a 1080 px screen where
                // dp2px(50) returns 150 gives (1080 − 150) / 2 = 465 px per chip.
                itemView.setLayoutParams(params);
                return new RadioViewHolder(itemView);
            }
        };

        // Truncates the current time to today's local midnight; add(DATE, 0) leaves the date
        // unchanged. This value is both the picker's initial date and the base for the range
        // below.
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.set(Calendar.HOUR_OF_DAY, 0);
        timeCalendar.set(Calendar.MINUTE, 0);
        timeCalendar.set(Calendar.SECOND, 0);
        timeCalendar.set(Calendar.MILLISECOND, 0);
        timeCalendar.add(Calendar.DATE, 0);

        Calendar minDate = Calendar.getInstance();
        minDate.setTime(timeCalendar.getTime());
        // start time minimum is 1 years before
        minDate.add(Calendar.YEAR, -1);

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(timeCalendar.getTime());
        // start time maximum is 1 year later
        maxDate.add(Calendar.YEAR, 1);

        // Because both chips use this dialog, the end bound gets the same initial date and the
        // same range of one year either side of today's midnight.
        this.mSelectDateDialog = new SelectDateBottomDialogFragment(timeCalendar.getTimeInMillis(), new SelectDateBottomDialogFragment.SelectCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onTimeSelected(long timestamp) {
                // A timestamp of 0 from the picker is treated as clearing the bound, exactly as
                // reset does for that chip.
                if ("START_TIME".equals(NodePlanStartTimeFilterView.this.mCurrentItem)) {
                    if (timestamp == 0) {
                        NodePlanStartTimeFilterView.this.resetStartTime();
                    } else {
                        NodePlanStartTimeFilterView.this.mStartTime = timestamp;
                        NodePlanStartTimeFilterView.this.mStartTimeText = TimeUtils.formatDate(timestamp);
                        // Index 0 is the START_TIME chip; selecting it makes the next tap on it
                        // take the clearing branch in onItemClick.
                        NodePlanStartTimeFilterView.this.filterData.selectItem(0);
                    }
                } else if ("END_TIME".equals(NodePlanStartTimeFilterView.this.mCurrentItem)) {
                    if (timestamp == 0) {
                        NodePlanStartTimeFilterView.this.resetEndTime();
                    } else {
                        NodePlanStartTimeFilterView.this.mEndTime = timestamp;
                        NodePlanStartTimeFilterView.this.mEndTimeText = TimeUtils.formatDate(timestamp);
                        NodePlanStartTimeFilterView.this.filterData.selectItem(1);
                    }
                }
                // Runs after every callback, even when mCurrentItem matches neither key, so the
                // labels are redrawn and listeners are told the condition changed.
                NodePlanStartTimeFilterView.this.filterData.notifyDataSetChanged();
                NodePlanStartTimeFilterView.this.notifyConditionChanged();
            }
        }, Long.valueOf(minDate.getTimeInMillis()), Long.valueOf(maxDate.getTimeInMillis()));
        this.recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NodePlanStartTimeFilterView nodePlanStartTimeFilterView = NodePlanStartTimeFilterView.this;
                // The key must be stored before the dialog is shown, since the dialog callback
                // reads it to pick the bound.
                nodePlanStartTimeFilterView.mCurrentItem = (String) nodePlanStartTimeFilterView.items.get(position);
                if ("START_TIME".equals(NodePlanStartTimeFilterView.this.mCurrentItem)) {
                    // The selection state decides the action: an unselected chip opens the picker,
                    // while a selected chip is cleared right away without opening it.
                    if (!NodePlanStartTimeFilterView.this.filterData.isSelected(position)) {
                        NodePlanStartTimeFilterView.this.mSelectDateDialog.show(NodePlanStartTimeFilterView.this.mFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.Companion.getClassTag());
                    } else {
                        NodePlanStartTimeFilterView nodePlanStartTimeFilterView2 = NodePlanStartTimeFilterView.this;
                        // Does the same as resetStartTime, but deselects by the tapped position,
                        // which is 0 for this chip, and then notifies.
                        nodePlanStartTimeFilterView2.mStartTimeText = nodePlanStartTimeFilterView2.getContext().getString(R.string.plan_node_filter_start_time);
                        NodePlanStartTimeFilterView.this.mStartTime = 0;
                        NodePlanStartTimeFilterView.this.filterData.deselectItem(position);
                        NodePlanStartTimeFilterView.this.filterData.notifyDataSetChanged();
                        NodePlanStartTimeFilterView.this.notifyConditionChanged();
                    }
                } else if ("END_TIME".equals(NodePlanStartTimeFilterView.this.mCurrentItem)) {
                    if (!NodePlanStartTimeFilterView.this.filterData.isSelected(position)) {
                        NodePlanStartTimeFilterView.this.mSelectDateDialog.show(NodePlanStartTimeFilterView.this.mFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.Companion.getClassTag());
                    } else {
                        NodePlanStartTimeFilterView nodePlanStartTimeFilterView3 = NodePlanStartTimeFilterView.this;
                        // Does the same as resetEndTime, deselecting position 1, followed by a
                        // refresh and a notification.
                        nodePlanStartTimeFilterView3.mEndTimeText = nodePlanStartTimeFilterView3.getContext().getString(R.string.plan_node_filter_end_time);
                        NodePlanStartTimeFilterView.this.mEndTime = 0;
                        NodePlanStartTimeFilterView.this.filterData.deselectItem(position);
                        NodePlanStartTimeFilterView.this.filterData.notifyDataSetChanged();
                        NodePlanStartTimeFilterView.this.notifyConditionChanged();
                    }
                }
            }
        }));
        this.recyclerView.setAdapter(this.filterData);
        // Starts with no chip selected, which matches both bounds being 0 with their default
        // labels.
        this.filterData.clearSelection();
    }

    /**
     * Clears both bounds first and then sends a single change notification, since the two private
     * resets do not notify.
     */
    public void reset() {
        resetStartTime();
        resetEndTime();
        notifyConditionChanged();
    }

    public long getStartTime() {
        return this.mStartTime;
    }

    public long getEndTime() {
        long j = this.mEndTime;
        // An unset end stays 0 and is not turned into a one-day offset. Otherwise 86400000 ms is
        // 24 hours, so a day D picked at 00:00 becomes 00:00 of D+1.
        if (j == 0) {
            return j;
        }
        // include the whole selected end day
        return j + 86400000;
    }

    @Override
    protected int getTitleResId() {
        return R.string.plan_node_filter_plan_start_time;
    }

    /**
     * Any key other than the two known ones gets an empty label.
     */
    public String getLabelOf(String item) {
        switch (item) {
            case "END_TIME":
                return this.mEndTimeText;
            case "START_TIME":
                return this.mStartTimeText;
            default:
                return "";
        }
    }

    /**
     * Does not call notifyConditionChanged or notifyDataSetChanged; callers such as reset and the
     * dialog callback do both.
     */
    private void resetStartTime() {
        this.mStartTimeText = getContext().getString(R.string.plan_node_filter_start_time);
        this.mStartTime = 0;
        this.filterData.deselectItem(0);
    }

    private void resetEndTime() {
        this.mEndTimeText = getContext().getString(R.string.plan_node_filter_end_time);
        this.mEndTime = 0;
        this.filterData.deselectItem(1);
    }
}
