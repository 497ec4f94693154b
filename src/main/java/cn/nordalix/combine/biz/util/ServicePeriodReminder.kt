/*
 * Shows a dialog about a project's or the current team's service period; both functions run the
 * same steps against different services and preference keys. Periods whose enable value is not 5
 * are ignored. An ended period shows disable_text on every call. A running period shows
 * remind_text at most once per calendar day, and only when the days left are within remind_day.
 * The day of the last display is stored per user in PreferenceStore.
 */
package cn.nordalix.combine.biz.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.base2.DefaultValues
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.service.base.ProjectPeriodService
import cn.nordalix.brirevio.service.base.TeamPeriodService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.combine.R
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.math.ceil

object ServicePeriodReminder {

    /**
     * The services are resolved from ARouter once, when the object is first initialised, and both
     * functions reuse them.
     */
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val teamPeriodService = ARouter.getInstance().navigation(TeamPeriodService::class.java)
    private val projectPeriodService = ARouter.getInstance().navigation(ProjectPeriodService::class.java)

    fun showProjectPeriodReminder(context: Context?, projectId: Long?) {
        // A null context or project id returns without showing anything.
        if (context == null || projectId == null) return

        val servicePeriod = projectPeriodService.getProjectServicePeriod(projectId) ?: return

        if (servicePeriod.enable != 5) return

        val nowTime = System.currentTimeMillis()
        // The expired branch writes no preference, so this dialog is not limited to once a day.
        if (servicePeriod.period_end_time < nowTime) {
            AlertDialog.Builder(context)
                .setMessage(servicePeriod.disable_text)
                .setNegativeButton(R.string.ok, null)
                .show()
        } else {
            val pref = PreferenceStore.getInstance()
            val showTime = pref.getUserLong(
                "project_period_remind_text_show_time",
                DefaultValues.LONG_INVALID_NUMBER
            )
            val currentTime = System.currentTimeMillis()
            val startOfDayTime = TimeUtils.startOfDayMillis(currentTime)
            // The stored value is a start-of-day time, so after a display today startOfDayTime
            // equals showTime and this test fails until the next day.
            if (startOfDayTime > showTime) {  //今天还没显示过提醒
                // 86400000 ms is one day and the result is rounded up: 1.5 days left gives 2, and
                // 10 ms left gives 1.
                val remainingDay = ceil((servicePeriod.period_end_time - currentTime).toDouble() / 86400000).toInt()
                if (remainingDay <= servicePeriod.remind_day) {
                    var content = servicePeriod.remind_text
                    // Every literal ${remind_day} placeholder is replaced with the day count.
                    content = content.replace("\${remind_day}", remainingDay.toString())
                    AlertDialog.Builder(context)
                        .setMessage(content)
                        .setNegativeButton(R.string.ok, null)
                        .show()
                    // The day is saved only when the dialog was shown, so while the days left
                    // exceed remind_day, later calls keep checking.
                    pref.putUserLong(
                        "project_period_remind_text_show_time",
                        startOfDayTime
                    )
                }
            }
        }
    }

    fun showTeamPeriodReminder(context: Context) {
        val teamId = teamService.getCurrentTeamId()
        // The team id comes from TeamService rather than a parameter, and a missing period record
        // ends the call silently.
        val servicePeriod = teamPeriodService.getTeamServicePeriod(teamId) ?: return

        if (servicePeriod.enable != 5) return

        val nowTime = System.currentTimeMillis()
        if (servicePeriod.period_end_time < nowTime) {
            AlertDialog.Builder(context)
                .setMessage(servicePeriod.disable_text)
                .setNegativeButton(R.string.ok, null)
                .show()
        } else {
            val pref = PreferenceStore.getInstance()
            val showTime = pref.getUserLong(
                "team_period_remind_text_show_time",
                DefaultValues.LONG_INVALID_NUMBER
            )
            val currentTime = System.currentTimeMillis()
            val startOfDayTime = TimeUtils.startOfDayMillis(currentTime)
            if (startOfDayTime > showTime) {  //今天还没显示过提醒
                val remainingDay = ceil((servicePeriod.period_end_time - currentTime).toDouble() / 86400000).toInt()
                if (remainingDay <= servicePeriod.remind_day) {
                    var content = servicePeriod.remind_text
                    content = content.replace("\${remind_day}", remainingDay.toString())
                    AlertDialog.Builder(context)
                        .setMessage(content)
                        .setNegativeButton(R.string.ok, null)
                        .show()
                    pref.putUserLong(
                        "team_period_remind_text_show_time",
                        startOfDayTime
                    )
                }
            }
        }
    }
}
