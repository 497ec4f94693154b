/*
 * Synchronises one inspection task between the local database and the server, and answers the main
 * screen's questions about it. startCheck runs on an io thread in two phases. First it uploads
 * locally changed category deductions and the task status, and waits on a latch of two. Only if
 * neither upload failed does it start four pulls (task groups, tasks, top categories, roles) and
 * wait on a latch of four. Each network call delivers on the main thread, writes its result
 * through the ARouter-resolved services and counts its latch down once on success, failure or
 * skip. Every failure shows a dialog whose positive button reruns the whole startCheck.
 */
package cn.nordalix.polling.biz.presenter.main

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import app.exception.BizExceptions
import app.name.UserSession
import app.polling.http.PollingHttpService
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.role.TaskRoleService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreMinusBO
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import logging.Logger
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * mView may be null; every view call goes through ?., so with a null view the uploads, pulls and
 * local writes still run but nothing is shown.
 */
class MainPresenter(private val mView: PollingMainView?) : PollingMainContract {

    /**
     * Each service is looked up once through ARouter when the presenter is constructed and is
     * reused for every call after that.
     */
    private val mTeamService = ARouter.getInstance().navigation(TeamService::class.java)

    private val mPollingTaskService = ARouter.getInstance().navigation(PollingTaskService::class.java)
    private val mTaskRoleService = ARouter.getInstance().navigation(TaskRoleService::class.java)
    private val mTaskTopCategoryService = ARouter.getInstance().navigation(TaskTopCategoryService::class.java)

    // Set when an upload of the first phase fails: startCheck then skips the pulls, which would
    // overwrite the local edits that were not sent (deleteTasks keeps only update_signature_flag).
    @Volatile
    private var uploadFailed = false

    /**
     * 获取任务列表
     */
    private fun pullTask(context: Context, taskId: Long, latch: CountDownLatch) {
        val userId = UserSession.getInstance().userId
        // Fetches the current user's task list on an io scheduler and handles it on the main
        // thread; the whole list goes to deleteTasks, and the latch is counted down only after
        // that call returns.
        PollingHttpService.getInstance().fetchTaskList(userId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ taskList ->
                mPollingTaskService.deleteTasks(taskList)
                latch.countDown()
            }, { e ->
                val bizException = BizExceptions.wrapException(e, "P02")
                // context must be an Activity or this cast throws; the positive button restarts
                // the full upload-then-pull cycle through startCheck rather than retrying only
                // this request.
                BizExceptions.showDialogDefault(context as Activity, bizException, object : DialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface) {
                        startCheck(context, taskId)
                        dialog.dismiss()
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                // The loading view is hidden whichever button is chosen, and the latch is still
                // counted down so the other pulls are not held up.
                mView?.hideLoading()
                latch.countDown()
            })
    }

    /**
     * 获取任务分组信息列表
     */
    private fun pullTaskGroup(context: Context, taskId: Long, latch: CountDownLatch) {
        val userId = UserSession.getInstance().userId
        // The groups fetched for the current user are written with saveTasks before this pull
        // counts down.
        PollingHttpService.getInstance().fetchTaskGroupList(userId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ taskGroupList ->
                mPollingTaskService.saveTasks(taskGroupList)
                latch.countDown()
            }, { e ->
                val bizException = BizExceptions.wrapException(e, "P01")
                BizExceptions.showDialogDefault(context as Activity, bizException, object : DialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface) {
                        startCheck(context, taskId)
                        dialog.dismiss()
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                mView?.hideLoading()
                latch.countDown()
            })
    }

