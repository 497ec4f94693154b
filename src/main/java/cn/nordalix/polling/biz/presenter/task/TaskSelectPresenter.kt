/*
 * Loads polling task lists and per-task details from the server into local services, then tells
 * the view what to show. refreshList and saveTask each run a Completable on an io thread. That
 * thread starts several HTTP pulls and blocks on a CountDownLatch until each pull counts down, and
 * only a latch that opens without failure completes the Completable, whose main-thread subscriber
 * updates the view. Failures go through releaseFailed, which marks the latch in failedLatches and
 * drains it, so the waiting thread wakes, sees the mark and returns without completing. Each error
 * also shows a dialog whose confirm action restarts the whole sync.
 */
package cn.nordalix.polling.biz.presenter.task

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.role.TaskRoleService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreMinusBO
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition
import cn.nordalix.polling.entity.vo.TaskSection
import cn.nordalix.util.common.ListUtil
import app.exception.BizExceptions
import app.polling.http.PollingHttpService
import app.name.UserSession

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The view is nullable so onDone can detach it, and every view call uses ?. so it does nothing
 * afterwards. mContext is cast to Activity to show error dialogs, so it must be an Activity
 * whenever a pull fails.
 */
class TaskSelectPresenter(private val mContext: Context, private var view: TaskListView?) : TaskListContract {

