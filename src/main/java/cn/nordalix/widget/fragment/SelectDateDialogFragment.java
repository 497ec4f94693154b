/*
 * Shows a single-date calendar picker in an alert dialog, with labels above it for the weekday,
 * year, month and day of the current choice. The time passed to the constructor, in epoch
 * milliseconds with 0 meaning none, sets the initial selection and the first selectable day; the
 * upper bound is one year after tomorrow's midnight. Picking a date updates the labels, reports
 * the picked time to the listener and closes the dialog. The neutral button reports 0 instead, and
 * the negative button just closes. The time and listener are held only in fields set by the
 * two-argument constructor, and the no-argument constructor leaves the time at 0 with no listener.
 */
package cn.nordalix.widget.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.R;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("ValidFragment")
public class SelectDateDialogFragment extends DialogFragment {
    public static final String TAG = SelectDateDialogFragment.class.getSimpleName();

    /**
     * Epoch milliseconds of the chosen date, overwritten by each pick. 0 means no date and opens
     * the picker at today.
     */
    private long selectedTime = 0;
    /**
     * Kept so the date listener can close the dialog. It is assigned at the end of onCreateDialog,
     * before any date can be picked.
     */
    private Dialog dialog;

    private TextView weekView;
    private TextView yearView;
    private TextView monthView;
    private TextView dayView;

    public SelectDateDialogFragment() {
    }

    public SelectDateDialogFragment(long selectedTime, DateSelectListener listener) {
        this.selectedTime = selectedTime;
        this.dateSelectListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_select_date_dialog, null);

        CalendarPickerView calendar = (CalendarPickerView) dialogView.findViewById(R.id.calendar_view);

        weekView = (TextView) dialogView.findViewById(R.id.tv_show_week);
        yearView = (TextView) dialogView.findViewById(R.id.tv_show_year);
        monthView = (TextView) dialogView.findViewById(R.id.tv_show_month);
        dayView = (TextView) dialogView.findViewById(R.id.tv_show_day);

        // Despite its name, this becomes tomorrow at 00:00:00.000. At 15:30 on day D it becomes
        // day D+1 at 00:00, and finalNextYear is then the same moment one year later;
        // finalNextYear is the upper bound of every init call below.
        Calendar nextYear = Calendar.getInstance();
        nextYear.set(Calendar.HOUR_OF_DAY, 0);
        nextYear.set(Calendar.MINUTE, 0);
        nextYear.set(Calendar.SECOND, 0);
        nextYear.set(Calendar.MILLISECOND, 0);
        nextYear.add(Calendar.DAY_OF_MONTH, 1);
        Calendar finalNextYear = Calendar.getInstance();
        finalNextYear.setTime(nextYear.getTime());
        finalNextYear.add(Calendar.YEAR, 1);

        Calendar selectedCalendar = Calendar.getInstance();
        // Three cases. A past time starts the range at that time, so it stays selectable. A
        // current or future time starts the range now. A time of 0 starts the range now with
        // nothing selected and labels for today.
        if (selectedTime != 0) {
            if (selectedTime < TimeUtils.currentTimeMillis()) {
                calendar.init(new Date(selectedTime), finalNextYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE)
                        .withSelectedDate(new Date(selectedTime));
                selectedCalendar.setTimeInMillis(selectedTime);
            } else {
                calendar.init(Calendar.getInstance().getTime(), finalNextYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE)
                        .withSelectedDate(new Date(selectedTime));
                selectedCalendar.setTimeInMillis(selectedTime);
            }
        } else {
            calendar.init(Calendar.getInstance().getTime(), finalNextYear.getTime())
                    .inMode(CalendarPickerView.SelectionMode.SINGLE);
            selectedCalendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        }
        updateLabels(selectedCalendar);
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The raw picked time is reported, not the copy with its hours cleared; that copy
                // only feeds the labels.
                selectedTime = date.getTime();
                Calendar calendarDate = Calendar.getInstance();
                calendarDate.setTime(date);

                calendarDate.set(Calendar.HOUR_OF_DAY, 0);
                calendarDate.set(Calendar.SECOND, 0);
                calendarDate.set(Calendar.MINUTE, 0);
                updateLabels(calendarDate);
                if (dateSelectListener != null) {
                    dateSelectListener.onDateSelected(selectedTime);
                }
                // Uses the dialog field, not a parameter, so it relies on create having run, which
                // it has by the time a date can be tapped.
                dialog.dismiss();
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(null);
        builder.setView(dialogView);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Reports 0, the same value that means no date, and leaves selectedTime unchanged.
        builder.setNeutralButton(R.string.clear_corrective_time, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dateSelectListener != null) {
                    dateSelectListener.onDateSelected(0);
                }
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        return dialog;
    }

    /**
     * Needs the four labels found in onCreateDialog. The month is shown one-based through the
     * month2 string, so Calendar.MONTH 0 is shown as 1.
     */
    private void updateLabels(Calendar calendar) {
        weekView.setText(getWeekText(calendar));
        yearView.setText(calendar.get(Calendar.YEAR) + "");
        String monthString = getActivity().getString(R.string.month2, String.valueOf(calendar.get(Calendar.MONTH) + 1));
        monthView.setText(monthString);
        dayView.setText(calendar.get(Calendar.DATE) + "");
    }

    /**
     * Maps DAY_OF_WEEK to a weekday string resource. Any value outside SUNDAY to SATURDAY yields
     * an empty string. It needs an attached activity to read the strings.
     */
    public String getWeekText(Calendar calendar) {

        int selectDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        String weekText = "";
        switch (selectDayOfWeek) {
            case Calendar.SUNDAY:
                weekText = getActivity().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                weekText = getActivity().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                weekText = getActivity().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                weekText = getActivity().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                weekText = getActivity().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                weekText = getActivity().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                weekText = getActivity().getString(R.string.saturday);
                break;
            default:
                break;
        }
        return weekText;
    }

    public interface DateSelectListener {
        public void onDateSelected(long time);
    }


    /**
     * Set only by the two-argument constructor and null otherwise, in which case picks and clears
     * are not reported.
     */
    private DateSelectListener dateSelectListener;
}
