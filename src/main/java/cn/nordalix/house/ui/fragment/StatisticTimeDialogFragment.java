/*
 * Shows a date picker dialog for choosing a statistics day, optionally limited by min and max
 * dates. The caller sets the time and limits before showing, registers a TimeDialogListener, and
 * reads getTime() when a callback fires, since the callbacks carry no value. onDateChanged keeps
 * time in step with the picker. The three values are saved to the instance state bundle and
 * restored from it when the dialog is recreated.
 */
package cn.nordalix.house.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import cn.nordalix.house.R;
import cn.nordalix.util.common.TimeUtils;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.FragmentInjector;

import java.util.Calendar;

import logging.Logger;

public class StatisticTimeDialogFragment extends DialogFragment
        implements DatePicker.OnDateChangedListener {
    private Context context;

    private static final String KEY_TIME = "time";
    private static final String KEY_MAX_DATE = "max_date";
    private static final String KEY_MIN_DATE = "min_date";

    /**
     * Epoch milliseconds of the chosen day; setTime replaces 0 with the current time.
     */
    private long time;
    /**
     * Limits in epoch milliseconds; 0 means the picker gets no limit on that side.
     */
    private long maxDate = 0;
    private long minDate = 0;

    private TimeDialogListener listener;

    public long getTime() {
        return time;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    /**
     * onConfirmed and onNegativeClicked come from the buttons. onCancelled comes from onCancel,
     * such as a back press or a touch outside.
     */
    public interface TimeDialogListener {
        void onConfirmed();

        void onNegativeClicked();

        void onCancelled();
    }

    public void setListener(TimeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 0 stands for now: setTime(0) stores System.currentTimeMillis().
     */
    public void setTime(long time) {
        if (time == 0) {
            this.time = System.currentTimeMillis();
        } else {
            this.time = time;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        context = getActivity();
        // Saved values take priority over the fields, and each field is the fallback when its key
        // is missing. setTime then turns a 0 time into now.
        if (savedInstance != null) {
            time = savedInstance.getLong(KEY_TIME, time);
            maxDate = savedInstance.getLong(KEY_MAX_DATE, maxDate);
            minDate = savedInstance.getLong(KEY_MIN_DATE, minDate);
        }
        setTime(time);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                if (listener != null) {
                    listener.onNegativeClicked();
                }
            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                if (listener != null) {
                    listener.onConfirmed();
                }
            }
        });
        View view = View.inflate(context, R.layout.house_dialog_statistic_time, null);
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        // Calendar months are zero-based, as DatePicker expects, so the values pass straight
        // through. This fragment receives the picker's change events.
        Calendar cal = TimeUtils.getCalendar(time);
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), this);
        // Each limit is applied only when it is non-zero.
        if (maxDate != 0) {
            datePicker.setMaxDate(maxDate);
        }
        if (minDate != 0) {
            datePicker.setMinDate(minDate);
        }
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // getInstance starts from the current moment, and set changes only year, month and day, so
        // time keeps the current time of day. For example, picking 5 March at 14:30 stores 5 March
        // 14:30 local time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        time = calendar.getTimeInMillis();

        Logger.log("tag " + "时间戳" + String.valueOf(time));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three values so onCreateDialog can restore them after recreation.
        outState.putLong(KEY_TIME, time);
        outState.putLong(KEY_MAX_DATE, maxDate);
        outState.putLong(KEY_MIN_DATE, minDate);
    }

    /**
     * Each lifecycle override below calls super and then forwards the event to the analytics
     * injector.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentInjector.systemFragmentOnDestroyView(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentInjector.systemFragmentOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentInjector.systemFragmentOnResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentInjector.systemFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
