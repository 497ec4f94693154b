/*
 * Holds the project and job class chosen for the collaboration screens, and uses that choice to
 * decide which configuration details to show. setSelection loads the job class info into
 * jobClsInfoLiveData. It records the project id only when a project setting exists for the pair,
 * and it publishes whether the pair was valid either way. getSelectionLevel ranks the current
 * state as a project, company or group level, and filterJobClsConfigs narrows the enabled details
 * to that level.
 */
package cn.nordalix.collaboration.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.setting.SettingManager
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsConfigDetail
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsFunctionConfig
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.service.ProjectJobClsSettingService
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter

class MainViewModel : ViewModel() {
    /**
     * Each service is found through ARouter on first access, so creating the view model does no
     * routing.
     */
    private val projectJobClsSettingService by lazy { ARouter.getInstance().navigation(ProjectJobClsSettingService::class.java) }
    private val jobClsInfoService by lazy { ARouter.getInstance().navigation(JobClsInfoService::class.java) }
    private val projectService by lazy { ARouter.getInstance().navigation(ProjectService::class.java) }
    private val teamService by lazy { ARouter.getInstance().navigation(TeamService::class.java) }
    /**
     * Only setSelection sets this, and only for a valid pair; while it is unset, getSelectionLevel
     * treats it as 0.
     */
    private val projectId = MutableLiveData<Long>()
    private val valid = MutableLiveData<Boolean>()
    private var jobClsInfo = MutableLiveData<CollaborationJobClsInfo?>(null)

    val jobClsInfoLiveData: MutableLiveData<CollaborationJobClsInfo?>
        get() = jobClsInfo

    val projectIdLiveData: MutableLiveData<Long>
        get() = projectId

    /**
     * Returns an empty list for null or empty input, or when no config has function_type 2. For
     * example, at level "proj" only enabled details that support the project level remain, while
     * level "" keeps every enabled detail.
     */
    fun filterJobClsConfigs(list: List<CollaborationJobClsFunctionConfig>?): MutableList<CollaborationJobClsConfigDetail> {
        if (list == null || ListUtil.isEmpty(list)) {
            return mutableListOf()
        }

        // Enabled details of the function config of type 2, narrowed to those supported at the current selection level
        val result = list
                .find { it.function_type == 2 }
                ?.config
                ?.filter { it.isIs_enable }?.let { configDetails ->
                    when (getSelectionLevel()) {
                        "proj" -> {
                            configDetails.filter { it.isSupport_level_project() }
                        }
                        "company" -> {
                            configDetails.filter { it.isSupport_level_team }
                        }
                        "group" -> {
                            configDetails.filter { it.isSupport_level_group }
                        }
                        else -> configDetails
                    }
                }
        return result?.toMutableList() ?: mutableListOf()
    }

    /**
     * Returns 0 when no project id is set or the project lookup gives null.
     */
    fun getProjectTeamId(): Long {
        var teamId = 0L
        projectId.value?.let {
            val project = projectService.getProject(it)
            teamId = project?.team_id ?: 0L
        }
        return teamId
    }

    fun createSyncPlan(companyId: Long, teamId: Long, userSelectionId: Long, userId: Long): SyncPlan {
        val syncPlan = SyncPlanFactory.createCollaborationPlan(companyId, teamId, userSelectionId, userId)
        // The remark joins the current module app name and the selection id with an underscore, so
        // id 42 gives "<name>_42".
        syncPlan.setRemark(SettingManager.getInstance().getUserCurrModuleAppName() + "_" + userSelectionId)
        return syncPlan
    }

    /**
     * jobClsInfo is replaced even when the pair turns out invalid, and projectId then keeps its
     * previous value. Validity needs both a project setting for the pair and job class info for
     * the id.
     */
    fun setSelection(newProjectId: Long, jobClsId: Long) {
        jobClsInfo.value = jobClsInfoService.getJobClsInfo(jobClsId)
        val setting = projectJobClsSettingService.getProjectJobClsSetting(newProjectId, jobClsId)
        val valid = setting != null && jobClsInfoService.getJobClsInfo(jobClsId) != null
        if (valid) {
            projectId.value = newProjectId
        }
        this.valid.value = valid
    }

    fun getTeamId(): Long {
        var teamId = 0L
        teamService.currentTeam?.let {
            teamId = it.id
        }
        return teamId
    }

    /**
     * The checks run in order: a nonzero project id gives "proj", then a nonzero team of that
     * project gives "company", then a nonzero current team gives "group", and otherwise the result
     * is "". Both team lookups run before any check, even when the first check wins.
     */
    fun getSelectionLevel(): String {
        val currGroupId: Long = getTeamId()
        val projGroupId: Long = getProjectTeamId()
        return when {
            (projectId.value ?: 0L) != 0L -> "proj"
            projGroupId != 0L -> "company"
            currGroupId != 0L -> "group"
            else -> ""
        }
    }

    fun getValidLiveData(): MutableLiveData<Boolean> {
        return valid
    }
}
