package util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

/**
 * Sizes of the screen and conversions from dp and sp to pixels. Without a context the system's
 * display metrics are used.
 */
object DensityUtils {

    private fun metrics(context: Context?): DisplayMetrics =
        (context?.resources ?: Resources.getSystem()).displayMetrics

    private fun dimen(context: Context?, name: String): Int {
        val res = context?.resources ?: Resources.getSystem()
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun dp2px(context: Context?, dp: Number): Int = (toPxFloat(context, dp) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Number): Int = dp2px(null, dp)

    @JvmStatic
    fun toPxFloat(context: Context?, dp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics(context))

    @JvmStatic
    fun px2dp(context: Context?, px: Number): Int = (px.toFloat() / metrics(context).density + 0.5f).toInt()

    @JvmStatic
    fun spToPx(context: Context?, sp: Number): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), metrics(context)) + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels

    @JvmStatic
    fun getScreenSize(context: Context?): Point = Point(getScreenWidth(context), getScreenHeight(context))

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = dimen(context, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int = dimen(context, "navigation_bar_height")

    /**
     * True when the display's real size is larger than the part the app gets, i.e. a navigation
     * bar takes some of the screen.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun hasNavigationBar(context: Context?): Boolean {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return false
        val real = Point()
        val usable = Point()
        wm.defaultDisplay.getRealSize(real)
        wm.defaultDisplay.getSize(usable)
        return real.x != usable.x || real.y != usable.y
    }

    /**
     * The part of the screen the activity's window shows, without status and navigation bars;
     * the whole screen when context is no activity or its window is not laid out yet.
     */
    @JvmStatic
    fun getAppContentRect(context: Context?): Rect {
        val rect = Rect()
        (context as? Activity)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        if (rect.isEmpty) {
            rect.set(0, 0, getScreenWidth(context), getScreenHeight(context))
        }
        return rect
    }

    @JvmStatic
    fun isPad(context: Context?): Boolean =
        (context?.resources ?: Resources.getSystem()).configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isLandscape(context: Context?): Boolean =
        (context?.resources ?: Resources.getSystem()).configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun setFullscreen(activity: Activity?, fullscreen: Boolean) {
        val window = activity?.window ?: return
        if (fullscreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Keeps the screen on while the activity shows, as during a sync.
     */
    @JvmStatic
    fun setKeepScreenOn(activity: Activity?, keepOn: Boolean) {
        val window = activity?.window ?: return
        if (keepOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity?, color: Int) {
        activity?.window?.statusBarColor = color
    }

    /**
     * Dims the activity's window behind a popup; 1 restores it.
     */
    @JvmStatic
    fun setBackgroundAlpha(activity: Activity?, alpha: Float) {
        val window = activity?.window ?: return
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }
}
