/*
 * Loads poster tasks for a list screen, together with the permission and share-setting checks that
 * surround them. Filter conditions become a paged request, and the server result is grouped into
 * sections and published through taskList, so the screen observes LiveData instead of getting a
 * return value. Each network call runs on the io scheduler, delivers on the main thread and is
 * bound to the given fragment's lifecycle. pageNum is shared state that buildTaskListParam reads
 * at request time, so nextPage must be called before asking for the following page.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import cn.nordalix.lorrovex.domain.bo.MultiPosterTaskSection
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import callback.DialogCallback
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.lorrovex.biz.helper.NodePosterHelper
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.service.UserPermissionService
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.lorrovex.domain.request.PosterTaskListParam
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PosterTaskListViewModel(application: Application) : AndroidViewModel(application) {

    private val teamService = ARouter.getInstance().navigation<TeamService>(TeamService::class.java)
    private val projectService = ARouter.getInstance().navigation<ProjectService>(ProjectService::class.java)
    private val userPermissionService = ARouter.getInstance().navigation<UserPermissionService>(UserPermissionService::class.java)

    val taskList = MutableLiveData<List<MultiPosterTaskSection>>()

    /**
     * Fixed page size, sent with pageNum on every list request.
     */
    private val pageSize = 10

    /**
     * Starts at 1 and is only ever incremented here, so a caller that reloads from the first page
     * must set it back to 1 itself.
     */
    var pageNum = 1

    fun getTeamId(): Long {
        return teamService.currentTeamId
    }

    /**
     * The context must be an Activity, because it is cast to one before the dialog is shown.
     */
    private fun handleBizException(context: Context, exception: BizException) {
        BizExceptions.showExceptionDialog(context as Activity, exception, true, false, DismissDialogListener())
    }

    private fun buildTaskListParam(filterCondition: TaskFilterCondition): PosterTaskListParam {
        var startTime = 0L
        var endTime = 0L
        // check_date is read as comma-separated millisecond values, start first and end second. A
        // missing or non-numeric part falls back to 0 before conversion. For example, "1000,"
        // gives a start converted from 1000 and an end converted from 0.
        if (!TextUtils.isEmpty(filterCondition.check_date)) {
            val checkTimeIdList = filterCondition.check_date.split(",")
            startTime = TimeUtils.millisToSeconds(checkTimeIdList.getOrNull(0)?.toLongOrNull() ?: 0L)
            endTime = TimeUtils.millisToSeconds(checkTimeIdList.getOrNull(1)?.toLongOrNull() ?: 0L)
        }
        // A blank checker_ids yields an empty list rather than parsing.
        val checkerIdList = if (!TextUtils.isEmpty(filterCondition.checker_ids)) QueryUtils.parseLongIds(filterCondition.checker_ids) else ArrayList()
        // The single status is wrapped in a one-element list, a null desc becomes an empty string,
        // and the current pageNum and pageSize are read at this moment.
        return PosterTaskListParam(startTime, endTime, checkerIdList, mutableListOf(filterCondition.status), filterCondition.desc
                ?: "", filterCondition.project_id, pageNum, pageSize)
    }

    fun nextPage() {
        pageNum++
    }

    /**
     * Without update permission this reports true at once and makes no request. Otherwise it
     * reports whether settings exist after a successful fetch, or false if the fetch fails.
     */
    fun getPosterPosterSetting(fragment: BaseFragment, projectId: Long, callback: (canPoster: Boolean) -> Unit) {
        if (!NodeTaskHelper.hasUpdatePermission(projectId)) {
            callback(true)
            return
        }
        NodeHouseHttpService.getService()
                .getPosterShareSetting(Schedulers.io())
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Saving first lets hasPosterSettings read the settings just fetched.
                    NodePosterHelper.savePosterSettings(it)
                    callback(NodePosterHelper.hasPosterSettings())
                }, {
                    it.printStackTrace()
                    handleBizException(fragment.requireContext(), BizExceptions.wrapException(it, "Node23"))
                    callback(false)
                })
    }

    /**
     * A response sets taskList to the sections of that page only, so combining pages is left to
     * the observer. Errors and the offline branch emit an empty list so the screen is not left
     * waiting.
     */
    fun getPosterTaskList(fragment: BaseFragment, filterCondition: TaskFilterCondition) {
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            NodeHouseHttpService.getService()
                    .getPosterTaskList(buildTaskListParam(filterCondition), Schedulers.io())
                    .compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        taskList.value = NodePosterHelper.buildGroupSections(it)
                    }, {
                        it.printStackTrace()
                        handleBizException(fragment.requireContext(), BizExceptions.wrapException(it, "Node19"))
                        taskList.value = emptyList()
                    })
        } else {
            DialogUtils.showNoNetworkDialog(fragment.requireContext())
            taskList.value = emptyList()
        }
    }

    fun getTeamIdOfProject(projectId: Long): Long {
        // A project not found locally yields DefaultValues.LONG_INVALID_NUMBER rather than null.
        return projectService.getProject(projectId)?.team_id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * The callback runs after saved permissions, after a failed request and when offline, so
     * callers cannot tell these outcomes apart.
     */
    fun getUserPermission(fragment: BaseFragment, projectId: Long, callback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            NodeHouseHttpService.getService().getUserPermissionInProject(projectId, Schedulers.io()).compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        userPermissionService.savePermission(it)
                        callback()
                    }, {
                        it.printStackTrace()
                        handleBizException(fragment.requireContext(), BizExceptions.wrapException(it, "Node12"))
                        callback()
                    })
        } else {
            callback()
        }
    }

    /**
     * Both buttons only dismiss the exception dialog.
     */
    class DismissDialogListener : DialogCallback {
        override fun onPositiveClick(dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
        }

        override fun onNegativeClick(dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
        }
    }
}
