/*
 * Holds screen state as LiveData: the selected project, the selected file, the sort order and
 * three file lists. selectProjectById resolves ids through projectService, and autoSelectProject
 * decides which id to pass to it. loadFiles reads the current project id, file uuid and order,
 * then runs three queries on the io scheduler and posts each result on the main thread, so set the
 * project, file and order before calling it. The check-update sync plan is started for the
 * selected project with a connection the caller provides, and stopped through runInSyncService.
 */
package cn.nordalix.document.biz.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.entity.enumeration.OrderByEnum
import cn.nordalix.util.common.NetworkUtil
import app.base2.DefaultValues
import app.db.UserDatabase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import app.setting.SettingManager

class MainViewModel : ViewModel() {
    /**
     * These services are resolved through ARouter when the view model is constructed, and the
     * non-null cast throws if navigation yields null.
     */
    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService
    private val documentFileService = ARouter.getInstance().navigation(DocumentFileService::class.java) as DocumentFileService
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val selectedProject = MutableLiveData<Project>()
    private val filesLimit10 = MutableLiveData<List<DocumentFile>>()
    private val filesLimit5 = MutableLiveData<List<DocumentFile>>()
    private val filesLimit15 = MutableLiveData<List<DocumentFile>>()
    private val selectedFile = MutableLiveData<DocumentFile>()
    /**
     * The initial value matches the fallback in getOrderBy, so queries sort by UPDATE_AT_DESC
     * until setOrderBy is called.
     */
    private val orderByData = MutableLiveData<OrderByEnum>().apply { value = OrderByEnum.UPDATE_AT_DESC }

    private fun getOrderBy(): OrderByEnum {
        return orderByData.value ?: OrderByEnum.UPDATE_AT_DESC
    }

    /**
     * With no project selected, this returns DefaultValues.LONG_INVALID_NUMBER, and loadFiles
     * passes that to the queries as the project id.
     */
    private fun getSelectedProjectId(): Long {
        val project = selectedProject.value
        return project?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * 从网络获取项目信息
     */
    fun loadDataFromNetworkNotInCombine(context: Context) {
        // The fetch runs only outside the combine app and only while a network is connected;
        // otherwise the call does nothing.
        if (!CombineAppHelper.isInCombineApp(context) && NetworkUtil.isNetworkConnected(context)) {
            CommonBizHttpService.getInstance().getModuleTeamProject(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { teamAndProjectDto ->
                                projectService.saveProjects(teamAndProjectDto.projects)
                                // Projects are saved before teams, on the main thread because of
                                // observeOn; a failure is only logged.
                                teamService.saveTeams(teamAndProjectDto.teams)
                            },
                            { throwable -> Logger.error(throwable.message) }
                    )
        }
    }

    /**
     * A null id clears the selection; otherwise the selection becomes whatever getProject returns
     * for the id.
     */
    fun selectProjectById(projectId: Long?) {
        if (projectId == null) {
            selectedProject.value = null
        } else {
            selectedProject.value = projectService.getProject(projectId)
        }
    }

    /**
     * The three queries run independently and may finish in any order; each updates only its own
     * LiveData, and an error leaves that list unchanged.
     */
    fun loadFiles() {
        Single.create<List<DocumentFile>> { e ->
            e.onSuccess(
                    documentFileService.queryFilesByOrder(
                            10,
                            getSelectedProjectId(),
                            getSelectedFileUuid(),
                            getOrderBy()
                    )
            )
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ files -> filesLimit10.value = files }, { throwable -> Logger.error(throwable.message) })

        // This is the same query as above, limited to 5 and feeding filesLimit5.
        Single.create<List<DocumentFile>> { e ->
            e.onSuccess(
                    documentFileService.queryFilesByOrder(
                            5,
                            getSelectedProjectId(),
                            getSelectedFileUuid(),
                            getOrderBy()
                    )
            )
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ files -> filesLimit5.value = files }, { throwable -> Logger.error(throwable.message) })

