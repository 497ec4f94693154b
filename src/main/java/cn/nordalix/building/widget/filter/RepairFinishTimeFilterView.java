/*
 * Shows a single-choice list of repair finish-time options (no limit, today, last seven days,
 * custom) and turns the chosen one into a TimeScope with whole-day bounds. setup must run before
 * the view is used, because it fills the items, builds the adapter and the date range dialog, and
 * wires the click handler. Tapping the custom option opens the dialog, whose callback stores the
 * bounds, selects that option, swaps its label for the formatted range and reports the change.
 * getSelectedItem reads the first selected item and maps it to a scope from server-calibrated
 * time, or to null for no limit.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.building.R;
import cn.nordalix.publicui.ui.fragment.SelectDateRangeBottomDialogFragment;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;

import java.util.Calendar;

/**
 * Repair finish time filter view
 *
 */
public class RepairFinishTimeFilterView extends BaseMultiChoiceFilterView<String> {
    private SelectDateRangeBottomDialogFragment dateRangeDialog;
    private String noLimitLabel;
    /**
     * Starts as the resource label and is replaced by the formatted range once the dialog returns
     * one, so the custom row then shows the chosen dates.
     */
    private String customCheckTimeLabel;
    /**
     * Both bounds stay 0 until a range is chosen; the click handler uses a non-zero end to tell
     * whether a range exists.
     */
    private long customBeginTime = 0L;
    private long customEndTime = 0L;
    private FragmentManager fragmentManager;

    public RepairFinishTimeFilterView(Context context) {
        this(context, null);
    }

    public RepairFinishTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        noLimitLabel = this.getContext().getString(R.string.no_limit);
        customCheckTimeLabel = this.getContext().getString(R.string.building_custom_check_time);

        // Index 0 holds the localized no-limit text and the rest are fixed keys; getText, the
        // click handler and getSelectedItem rely on this order.
        items.add(noLimitLabel);
        items.add("TODAY");
        items.add("LAST_SEVEN_DAYS");
        items.add("CUSTOM_CHECK_TIME");

        filterData = new RadioChoiceAdapter(this.getContext(), items) {
            @Override
            protected String getText(int position) {
                if (position == 0) {
                    return noLimitLabel;
                } else {
                    // Keys are turned into display text here, so the custom row follows
                    // customCheckTimeLabel after each notifyDataSetChanged.
                    return getOptionLabel((String) items.get(position));
                }
            }
        };
        // The dialog is created once, with the bounds as they are when setup runs (0 and 0 on a
        // fresh view).
        dateRangeDialog = new SelectDateRangeBottomDialogFragment(new SelectDateRangeBottomDialogFragment.OnDateRangeSelectListener() {
            @Override
            public void onDateRangeSelected(long beginTime, long endTime) {
                customBeginTime = beginTime;
                customEndTime = endTime;
                // Clearing before selecting keeps exactly one item selected, which
                // getSelectedItem's get(0) depends on.
                filterData.clearSelection();
                filterData.selectItem(items.indexOf("CUSTOM_CHECK_TIME"));
                String customCheckTimeDateFormat = "yyyy.MM.dd";
                // Both ends use the yyyy.MM.dd pattern and are joined with " - ", giving a label
                // shaped like "yyyy.MM.dd - yyyy.MM.dd".
                String customCheckTimeRange = TimeUtils.formatDateWithPattern(beginTime, customCheckTimeDateFormat) + " - " + TimeUtils.formatDateWithPattern(endTime, customCheckTimeDateFormat);
                customCheckTimeLabel = customCheckTimeRange;
                filterData.notifyDataSetChanged();

                notifyConditionChanged();
            }

            @Override
            public void onDismiss() {

            }
        }, null, null, customBeginTime, customEndTime);
        this.recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row 0 always resets to no limit and reports, even if it was already selected.
                if (position == 0) {
                    filterData.selectOnly(0);
                    notifyConditionChanged();
                } else {
                    // Only opening the dialog reports nothing; the change is reported once a range
                    // is chosen. Once a range exists the option is selected at once, so dismissing
                    // the dialog leaves it selected with the last chosen bounds; before that it is
                    // selected only when a range is chosen.
                    if ("CUSTOM_CHECK_TIME".equals(items.get(position))) {
                        dateRangeDialog.show(fragmentManager, SelectDateRangeBottomDialogFragment.Companion.getTAG());
                        if (!filterData.isSelected(position) && customEndTime != 0L) {
                            filterData.clearSelection();
                            filterData.selectItem(position);
                        }
                    } else {
                        // Tapping the selected preset falls back to no limit; tapping another
                        // replaces the selection, so one item stays selected and each tap reports.
                        if (filterData.isSelected(position)) {
                            filterData.selectOnly(0);
                            notifyConditionChanged();
                        } else {
                            filterData.clearSelection();
                            filterData.selectItem(position);
                            notifyConditionChanged();
                        }
                    }
                }
            }
        }));

        this.recyclerView.setAdapter(filterData);
        // Default state is no limit; nothing is reported at setup.
        filterData.selectOnly(0);
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_repair_finish_time;
    }

    public String getOptionLabel(String name) {
        switch (name) {
            case "TODAY":
                return this.getContext().getString(R.string.today);
            case "LAST_SEVEN_DAYS":
                return this.getContext().getString(R.string.building_last_seven_days);
            case "CUSTOM_CHECK_TIME":
                return customCheckTimeLabel;
            default:
                // Unknown keys get an empty label.
                return "";
        }
    }

    /**
     * null表示“不限”，相当于检查时间段为全集
     *
     * @return result
     */
    public TimeScope getSelectedItem() {
        TimeScope timeScope = new TimeScope();
        // Assumes exactly one selection, which every click path and setup keep.
        String timeScopeName = (String) filterData.getSelectedItems().get(0);
        long currentMillis = ServerTimeHelper.getCalibratedTimeMillis();

        if (noLimitLabel.equals(timeScopeName)) {
            timeScope = null;
        } else if ("TODAY".equals(timeScopeName)) {
            timeScope.setBegin(TimeUtils.startOfDayMillis(currentMillis));
            timeScope.setEnd(TimeUtils.endOfDayMillis(currentMillis));
        } else if ("LAST_SEVEN_DAYS".equals(timeScopeName)) {
            // The start moves back seven calendar days before being cut to start of day, so with
            // now on the 10th the scope runs from the 3rd at day start to the end of the 10th.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(currentMillis);
            c.add(Calendar.DAY_OF_MONTH, -7);
            timeScope.setBegin(TimeUtils.startOfDayMillis(c.getTimeInMillis()));
            timeScope.setEnd(TimeUtils.endOfDayMillis(currentMillis));
        } else if ("CUSTOM_CHECK_TIME".equals(timeScopeName)) {
            // Custom bounds are widened to whole days, so a range picked on one date covers that
            // full day.
            timeScope.setBegin(TimeUtils.startOfDayMillis(customBeginTime));
            timeScope.setEnd(TimeUtils.endOfDayMillis(customEndTime));
        }
        return timeScope;
    }
}
