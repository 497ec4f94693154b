/*
 * Shows a date picker and an optional time picker in a dialog, and reports the chosen moment as
 * epoch milliseconds. The style code decides which fields appear: 1 shows year and month, 2 shows
 * the date, and 3 shows the date and hour. The year, month, day, hour and minute fields are shared
 * state. initDate seeds them from dateTime or from the current time, the picker listeners update
 * them, and the OK click builds a Calendar from them. The OK handler is attached after show(), so
 * a choice outside the allowed range raises a toast and leaves the dialog open.
 */
package cn.nordalix.widget.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.Calendar;

public class SelectDateDialogFragment3 extends DialogFragment {
    public static final String TAG = "SelectDateDialogFragment3";
    /**
     * When positive and the style is not 1, the selection must lie between
     * TimeUtils.getStartTimeBeforeDays(timeLimitDay) and the end of today.
     */
    private int timeLimitDay;
    private AlertDialog dialog;
    private OnDateSelectedListener onDateSelectedListener;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Initial moment shown; zero or negative means the current time.
     */
    private long dateTime;
    private int dialogStyle;
    /**
     * Null or non-positive disables this bound, as does maxDate for the upper one.
     */
    private Long minDate;
    private Long maxDate;
    /**
     * Leaves dateTime at 0 and the style at 0, so the pickers start at now, the switch takes its
     * default branch, and no listener is called.
     */
    public SelectDateDialogFragment3() {
    }

    public SelectDateDialogFragment3(long dateTime, int timeLimitDay, int dialogStyle, SelectDateDialogFragment3.OnDateSelectedListener onDateSelectedListener) {
        // Passes 0L for both bounds, which turns the min and max checks off.
        this(dateTime, timeLimitDay, dialogStyle, 0L, 0L, onDateSelectedListener);
    }

    public SelectDateDialogFragment3(long dateTime, int timeLimitDay, int dialogStyle, Long minDate, Long maxDate, SelectDateDialogFragment3.OnDateSelectedListener onDateSelectedListener) {
        this.dateTime = dateTime;
        this.dialogStyle = dialogStyle;
        this.timeLimitDay = timeLimitDay;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.onDateSelectedListener = onDateSelectedListener;
    }

    private void hideDaySpinner(DatePicker datePickerDialog) {
        try {
            // getIdentifier returns 0 when the platform has no such id, and then nothing is
            // hidden.
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dayId != 0) {
                View dayPicker = datePickerDialog.findViewById(dayId);
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // On failure the day spinner simply stays visible.
            e.printStackTrace();
        }
    }

