/*
 * Opens the owner-inspection H5 pages in the in-app JS-bridge WebView, building each URL from the
 * session's server host and token. Report pages go through formatUrl, which resolves the task id
 * from its uuid through NodeTaskHelper and adds the current team and the project's team. The owner
 * report also appends user fields and a first-open guide flag.
 */
package cn.nordalix.lorrovex.biz.helper

import android.app.Activity
import android.os.Bundle
import app.base2.DefaultValues
import app.name.UserSession
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import net.jalvovia.HttpUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 业主验收导航帮助类
 */
object OwnerInspectionNavigator {

    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java)

    /**
     * 打开分享海报页面
     */
    fun openSharePoster(activity: Activity) {
        // The share poster and report settings URLs carry only the token, with no project or task
        // ids.
        val url: String = UserSession.getInstance().serverHost + String.format(
                "/public/app3/owner_inspection/share_poster.html?app_mode=node_acceptance&token=%s#/setting"
                , UserSession.getInstance().token)

        openWebView(activity, url)
    }

    /**
     * 测量报告
     */
    fun openMeasureReport(activity: Activity, projectId: Long, taskUuid: String?) {
        val url: String = formatUrl(
                "/public/app3/owner_inspection/owner_report/measure.html?app_mode=node_acceptance&token=%s&group_id=%d&team_id=%d&project_id=%d&task_id=%d#/"
                , projectId, taskUuid)

        openWebView(activity, url)
    }

    /**
     * 报告设置
     */
    fun openReportSettings(activity: Activity) {
        val url: String = UserSession.getInstance().serverHost + String.format(
                "/public/app3/owner_inspection/report_setting.html?app_mode=node_acceptance&token=%s#/setting"
                , UserSession.getInstance().token)

        openWebView(activity, url)
    }

    /**
     * 业主报告
     */
    fun openOwnerReport(activity: Activity, projectId: Long, taskUuid: String?) {
        val params = HashMap<String, String>()
        // Read before the flag is cleared below, so need_guide is "true" only while the stored
        // flag is still true.
        params["need_guide"] = AcceptanceFeatureHelper.INSTANCE.isFirstOpenCreateReport().toString()
        params["user_id"] = UserSession.getInstance().serverUserId
        params["is_own"] = UserSession.getInstance().isOwn.toString()
        params["user_name"] = UserSession.getInstance().displayName

        val url: String = formatUrl(
                "/public/app3/owner_inspection/owner_report.html?app_mode=node_acceptance&token=%s&group_id=%d&team_id=%d&project_id=%d&task_id=%d#/"
                , projectId, taskUuid)

        // Only this page passes a request code, 1006; the others use the default from openWebView.
        openWebView(activity, HttpUtils.buildUrl(url, params), 1006)

        // Cleared after the launch, so later openings send need_guide=false.
        AcceptanceFeatureHelper.INSTANCE.setFirstOpenCreateReport(false)
    }

    /**
     * 打开 WebView
     */
    private fun openWebView(activity: Activity, url: String, requestCode: Int = DefaultValues.INTEGER_INVALID_NUMBER) {
        val bundle = Bundle()
        // The URL and a progress flag reach the route through the bundle under these keys.
        bundle.putString("COMMON_URL", url)
        bundle.putBoolean("SHOW_PROGRESS", true)

        ARouter.getInstance()
                .build("/publicui/activity/jsbridge_webview")
                .with(bundle)
                .navigation(activity, requestCode)
    }

    /**
     * H5 链接
     */
    private fun formatUrl(format: String, projectId: Long, taskUuid: String?): String {
        val taskId = NodeTaskHelper.getTaskId(taskUuid)
        val host = UserSession.getInstance().serverHost

        // The arguments fill the placeholders in order: token, the current team id as group_id,
        // the project's team id as team_id, the project id and the task id. A blank or unknown
        // uuid puts LONG_INVALID_NUMBER in task_id.
        return host + String.format(format, UserSession.getInstance().token, getTeamId(), getProjectTeamId(projectId), projectId, taskId)
    }

    private fun getTeamId(): Long {
        return teamService.currentTeamId
    }

    private fun getProjectTeamId(projectId: Long): Long? {
        val project = projectService.getProject(projectId)
        // A project not found locally puts LONG_INVALID_NUMBER into team_id.
        return if (project != null) {
            project.team_id
        } else {
            DefaultValues.LONG_INVALID_NUMBER
        }
    }
}
