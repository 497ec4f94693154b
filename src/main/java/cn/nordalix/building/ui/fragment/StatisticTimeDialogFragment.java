/*
 * A date-picking dialog for statistics. It shows a DatePicker set from selectedTimeMillis,
 * optionally bounded by max and min dates, and keeps selectedTimeMillis in step with every change.
 * The caller sets the values and the listener before showing it, then reads getSelectedTimeMillis
 * when told of OK. The three values survive recreation through the saved state bundle, but the
 * listener does not. The lifecycle overrides forward events to the GrowingIO fragment injector.
 */
package cn.nordalix.building.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import cn.nordalix.building.R;
import cn.nordalix.util.common.TimeUtils;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.FragmentInjector;

import java.util.Calendar;

import logging.Logger;

public class StatisticTimeDialogFragment extends DialogFragment implements DatePicker.OnDateChangedListener {
    /**
     * Set from getActivity in onCreateDialog and used to build the dialog and inflate its layout.
     */
    private Context context;
    /**
     * Not saved in instance state, so after recreation it is null until set again. Every callback
     * checks for null first.
     */
    private OnDialogResultListener listener;

    private static final String KEY_SELECTED_TIME = "selected_time_millis";
    private static final String KEY_MAX_DATE = "max_date_millis";
    private static final String KEY_MIN_DATE = "min_date_millis";

    /**
     * Zero is a sentinel in all three fields: a zero selected time falls back to now, and a zero
     * max or min date leaves that side of the picker unbounded.
     */
    private long selectedTimeMillis;
    // 最大日期
    private long maxDateMillis = 0;
    // 最小日期
    private long minDateMillis = 0;


    public long getSelectedTimeMillis() {
        return selectedTimeMillis;
    }

    public void setMaxDateMillis(long maxDateMillis) {
        this.maxDateMillis = maxDateMillis;
    }

    public void setMinDateMillis(long minDateMillis) {
        this.minDateMillis = minDateMillis;
    }

    public void setListener(OnDialogResultListener listener) {
        this.listener = listener;
    }

    /**
     * Zero maps to the current time, so a caller with no stored value can pass 0.
     */
    public void setSelectedTimeMillis(long selectedTimeMillis) {
        if (selectedTimeMillis == 0) {
            this.selectedTimeMillis = System.currentTimeMillis();
        } else {
            this.selectedTimeMillis = selectedTimeMillis;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (StatisticTimeDialogFragment.this.listener != null) {
            StatisticTimeDialogFragment.this.listener.onDismissed();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        // Restores the values saved in onSaveInstanceState. A missing key falls back to the
        // field's current value.
        if (savedInstanceState != null) {
            selectedTimeMillis = savedInstanceState.getLong(KEY_SELECTED_TIME, selectedTimeMillis);
            maxDateMillis = savedInstanceState.getLong(KEY_MAX_DATE, maxDateMillis);
            minDateMillis = savedInstanceState.getLong(KEY_MIN_DATE, minDateMillis);
        }
        // Re-applies the zero-to-now rule, so a dialog shown without a set time opens on today.
        setSelectedTimeMillis(selectedTimeMillis);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // 添加按钮
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                DialogInjector.dialogOnClick(this, dialog, id);
                if (StatisticTimeDialogFragment.this.listener != null) {
                    listener.onCancelClicked();
                }
            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                DialogInjector.dialogOnClick(this, dialog, id);
                if (StatisticTimeDialogFragment.this.listener != null) {
                    listener.onConfirmed();
                }
            }
        });

        View view = View.inflate(context, R.layout.building_dialog_statistic_time, null);
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        // Calendar.MONTH is zero-based, which matches what DatePicker.init expects, so no
        // adjustment is needed.
        Calendar calendar = TimeUtils.getCalendar(selectedTimeMillis);
        // Passing this as the listener routes every picker change to onDateChanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);

        // Each bound is applied only when nonzero, so 0 means no limit on that side.
        if (maxDateMillis != 0) {
            datePicker.setMaxDate(maxDateMillis);
        }
        if (minDateMillis != 0) {
            datePicker.setMinDate(minDateMillis);
        }
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // A fresh Calendar keeps the current time of day. For example, picking the 5th at 14:30
        // stores the 5th at 14:30, not midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        selectedTimeMillis = calendar.getTimeInMillis();
        Logger.debug("tag \u65f6\u95f4\u6233" + selectedTimeMillis);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All three values are written so onCreateDialog can restore them after recreation.
        outState.putLong(KEY_SELECTED_TIME, selectedTimeMillis);
        outState.putLong(KEY_MAX_DATE, maxDateMillis);
        outState.putLong(KEY_MIN_DATE, minDateMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forwards the lifecycle event to the GrowingIO autotrack SDK; the overrides below do the
        // same for visibility and resume.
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

    /**
     * onDismissed comes from cancellation, onCancelClicked from the negative button and
     * onConfirmed from the positive button.
     */
    public interface OnDialogResultListener {
        void onDismissed();
        void onCancelClicked();
        void onConfirmed();
    }
}
