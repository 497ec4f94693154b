/*
 * Holds two helpers. One starts the HTTP service with the session's server host, or with the
 * default host when that host is null or empty; the other sets the project id as the activity's OK
 * result.
 */
package app.norvodor.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.name.UserSession
import norvodor.NorvoDorHttpService

object ProjectIntentHelper {

    @Suppress("unused")
    fun navigateToCurrentProject() {
        val host: String? = UserSession.getInstance().serverHost
        if (!TextUtils.isEmpty(host)) {
            NorvoDorHttpService.init(host)
        } else {
            NorvoDorHttpService.init(UserSession.getDefaultHost())
        }
    }

    fun setProjectResult(activity: Activity, projectId: Long?) {
        val intent = Intent()
        intent.putExtra("PROJECT_ID", projectId)
        activity.setResult(Activity.RESULT_OK, intent)
    }
}
