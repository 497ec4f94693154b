/*
 * Measures how long a trial-center demo is viewed and reports it as a "view_demo" event. The start
 * time, stop time and project name are kept in preferences rather than in memory, so a session
 * survives across calls. A stored value of 0 means "not set". A report fires only when the view
 * time is positive and a project name exists. After a successful report, start and stop are both
 * reset to 0.
 */
package cn.nordalix.bizbase.util

import android.text.TextUtils
import java.util.HashMap

object TrialCenterUtil {

    fun startTrial(trialCenterUserStr: String) {
        reportTrialDuration()
        // An empty user string stores 0, which means no trial is running, so later reports without
        // a duration compute a view time of 0 and send nothing.
        setStartTime(if (TextUtils.isEmpty(trialCenterUserStr)) 0L else System.currentTimeMillis())
    }

    private fun reportTrialDuration() {
        val start = getStartTime()
        val stop = getStopTime()
        // The previous session is reported only when it was both started and stopped, e.g. start
        // 1000 and stop 4000 report 3000 ms.
        if (stop > 0 && start > 0) {
            reportViewTime(stop - start)
        }
    }

    fun reportViewTime(duration: Long? = null) {
        val projectName = getProjectName()
        // A passed duration wins. Otherwise the time runs from the stored start to now, e.g. start
        // 1000 and now 6000 give 5000.
        val viewTime: Long = duration ?: if (getStartTime() != 0L) {
            System.currentTimeMillis() - getStartTime()
        } else {
            0
        }

        // If nothing is sent, start and stop are left as they are, so a missing project name keeps
        // the session pending.
        if (viewTime > 0 && !TextUtils.isEmpty(projectName)) {
            StatisticsTracker.trackEvent("view_demo", HashMap<String, String>().apply {
                put("project_name", projectName)
                put("view_time", viewTime.toString())
            })
            setStartTime(0)
            setStopTime(0)
        }
    }

    fun reportCurrentView() {
        reportViewTime()
    }

    private fun setStartTime(startTime: Long) {
        PreferenceStore.getInstance().putDefaultLong(PREF_KEY_TRIAL_CENTER_START, startTime)
    }

    fun setStopTime(stopTime: Long) {
        PreferenceStore.getInstance().putDefaultLong(PREF_KEY_TRIAL_CENTER_STOP, stopTime)
    }

    private fun getStartTime(): Long {
        return PreferenceStore.getInstance().getDefaultLong(PREF_KEY_TRIAL_CENTER_START, 0L)
    }

    private fun getStopTime(): Long {
        return PreferenceStore.getInstance().getDefaultLong(PREF_KEY_TRIAL_CENTER_STOP, 0L)
    }

    fun setProjectName(projectName: String) {
        PreferenceStore.getInstance().putDefaultString(PREF_KEY_TRIAL_CENTER_PROJECT_NAME, projectName)
    }

    private fun getProjectName(): String {
        return PreferenceStore.getInstance().getDefaultString(PREF_KEY_TRIAL_CENTER_PROJECT_NAME) ?: ""
    }

    private const val PREF_KEY_TRIAL_CENTER_START = "trial_center_start"
    private const val PREF_KEY_TRIAL_CENTER_STOP = "trial_center_stop"
    private const val PREF_KEY_TRIAL_CENTER_PROJECT_NAME = "trial_center_project_name"
}
