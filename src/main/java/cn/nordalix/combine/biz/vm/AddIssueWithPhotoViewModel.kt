/*
 * Backs a quick add-issue-with-photo screen: it picks which project to use, asks
 * QuickAddIssueService for issue groups, job types and counts, and builds the module grid shown
 * with a share entry. Services are looked up through ARouter when the view model is created.
 * Results reach the UI through LiveData fields exposed by getter methods, and every write uses
 * postValue, so service callbacks may run on any thread. A caller usually resolves a project id
 * with resolveLocalId, then calls initModuleTitle or initShareModules, which fill moduleItemsData
 * and taskIdData together. Most requests first pass the app name through resolveAppName, so a
 * module with source 2 changes the name sent to the service.
 */
package cn.nordalix.combine.biz.vm

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.db.dataobject.common.RecentModuleInfo
import cn.nordalix.brirevio.util.ProjectSelectHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.biz.service.QuickAddIssueService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import com.alibaba.android.arouter.launcher.ARouter

class AddIssueWithPhotoViewModel : ViewModel() {
    /**
     * Each service is resolved once, when the view model is constructed, and reused by every
     * method below.
     */
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val moduleManagerService: ModuleManagerService = ARouter.getInstance().navigation(ModuleManagerService::class.java)
    private val moduleService: ModuleService = ARouter.getInstance().navigation(ModuleService::class.java)
    private val quickAddIssueService = ARouter.getInstance().navigation(QuickAddIssueService::class.java)
    private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

    /**
     * Loading and error flags for the issue-group request; they are set only from the callbacks
     * passed in getIssueGroupList.
     */
    private val issueGroupLoadingData = MutableLiveData<Boolean>()
    private val issueGroupErrorData = MutableLiveData<Boolean>()

    private val moduleItemsData = MutableLiveData<List<ModuleItemBO>>()
    private val issueGroupListData = MutableLiveData<List<BasicItemEntity>>()
    private val jobTypeListData = MutableLiveData<List<BasicItemEntity>>()

    /**
     * Recent modules for the shown project; addShareModuleItem posts an empty list here when no
     * module title can be built.
     */
    private val taskIdData = MutableLiveData<List<RecentModuleInfo>>()

    // Without a project, falls back to a recent project or the default one
    fun resolveLocalId(appId: Long, localId: Long): Long {
        var result = localId
        // Only the invalid marker triggers a lookup; any valid id is returned unchanged.
        if (result == DefaultValues.LONG_INVALID_NUMBER) {
            if (appId != DefaultValues.LONG_INVALID_NUMBER) {
                val currentTeam = teamService.currentTeam
                // The recent-project lookup is tried first in every branch; if it gives null and
                // appId is the current team, the team-less default is used, otherwise the default
                // for that team, e.g. appId 7 with current team 7 uses getDefaultProjectId(), with
                // current team 9 it uses getDefaultProjectId(7).
                if (currentTeam != null && currentTeam.id == appId) {
                    result = ProjectSelectHelper.getRecentProjectId(appId, result)
                            ?: ProjectSelectHelper.getDefaultProjectId()
                } else {
                    result = ProjectSelectHelper.getRecentProjectId(appId, result)
                            ?: ProjectSelectHelper.getDefaultProjectId(appId)
                }
            } else {
                // With no app id, the recent lookup still receives the invalid app id and the
                // default falls back to the team-less variant.
                result = ProjectSelectHelper.getRecentProjectId(appId, result)
                        ?: ProjectSelectHelper.getDefaultProjectId()
            }
        }
        return result
    }

    fun parseIntFromBundle(action: String?, extraBundle: Bundle): Int {
        // A null action skips the service and returns the invalid integer marker.
        return action?.let { quickAddIssueService.getIssueCount(action, extraBundle) } ?: DefaultValues.INTEGER_INVALID_NUMBER
    }

    fun getCombineModule(appId: Long?): CombineModule? {
        return appId?.let { moduleService.getCombineModuleById(appId) }
    }

