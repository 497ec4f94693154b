/*
 * Assembles the URL of a web dashboard page. The value from CombineNameHelper.getEnterpriseName()
 * is the base. It is followed by a fixed page path and a query carrying the session token, page
 * level, current team id, optional team and project ids, dashboard id, fixed display options and
 * the current locale, and the URL ends with a "#/" fragment.
 */
package cn.nordalix.combine.biz.util

import app.name.CombineNameHelper
import app.name.UserSession
import app.base2.BaseApplication
import cn.nordalix.bizbase.util.LocaleUtils
import cn.nordalix.brirevio.service.base.TeamService
import com.alibaba.android.arouter.launcher.ARouter

object DashboardUrlBuilder {

    fun buildDashboardUrl(pageLevel: String, dashboardId: Long, teamId: Long?, projectId: Long?): String {
        val staticFile = StringBuilder()
        staticFile.append(CombineNameHelper.getEnterpriseName())
        staticFile.append(String.format("/public/app3/bi_dashboard/index.html?token=%s", UserSession.getInstance().token))
        staticFile.append(String.format("&page_level=%s", pageLevel))
        staticFile.append(String.format("&group_id=%d", ARouter.getInstance().navigation(TeamService::class.java).getCurrentTeamId()))

        // team_id and project_id are appended only when non-null, so a missing id leaves the
        // parameter out instead of sending an empty value.
        if (teamId != null) {
            staticFile.append(String.format("&team_id=%d", teamId))
        }
        if (projectId != null) {
            staticFile.append(String.format("&project_id=%d", projectId))
        }

        staticFile.append(String.format("&dashboard_id=%d", dashboardId))
        staticFile.append(String.format("&theme=%s", "light"))
        staticFile.append(String.format("&no_header=%b", true))
        val language = LocaleUtils.getCurrentLocale(BaseApplication.getProtectedContext())
        staticFile.append(String.format("&lang=%s", language.toString()))

        // The fragment must come after every query parameter; anything appended after this line
        // would end up inside the fragment.
        staticFile.append("#/")
        return staticFile.toString()
    }
}
