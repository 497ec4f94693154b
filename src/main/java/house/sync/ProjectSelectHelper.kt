/*
 * Points MeasureHttpService at the session's server host, falling back to UserSession's default
 * host when none is set, and hands a chosen project id back to the calling screen.
 */
package house.sync

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.measure.http.MeasureHttpService
import app.name.UserSession

object ProjectSelectHelper {
    fun selectCurrentProject() {
        val host = UserSession.getInstance().serverHost
        if (!TextUtils.isEmpty(host)) {
            MeasureHttpService.initInstance(host)
        } else {
            MeasureHttpService.initInstance(UserSession.getDefaultHost())
        }
    }

    fun setProjectResult(activity: Activity, projectId: Long?) {
        val data = Intent()
        data.putExtra("PROJECT_ID", projectId)
        // Only sets the result; the caller still has to finish the activity for it to be
        // delivered.
        activity.setResult(Activity.RESULT_OK, data)
    }
}