    /**
     * Returns null unless the id is valid and both the project and its team are found; the title
     * then carries the team and the project together.
     */
    private fun buildModuleTitle(localId: Long): ModuleTitleBO? {
        return if (localId != DefaultValues.LONG_INVALID_NUMBER) {
            val project = projectService.getProject(localId)
            if (project != null) {
                val team = teamService.getTeam(project.team_id)
                if (team != null) {
                    val titleBO = ModuleTitleBO(team)
                    titleBO.project = project
                    titleBO
                } else null
            } else null
        } else null
    }

    fun getCurrentTeamId(): Long = teamService.currentTeam?.id ?: DefaultValues.LONG_INVALID_NUMBER

    fun getIssueGroupLoadingData(): MutableLiveData<Boolean> = issueGroupLoadingData

    fun getIssueGroupErrorData(): MutableLiveData<Boolean> = issueGroupErrorData

    fun getIssueGroupListData(): MutableLiveData<List<BasicItemEntity>> = issueGroupListData

    fun getIssueGroupList(appId: Long?, appName: String?, localId: Long) {
        // Nothing is requested when either argument is null, so all three LiveData keep their
        // previous values.
        if (appId != null && appName != null) {
            val adjustedName = resolveAppName(appId, appName)
            val sourceId = getSourceId(appId)
            // The three callbacks post the loading flag, the error flag and the list; the list
            // callback turns each (id, label) pair into a BasicItemEntity, keeping the order
            // given.
            quickAddIssueService.addIssueWithCallbacks(adjustedName, localId, sourceId,
                { success -> issueGroupLoadingData.postValue(success as Boolean) },
                { error -> issueGroupErrorData.postValue(error as Boolean) },
                { issuePairs ->
                    val itemList = ArrayList<BasicItemEntity>()
                    (issuePairs as List<Pair<Int, String>>).forEach { pair ->
                        itemList.add(BasicItemEntity(pair.first, pair.second))
                    }
                    issueGroupListData.postValue(itemList)
                }
            )
        }
    }

    fun getSourceId(appId: Long?): Long {
        // Gives the module's source_id, or the invalid marker when appId is null or no combine
        // module is found for it.
        return appId?.let {
            getCombineModule(appId)?.source_id
        } ?: DefaultValues.LONG_INVALID_NUMBER
    }

    fun getJobTypeListData(): MutableLiveData<List<BasicItemEntity>> = jobTypeListData

    fun getJobTypeList(appId: Long?, appName: String?) {
        if (appId != null && appName != null) {
            val adjustedName = resolveAppName(appId, appName)
            val sourceId = getSourceId(appId)
            val org = OrganizationHelper.getSelectedOrganization()
            // The project id comes from the selected organization, not from the caller; with none
            // selected the invalid marker is sent.
            val localId = org?.projectId ?: DefaultValues.LONG_INVALID_NUMBER
            quickAddIssueService.addIssueQuickly(adjustedName, localId, sourceId) { result ->
                jobTypeListData.postValue(result as List<BasicItemEntity>)
            }
        }
    }

    fun getModuleItemsData(): MutableLiveData<List<ModuleItemBO>> = moduleItemsData

    fun getProjectName(localId: Long): String? {
        return projectService.getProject(localId)?.name
    }

    fun getTaskIdData(): MutableLiveData<List<RecentModuleInfo>> = taskIdData

    fun requestWithBundle(appId: Long?, appName: String?, extraBundle: Bundle,
                          callback: (Any?) -> Unit) {
        if (appId != null && appName != null) {
            val adjustedName = resolveAppName(appId, appName)
            // The callback goes straight to the service; nothing is posted to LiveData, and with a
            // null argument the callback is never called.
            quickAddIssueService.addQuickIssueWithBundle(adjustedName, extraBundle, callback)
        }
    }

