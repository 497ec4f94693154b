/*
 * Supplies the combine workbench with helpers that turn ModuleTitleBO entries into display text,
 * group statuses and search results, and that open module apps. Opening a module goes from
 * startModule or startModuleWithPostcard, after base permissions are granted, through
 * openModuleRoute, which maps the module to a native route or falls back to openWebUrl. Every path
 * ends in openPostcard. On arrival, ModuleJumpCallback records the opened app in SettingManager
 * and calls reportModuleEntrance. A per-user jump time is kept in PreferenceStore through a
 * matching get/save pair.
 */
package cn.nordalix.combine.biz.util

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.base.GroupStatusService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.service.ModuleJumpService
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.ui.activity.MainActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import net.jalvovia.HttpUtils
import app.name.UserSession
import app.setting.SettingManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

object AppModuleHelper {

    /**
     * Both services are resolved through ARouter once, when the object is first used, and are then
     * shared by all callers.
     */
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val groupStatusService: GroupStatusService = ARouter.getInstance().navigation(GroupStatusService::class.java)

    /**
     * Drops the first and the last name and joins the rest with "-". For example,
     * ["A","B","C","D"] gives "B-C". With two names the sub-list is empty, so the result is "".
     */
    fun getSubTeamNames(bo: ModuleTitleBO): String {
        return when (bo.teamNames.size) {
            0 -> ""
            1 -> ""
            else -> TextUtils.join("-", bo.teamNames.subList(1, bo.teamNames.size - 1))
        }
    }

    /**
     * Only title entries with a project name get statuses; team-only entries yield an empty list.
     * state_id_list is preferred, and a single state_id is wrapped into a one-item list when the
     * list is empty. If project is null, null is passed on as the id list.
     */
    fun getGroupStatuses(bo: ModuleTitleBO): List<String> {
        return if (!TextUtils.isEmpty(bo.projectName)) {
            val currTeamId = teamService.currentTeamId
            val stateIdList = if (!ListUtil.isEmpty(bo.project?.state_id_list)) {
                bo.project?.state_id_list
            } else {
                bo.project?.state_id?.let {
                    listOf(it)
                }
            }
            groupStatusService.queryGroupStatuses(currTeamId, stateIdList)
        } else {
            ArrayList<String>()
        }
    }

    /**
     * With team "T" and project "P", this gives "T-P", or "P" when withTeamName is false. With no
     * project name, it gives "T" whatever the flag.
     */
    fun getTitleText(bo: ModuleTitleBO, withTeamName: Boolean = true): String {
        return if (TextUtils.isEmpty(bo.projectName)) {
            bo.teamName
        } else if (withTeamName) {
            bo.teamName + "-" + bo.projectName
        } else {
            bo.projectName
        }
    }

    /**
     * Maps the entry-event labels to the menu name passed to ModuleJumpService. Several labels
     * share "all_in_one_menu", and unknown events give "".
     */
    fun getMenuNameByEvent(enterEvent: String): String {
        return when (enterEvent) {
            "组织架构-所有应用" -> "all_in_one_menu"
            "待办" -> "all_in_one_todo"
            "平铺" -> "all_in_one_menu"
            "通知" -> "all_in_one_message_list"
            "组织架构-工作台首页" -> "all_in_one_menu"
            else -> ""
        }
    }

    /**
     * Mutates the given items in place. Name and icon URL are overwritten only when ModuleService
     * knows the appId. A zero icon resource id always gets the placeholder, whether or not a
     * module was found.
     */
    fun fillModuleItems(moduleItems: List<ModuleItemBO>) {
        for (currModule in moduleItems) {
            val combineModule = ARouter.getInstance().navigation(ModuleService::class.java)
                    .getCombineModuleById(currModule.appId)
            if (combineModule != null) {
                currModule.name =  combineModule.name
                currModule.iconUrl =  combineModule.logo
            }
            if (currModule.iconResId == 0) {
                currModule.iconResId = R.drawable.bg_image_place_holder
            }
        }
    }

    /**
     * Read and written under the same per-user key as saveJumpTime, so the two must stay in step.
     */
    fun getJumpTime(): Long {
        return PreferenceStore.getInstance().getUserLong("combine_module_jump_time")
    }

    fun saveJumpTime(time: Long) {
        PreferenceStore.getInstance().putUserLong("combine_module_jump_time", time)
    }

