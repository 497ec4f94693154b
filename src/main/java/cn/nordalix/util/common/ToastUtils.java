package cn.nordalix.util.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows toasts with the application context, so a toast outlives the screen that asked for it.
 * A null context or empty text shows nothing.
 */
public class ToastUtils {

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            showToast(context, context.getString(resId), duration);
        }
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast toast = make(context, text, duration);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Centred on the screen; duration is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showCenterToast(Context context, CharSequence text, int duration) {
        Toast toast = make(context, text, duration);
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * At x, y (pixels) from the top left of the screen.
     */
    public static void showToastAtPosition(Context context, CharSequence text, int duration, int x, int y) {
        Toast toast = make(context, text, duration);
        if (toast != null) {
            toast.setGravity(Gravity.TOP | Gravity.START, x, y);
            toast.show();
        }
    }

    public static void showTimedToast(Context context, int resId, int millis) {
        if (context != null) {
            showTimedToast(context, context.getString(resId), millis);
        }
    }

    /**
     * Keeps the toast up for millis: a long toast is shown again until the time is over, then
     * cancelled.
     */
    public static void showTimedToast(Context context, CharSequence text, int millis) {
        final Toast toast = make(context, text, Toast.LENGTH_LONG);
        if (toast == null) {
            return;
        }
        toast.show();
        new CountDownTimer(millis, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        }.start();
    }

    private static Toast make(Context context, CharSequence text, int duration) {
        if (context == null || text == null || text.length() == 0) {
            return null;
        }
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