    private fun addShareModuleItem(context: Context, appId: Long, titleBO: ModuleTitleBO?) {
        // The share entry uses id -1 and is added after filtering, so it is last in every list
        // posted here and never dropped by the filter.
        val shareItem = ModuleItemBO(-1L)
        val shareLabel = context.resources.getString(R.string.combine_add_issue_with_photo_share)
        shareItem.name = shareLabel
        shareItem.iconResId = R.drawable.combine_local_share_module
        if (titleBO != null) {
            val moduleGroup = moduleManagerService.queryOrganizationModule(titleBO, true)
            if (moduleGroup != null) {
                val filtered = moduleGroup.modules
                        .filter { module ->
                            val combine = getCombineModule(module.appId)
                            // Keeps a module if its combine module has source 2, or if its app
                            // name counts as a primary module app; a module with no combine module
                            // is tested with an empty name.
                            combine != null && combine.source == 2 || ModuleAppHelper.isPrimaryModuleApp(combine?.app_name
                                    ?: "")
                        }
                // The filtered list replaces the group's modules before the share entry is added,
                // and fillModuleItems runs over the final list.
                moduleGroup.modules = filtered.toMutableList()
                moduleGroup.modules.add(shareItem)
                AppModuleHelper.fillModuleItems(moduleGroup.modules)
                moduleItemsData.postValue(moduleGroup.modules)
            }
            // Recent modules are posted even when the group query returns null, in which case
            // moduleItemsData is left as it was.
            postTaskId(appId, titleBO.projectId)
        } else {
            // Without a title only the share entry is shown and the recent list is cleared.
            val placeholderList = ArrayList<ModuleItemBO>()
            placeholderList.add(shareItem)
            moduleItemsData.postValue(placeholderList)
            taskIdData.postValue(emptyList())
        }
    }

    fun launchModule(moduleBO: ModuleItemBO?, appId: Long, localId: Long, sourceId: Long,
                     jobTypeId: Long, issueGroupName: String) {
        moduleBO?.let {
            // A null module records nothing; otherwise the module and its launch context are
            // passed to saveRecentModule.
            ProjectSelectHelper.saveRecentModule(moduleBO.appId, moduleBO.appName,
                    moduleBO.name, moduleBO.iconResId, moduleBO.iconUrl, appId, localId, sourceId,
                    jobTypeId, issueGroupName)
        }
    }

    fun hasPermission(appId: Long, localId: Long, sourceId: Int): Boolean {
        // Both checks must report a positive value from getUpdatedSecond; the first is keyed by
        // the project id, the second by the app id and source id.
        val localPermission = httpPortService.getUpdatedSecond("C53", localId.toString()) > 0L
        val orgPermission = httpPortService.getUpdatedSecond("C12", appId.toString(), sourceId.toString()) > 0L
        return localPermission && orgPermission
    }

    fun initModuleTitle(context: Context, appId: Long, localId: Long) {
        // Goes through buildModuleTitle, so an invalid localId skips the project lookup and only
        // the share entry is shown.
        addShareModuleItem(context, appId, buildModuleTitle(localId))
    }

    private fun postTaskId(appId: Long, localId: Long) {
        taskIdData.postValue(ProjectSelectHelper.getRecentModules(appId, localId))
    }

    fun initShareModules(context: Context, appId: Long, localId: Long) {
        // Looks up its own service instances instead of the fields, and builds the title like
        // buildModuleTitle except that localId is not first checked against the invalid marker.
        val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
        val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
        val project = projectService.getProject(localId)
        if (project != null) {
            val team = teamService.getTeam(project.team_id)
            if (team != null) {
                val titleBO = ModuleTitleBO(team)
                titleBO.project = project
                addShareModuleItem(context, appId, titleBO)
            } else {
                addShareModuleItem(context, appId, null)
            }
        } else {
            addShareModuleItem(context, appId, null)
        }
    }

    private fun resolveAppName(appId: Long, appName: String): String {
        val combine = getCombineModule(appId)
        // A module with source 2 is sent under the fixed name collaboration; all others keep the
        // caller's name.
        return if (combine != null && combine.source == 2) {
            "collaboration"
        } else {
            appName
        }
    }
}