    /**
     * 上传任务状态和巡检时间
     */
    private fun reportTaskStatus(context: Context, taskId: Long, latch: CountDownLatch) {
        // Only a task that exists locally and has update_status_flag set is reported; in any other
        // case the else branch counts down at once, so startCheck's first wait is not held.
        val polingTask = mPollingTaskService.getTask(taskId)
        if (polingTask != null && polingTask.update_status_flag == true) {
            val state = polingTask.state

            val checkStartTime = polingTask.check_start_time

            val checkEndTime = polingTask.check_end_time

            // Sends the stored state with the check start and end times; on success a non-null
            // task returned by the server goes to deleteTasks as a one-element list.
            PollingHttpService.getInstance().updateTaskStatus(taskId, state.toInt(), checkStartTime.toLong(), checkEndTime.toLong(), Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ task ->
                    if (task != null) {
                        mPollingTaskService.deleteTasks(listOf(task))
                    }
                    latch.countDown()
                }, { e ->
                    val bizException = BizExceptions.wrapException(e, "P29")
                    BizExceptions.showDialogDefault(context as Activity, bizException, object : DialogCallback {
                        override fun onPositiveClick(dialog: DialogInterface) {
                            startCheck(context, taskId)
                            dialog.dismiss()
                        }

                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }
                    })
                    mView?.hideLoading()
                    // Unlike the pull handlers, an upload failure sets uploadFailed, which makes
                    // startCheck stop before the pulls.
                    uploadFailed = true
                    latch.countDown()
                })
        } else {
            latch.countDown()
        }
    }

    /**
     * 获取任务的一级分类列表
     */
    private fun pollTaskTopCategoryList(context: Context, taskId: Long, latch: CountDownLatch) {
        PollingHttpService.getInstance().fetchTopCategories(taskId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pollingTaskTopCategoryList ->
                mTaskTopCategoryService.replaceCategories(taskId, pollingTaskTopCategoryList)
                latch.countDown()
            }, { e ->
                val bizException = BizExceptions.wrapException(e, "P03")
                BizExceptions.showDialogDefault(context as Activity, bizException, object : DialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface) {
                        startCheck(context, taskId)
                        dialog.dismiss()
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                mView?.hideLoading()
                latch.countDown()
            })
    }

    /**
     * 上传不看分项扣分
     */
    private fun reportCategoryScore(context: Context, taskId: Long, latch: CountDownLatch) {
        val categoryCondition = PollingTopCategoryCondition()
        categoryCondition.taskId = taskId

        // Only categories with updated_flag set are sent; for example, if one of three categories
        // of the task was edited, only that one is uploaded.
        var categoryList = mTaskTopCategoryService.queryCategories(categoryCondition)
                .filter { item -> item.updated_flag }
        // With nothing to send, no request is made and the latch is counted down straight away.
        if (ListUtil.isEmpty(categoryList)) {
            latch.countDown()
            return
        }

        // Each changed category becomes one deduction item carrying its key, type, value and
        // description; all of them go to the server in a single request.
        val itemList = categoryList
                .map { item -> CategoryScoreMinusBO(item.key, item.minus_type.toInt(), item.minus_value.toFloat(), item.minus_desc)}

        PollingHttpService.getInstance().editCategoryScore(taskId, itemList, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clearing updated_flag for each sent key keeps the next startCheck from sending
                // it again; on failure the flags stay set, so the same items go out on the next
                // run.
                itemList.forEach { item ->
                    mTaskTopCategoryService.updateUpdatedFlag(taskId, item.key, false)
                }
                latch.countDown()
            }, {
                e ->
                val bizException = BizExceptions.wrapException(e, "P28")
                BizExceptions.showDialogDefault(context as Activity, bizException, object : DialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface) {
                        startCheck(context, taskId)
                        dialog.dismiss()
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                mView?.hideLoading()
                uploadFailed = true
                latch.countDown()
            })
    }

    /**
     * 获取任务的岗位信息
     */
    private fun pullRole(context: Context, taskId: Long, latch: CountDownLatch) {
        // The roles are fetched per task and stored under that taskId with saveTaskRoles.
        PollingHttpService.getInstance().fetchTaskRoles(taskId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ taskRoles ->
                mTaskRoleService.saveTaskRoles(taskId, taskRoles)
                latch.countDown()
            }, { e ->
                val bizException = BizExceptions.wrapException(e, "P16")
                BizExceptions.showDialogDefault(context as Activity, bizException, object : DialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface) {
                        startCheck(context, taskId)
                        dialog.dismiss()
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                mView?.hideLoading()
                latch.countDown()
            })
    }

    /**
     * The latch waits block, so the body runs on Schedulers.io(). The callbacks that count the
     * latches down are delivered on the main thread, which stays free while this thread waits.
     */
    override fun startCheck(context: Context, taskId: Long) {
        mView?.showLoading()
        Completable.create { emitter ->
            try {
                // Reset at the start of each run so that a failure from an earlier run does not
                // block the pulls of this one.
                uploadFailed = false
                // 上传分项扣分和任务状态
                val allUpdateLatch = CountDownLatch(2)
                // 上传不看分项扣分
                reportCategoryScore(context, taskId, allUpdateLatch)
                // 上传巡检状态和巡检时间
                reportTaskStatus(context, taskId, allUpdateLatch)
                // Both uploads run at the same time; waiting for both before reading uploadFailed
                // means a failure in either one is seen.
                allUpdateLatch.await()
                // Returning here skips emitter.onComplete, so the refresh below does not run; the
                // failing handler has already hidden the loading view and offered the retry
                // dialog.
                if (uploadFailed) return@create

                // The four pulls run at once and are awaited together; a failed pull still counts
                // down, so the refresh goes ahead with whatever the successful pulls wrote.
                val allPullLatch = CountDownLatch(4)
                // 拉取任务分组
                pullTaskGroup(context, taskId, allPullLatch)
                // 拉取任务
                pullTask(context, taskId, allPullLatch)
                // 拉取任务一级分类
                pollTaskTopCategoryList(context, taskId, allPullLatch)
                // 拉取任务角色
                pullRole(context, taskId, allPullLatch)
                // 等待全部拉取完成后一次性更新列表
                allPullLatch.await()

            } catch (e: InterruptedException) {
                // An interrupted wait falls through to onComplete, so the view is refreshed even
                // if not every call has finished.
                e.printStackTrace()
            }
            emitter.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mView?.hideLoading()
                    // showTask reads the task back from the local database, so it shows what the
                    // pulls just stored.
                    mView?.showTask(getPollingTask(taskId))
                    mView?.refreshAndSyncAll()
                }
    }

    override fun startSync(context: Context) {
        // With no network the permission is not asked for and the tab stays hidden.
        if (!NetworkUtil.isNetworkConnected(context)) {
            mView?.hideTaskManageTab()
        } else {
            PollingHttpService.getInstance().hasTaskCreatePermission(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    if (it!!) {
                        mView?.showTaskManageTab()
                    } else {
                        mView?.hideTaskManageTab()
                    }
                }, { throwable ->
                    Logger.log(throwable.message)
                    mView?.hideTaskManageTab()
                })
        }
    }

    override fun getPollingTask(taskId: Long): PollingTask? {
        return mPollingTaskService.getTask(taskId)
    }

    override fun getGroupId(): Long {
        return mTeamService.getCurrentTeamId()
    }

    override fun getRoleList(userId: Long, taskId: Long): List<Int> = mTaskRoleService.getTaskRoles(userId, taskId)

    override fun isGroupFinished(taskId: Long): Boolean {
        // 3: 分组岗位类型
        val taskRoles = mTaskRoleService.getTaskRolesByType(taskId, 3)
        // A task with no roles of type 3 counts as finished without looking at its categories.
        if (taskRoles.isEmpty()) {
            return true
        }
        val categoryCondition = PollingTopCategoryCondition()
        categoryCondition.taskId = taskId
        // Only categories with status 1 are checked, and each must have a non-empty checker. For
        // example, with statuses 1, 1, 2 and checkers "a", "", null, the second item gives false
        // and the third is ignored. An empty category list gives true.
        return mTaskTopCategoryService.queryCategories(categoryCondition)
                .filter { item -> item.status != null && item.status == 1 }
                .none { item -> TextUtils.isEmpty(item.checker) }
    }

    override fun onDone() {
    }
}
