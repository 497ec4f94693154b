/*
 * A date-range picker dialog limited to the past year up to today, reporting the chosen begin and
 * end dates to a listener. The start range comes from showForRange or from the arguments, which
 * win when present. It is preselected only when both ends are set and in order; otherwise the
 * picker starts on today with no range held. Taps update both the millisecond fields and the
 * observable dates that the layout shows. Confirm rejects an incomplete or reversed range before
 * calling the listener.
 */
package cn.nordalix.building.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import cn.nordalix.bizbase.util.TaskDate;
import cn.nordalix.bizbase.util.TaskDateUtils;
import cn.nordalix.building.R;
import cn.nordalix.building.databinding.BuildingFragmentCalendarBinding;
import cn.nordalix.util.common.ToastUtils;

import com.squareup.timessquare.CalendarPickerSelection;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends DialogFragment {

    private Dialog dialog;

    /**
     * Observable so the bound layout updates as the user taps dates.
     */
    private ObservableField<TaskDate> beginDate = new ObservableField<>();
    private ObservableField<TaskDate> endDate = new ObservableField<>();
    private DateRangeListener listener;
    private CalendarPickerView calendarView;
    /**
     * Zero means "not chosen"; the confirm button rejects either end at zero.
     */
    private long beginTime = 0;
    private long endTime = 0;

    public interface DateRangeListener {
        void onDateRangeSelected(TaskDate begin, TaskDate end);
    }

    /**
     * Stores the range before showing; onCreateDialog reads these later, unless arguments replace
     * them.
     */
    public void showForRange(FragmentManager manager, String tag, long beginTime, long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        super.show(manager, tag);
    }

    public void setListener(DateRangeListener listener) {
        this.listener = listener;
    }

    private void readArguments() {
        if (getArguments() != null) {
            // A missing key reads as 0, which counts as no selection.
            beginTime = getArguments().getLong("TIME_BEGIN_ON");
            endTime = getArguments().getLong("TIME_END_ON");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();
        BuildingFragmentCalendarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.building_fragment_calendar, null, false);
        binding.setBeginDate(beginDate);
        binding.setEndDate(endDate);

        calendarView = binding.calendarView;
        Calendar nextYear = Calendar.getInstance();
        // Despite its name, this is one year before now, the earliest selectable date.
        nextYear.add(Calendar.YEAR, -1);

        Calendar today = Calendar.getInstance();
        List<Date> datesSelected = new ArrayList<>();
        // Hour 24 rolls the calendar to midnight starting tomorrow; since the picker's upper bound
        // is exclusive, today stays selectable.
        today.set(Calendar.HOUR_OF_DAY, 24);

        // Preselects only a valid range. For example, begin 1000 and end 500 fails the order test
        // and falls to the reset below.
        if (beginTime != 0 && endTime != 0 && beginTime < endTime) {
            beginDate.set(TaskDateUtils.toTaskDate(beginTime));
            endDate.set(TaskDateUtils.toTaskDate(endTime));
            Date begin = new java.util.Date(beginTime);
            Date end = new java.util.Date(endTime);
            datesSelected.add(begin);
            datesSelected.add(end);
            calendarView.init(nextYear.getTime(), today.getTime())
                    .inMode(CalendarPickerView.SelectionMode.RANGE)
                    .withSelectedDates(datesSelected);
        } else {
            // Resets the range, so the user must pick both ends even though today is highlighted.
            beginTime = 0;
            endTime = 0;
            Date date = Calendar.getInstance().getTime();
            calendarView.init(nextYear.getTime(), today.getTime())
                    .inMode(CalendarPickerView.SelectionMode.RANGE)
                    .withSelectedDate(date);
        }

        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // In range mode, index 0 holds the first tap and index 1 appears only after a
                // second tap.
                List<Calendar> selectedDates = CalendarPickerSelection.getSelectedCals(calendarView);
                switch (CalendarPickerSelection.getSelectionMode(calendarView)) {
                    // Single mode updates only the shown end date, not beginTime or endTime.
                    case SINGLE:
                        Calendar endCal = selectedDates.get(0);
                        if (endCal != null) {
                            endDate.set(TaskDateUtils.toTaskDate(endCal.getTimeInMillis()));
                        }
                        break;
                    case RANGE:
                        Calendar beginCal = selectedDates.get(0);
                        if (beginCal != null) {
                            beginTime = beginCal.getTimeInMillis();
                            beginDate.set(TaskDateUtils.toTaskDate(beginTime));
                        }
                        if (selectedDates.size() > 1) {
                            endCal = selectedDates.get(1);
                            if (endCal != null) {
                                endTime = endCal.getTimeInMillis();
                                endDate.set(TaskDateUtils.toTaskDate(endTime));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

        AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(getActivity());
        alerDialogBuilder.setView(binding.getRoot());
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also catches the case where only the first end has been tapped.
                if (beginTime == 0 || endTime == 0) {
                    ToastUtils.showToast(getContext(), R.string.please_select_begin_end);
                    return;
                }
                // Compares the shown dates, not the millisecond fields.
                if (beginDate.get().getTime() > endDate.get().getTime()) {
                    ToastUtils.showToast(getContext(), R.string.begin_bigger_end);
                    return;
                }
                // Without a listener, confirm does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onDateRangeSelected(beginDate.get(), endDate.get());
                    dialog.dismiss();
                }
            }
        });

        // Kept in a field so the confirm handler can dismiss it.
        dialog = alerDialogBuilder.create();
        return dialog;
    }

}
