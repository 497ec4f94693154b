/*
 * Offers a single-choice check-time filter with "no limit", today, last seven days and a custom
 * range, and turns the choice into a TimeScope. init must run before use: it fills items with the
 * localized "no limit" label and three fixed keys, creates the adapter whose text comes from
 * getTimeLabel, and wires a date-range dialog. Taps on the custom entry open the dialog. Its
 * callback stores beginTime and endTime, rewrites customLabel, selects the entry and notifies
 * listeners. getSelectedItem combines the selection with those fields and the server-calibrated
 * current time.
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

public class CheckTimeFilterView extends BaseMultiChoiceFilterView<String> {

    /**
     * Stored both as the display text and as the item value at index 0, so getSelectedItem
     * compares against it.
     */
    private String noLimitLabel;
    /**
     * Starts as the generic custom label and becomes "start - end" after a range is picked;
     * getTimeLabel shows it for the custom entry.
     */
    private String customLabel;
    private FragmentManager fragmentManager;
    private SelectDateRangeBottomDialogFragment dateRangeDialog;
    /**
     * Picked range in milliseconds, 0 until the dialog reports one. endTime != 0 is what marks a
     * range as present.
     */
    private long beginTime;
    private long endTime;

    public CheckTimeFilterView(Context context) {
        this(context, null);
    }

    public CheckTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        beginTime = 0;
        endTime = 0;
    }

    /**
     * Appends to items, so calling it twice would add the four entries again.
     */
    public void init(FragmentManager fm) {
        fragmentManager = fm;
        noLimitLabel = getContext().getString(R.string.no_limit);
        customLabel = getContext().getString(R.string.building_custom_check_time);
        items.add(noLimitLabel);
        items.add("TODAY");
        items.add("LAST_SEVEN_DAYS");
        items.add("CUSTOM_CHECK_TIME");

        // Index 0 shows noLimitLabel directly; the other entries map their key to text through
        // getTimeLabel.
        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int i) {
                return i == 0 ? noLimitLabel : getTimeLabel((String) items.get(i));
            }
        };

        // The dialog receives beginTime and endTime as they are at this point, which is 0 for
        // both.
        dateRangeDialog = new SelectDateRangeBottomDialogFragment(new SelectDateRangeBottomDialogFragment.OnDateRangeSelectListener() {
            @Override
            public void onDateRangeSelected(long startTime, long endTime) {
                // 保存
                beginTime = startTime;
                CheckTimeFilterView.this.endTime = endTime;
                // Both ends use the pattern yyyy.MM.dd joined by " - ". notifyDataSetChanged then
                // redraws the custom entry with the new text.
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
                // "No limit" becomes the only selection on every tap, even when already selected,
                // and listeners are notified.
                if (position == 0) {
                    filterData.selectOnly(0);
                    notifyConditionChanged();
                    return;
                }

                // The custom entry opens the dialog and, once a range exists, gets selected
                // without notifying. The condition change is sent from onDateRangeSelected once a
                // range is picked. Clicking it again while selected only reopens the dialog.
                if ("CUSTOM_CHECK_TIME".equals(items.get(position))) {
                    dateRangeDialog.show(fragmentManager, SelectDateRangeBottomDialogFragment.Companion.getTAG());

                    // 如果没有选中，则选中该tab
                    if (!filterData.isSelected(position) && endTime != 0L) {
                        filterData.clearSelection();
                        filterData.selectItem(position);
                    }
                } else {
                    // Tapping the selected preset falls back to "no limit"; tapping another preset
                    // makes it the only selection.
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
     * Reads only the first selected item, so it relies on the adapter holding at least one
     * selection. Returns null for "no limit".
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
            // Stored endpoints are widened to whole days, so a range picked within one day still
            // spans all of it.
            checkTimeScope.setBegin(TimeUtils.startOfDayMillis(beginTime));
            checkTimeScope.setEnd(TimeUtils.endOfDayMillis(endTime));
        }

        return checkTimeScope;
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_check_time;
    }

    /**
     * Any other value, including the "no limit" label, maps to an empty string.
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
