/*
 * Check-time filter offering "no limit", today, the last seven days and a custom range picked in a
 * bottom date dialog. initView must be called with a FragmentManager before anything else. It
 * fills the inherited items list, creates the radio adapter and the dialog and selects "no limit",
 * and getSelectedItem depends on all of that. Options are stored as fixed codes in items and shown
 * through getOptionLabel, and getSelectedItem turns the selected code into a TimeScope of
 * millisecond bounds using the server-calibrated clock. Every click path leaves exactly one option
 * selected.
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
 * 检查时间筛选器，单选
 */
public class CheckTimeFilterView extends BaseMultiChoiceFilterView<String> {

    /**
     * The localized "no limit" text; it is both the first entry of items and the value
     * getSelectedItem compares against.
     */
    private String noLimitValue;
    /**
     * Label for the custom option; it starts as a fixed string and becomes the picked range once
     * the dialog returns one.
     */
    private String customTimeLabel;
    private SelectDateRangeBottomDialogFragment dateRangeDialog;
    /**
     * Custom range bounds in milliseconds; both are 0 until a range is picked, and the click
     * handler checks customEnd != 0 to know a range exists.
     */
    private long customBegin = 0;
    private long customEnd = 0;

    private FragmentManager fragmentManager;

    public CheckTimeFilterView(Context context) {
        this(context, null);
    }

    public CheckTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeScope getSelectedItem() {
        TimeScope scope = new TimeScope();
        // Reads the first selected entry, relying on initView having selected one.
        String value = (String) filterData.getSelectedItems().get(0);
        long now = ServerTimeHelper.getCalibratedTimeMillis();
        // "No limit" yields null instead of a scope.
        if (noLimitValue.equals(value)) {
            scope = null;
        } else if ("TODAY".equals(value)) {
            scope.setBegin(TimeUtils.startOfDayMillis(now));
            scope.setEnd(TimeUtils.endOfDayMillis(now));
        } else if ("LAST_SEVEN_DAYS".equals(value)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.add(Calendar.DATE, -7);
            scope.setBegin(TimeUtils.startOfDayMillis(calendar.getTimeInMillis()));
            scope.setEnd(TimeUtils.endOfDayMillis(now));
        } else if ("CUSTOM_CHECK_TIME".equals(value)) {
            // Widens the picked dates to whole days, from the start of the begin day to the end of
            // the end day.
            scope.setBegin(TimeUtils.startOfDayMillis(customBegin));
            scope.setEnd(TimeUtils.endOfDayMillis(customEnd));
        }
        return scope;
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_check_time;
    }

    /**
     * Maps option codes to localized labels; any other value, including the "no limit" text, gives
     * an empty string.
     */
    public String getOptionLabel(String item) {
        switch (item) {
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

    public void initView(FragmentManager fm) {
        fragmentManager = fm;
        noLimitValue = getContext().getString(R.string.no_limit);
        customTimeLabel = getContext().getString(R.string.building_custom_check_time);
        items.add(noLimitValue);
        items.add("TODAY");
        items.add("LAST_SEVEN_DAYS");
        items.add("CUSTOM_CHECK_TIME");
        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int position) {
                // Position 0 holds the "no limit" text, which getOptionLabel would turn into an
                // empty label, so it is returned directly.
                if (position == 0) {
                    return noLimitValue;
                }
                String item = (String) items.get(position);
                return getOptionLabel(item);
            }
        };
        // The dialog receives customBegin and customEnd as they are at this point, which is 0 for
        // both.
        dateRangeDialog = new SelectDateRangeBottomDialogFragment(new SelectDateRangeBottomDialogFragment.OnDateRangeSelectListener() {
            @Override
            public void onDateRangeSelected(long begin, long end) {
                // A picked range makes the custom option the only selection, and
                // notifyDataSetChanged redraws it with its new label.
                customBegin = begin;
                customEnd = end;
                // The label shows the begin and end dates as year.month.day joined by a dash.
                customTimeLabel = TimeUtils.formatDateWithPattern(begin, "yyyy.MM.dd")
                                + " - " + TimeUtils.formatDateWithPattern(end, "yyyy.MM.dd");
                filterData.clearSelection();
                filterData.selectItem(items.indexOf("CUSTOM_CHECK_TIME"));
                filterData.notifyDataSetChanged();
                notifyConditionChanged();
            }

            @Override
            public void onDismiss() {

            }
        }, null, null, customBegin, customEnd);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    filterData.selectOnly(position);
                    notifyConditionChanged();
                } else if ("CUSTOM_CHECK_TIME".equals((String) items.get(position))) {
                    dateRangeDialog.show(fm, SelectDateRangeBottomDialogFragment.Companion.getTAG());
                    if (!filterData.isSelected(position) && customEnd != 0L) {
                        filterData.clearSelection();
                        filterData.selectItem(position);
                    }
                } else {
                    // Today and last seven days toggle: tapping the selected one goes back to "no
                    // limit", and tapping the other makes it the only selection.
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
        filterData.selectOnly(0);
    }

    /**
     * Goes back to "no limit" and notifies even if that option was already selected.
     */
    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }
}