    private void hideMinuteSpinner(TimePicker timePickerDialog) {
        try {
            int minuteId = Resources.getSystem().getIdentifier("minute", "id", "android");
            NumberPicker mNumberPicker = (NumberPicker) timePickerDialog.findViewById(minuteId);
            if (mNumberPicker != null) {
                mNumberPicker.setVisibility(View.GONE);
            }
            // Hides the view at child 1 of child 1 of the picker's first child; any cast or null
            // failure on that path lands in the catch below.
            ViewGroup rootLayout2 = (ViewGroup) timePickerDialog.getChildAt(0); // first child
            ViewGroup rootTimeLayout2 = (ViewGroup) rootLayout2.getChildAt(1);
            View rootSubLayout2 = rootTimeLayout2.getChildAt(1);
            rootSubLayout2.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_select_date_dialog_3, null);
        // Must run before datePicker.init, which reads the year, month and day it sets.
        initDate();
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Qualified because the parameter shadows the field.
                SelectDateDialogFragment3.this.year = year;
                month = monthOfYear;
                // Style 1 keeps day at 1, so a chosen month resolves to its first day.
                if (dialogStyle != 1) {
                    day = dayOfMonth;
                }
            }
        });

        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        // Keeps the picker's child fields from taking focus.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker tp, int hour, int minute) {
                SelectDateDialogFragment3.this.hour = hour;
                // Style 3 picks whole hours only, so the minute is forced to zero.
                SelectDateDialogFragment3.this.minute = dialogStyle == 3 ? 0 : minute;
            }
        });
        // Seeds from the picker, which starts at the current time, so the default style keeps this
        // time unless the user changes it.
        hour = timePicker.getCurrentHour();
        minute = timePicker.getCurrentMinute();

        TextView subTitle = (TextView) view.findViewById(R.id.tv_sub_title);

        // 1: year and month only, 2: date only, 3: date and hour
        switch (dialogStyle) {
            case 1:
                timePicker.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);
                hideDaySpinner(datePicker);
                // Zero time makes the resulting Calendar fall at midnight of the chosen day.
                hour = 0;
                minute = 0;
                break;
            case 2:
                timePicker.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);
                hour = 0;
                minute = 0;
                break;
            case 3:
                timePicker.setVisibility(View.VISIBLE);
                subTitle.setVisibility(View.VISIBLE);
                hideMinuteSpinner(timePicker);
                minute = 0;
                break;
            default:
                break;
        }

        // show() is called here because getButton below returns the button only after the dialog
        // is shown.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.select_date))
                .setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogInjector.dialogOnClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, null)
                .show();
        View okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // getInstance starts at now; every field down to the millisecond is then
                // overwritten.
                Calendar selectCalendar = Calendar.getInstance();
                selectCalendar.set(Calendar.YEAR, year);
                // Zero-based month, matching DatePicker and initDate.
                selectCalendar.set(Calendar.MONTH, month);
                selectCalendar.set(Calendar.DAY_OF_MONTH, day);
                selectCalendar.set(Calendar.HOUR_OF_DAY, hour);
                selectCalendar.set(Calendar.MINUTE, minute);
                selectCalendar.set(Calendar.SECOND, 0);
                selectCalendar.set(Calendar.MILLISECOND, 0);

                // For example, with timeLimitDay 7 a choice earlier than
                // getStartTimeBeforeDays(7), or later than the end of today, is rejected.
                long latestDate = TimeUtils.getStartTimeBeforeDays(timeLimitDay);
                long maxDateCanSelect = TimeUtils.endOfDayMillis(System.currentTimeMillis());
                // Style 1 and a non-positive limit skip this window check.
                if (dialogStyle != 1 && timeLimitDay > 0 &&
                        (selectCalendar.getTimeInMillis() < latestDate || selectCalendar.getTimeInMillis() > maxDateCanSelect)) {
                    ToastUtils.showToast(getContext(), String.format(getResources().getString(R.string.select_time_limit), timeLimitDay + ""));
                    return;
                }
                // The checks run in order; the first to fail shows its toast and returns, leaving
                // the dialog open.
                if (minDate != null && minDate > 0 && selectCalendar.getTimeInMillis() < minDate) {
                    ToastUtils.showToast(getContext(), String.format(getResources().getString(R.string.select_time_no_before_min_date), TimeUtils.formatDate(minDate) + ""));
                    return;
                }
                if (maxDate != null && maxDate > 0 && selectCalendar.getTimeInMillis() > maxDate) {
                    ToastUtils.showToast(getContext(), String.format(getResources().getString(R.string.select_time_no_after_max_date), TimeUtils.formatDate(maxDate) + ""));
                    return;
                }
                // Reached only after every check passes. A re-created dialog has no listener.
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelected(selectCalendar.getTimeInMillis());
                }
                // Closes the dialog only after a valid selection.
                dialog.cancel();
            }
        });
        return dialog;
    }

    private void initDate() {
        long millis = dateTime > 0 ? dateTime : System.currentTimeMillis();
        year = TimeUtils.getYear(millis);
        // TimeUtils.getMonth is reduced by one to give the zero-based month used by DatePicker and
        // Calendar.
        month = TimeUtils.getMonth(millis) - 1;
        if (dialogStyle == 1) {
            day = 1;
        } else {
            day = TimeUtils.getDay(millis);
        }
    }

    /**
     * Receives the selected moment in epoch milliseconds; seconds and milliseconds are always
     * zero.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(long dateTime);
    }
}
