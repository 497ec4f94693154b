package tracker

import android.app.Activity
import android.content.Intent
import app.name.CombineNameHelper
import app.name.UserSession
import plan.http.PlanHttpService

/**
 * Entry and exit of the node plan screens, like the other modules' ModuleHelper.
 */
object PlanPageTracker {

    /**
     * The HTTP service takes the enterprise host and the session token as they are now.
     */
    fun onEnter() {
        PlanHttpService.init(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
    }

    /**
     * Only sets the result with the last project; the caller still finishes the activity.
     */
    fun onExit(activity: Activity, projectId: Long?) {
        val data = Intent()
        data.putExtra("PROJECT_ID", projectId)
        activity.setResult(Activity.RESULT_OK, data)
    }
}
