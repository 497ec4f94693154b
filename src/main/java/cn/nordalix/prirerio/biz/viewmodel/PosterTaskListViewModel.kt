/*
 * Keeps the paging state for a poster task list and wraps three network calls on the shared HTTP
 * service: the paged task list, the poster share setting and the user's permission in a project.
 * Each call runs on the io scheduler, is delivered on the main thread and is tied to the calling
 * fragment's lifecycle. Task results reach observers through taskListLiveData, while the setting
 * and permission calls report back through callbacks. Every failure is wrapped with its own code
 * and shown as a dialog. buildParam reads pageNo, so nextPage must be called before
 * loadPosterTasks to fetch the following page.
 */
package cn.nordalix.prirerio.biz.viewmodel

import cn.nordalix.prirerio.domain.bo.MultiPosterTaskSection
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.exception.BizExceptions
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.helper.OwnerPosterHelper
import cn.nordalix.prirerio.biz.service.UserPermissionService
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.prirerio.domain.request.PosterTaskListParam
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import callback.DialogCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import widget.dialog.DialogUtils
import app.db.QueryUtils

class PosterTaskListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each service is looked up through ARouter once, when the view model is constructed.
     */
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val userPermissionService: UserPermissionService =
        ARouter.getInstance().navigation(UserPermissionService::class.java)
    /**
     * Receives an empty list on error or when offline, so observers always get a value after each
     * load.
     */
    val taskListLiveData = MutableLiveData<List<MultiPosterTaskSection>>()
    private val pageSize = 10
    /**
     * Starts at 1 and is only advanced by nextPage; buildParam sends its current value with each
     * request.
     */
    var pageNo = 1

    val currentTeamId: Long
        get() = teamService.currentTeamId

    fun nextPage() {
        pageNo++
    }

    /**
     * Both buttons only dismiss the dialog and take no further action.
     */
    private class DismissDialogListener : DialogCallback {
        override fun onPositiveClick(dialog: DialogInterface) = dialog.dismiss()
        override fun onNegativeClick(dialog: DialogInterface) = dialog.dismiss()
    }

    /**
     * The context must be an Activity, because the cast throws otherwise.
     */
    private fun showBizException(context: Context, e: BizException) {
        BizExceptions.showExceptionDialog(
            context as Activity,
            e,
            true,
            false,
            DismissDialogListener()
        )
    }

    private fun buildParam(condition: TaskFilterCondition): PosterTaskListParam {
        val startDate: Long
        val endDate: Long
        // check_date holds "start,end" as comma separated timestamps
        if (!TextUtils.isEmpty(condition.check_date)) {
            // A missing or non-numeric part becomes 0L before conversion; for example
            // "1700000000000," yields an end value converted from 0L.
            val list = condition.check_date.split(",")
            startDate = TimeUtils.millisToSeconds(list.getOrNull(0)?.toLongOrNull() ?: 0L)
            endDate = TimeUtils.millisToSeconds(list.getOrNull(1)?.toLongOrNull() ?: 0L)
        } else {
            startDate = 0
            endDate = 0
        }
        // With no checker ids, an empty list is sent rather than null.
        val checkerIds = if (!TextUtils.isEmpty(condition.checker_ids)) {
            QueryUtils.parseLongIds(condition.checker_ids)
        } else {
            mutableListOf()
        }
        val desc = condition.desc ?: ""
        // The single status is wrapped in a one-element list, and a null desc is sent as an empty
        // string.
        return PosterTaskListParam(
            startDate, endDate, checkerIds, listOf(condition.status), desc,
            condition.project_id, pageNo, pageSize
        )
    }

    fun loadPosterSetting(fragment: BaseFragment, projectId: Long, callback: (Boolean) -> Unit) {
        // Without update permission no request is made and the callback gets true at once.
        if (!PrireRioTaskHelper.hasUpdatePermission(projectId)) {
            callback.invoke(true)
            return
        }
        PrireRioHttpService.getService().getPosterShareSetting(Schedulers.io())
            .compose(fragment.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ settingResponse ->
                OwnerPosterHelper.savePosterSettings(settingResponse)
                // The settings are saved first, so the check reads the values just stored.
                callback.invoke(OwnerPosterHelper.hasPosterSettings())
            }, { e ->
                e.printStackTrace()
                val bizException = BizExceptions.wrapException(e, "Owner23")
                showBizException(fragment.requireContext(), bizException)
                // On failure the callback gets false after the error dialog is shown.
                callback.invoke(false)
            })
    }

    fun loadPosterTasks(fragment: BaseFragment, condition: TaskFilterCondition) {
        // When offline, the no-network dialog is shown and an empty list is posted instead of
        // making a request.
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            val posterTaskListParam = buildParam(condition)
            PrireRioHttpService.getService().getPosterTaskList(posterTaskListParam, Schedulers.io())
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val taskSections = OwnerPosterHelper.buildGroupSections(response)
                    taskListLiveData.postValue(taskSections)
                }, { e ->
                    e.printStackTrace()
                    val bizException = BizExceptions.wrapException(e, "Owner19")
                    showBizException(fragment.requireContext(), bizException)
                    taskListLiveData.postValue(emptyList())
                })
        } else {
            DialogUtils.showNoNetworkDialog(fragment.requireContext())
            taskListLiveData.postValue(emptyList())
        }
    }

    /**
     * Returns DefaultValues.invalidLong when the project is not found; the nullable result can
     * only be null through project.team_id.
     */
    fun getTeamIdOfProject(projectId: Long): Long? {
        val project = projectService.getProject(projectId)
        return if (project != null) {
            project.team_id
        } else {
            DefaultValues.invalidLong
        }
    }

    fun loadUserPermission(
        fragment: BaseFragment,
        projectId: Long,
        callback: () -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            PrireRioHttpService.getService().getUserPermissionInProject(projectId, Schedulers.io())
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userPermission ->
                    userPermissionService.savePermission(userPermission)
                    // The callback runs on success, on error and when offline, so the caller
                    // always continues; only the success path saves the permission.
                    callback.invoke()
                }, { e ->
                    e.printStackTrace()
                    val bizException = BizExceptions.wrapException(e, "Owner12")
                    showBizException(fragment.requireContext(), bizException)
                    callback.invoke()
                })
        } else {
            callback.invoke()
        }
    }
}
