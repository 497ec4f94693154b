package app.analytics

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.core.view.WindowCompat
import util.DensityUtils

/**
 * The status bar of the toolbar screens: while started for an activity, its window draws behind a
 * transparent status bar, so the toolbar (padded by the bar's height) reaches the top edge; when
 * stopped, the window fits below the status bar again.
 */
object AnalyticsHelper {

    fun startTracking(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    fun stopTracking(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
    }

    fun getStatusBarHeight(context: Context): Int {
        return DensityUtils.getStatusBarHeight(context)
    }
}
