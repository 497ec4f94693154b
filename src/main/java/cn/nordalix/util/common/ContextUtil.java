package cn.nordalix.util.common;

import android.app.Activity;
import android.content.Context;

/**
 * Tells whether a context can still host UI work.
 */
public class ContextUtil {

    /**
     * False for null, and for an activity that is finishing or destroyed.
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
