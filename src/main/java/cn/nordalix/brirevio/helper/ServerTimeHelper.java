/*
 * Supplies a clock corrected by the device-to-server time difference stored in UserSession,
 * applying it only when it exceeds one hour. formatRelativeDate labels dates as today, yesterday
 * or a formatted date against that corrected clock. showTimeCalibrationDialog asks the user to
 * open the system date settings and passes cancellation to the caller.
 */
package cn.nordalix.brirevio.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.base2.BaseApplication;
import app.name.UserSession;
import cn.nordalix.bizbase.R;
import cn.nordalix.util.common.TimeUtils;
import logging.Logger;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

import java.util.Calendar;
import java.util.Date;

public abstract class ServerTimeHelper {
    public static String formatRelativeDate(Context context, Date date) {
        Date today = new Date(getCalibratedTimeMillis());
        // Day comparison is delegated to TimeUtils.isSameDay against the calibrated current time.
        if (TimeUtils.isSameDay(today, date)) {
            return context.getString(R.string.today);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(getCalibratedTimeMillis());
            // Calendar rolls months and years back, e.g. a calibrated March 1 gives the last day
            // of February for the yesterday check.
            cal.add(Calendar.DAY_OF_MONTH, -1);
            if (TimeUtils.isSameDay(cal.getTime(), date)) {
                return context.getString(R.string.yesterday);
            } else {
                return TimeUtils.formatDate(date);
            }
        }
    }

    /**
     * @return 获取时间校准后的时间戳（偏差过大时为本机时间+与服务器的时间差）
     */
    public static long getCalibratedTimeMillis() {
        // E.g. a difference of 5,400,000 ms (90 minutes) is over the threshold, so the result is
        // now plus 5,400,000. A 30-minute difference is ignored and plain device time is returned.
        if (isTimeDeviated()) {
            long timeDif = UserSession.getInstance().getTimeDifWithServer();
            long currentTimeMillis = System.currentTimeMillis();
            return currentTimeMillis + timeDif;
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * @return 时间是否偏差了超过1小时
     */
    public static boolean isTimeDeviated() {
        // Integer division truncates toward zero, e.g. 3,659,999 ms gives 60 minutes, which is not
        // deviated. Deviation starts at 3,660,000 ms (61 minutes) in either direction, because of
        // Math.abs.
        long time_dif = UserSession.getInstance().getTimeDifWithServer() / 1000 / 60; // 单位：分钟
        return Math.abs(time_dif) > 60;
    }

    /**
     * 显示时间校准对话框
     */
    public static void showTimeCalibrationDialog(Context context, DialogInterface.OnClickListener cancelListener) {
        long time_dif = UserSession.getInstance().getTimeDifWithServer();

        // The message text is read from the application context, not from the context passed in.
        String msg = BaseApplication.getAppContext().getString(R.string.msg_set_time);

        // The difference, in whole minutes, goes only to the debug log and is not shown in the
        // dialog.
        Logger.debug("(误差" + time_dif / 1000 / 60 + "分钟)");
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.time_calibration);
        dialog.setMessage(msg);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The click is handed to DialogInjector before the app's own handling.
                DialogInjector.dialogOnClick(this, dialogInterface, i);
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                ((Activity) context).startActivityForResult(intent, 100);
                dialogInterface.dismiss();
            }
        });
        // Cancel behavior is entirely the caller's listener; with a null listener, AlertDialog
        // just dismisses.
        dialog.setNegativeButton(R.string.cancel, cancelListener);
        dialog.create().show();
    }
}
