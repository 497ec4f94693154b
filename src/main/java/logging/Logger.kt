package logging

import android.util.Log

/**
 * The app's log, written through android.util.Log under one tag. Debug lines show only after
 * setDebug(true), which the application calls in debug builds; the other levels always show.
 */
object Logger {

    private const val TAG = "Logger"

    private var debug = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun debug(msg: String?) {
        debug(msg, TAG)
    }

    @JvmStatic
    fun debug(msg: String?, tag: String?) {
        if (debug) {
            Log.d(tag ?: TAG, msg.toString())
        }
    }

    @JvmStatic
    fun log(msg: String?) {
        Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun warn(msg: String?) {
        Log.w(TAG, msg.toString())
    }

    @JvmStatic
    fun error(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun error(msg: String?, tr: Throwable?) {
        Log.e(TAG, msg.toString(), tr)
    }
}
