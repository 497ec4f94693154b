/*
 * Opens the project picker screen for a result and reads its answer. The PROJECT_ID extra key and
 * request code 110 must stay the same between the launch and the result check.
 */
package cn.nordalix.brirevio.helper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter

object ProjectSelector {

    fun openProjectSelector(activity: Activity, projectId: Long?) {
        val bundle = Bundle()
        if (projectId != null) bundle.putLong("PROJECT_ID", projectId)
        // 110 is the request code of the project selection
        ARouter.getInstance().build("/publicui/activity/select_project").with(bundle).navigation(activity, 110)
    }

    /**
     * Returns DefaultValues.LONG_INVALID_NUMBER when the result carries no PROJECT_ID.
     */
    fun getProjectId(data: Intent) = data.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)

    fun isProjectSelectResult(requestCode: Int, resultCode: Int): Boolean {
        return requestCode == 110 && resultCode == Activity.RESULT_OK
    }
}
