package app.schedule

import android.content.Context
import android.util.Log
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.base2.BaseApplication

/**
 * Strings, colours and log lines of the schedule screens. A null context (a fragment already
 * detached) falls back to the application context.
 */
object ResourceUtils {

    @JvmStatic
    fun getString(@StringRes resId: Int, context: Context?, vararg formatArgs: Any?): String {
        val ctx = context ?: BaseApplication.getAppContext()
        return if (formatArgs.isEmpty()) ctx.getString(resId) else ctx.getString(resId, *formatArgs)
    }

    @JvmStatic
    fun getColor(@ColorRes resId: Int, context: Context?): Int {
        return ContextCompat.getColor(context ?: BaseApplication.getAppContext(), resId)
    }

    @JvmStatic
    fun log(message: String, tag: String) {
        Log.d(tag, message)
    }
}