        // This is the same query again, limited to 15 and feeding filesLimit15.
        Single.create<List<DocumentFile>> { e ->
            e.onSuccess(
                    documentFileService.queryFilesByOrder(
                            15,
                            getSelectedProjectId(),
                            getSelectedFileUuid(),
                            getOrderBy()
                    )
            )
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ files -> filesLimit15.value = files }, { throwable -> Logger.error(throwable.message) })
    }

    /**
     * 启动资料检查更新同步计划
     */
    fun startCheckUpdatePlan(connection: SyncConnection) {
        // With no project selected, no plan is created or run.
        this.selectedProject.value?.let {
            val plan = SyncPlanFactory.createDocumentCheckPlan(it.id)
            connection.runPlan(plan, 0, 0, 30.toLong())
            // Right after runPlan, a plan not reported as syncing (false or null) is cancelled by
            // its id.
            if (connection.isSyncing(plan.id) != true) {
                connection.cancelPlan(plan.id)
            }
        }
    }

    /**
     * 停止资料检查更新同步计划
     */
    fun stopCheckUpdatePlan(context: Context) {
        // Unlike startCheckUpdatePlan, this obtains its connection from runInSyncService instead
        // of taking one from the caller.
        SyncConnection.runInSyncService(context) { connection -> connection.stopSync(5) }
    }

    fun setSelectedFile(file: DocumentFile?) {
        selectedFile.value = file
    }

    fun setOrderBy(orderBy: OrderByEnum) {
        orderByData.value = orderBy
    }

    fun cancelSyncTasks() {
        // This only calls clearSession on the UserDatabase instance.
        UserDatabase.getInstance().clearSession()
    }

    val selectedFileLiveData: LiveData<DocumentFile>
        get() = selectedFile

    /**
     * Falls back to an empty string when no file is selected; loadFiles passes the result to every
     * query.
     */
    fun getSelectedFileUuid(): String {
        return selectedFile.value?.file_uuid ?: ""
    }

    val orderByLiveData: LiveData<OrderByEnum>
        get() = orderByData

    fun getFilesLimit5LiveData(): LiveData<List<DocumentFile>> {
        return filesLimit5
    }

    val selectedProjectLiveData: LiveData<Project>
        get() = selectedProject

    fun getFilesLimit15LiveData(): LiveData<List<DocumentFile>> {
        return filesLimit15
    }

    fun getFilesLimit10LiveData(): LiveData<List<DocumentFile>> {
        return filesLimit10
    }

    /**
     * 根据团队和项目 ID 自动选择项目，无效时退回到设置中的项目或唯一的项目
     */
    fun autoSelectProject(teamIdChanged: Long, returnedProjectId: Long) {
        // Because this equals the invalid marker, the setting check below treats an invalid stored
        // id the same as null.
        val savedProjectId = DefaultValues.LONG_INVALID_NUMBER
        val invalidProjectId = (returnedProjectId == DefaultValues.LONG_INVALID_NUMBER)
        val invalidTeamId = (teamIdChanged == DefaultValues.LONG_INVALID_NUMBER)

        // The list is fetched before branching but used only by the two fallback branches that
        // pick a single project.
        val projectsOfUser = projectService.getProjectsByTeamAndUser(teamIdChanged, returnedProjectId)

        // An invalid team with a valid project id matches no branch and leaves the current
        // selection unchanged.
        when {
            !invalidTeamId && !invalidProjectId ->
                selectProjectById(returnedProjectId)
            !invalidTeamId && invalidProjectId -> {
                // Example: for a valid team with an invalid project id, one returned project gets
                // selected, while zero or two returned projects clear the selection.
                val projectIdAfterSelect = if (projectsOfUser.size == 1) {
                    projectsOfUser[0].id
                } else {
                    null
                }
                selectProjectById(projectIdAfterSelect)
            }
            invalidTeamId && invalidProjectId -> {
                val projectIdInSetting = SettingManager.getInstance().projectId
                // A usable project id from the settings wins; otherwise the same single-project
                // fallback as above applies.
                if (projectIdInSetting == null || projectIdInSetting == savedProjectId) {
                    val projectIdAfterSelect = if (projectsOfUser.size == 1) {
                        projectsOfUser[0].id
                    } else {
                        null
                    }
                    selectProjectById(projectIdAfterSelect)
                } else {
                    selectProjectById(projectIdInSetting)
                }
            }
        }
    }
}
