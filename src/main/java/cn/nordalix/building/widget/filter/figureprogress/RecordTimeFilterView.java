/*
 * Date-range filter built from two chips, a start chip and an end chip. Tapping an unset chip
 * opens one shared date dialog. Tapping a set chip clears it. pendingField remembers which chip
 * opened the dialog, so the callback knows whether the chosen timestamp is the start or the end.
 * Start and end are held as timestamps in milliseconds, with 0 meaning unset. A chip's label
 * becomes the formatted date while it is set and goes back to its placeholder when it is cleared.
 * setup must run before any tap, reset or clear, because it creates the adapter, the dialog and
 * the stored FragmentManager.
 */
package cn.nordalix.building.widget.filter.figureprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.nordalix.building.R;
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;

import java.util.Calendar;

import app.tabs.RadioChoiceAdapter;
import util.DensityUtils;
import listener.ItemClickListener;

public class RecordTimeFilterView extends BaseMultiChoiceFilterView<String> {
    private final static String START_TIME = "START_TIME";
    private final static String END_TIME = "END_TIME";
    private String startLabel;
    private String endLabel;
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Set on each chip tap to START_TIME or END_TIME. The dialog callback only assigns a value
     * when this matches one of them.
     */
    private String pendingField = "";
    private FragmentManager fragmentManager;
    private SelectDateBottomDialogFragment datePicker;

    public RecordTimeFilterView(Context context) {
        this(context, null);
    }

    public RecordTimeFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_figure_filter_time;
    }

    public void setup(FragmentManager fragmentManager) {
        //保存 FragmentManager 对象,用于弹出日期选择对话框
        this.fragmentManager = fragmentManager;
        startLabel = getContext().getString(R.string.building_figure_filter_time_start);
        endLabel = getContext().getString(R.string.building_figure_filter_time_end);

        // The items are field keys rather than display text, and getText turns each key into its
        // current label through getLabel.
        items.add(START_TIME);
        items.add(END_TIME);
        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            public int getItemLayout() {
                return R.layout.item_multic_choice_flow3;
            }

            @Override
            protected String getText(int position) {
                return RecordTimeFilterView.this.getLabel((String) items.get(position));
            }

            @Override
            public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(RecordTimeFilterView.this.getContext()).inflate(getItemLayout(), parent, false);
                // Each chip gets half of the screen width minus 50dp. For example, on a 1080 px
                // screen where dp2px gives 150 px, each chip is (1080 - 150) / 2 = 465 px wide, so
                // both chips fit side by side.
                int itemWidth = (DensityUtils.getScreenWidth(RecordTimeFilterView.this.getContext())
                        - DensityUtils.dp2px(RecordTimeFilterView.this.getContext(), 50.0F)) / 2;
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                return new RadioViewHolder(view);
            }
        };

        // Today's date at midnight is the dialog's starting value. calendar1 and calendar2 shift
        // that midnight one year back and one year forward, and those two values are passed to the
        // dialog after the callback.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, 0);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(calendar.getTime());
        calendar1.add(Calendar.YEAR, -1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(calendar.getTime());
        calendar2.add(Calendar.YEAR, 1);

        datePicker = new SelectDateBottomDialogFragment(calendar.getTimeInMillis(), new SelectDateBottomDialogFragment.SelectCallback() {
            @Override
            public void onTimeSelected(long currentTimeStamp) {
                if (START_TIME.equals(pendingField)) {
                    // A timestamp of 0 from the dialog is treated as clearing the field that
                    // opened it. Any other value is stored and selects the matching chip, 0 for
                    // start and 1 for end.
                    if (currentTimeStamp == 0) {
                        clearStartTime();
                    } else {
                        startTime = currentTimeStamp;
                        startLabel = TimeUtils.formatDate(currentTimeStamp);
                        filterData.selectItem(0);
                    }
                } else if (END_TIME.equals(pendingField)) {
                    if (currentTimeStamp == 0) {
                        clearEndTime();
                    } else {
                        endTime = currentTimeStamp;
                        endLabel = TimeUtils.formatDate(currentTimeStamp);
                        filterData.selectItem(1);
                    }
                }
                // The dataset is refreshed after either branch so the chip redraws its new label,
                // and then the parent is told to copy the times.
                filterData.notifyDataSetChanged();
                notifyConditionChanged();
            }

            @Override
            public void onDismiss() {
                //do nothing
            }
        }, calendar1.getTimeInMillis(), calendar2.getTimeInMillis());

        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pendingField = (String) items.get(position);
                if (START_TIME.equals(pendingField)) {
                    // The chip's selection state decides the action. An unselected chip asks for a
                    // date, while a selected one is cleared immediately without opening the
                    // dialog.
                    if (!filterData.isSelected(position)) {
                        datePicker.show(RecordTimeFilterView.this.fragmentManager.beginTransaction(), SelectDateBottomDialogFragment.Companion.getClassTag());
                    } else {
                        startLabel = getContext().getString(R.string.building_figure_filter_time_start);
                        startTime = 0;
                        filterData.deselectItem(position);
                        filterData.notifyDataSetChanged();
                        notifyConditionChanged();
                    }
                } else if (END_TIME.equals(pendingField)) {
                    if (!filterData.isSelected(position)) {
                        datePicker.show(RecordTimeFilterView.this.fragmentManager.beginTransaction(), SelectDateBottomDialogFragment.Companion.getClassTag());
                    } else {
                        endLabel = getContext().getString(R.string.building_figure_filter_time_end);
                        endTime = 0;
                        filterData.deselectItem(position);
                        filterData.notifyDataSetChanged();
                        notifyConditionChanged();
                    }
                }
            }
        }));
        recyclerView.setAdapter(filterData);
        // Both chips start unselected, matching startTime and endTime of 0.
        filterData.clearSelection();
    }

    /**
     * Unlike the tap path, the clear helpers only deselect and do not refresh the dataset. The
     * change notification at the end still lets the parent read both zeros.
     */
    public void reset() {
        clearStartTime();
        clearEndTime();
        notifyConditionChanged();
    }

    private void clearStartTime() {
        startLabel = getContext().getString(R.string.building_figure_filter_time_start);
        startTime = 0;
        filterData.deselectItem(0);
    }

    private void clearEndTime() {
        endLabel = getContext().getString(R.string.building_figure_filter_time_end);
        endTime = 0;
        filterData.deselectItem(1);
    }

    /**
     * A set end value is moved forward by 24 * 3600 * 1000 = 86,400,000 ms, one day, so a stored
     * end of T is reported as T + 86,400,000. A stored 0 is passed through so that it still reads
     * as unset.
     */
    public long getEndTime() {
        if (endTime == 0) {
            return endTime;
        } else {
            return endTime + 24 * 3600 * 1000;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Maps an item key to the label currently shown for it. Any other string gets an empty label.
     */
    public String getLabel(String field) {
        switch (field) {
            case START_TIME:
                return startLabel;
            case END_TIME:
                return endLabel;
            default:
                return "";
        }
    }
}