    /**
     * Matching is plain, case-sensitive substring search. A hit on a project or team name, or on
     * its spelling, adds a clone with its full module list and skips the per-module check.
     * Otherwise, when searchInModules is true, a clone is added that keeps only the matching
     * modules. For example, query "ab" on a title with modules "tab" and "x" yields a copy holding
     * just "tab". Titles with no hit are left out.
     */
    fun searchModules(queryText: String, searchSource: List<ModuleTitleBO>, searchInModules: Boolean = true): List<ModuleTitleBO> {
        val searchResult = arrayListOf<ModuleTitleBO>()
        searchSource.forEach {
            if (it.projectName.contains(queryText)
                    || it.teamName.contains(queryText)
                    || it.projectNameSpell.contains(queryText)
                    || it.teamNameSpell.contains(queryText)) {
                searchResult += it.clone()
                return@forEach
            }
            if (searchInModules) {
                val moduleNeedShows = arrayListOf<ModuleItemBO>()
                it.modules.forEach { module ->
                    if (module.nameSpell.contains(queryText) || module.name.contains(queryText)) {
                        moduleNeedShows += module
                    }
                }
                if (moduleNeedShows.isNotEmpty()) {
                    val copy = it.clone()
                    copy.modules.clear()
                    copy.modules.addAll(moduleNeedShows)
                    searchResult += copy
                }
            }
        }
        return searchResult
    }

    /**
     * Runs only inside the base-permission callback. An unknown appId shows a toast and stops
     * before MainActivity.syncAppData is called.
     */
    fun startModule(activity: Activity, teamId: Long, projectId: Long, appId: Long, event: String) {
        PermissionHelper.applyBasePermissions(activity) {
            val appModule = ARouter.getInstance().navigation(ModuleService::class.java).getCombineModuleById(appId)
            if (appModule == null) {
                ToastUtils.showToast(activity, R.string.combine_module_can_not_find)
                return@applyBasePermissions
            }
            if (activity is MainActivity) {
                activity.syncAppData()
            }
            openModuleRoute(activity, teamId, projectId, appModule, event)
        }
    }

    /**
     * Unlike startModule, this syncs app data before looking up the module. It passes invalid team
     * and project ids, so the entrance report leaves the organization fields empty.
     */
    fun startModuleWithPostcard(activity: Activity, postcard: Postcard, appId: Long, event: String) {
        PermissionHelper.applyBasePermissions(activity) {
            if (activity is MainActivity) {
                activity.syncAppData()
            }
            val module = ARouter.getInstance().navigation(ModuleService::class.java).getCombineModuleById(appId)
            if (module == null) {
                ToastUtils.showToast(activity, R.string.combine_module_can_not_find)
                return@applyBasePermissions
            }
            openPostcard(activity, postcard, DefaultValues.LONG_INVALID_NUMBER, DefaultValues.LONG_INVALID_NUMBER, module, event)
        }
    }

    /**
     * Holds everything needed after navigation, so the jump, the stored current app and the
     * statistics event happen only once the route has been reached.
     */
    private class ModuleJumpCallback internal constructor(private val module: CombineModule, private val event: String, private val teamId: Long, private val projectId: Long, private val activity: Activity) : NavCallback() {
        override fun onArrival(postcard: Postcard) {
            ARouter.getInstance().navigation(ModuleJumpService::class.java).jumpToModule(module, getMenuNameByEvent(event))
            // The extras are the ones attached to the postcard, such as the MODULE_APP_NAME and
            // MODULE_APP_ID keys put by openModuleRoute. Bundle.getLong returns 0 when the key is
            // absent, and that value is stored as well.
            val bundle = postcard.getExtras()
            if (bundle != null) {
                val appName = bundle.getString("MODULE_APP_NAME")
                if (appName != null) {
                    SettingManager.getInstance().userCurrModuleAppName = appName
                }
                val appId = bundle.getLong("MODULE_APP_ID")
                SettingManager.getInstance().userCurrModuleAppId = appId
            }
            reportModuleEntrance(teamId, projectId, module, event)
        }

        /**
         * A route ARouter cannot resolve shows the same "cannot find" toast as a missing module.
         */
        override fun onLost(postcard: Postcard) {
            super.onLost(postcard)
            ToastUtils.showToast(activity, activity.getString(R.string.combine_module_can_not_find))
        }
    }

