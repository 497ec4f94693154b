/*
 * Wraps android.util.Log with a static switch and a fixed tag prefix. While enabled is false,
 * every call logs nothing.
 */
package app.util;

import android.util.Log;

/**
 * 调试日志类，开关关闭时不输出
 */
public abstract class DebugLog {

    private static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (enabled) {
            // The tag is prefixed, so a tag of Net is logged as iData_Net.
            Log.d("iData_" + tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w("iData_" + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e("iData_" + tag, msg);
        }
    }
}
