/*
 * Opens server-hosted report and settings pages inside the in-app JS-bridge web view. Each public
 * method builds an absolute URL from the session's server host and token. The measure and owner
 * report pages go through buildPageUrl, which fills format slots by position, so a template's
 * placeholders must follow the order token, group, team, project, task. openWebView packs the URL
 * into a Bundle and routes to the web view by ARouter path with a request code. openOwnerReport
 * also appends user query parameters and clears the first-open flag once the page is launched.
 */
package cn.nordalix.prirerio.biz.helper

import android.app.Activity
import android.os.Bundle
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import app.base2.DefaultValues
import net.jalvovia.HttpUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession

object ReportNavigator {

    private val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService

    // Prefixes the server host and fills token, group, team, project and task ids into the page template.
    private fun buildPageUrl(url: String, projectId: Long, taskUuid: String?): String {
        val taskId = PrireRioTaskHelper.getTaskId(taskUuid)
        // The arguments are positional: group_id receives the current team id and team_id receives
        // the project's own team id.
        return UserSession.getInstance().serverHost +
                url.format(
                        UserSession.getInstance().token,
                        getTeamId(),
                        getProjectTeamId(projectId),
                        projectId,
                        taskId
                )
    }

    private fun getTeamId(): Long {
        return teamService.currentTeamId
    }

    private fun getProjectTeamId(projectId: Long): Long? {
        // Falls back to the invalid marker when the project is not found locally.
        return projectService.getProject(projectId)?.team_id ?: DefaultValues.invalidLong
    }

    /**
     * The request code goes to ARouter's navigation so the page can be started for a result: 1006
     * for the owner report, the invalid marker for the other pages.
     */
    private fun openWebView(activity: Activity?, url: String, reqCode: Int) {
        val bundle = Bundle()
        bundle.putString("COMMON_URL", url)
        bundle.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                .with(bundle).navigation(activity, reqCode)
    }

    fun openSharePoster(activity: Activity) {
        // Needs only the token, with no project or task context.
        val url = UserSession.getInstance().serverHost +
                "/public/app3/owner_inspection/share_poster.html?token=%s#/setting".format(UserSession.getInstance().token)
        openWebView(activity, url, DefaultValues.INTEGER_INVALID_NUMBER)
    }

    fun openMeasureReport(activity: Activity, projectId: Long, taskUuid: String?) {
        val url = buildPageUrl("/public/app3/owner_inspection/owner_report/measure.html?token=%s&group_id=%d&team_id=%d&project_id=%d&task_id=%d#/", projectId, taskUuid)
        openWebView(activity, url, DefaultValues.INTEGER_INVALID_NUMBER)
    }

    fun openReportSetting(activity: Activity) {
        val url = UserSession.getInstance().serverHost +
                "/public/app3/owner_inspection/report_setting.html?token=%s#/setting".format(UserSession.getInstance().token)
        openWebView(activity, url, DefaultValues.INTEGER_INVALID_NUMBER)
    }

    fun openOwnerReport(activity: Activity, projectId: Long, taskUuid: String?) {
        val paramMap = HashMap<String, String>()
        // Sends true only until the flag is cleared at the end of this method.
        paramMap["need_guide"] = PaymentFeatureHelper.INSTANCE.isFirstOpenCreateReport().toString()
        paramMap["user_id"] = UserSession.getInstance().serverUserId
        paramMap["is_own"] = UserSession.getInstance().isOwn.toString()
        paramMap["user_name"] = UserSession.getInstance().displayName
        // The user fields are added by HttpUtils.buildUrl on top of the formatted page URL.
        val url = HttpUtils.buildUrl(buildPageUrl("/public/app3/owner_inspection/owner_report.html?token=%s&group_id=%d&team_id=%d&project_id=%d&task_id=%d#/", projectId, taskUuid), paramMap)
        openWebView(activity, url, 1006)
        // Cleared only after the URL is built, so this call still sends the value read above.
        PaymentFeatureHelper.INSTANCE.setFirstOpenCreateReport(false)
    }

}