    /**
     * Source 1 picks a native route by app_name, and source 2 always goes to the collaboration
     * screen. In the inner when, the first matching branch wins, so the named entries are checked
     * before the secondary and then the primary app-name sets from ModuleAppHelper. Any other
     * source or name gives "" and falls back to the web view.
     */
    private fun openModuleRoute(activity: Activity, teamId: Long, projectId: Long, module: CombineModule, event: String) {
        val routerUrl = when (module.source) {
            1 -> when (val appName = module.app_name) {
                "gxgl" -> "/key_procedure/activity/main"
                "scsl" -> "/measure/activity/main"
                "xunjian" -> "/polling/activity/main"
                "plan" -> "/schedule/activity/main"
                "statistics" -> "/combine/activity/statistics"
                "docs" -> "/document/activity/main"
                "xunjian4.0" -> "/routing/activity/main"
                "visual_progress" -> "/building/figure/activity/main"
                "safety_inspect" -> "/building/safety/activity/main"
                "schedule_management" -> "/plan/activity/main"
                "xunjian5.0" -> "/assessment/activity/main"
                in ModuleAppHelper.getSecondaryModuleAppNames() -> "/house/activity/main"
                in ModuleAppHelper.getPrimaryModuleAppNames() -> "/building/activity/main"
                "photos" -> "/photo/activity/album_by_app_2"
                "contact" -> "/combine/activity/phone_contact"
                "trial_center" -> "/combine/activity/trial_center"
                "back" -> "/combine/activity/trial_center_back"
                "owner_inspection" -> "/owner_house/activity/main"
                "nodes_acceptance" -> "/nodes_acceptance/activity/main"
                "poster_sharing" -> "/owner_house/activity/poster"
                "nodes_acceptance_poster_sharing" -> "/nodes_acceptance/activity/poster"
                "user_management" -> "/combine/activity/user_management"
                "layout_management" -> "/owner/activity/area_class_manage"
                else -> ""
            }
            2 -> "/collaboration/activity/main"
            else -> ""
        }

        if (routerUrl.isEmpty()) {
            openWebUrl(activity, teamId, projectId, module, event)
        } else {
            // These keys carry the team, project and app into the target screen.
            // ModuleJumpCallback later reads the app name and id back from them.
            val bundle = Bundle()
            bundle.putLong("TEAM_ID", teamId)
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putString("MODULE_APP_NAME", module.app_name)
            bundle.putLong("MODULE_APP_ID", module.app_id.toLong())
            val postcard = ARouter.getInstance().build(routerUrl).with(bundle)

            openPostcard(activity, postcard, teamId, projectId, module, event)
        }
    }

    /**
     * A valid projectId builds the project URL, with group_id taken from the current team; the !!
     * throws if there is none. Otherwise the team's isGroup flag chooses between the org and
     * company URLs. An unknown team still opens the web view, but with an empty URL.
     */
    private fun openWebUrl(activity: Activity, teamId: Long, projectId: Long, module: CombineModule, event: String) {
        val teamService = ARouter.getInstance().navigation(TeamService::class.java)
        val thirdPartyUrl: String

        if (DefaultValues.LONG_INVALID_NUMBER != projectId) {//项目组件
            val url = module.app_project_url
            val map = mutableMapOf<String, String>()
            map["token"] = UserSession.getInstance().token
            map["project_id"] = projectId.toString()
            map["team_id"] = teamId.toString()
            map["group_id"] = teamService.currentTeam!!.id.toString()
            thirdPartyUrl = HttpUtils.buildUrl(url, map)
        } else {//企业组件
            val team = teamService.getTeam(teamId)
            thirdPartyUrl = if (team != null) {
                if (team.isGroup)
                //集团组件
                    HttpUtils.buildUrl(module.app_org_url, mapOf(Pair("token", UserSession.getInstance().token), Pair("team_id", teamId.toString())))
                else
                //二级公司组件
                    HttpUtils.buildUrl(module.app_company_url, mapOf(Pair("token", UserSession.getInstance().token), Pair("team_id", teamId.toString())))
            } else {
                ""
            }
        }

        val bundle = Bundle()
        bundle.putString("COMMON_URL", thirdPartyUrl)
        bundle.putLong("PROJECT_ID", projectId)
        val build = ARouter.getInstance().build("/publicui/activity/jsbridge_webview").with(bundle)

        openPostcard(activity, build, teamId, projectId, module, event)
    }

    private fun openPostcard(activity: Activity, postcard: Postcard, teamId: Long, projectId: Long, module: CombineModule, event: String) {
        // navigate with request code 6; the callback records and reports the jump on arrival
        postcard.navigation(activity, 6, ModuleJumpCallback(module, event, teamId, projectId, activity))
    }

    /**
     * Project data takes precedence over team data. When both ids are invalid, or the lookup
     * returns null, the level and name are sent as empty strings. The module name and entry event
     * are always included.
     */
    fun reportModuleEntrance(teamId: Long, projectId: Long, appModule: CombineModule, enterFromVariable: String) {
        var organizationName = ""
        var organizationLevel = ""
        if (DefaultValues.LONG_INVALID_NUMBER != projectId) { // 项目组件
            val project = ARouter.getInstance().navigation(ProjectService::class.java).getProject(projectId)
            if (project != null) {
                organizationName = project.name
                organizationLevel = "项目"
            }
        } else if (DefaultValues.LONG_INVALID_NUMBER != teamId) {
            val team = ARouter.getInstance().navigation(TeamService::class.java).getTeam(teamId)
            if (team != null) {
                organizationName = team.team_name
                organizationLevel = if (team.isGroup) "集团" else "分公司"
            }
        }
        val eventAttr = HashMap<String, String>()
        eventAttr["organization_level"] = organizationLevel
        eventAttr["organization_name"] = organizationName
        eventAttr["module_name"] = appModule.name
        eventAttr["module_enter_from"] = enterFromVariable
        StatisticsTracker.trackEvent("module_entrance", eventAttr)
    }

}
