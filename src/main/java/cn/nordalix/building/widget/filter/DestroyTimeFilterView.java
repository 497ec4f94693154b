/*
 * Offers a single-choice destroy-time filter with four rows: no limit, today, the last seven days,
 * and a custom range picked in a bottom dialog. setupFilter builds the rows, the adapter, the
 * dialog and the tap handling, so it must run before resetSelection or getSelectedItem. Each
 * change of selection calls notifyConditionChanged. The owner then calls getSelectedItem, which
 * turns the chosen row into a TimeScope, or null for no limit.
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

import java.util.Calendar;

import listener.ItemClickListener;

public class DestroyTimeFilterView extends BaseMultiChoiceFilterView<String> {

    private FragmentManager fragmentManager;
    private String noLimitLabel;
    private long customStartTime = 0;
    private long customEndTime = 0;
    private String customCheckTimeLabel;
    private SelectDateRangeBottomDialogFragment dateRangeDialog;

    public DestroyTimeFilterView(Context context) {
        this(context, null);
    }

    public DestroyTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_destroy_time;
    }

    /**
     * Maps a row key to its display text. The custom row shows the generic label until a range is
     * picked, and the formatted range after that. Any other string, including the no-limit label,
     * gives an empty string.
     */
    public String getItemLabel(String item) {
        String label;
        switch (item) {
            case "TODAY":
                label = getContext().getString(R.string.today);
                break;
            case "LAST_SEVEN_DAYS":
                label = getContext().getString(R.string.building_last_seven_days);
                break;
            case "CUSTOM_CHECK_TIME":
                label = customCheckTimeLabel;
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    public void setupFilter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        noLimitLabel = getContext().getString(R.string.no_limit);
        customCheckTimeLabel = getContext().getString(R.string.building_custom_check_time);
        // Row 0 holds the localized no-limit text itself rather than a key, which is why getText
        // and getSelectedItem compare against noLimitLabel.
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
                    return getItemLabel((String) items.get(position));
                }
            }
        };
        // The dialog is built once and reused for every tap. The start and end passed in are the
        // values customStartTime and customEndTime hold at this moment, which are 0 on first
        // setup.
        dateRangeDialog = new SelectDateRangeBottomDialogFragment(new SelectDateRangeBottomDialogFragment.OnDateRangeSelectListener() {
            @Override
            public void onDateRangeSelected(long startTime, long endTime) {
                customStartTime = startTime;
                customEndTime = endTime;
                // The label is rebuilt before notifyDataSetChanged so the custom row redraws
                // showing the picked range as two yyyy.MM.dd dates joined by " - ".
                customCheckTimeLabel = TimeUtils.formatDateWithPattern(startTime, "yyyy.MM.dd") +
                        " - " + TimeUtils.formatDateWithPattern(endTime, "yyyy.MM.dd");
                filterData.clearSelection();
                filterData.selectItem(items.indexOf("CUSTOM_CHECK_TIME"));
                filterData.notifyDataSetChanged();
                notifyConditionChanged();
            }

            @Override
            public void onDismiss() {

            }
        }, null, null, customStartTime, customEndTime);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    filterData.selectOnly(0);
                    notifyConditionChanged();
                } else if ("CUSTOM_CHECK_TIME".equals(items.get(position))) {
                    // Tapping the custom row opens the picker. The row is selected only once a
                    // range is picked, so dismissing the picker keeps the current selection.
                    dateRangeDialog.show(DestroyTimeFilterView.this.fragmentManager,
                            SelectDateRangeBottomDialogFragment.Companion.getTAG());
                } else {
                    // Tapping the selected preset again falls back to no limit, so one row always
                    // stays selected. Tapping any other preset replaces the selection with that
                    // row.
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
        // Starts on no limit without notifying, so nothing is reported until the user taps or
        // resetSelection runs.
        filterData.selectOnly(0);
    }

    public void resetSelection() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

    /**
     * Reads only the first selected row, which is the only one because of the tap handling above.
     * "Now" comes from ServerTimeHelper's calibrated time.
     */
    public TimeScope getSelectedItem() {
        TimeScope timeScope = new TimeScope();
        String selected = (String) filterData.getSelectedItems().get(0);
        long currentTimeMillis = ServerTimeHelper.getCalibratedTimeMillis();
        if (noLimitLabel.equals(selected)) {
            timeScope = null;
        } else if ("TODAY".equals(selected)) {
            timeScope.setBegin(TimeUtils.startOfDayMillis(currentTimeMillis));
            timeScope.setEnd(TimeUtils.endOfDayMillis(currentTimeMillis));
        } else if ("LAST_SEVEN_DAYS".equals(selected)) {
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(currentTimeMillis);
            // The scope goes back seven days and is then widened to whole days. If now falls on
            // the 10th, the scope runs from the start of the 3rd to the end of the 10th, which is
            // eight calendar days.
            now.add(Calendar.DATE, -7);
            timeScope.setBegin(TimeUtils.startOfDayMillis(now.getTimeInMillis()));
            timeScope.setEnd(TimeUtils.endOfDayMillis(currentTimeMillis));
        } else if ("CUSTOM_CHECK_TIME".equals(selected)) {
            // Custom bounds are also widened to whole days, so a range whose start and end fall on
            // the same day covers that whole day.
            timeScope.setBegin(TimeUtils.startOfDayMillis(customStartTime));
            timeScope.setEnd(TimeUtils.endOfDayMillis(customEndTime));
        }
        return timeScope;
    }
}
