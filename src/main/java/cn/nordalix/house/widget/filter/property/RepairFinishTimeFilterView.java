/*
 * Filters repairs by finish time, with four options: no limit, today, the last seven days, or a
 * custom range picked in a bottom date dialog. The chosen option becomes a TimeScope. setupFilter
 * must be called with a FragmentManager before the view is used, because it fills items, builds
 * the radio adapter and the dialog, and wires clicks. getSelectedItem and reset depend on that
 * setup. Index 0 holds the localized no-limit label and the other items are fixed keys, which
 * getOptionLabel turns into display text. Each click path clears the other selections, so at most
 * one option is active.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.house.R;
import cn.nordalix.publicui.ui.fragment.SelectDateRangeBottomDialogFragment;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;

import java.util.Calendar;

public class RepairFinishTimeFilterView extends BaseMultiChoiceFilterView<String> {

    private FragmentManager fragmentManager;
    private SelectDateRangeBottomDialogFragment dateRangeDialog;
    private String noLimitLabel;
    private String customTimeLabel;
    /**
     * The custom range in epoch millis. An endTime of 0 means no range has been reported by the
     * dialog yet, and the click handler checks for that.
     */
    private long beginTime = 0;
    private long endTime = 0;


    public RepairFinishTimeFilterView(Context context) {
        this(context, null);
    }

    public RepairFinishTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupFilter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        noLimitLabel = getContext().getString(R.string.no_limit);
        customTimeLabel = getContext().getString(R.string.building_custom_check_time);
        // No-limit must stay at index 0, because getText, the click handler, the initial selection
        // and reset all treat position 0 as no-limit.
        items.add(noLimitLabel);
        items.add("TODAY");
        items.add("LAST_SEVEN_DAYS");
        items.add("CUSTOM_CHECK_TIME");
        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int position) {
                if (position == 0) {
                    return noLimitLabel;
                } else {
                    return getOptionLabel((String) items.get(position));
                }
            }
        };
        // The dialog receives beginTime and endTime as they are when setupFilter runs. Later picks
        // update the fields, not the dialog arguments.
        dateRangeDialog = new SelectDateRangeBottomDialogFragment(new SelectDateRangeBottomDialogFragment.OnDateRangeSelectListener() {
            @Override
            public void onDateRangeSelected(long beginTime, long endTime) {
                RepairFinishTimeFilterView.this.beginTime = beginTime;
                RepairFinishTimeFilterView.this.endTime = endTime;
                // The custom option's label becomes the picked range, with both dates formatted as
                // yyyy.MM.dd and joined by " - ". notifyDataSetChanged below then shows it at the
                // custom position.
                customTimeLabel = TimeUtils.formatDateWithPattern(beginTime, "yyyy.MM.dd") + " - "
                        + TimeUtils.formatDateWithPattern(endTime, "yyyy.MM.dd");
                filterData.clearSelection();
                // The custom option is found by its key, which is index 3 in the order added
                // above.
                filterData.selectItem(items.indexOf("CUSTOM_CHECK_TIME"));
                filterData.notifyDataSetChanged();
                notifyConditionChanged();
            }

            @Override
            public void onDismiss() {

            }
        }, null, null,beginTime,endTime);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Position 0 selects only no-limit and notifies at once; no key lookup is needed.
                if (position == 0) {
                    filterData.selectOnly(0);
                    notifyConditionChanged();
                    return;
                }
                String key = (String) items.get(position);
                if ("CUSTOM_CHECK_TIME".equals(key)) {
                    // Opening the dialog does not notify listeners; that happens only when
                    // onDateRangeSelected reports a range.
                    dateRangeDialog.show(RepairFinishTimeFilterView.this.fragmentManager,
                            SelectDateRangeBottomDialogFragment.Companion.getTAG());
                    // Do not change select status if CUSTOM_CHECK_TIME is already selected
                    if (!filterData.isSelected(position) && endTime != 0L) {
                        // A range picked earlier (endTime nonzero) lets the custom option be
                        // selected straight away while the dialog is open. With no earlier range,
                        // the current selection stays until a range arrives.
                        filterData.clearSelection();
                        filterData.selectItem(position);
                    }
                } else {
                    // Clicking the selected fixed option again falls back to no-limit, so the view
                    // never has no selection.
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
        }));
        recyclerView.setAdapter(filterData);
        // The view starts on no-limit.
        filterData.selectOnly(0);
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_repair_finish_time;
    }

    public TimeScope getSelectedItem() {
        TimeScope timeScope = new TimeScope();
        // Only the first selected key is read. This relies on the click handlers always keeping
        // one option selected.
        String key = (String) filterData.getSelectedItems().get(0);
        long now = ServerTimeHelper.getCalibratedTimeMillis();
        // No-limit gives null rather than an empty TimeScope, so callers must handle null.
        if (noLimitLabel.equals(key)) {
            return null;
        } else if ("TODAY".equals(key)) {
            timeScope.setBegin(TimeUtils.startOfDayMillis(now));
            timeScope.setEnd(TimeUtils.endOfDayMillis(now));
        } else if ("LAST_SEVEN_DAYS".equals(key)) {
            Calendar calendar = Calendar.getInstance();
            calendar .setTimeInMillis(now);
            // The range goes back seven calendar days from the calibrated server time. For
            // example, with now on the 10th, begin is the start of the 3rd and end is the end of
            // the 10th.
            calendar.add(Calendar.DATE, -7);
            timeScope.setBegin(TimeUtils.startOfDayMillis(calendar.getTimeInMillis()));
            timeScope.setEnd(TimeUtils.endOfDayMillis(now));
        } else if ("CUSTOM_CHECK_TIME".equals(key)) {
            // The custom range is widened to whole days: from the start of the begin day to the
            // end of the end day.
            timeScope.setBegin(TimeUtils.startOfDayMillis(beginTime));
            timeScope.setEnd(TimeUtils.endOfDayMillis(endTime));
        }
        return timeScope;
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

    /**
     * Maps the fixed keys to display text. The custom key returns the current customTimeLabel, and
     * unknown keys return an empty string.
     */
    public String getOptionLabel(String key) {
        switch (key) {
            case "TODAY":
                return getContext().getString(R.string.today);
            case "LAST_SEVEN_DAYS":
                return getContext().getString(R.string.building_last_seven_days);
            case "CUSTOM_CHECK_TIME":
                return customTimeLabel;
            default:
                return "";
        }
    }
}
