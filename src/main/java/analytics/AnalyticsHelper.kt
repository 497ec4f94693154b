package analytics

import android.app.Activity
import cn.nordalix.bizbase.util.StatisticsTracker

/**
 * Reports a screen to the app's statistics under its class name.
 */
object AnalyticsHelper {

    @JvmStatic
    fun trackPage(activity: Activity?) {
        activity ?: return
        StatisticsTracker.trackPage(activity.javaClass.simpleName)
    }
}
