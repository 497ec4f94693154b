/*
 * Filters by a range of planned end dates using two chips, start and end, each showing either its
 * default label or the chosen date. Tapping an unselected chip records which one in selectedType
 * and opens a shared date dialog limited to one year on either side of today's midnight. The
 * dialog callback stores the picked time in the field that selectedType names, relabels that chip
 * and selects it. Tapping a selected chip clears it. setupFilter must run before anything else,
 * and a zero time means unset.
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

import listener.ItemClickListener;
import app.tabs.RadioChoiceAdapter;
import util.DensityUtils;

public class NodePlanEndTimeFilterView extends BaseMultiChoiceFilterView<String> {

    /**
     * These keys are the list items; the chip text comes from getDisplayText, so the keys
     * themselves are never shown.
     */
    private final static String START_TIME = "START_TIME";
    private final static String END_TIME = "END_TIME";

    private FragmentManager fragmentManager;

    private SelectDateBottomDialogFragment dateDialog;
    private long startTime = 0;
    private long endTime = 0;

    private String startTimeLabel;
    private String endTimeLabel;
    /**
     * Tells the shared dialog callback which chip opened it; while it matches neither key, a
     * callback only refreshes the list and notifies.
     */
    private String selectedType = "";

    public NodePlanEndTimeFilterView(Context context) {
        this(context, null);
    }

    public NodePlanEndTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupFilter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        startTimeLabel = getContext().getString(R.string.plan_node_filter_start_time);
        endTimeLabel = getContext().getString(R.string.plan_node_filter_end_time);
        items.add(START_TIME);
        items.add(END_TIME);
        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            public int getItemLayout() {
                return R.layout.item_multic_choice_flow3;
            }

            @Override
            protected String getText(int position) {
                return getDisplayText((String) items.get(position));
            }

            @Override
            public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(NodePlanEndTimeFilterView.this.getContext()).inflate(getItemLayout(), parent, false);
                // Each chip gets half of the screen width minus 50dp; on a 1080px screen at
                // density 3 that is (1080 - 150) / 2 = 465px.
                int width = (DensityUtils.getScreenWidth(NodePlanEndTimeFilterView.this.getContext())
                        - DensityUtils.dp2px(NodePlanEndTimeFilterView.this.getContext(), 50.0F)) / 2;
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(layoutParams);
                return new RadioViewHolder(v);
            }
        };

        // The dialog opens on today's local midnight, and the bounds below are one year before and
        // one year after that moment.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.DAY_OF_MONTH, 0);
        Calendar minTime = Calendar.getInstance();
        minTime.setTime(start.getTime());
        minTime.add(Calendar.YEAR, -1);
        Calendar maxTime = Calendar.getInstance();
        maxTime.setTime(start.getTime());
        maxTime.add(Calendar.YEAR, 1);
        dateDialog = new SelectDateBottomDialogFragment(start.getTimeInMillis(), new SelectDateBottomDialogFragment.SelectCallback() {
            @Override
            public void onTimeSelected(long timeInMillis) {
                if (START_TIME.equals(selectedType)) {
                    // A zero from the dialog counts as clearing that chip back to its default
                    // label.
                    if (timeInMillis == 0) {
                        applyStartFilterDefaults();
                    } else {
                        startTime = timeInMillis;
                        startTimeLabel = TimeUtils.formatDate(timeInMillis);
                        filterData.selectItem(0);
                    }
                } else if (END_TIME.equals(selectedType)) {
                    if (timeInMillis == 0) {
                        applyEndFilterDefaults();
                    } else {
                        endTime = timeInMillis;
                        endTimeLabel = TimeUtils.formatDate(timeInMillis);
                        filterData.selectItem(1);
                    }
                }

                filterData.notifyDataSetChanged();
                notifyConditionChanged();
            }

            @Override
            public void onDismiss() {

            }
        }, minTime.getTimeInMillis(), maxTime.getTimeInMillis());

        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The chip's key is stored before the dialog opens, because the dialog callback
                // reads it later to know which time it received.
                selectedType = (String) items.get(position);
                if (START_TIME.equals(selectedType)) {
                    if (!filterData.isSelected(position)) {
                        dateDialog.show(fragmentManager.beginTransaction(), SelectDateBottomDialogFragment.Companion.getClassTag());
                    } else {
                        startTimeLabel = getContext().getString(R.string.plan_node_filter_start_time);
                        startTime = 0;
                        filterData.deselectItem(position);
                        filterData.notifyDataSetChanged();
                        notifyConditionChanged();
                    }
                } else if (END_TIME.equals(selectedType)) {
                    if (!filterData.isSelected(position)) {
                        dateDialog.show(fragmentManager.beginTransaction(), SelectDateBottomDialogFragment.Companion.getClassTag());
                    } else {
                        endTimeLabel = getContext().getString(R.string.plan_node_filter_end_time);
                        endTime = 0;
                        filterData.deselectItem(position);
                        filterData.notifyDataSetChanged();
                        notifyConditionChanged();
                    }
                }
            }
        }));

        recyclerView.setAdapter(filterData);
        // Both chips start unselected, matching the zero start and end times.
        filterData.clearSelection();
    }

    public void reset() {
        applyStartFilterDefaults();
        applyEndFilterDefaults();

        // Both defaults are applied first, then a single notification lets the parent record the
        // now empty range.
        notifyConditionChanged();
    }

    /**
     * Item 0 is always the start chip and item 1 the end chip, matching the order in which
     * setupFilter adds them.
     */
    private void applyStartFilterDefaults() {
        startTimeLabel = getContext().getString(R.string.plan_node_filter_start_time);
        startTime = 0;
        filterData.deselectItem(0);
    }

    private void applyEndFilterDefaults() {
        endTimeLabel = getContext().getString(R.string.plan_node_filter_end_time);
        endTime = 0;
        filterData.deselectItem(1);
    }

    public long getEndTime() {
        // Zero is returned as it is so that callers can still test for unset.
        if (endTime == 0) {
            return endTime;
        }
        // Adds 24 * 3600_000 = 86,400,000 ms, one day, so a stored end of 1,000,000,000 is
        // reported as 1,086,400,000; the product fits in an int.
        return endTime + 24 * 3600_000;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    protected int getTitleResId() {
        return R.string.plan_node_filter_plan_end_time;
    }

    /**
     * Any key other than the two known ones gives an empty chip text.
     */
    public String getDisplayText(String type) {
        switch (type) {
            case START_TIME:
                return startTimeLabel;
            case END_TIME:
                return endTimeLabel;
            default:
                return "";
        }
    }
}