    val pollingTaskService: PollingTaskService = ARouter.getInstance().navigation(PollingTaskService::class.java)
    private val topCategoryService: TaskTopCategoryService = ARouter.getInstance().navigation(TaskTopCategoryService::class.java)
    private val taskRoleService: TaskRoleService = ARouter.getInstance().navigation(TaskRoleService::class.java)
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)
    private val scoreTopCategoryService: TaskTopCategoryService = ARouter.getInstance().navigation(TaskTopCategoryService::class.java)
    /**
     * Holds latches that were released by a failure rather than by every pull succeeding, and the
     * waiting thread removes its latch from here to tell the two cases apart. It is backed by a
     * ConcurrentHashMap because failures are recorded from callback threads while the waiter
     * checks from an io thread.
     */
    private val failedLatches: MutableSet<CountDownLatch> = Collections.newSetFromMap(ConcurrentHashMap<CountDownLatch, Boolean>())

    private fun releaseFailed(latch: CountDownLatch) {
        failedLatches.add(latch)
        // Counting down to zero makes await return at once, and later countDown calls from pulls
        // that still succeed have no effect on a latch already at zero. The mark is added before
        // draining so the waiter already sees it when it wakes.
        while (latch.count > 0) latch.countDown()
    }

    /**
     * Downloads the task's top categories and replaces the stored ones for that task; success
     * counts the latch down once, while a failure releases it entirely.
     */
    private fun pullTaskTopCategoryList(task: PollingTask, latch: CountDownLatch) {
        PollingHttpService.getInstance()
                .fetchTopCategories(task.id, Schedulers.io())
                .subscribe({
                    topCategoryService.replaceCategories(task.id, it)
                    latch.countDown()
                }, { throwable ->
                    releaseFailed(latch)
                    // Each pull wraps its error with its own code string, P03 here, before showing
                    // the default dialog.
                    val bizException = BizExceptions.wrapException(throwable, "P03")
                    BizExceptions.showDialogDefault(mContext as Activity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            // Confirming the error dialog retries by starting a whole new sync
                            // with fresh latches; the old latch has already been released.
                            saveTask(task)
                            dialog.dismiss()
                        }
                    })
                    // Error callbacks release the latch without completing the sync, so loading
                    // is hidden here instead of in onTaskSynced.
                    view?.hideLoading()
                })
    }

    /**
     * Downloads the task's users and saves them; unlike the role and category pulls, its callbacks
     * are moved to the main thread.
     */
    private fun pullUserInTask(task: PollingTask, latch: CountDownLatch) {
        PollingHttpService.getInstance()
                .fetchUsersInTask(task.id, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    userService.saveUsers(it)
                    latch.countDown()
                }, { throwable ->
                    releaseFailed(latch)
                    val bizException = BizExceptions.wrapException(throwable, "P22")
                    BizExceptions.showDialogDefault(mContext as Activity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            saveTask(task)
                            dialog.dismiss()
                        }
                    })
                    view?.hideLoading()
                })
    }

    /**
     * Uploads local score edits before any download runs. Only categories whose updated_flag is
     * set are sent; for example, with three categories of which one is flagged, a single
     * CategoryScoreMinusBO goes to the server.
     */
    private fun reportCategoryScore(task: PollingTask, latch: CountDownLatch) {
        val condition = PollingTopCategoryCondition()
        condition.setTaskId(task.id)
        val categories = scoreTopCategoryService.queryCategories(condition)
        val updatedCategories = categories.filter { category -> category.updated_flag }
        // With nothing to upload, counting down here lets the single-count latch in
        // syncTaskDetails open without a network call.
        if (ListUtil.isEmpty(updatedCategories)) {
            latch.countDown()
            return
        }

        // minus_type and minus_value are converted to Int and Float for the request.
        val scoreMinusBOList = updatedCategories.map { category ->
            CategoryScoreMinusBO(
                    category.key,
                    category.minus_type.toInt(),
                    category.minus_value.toFloat(),
                    category.minus_desc
            )
        }

        PollingHttpService.getInstance()
                .editCategoryScore(task.id, scoreMinusBOList, Schedulers.io())
                .subscribe({
                    // The flags are cleared only after the server accepted the batch, so a failed
                    // upload leaves the categories flagged and they are sent again on the next
                    // sync.
                    scoreMinusBOList.forEach { score ->
                        scoreTopCategoryService.updateUpdatedFlag(task.id, score.key, false)
                    }
                    latch.countDown()
                }, { throwable ->
                    releaseFailed(latch)
                    val bizException = BizExceptions.wrapException(throwable, "P28")
                    BizExceptions.showDialogDefault(mContext as Activity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            saveTask(task)
                            dialog.dismiss()
                        }
                    })
                    view?.hideLoading()
                })
    }

    /**
     * Runs on an io thread and blocks on each latch in turn, so the downloads start only after the
     * upload has finished.
     */
    private fun syncTaskDetails(task: PollingTask, emitter: CompletableEmitter) {
        var latch: CountDownLatch
        try {
            //先执行一次信息上传
            latch = CountDownLatch(1)
            reportCategoryScore(task, latch)
            latch.await()
            // A failed upload stops the sync here: the downloads never start and the emitter is
            // not completed, so onTaskSynced does not run.
            if (failedLatches.remove(latch)) return

            //再进行下载
            latch = CountDownLatch(3)
            pullUserInTask(task, latch)
            pullRole(task, latch)
            pullTaskTopCategoryList(task, latch)
            latch.await()
            if (failedLatches.remove(latch)) return
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // Reached when neither latch was marked as failed.
        emitter.onComplete()
    }

    /**
     * Runs on the main thread once the sync has completed, hiding the loading state and asking the
     * view to show the detail for the task's id.
     */
    private fun onTaskSynced(task: PollingTask) {
        view?.hideLoading()
        view?.showTaskDetail(task.id)
    }

    /**
     * Shows loading, then waits on an io thread for the group and task pulls. The subscriber
     * handles only completion, so after a failed pull the loading state is hidden by that pull's
     * own error callback.
     */
    override fun refreshList() {
        view?.showLoading()
        Completable.create { emitter ->
            pullTaskGroupsAndTasks(emitter)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showTaskSections()
                }
    }

    private fun pullTaskGroupsAndTasks(emitter: CompletableEmitter) {
        // The count matches the two pulls below; a failed pull releases the latch without completing.
        val latch = CountDownLatch(2)
        pullTaskGroup(latch)
        pullTask(latch)
        try {
            latch.await()
            if (failedLatches.remove(latch)) return
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        emitter.onComplete()
    }

    override fun getTaskGroup(taskGroupId: Long): PollingTaskGroup {
        return pollingTaskService.getTaskGroup(taskGroupId)
    }

    /**
     * Fetches the current user's task groups and saves them through pollingTaskService.saveTasks.
     * Its confirm action retries with refreshList rather than saveTask.
     */
    private fun pullTaskGroup(latch: CountDownLatch) {
        val userId = UserSession.getInstance().userId

        PollingHttpService.getInstance()
                .fetchTaskGroupList(userId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pollingTaskService.saveTasks(it)
                    latch.countDown()
                }, { throwable ->
                    releaseFailed(latch)
                    val bizException = BizExceptions.wrapException(throwable, "P01")
                    BizExceptions.showDialogDefault(mContext as Activity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            refreshList()
                            dialog.dismiss()
                        }
                    })
                    view?.hideLoading()
                })
    }

    /**
     * Downloads role assignments for the task and stores them under the task id, counting down
     * once on success.
     */
    private fun pullRole(task: PollingTask, latch: CountDownLatch) {
        PollingHttpService.getInstance()
                .fetchTaskRoles(task.id, Schedulers.io())
                .subscribe({
                    taskRoleService.saveTaskRoles(task.id, it)
                    latch.countDown()
                }, { throwable ->
                    releaseFailed(latch)
                    val bizException = BizExceptions.wrapException(throwable, "P16")
                    BizExceptions.showDialogDefault(mContext as Activity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            saveTask(task)
                            dialog.dismiss()
                        }
                    })
                    view?.hideLoading()
                })
    }

    /**
     * Fetches the current user's task list, passes it to pollingTaskService.deleteTasks, then
     * counts down.
     */
    private fun pullTask(latch: CountDownLatch) {
        val userId = UserSession.getInstance().userId
        PollingHttpService.getInstance()
                .fetchTaskList(userId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pollingTaskService.deleteTasks(it)
                    latch.countDown()
                }, { throwable ->
                    releaseFailed(latch)
                    val bizException = BizExceptions.wrapException(throwable, "P02")
                    BizExceptions.showDialogDefault(mContext as Activity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            refreshList()
                            dialog.dismiss()
                        }
                    })
                    view?.hideLoading()
                })
    }


    /**
     * Starts the per-task sync. The error dialogs of its pulls call this again, so a retry repeats
     * the upload and all three downloads with new latches.
     */
    override fun saveTask(task: PollingTask) {
        view?.showLoading()
        Completable.create { emitter ->
            syncTaskDetails(task, emitter)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onTaskSynced(task)
                }
    }

    /**
     * Called on the main thread after refreshList completes; it reads the tasks back from local
     * storage rather than using the pull results directly.
     */
    private fun showTaskSections() {
        view?.hideLoading()
        view?.showTasks(getTasks())
    }

    /**
     * Builds one TaskSection per entry of pollingTaskService.allTasks, each holding the tasks
     * fetched by that entry's id. map is used only for its side effect; its result is discarded,
     * and taskSectionList is what gets returned.
     */
    override fun getTasks(): List<TaskSection> {
        val taskGroupList = pollingTaskService.allTasks
        val taskSectionList = ArrayList<TaskSection>()
        // The sort works in place on the list returned by getTasksByGroup and compares create_at
        // in reverse, so values 5, 9, 7 become 9, 7, 5.
        taskGroupList.map { taskGroup ->
            val tasks = pollingTaskService.getTasksByGroup(taskGroup.id)
            // newest first
            Collections.sort(tasks) { task, task2 -> task2.create_at.compareTo(task.create_at) }
            taskSectionList.add(TaskSection(taskGroup, tasks))
        }
        return taskSectionList
    }

    /**
     * Detaches the view; callbacks still pending keep running, but their view calls do nothing.
     */
    override fun onDone() {
        view = null
    }
}
