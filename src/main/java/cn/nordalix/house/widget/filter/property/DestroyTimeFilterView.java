/*
 * Offers a single-choice destroy-time filter with "no limit", today, last seven days and a custom
 * date range, and turns the choice into a TimeScope. init must run first: it loads the localized
 * labels, fills items with "no limit" and three fixed keys, builds the adapter and the range
 * dialog, and wires taps. The dialog callback saves the picked range in beginTime and endTime,
 * renames the custom entry, selects it and notifies listeners. getSelectedItem later turns the
 * selection plus those fields into whole-day bounds.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.house.R;
import cn.nordalix.publicui.ui.fragment.SelectDateRangeBottomDialogFragment;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;

import java.util.Calendar;
import java.util.List;

import app.tabs.RadioChoiceAdapter;

public class DestroyTimeFilterView extends BaseMultiChoiceFilterView<String> {

    /**
     * Serves as both the text and the stored value of the first entry, which getSelectedItem
     * checks against.
     */
    private String noLimitLabel;
    /**
     * Replaced by the formatted picked range after each pick, so the custom entry shows the chosen
     * dates.
     */
    private String customLabel;
    private FragmentManager fragmentManager;
    private SelectDateRangeBottomDialogFragment dateRangeDialog;
    /**
     * Milliseconds from the dialog. Both stay 0 until a pick, and endTime being 0 means no range
     * has been chosen yet.
     */
    private long beginTime;
    private long endTime;

    public DestroyTimeFilterView(Context context) {
        this(context, null);
    }

    public DestroyTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        beginTime = 0;
        endTime = 0;
    }

    /**
     * Each call appends the four entries again, so it is meant to run once per view.
     */
    public void init(FragmentManager fm) {
        fragmentManager = fm;
        noLimitLabel = getContext().getString(R.string.no_limit);
        customLabel = getContext().getString(R.string.building_custom_check_time);
        items.add(noLimitLabel);
        items.add("TODAY");
        items.add("LAST_SEVEN_DAYS");
        items.add("CUSTOM_CHECK_TIME");

        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int i) {
                // Only index 0 bypasses getTimeLabel, which has no case for the "no limit" label.
                return i == 0 ? noLimitLabel : getTimeLabel((String) items.get(i));
            }
        };

        // Passes the current beginTime and endTime, which are still 0 when init runs.
        dateRangeDialog = new SelectDateRangeBottomDialogFragment(new SelectDateRangeBottomDialogFragment.OnDateRangeSelectListener() {
            @Override
            public void onDateRangeSelected(long startTime, long endTime) {
                // 保存
                beginTime = startTime;
                DestroyTimeFilterView.this.endTime = endTime;
                // Each end is formatted as yyyy.MM.dd and joined with " - "; notifyDataSetChanged
                // makes the entry show the new text.
                customLabel = TimeUtils.formatDateWithPattern(startTime, "yyyy.MM.dd") + " - "
                        + TimeUtils.formatDateWithPattern(endTime, "yyyy.MM.dd");
                filterData.clearSelection();
                filterData.selectItem(items.indexOf("CUSTOM_CHECK_TIME"));
                filterData.notifyDataSetChanged();
                notifyConditionChanged();
            }

            @Override
            public void onDismiss() {

            }
        }, null, null, beginTime, endTime);

        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any tap on "no limit" reselects it alone and notifies, even if it was already
                // the selection.
                if (position == 0) {
                    filterData.selectOnly(0);
                    notifyConditionChanged();
                    return;
                }

                // Opening the dialog selects the custom entry only once a range exists. Listeners
                // are notified after a range is picked. Re-clicking it while selected reopens the
                // dialog and keeps the selection.
                if ("CUSTOM_CHECK_TIME".equals(items.get(position))) {
                    dateRangeDialog.show(fragmentManager, SelectDateRangeBottomDialogFragment.Companion.getTAG());

                    // 如果没有选中，则选中该tab
                    if (!filterData.isSelected(position) && endTime != 0L) {
                        filterData.clearSelection();
                        filterData.selectItem(position);
                    }
                } else {
                    // A second tap on the active preset returns to "no limit"; a tap on another
                    // preset replaces the current selection.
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
     * Uses the first selected value only and expects one to exist. The result is null for "no
     * limit", otherwise a scope with begin and end set.
     */
    public TimeScope getSelectedItem() {
        TimeScope checkTimeScope = new TimeScope();
        List<String> selectedItems = filterData.getSelectedItems();
        String selectedItemsValue = selectedItems.get(0);
        long currentTimePoint = ServerTimeHelper.getCalibratedTimeMillis();

        if (noLimitLabel.equals(selectedItemsValue)) {
            checkTimeScope = null;
        } else if ("TODAY".equals(selectedItemsValue)) {
            long begin = TimeUtils.startOfDayMillis(currentTimePoint);
            long end = TimeUtils.endOfDayMillis(currentTimePoint);
            checkTimeScope.setBegin(begin);
            checkTimeScope.setEnd(end);
        } else if ("LAST_SEVEN_DAYS".equals(selectedItemsValue)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTimePoint);
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            long begin = TimeUtils.startOfDayMillis(calendar.getTimeInMillis());
            long end = TimeUtils.endOfDayMillis(currentTimePoint);
            checkTimeScope.setBegin(begin);
            checkTimeScope.setEnd(end);
        } else if ("CUSTOM_CHECK_TIME".equals(selectedItemsValue)) {
            // Rounds the picked start down and the picked end up to day boundaries.
            checkTimeScope.setBegin(TimeUtils.startOfDayMillis(beginTime));
            checkTimeScope.setEnd(TimeUtils.endOfDayMillis(endTime));
        }

        return checkTimeScope;
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_destroy_time;
    }

    /**
     * Values outside the three keys give an empty label.
     */
    public String getTimeLabel(String value) {
        String label = "";

        switch (value) {
            case "TODAY":
                label = getContext().getString(R.string.today);
                break;
            case "LAST_SEVEN_DAYS":
                label = getContext().getString(R.string.building_last_seven_days);
                break;
            case "CUSTOM_CHECK_TIME":
                label = customLabel;
                break;
        }

        return label;
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

}
