/*
 * Presents a polling task's top-level category list and its scores. It reads tasks, categories,
 * signatures and check results through services looked up with ARouter, and keeps the listed
 * categories alongside a score list of the same order. It publishes a weighted total through
 * LiveData. filterCategories has to run before updateTopCategoryScore, because it fills both
 * position-matched lists that the score update reads. saveCategoryList runs the refresh on an io
 * thread: it uploads edited deductions first, then fetches tasks and categories at the same time,
 * waiting on CountDownLatches, and rebuilds the list on the main thread. Other methods clear a
 * category's local data, push task state to the server, check for task updates and build silent
 * sync plans.
 */
package cn.nordalix.polling.biz.presenter.category

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncFinishedTimeRecorder
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.photo.PhotoDispatchService
import cn.nordalix.polling.biz.service.signature.PollingSignatureService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.biz.service.zone.PollingZoneResultService
import cn.nordalix.polling.biz.service.zone.PollingZoneService
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreMinusBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.entity.bo.task.TaskTopEntity
import cn.nordalix.polling.entity.bo.task.TaskTopSignature
import cn.nordalix.polling.entity.bo.task.TopCategoryScoreBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.polling.entity.condition.PollingSignatureCondition
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition
import cn.nordalix.polling.entity.condition.PollingZoneFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil

import app.exception.BizExceptions
import app.name.UserSession
import app.polling.http.PollingHttpService
import app.setting.SettingManager
import polling.filter.PollingRoleChecker
import lanlelin.PollingTaskUpdateSource
import comparator.TaskTopCategoryComparator
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import callback.TaskUpdateCallback

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CountDownLatch

/**
 * mContext is cast to Activity for every error dialog and to LifecycleOwner in checkTaskUpdate, so
 * it must be both; view becomes null after onDone, which is why every callback reaches it with a
 * null-safe call.
 */
class TopCategoryListPresenter(private val mContext: Context, private var view: TopCategoryCallback?) : TaskTopCategoryContract {

    /**
     * Each service is resolved once, when the presenter is built; taskCategoryService and
     * topCategoryService both navigate to TaskTopCategoryService.
     */
    private var teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private var taskCategoryService: TaskTopCategoryService = ARouter.getInstance().navigation(TaskTopCategoryService::class.java)
    private var categoryCheckResultService: CategoryCheckResultService = ARouter.getInstance().navigation(CategoryCheckResultService::class.java)
    private var pollingIssueService: PollingIssueService = ARouter.getInstance().navigation(PollingIssueService::class.java)
    private var categoryBaseService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private var pollingZoneService: PollingZoneService = ARouter.getInstance().navigation(PollingZoneService::class.java)
    private var pollingZoneResultService: PollingZoneResultService = ARouter.getInstance().navigation(PollingZoneResultService::class.java)
    private var httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
    private var categoryScoreRuleService: CategoryScoreRuleService = ARouter.getInstance().navigation(CategoryScoreRuleService::class.java)
    private var photoDispatchService: PhotoDispatchService = ARouter.getInstance().navigation(PhotoDispatchService::class.java)
    private var pollingTaskService: PollingTaskService = ARouter.getInstance().navigation(PollingTaskService::class.java)
    private var pollingSignatureService: PollingSignatureService = ARouter.getInstance().navigation(PollingSignatureService::class.java)
    private var topCategoryService: TaskTopCategoryService = ARouter.getInstance().navigation(TaskTopCategoryService::class.java)
    /**
     * taskTopCategories and categoryScores are matched by index: filterCategories refills both
     * from the same sorted list, and updateTopCategoryScore relies on them having equal length.
     */
    private var taskTopCategories: MutableList<PollingTaskTopCategory> = mutableListOf()
    private val categoryScores: MutableList<TopCategoryScoreBO> = mutableListOf()
    /**
     * Holds the weighted total; it is set to 0 after each reload and recomputed on each score
     * update.
     */
    private val totalScore = MutableLiveData<Float>()

    override fun getLiveData(): LiveData<Float> {
        return totalScore
    }

    /**
     * Returns the stored task's checker_typ, or null when the id is null or no task is found.
     */
    override fun getCategoryCount(taskId: Long?): Int? {
        if (taskId == null) {
            return null
        }
        return pollingTaskService.getTask(taskId)?.checker_typ
    }

    fun getContext(): Context {
        return mContext
    }

    /**
     * True when the task has at least one stored signature or its update_signature_flag is set; a
     * missing task counts as an unset flag.
     */
    override fun hasScore(taskId: Long?): Boolean {
        if (taskId == null) {
            return false
        }
        val hasSignature: Boolean = pollingSignatureService.querySignatures(PollingSignatureCondition().run {
            setTaskId(taskId)
            this
        }).isNotEmpty()
        val hasScore: Boolean = pollingTaskService.getTask(taskId)?.update_signature_flag ?: false
        return hasSignature || hasScore
    }

    /**
     * Replaces the entry at i, which must already exist or the assignment throws, then sums every
     * category again. With scorePercent 0.8, weight 50 and deduction 5 the part is 0.8*50-5 = 35.
     * Without a percent, score 80 and weight 50 give 80*50/100-5 = 35. The sync_flag placeholder
     * score of -1 gives a negative part, which is clamped to 0.
     */
    override fun updateTopCategoryScore(i: Int, bo: TopCategoryScoreBO) {
        categoryScores[i] = bo
        //计算总分
        if (!categoryScores.isEmpty()) {
            var totalScore = 0f
            for ((index, category) in taskTopCategories.withIndex()) {
                var score = 0f
                if (categoryScores[index].scorePercent != null) {
                    score = categoryScores[index].scorePercent!! * category.weight
                    score -= categoryScores[index].minusScore
                } else {
                    score = categoryScores[index].score * category.weight / 100
                    score -= categoryScores[index].minusScore
                }
                if (score < 0) {
                    score = 0f
                }
                totalScore += score
            }
            // postValue lets this run off the main thread; observers get the newest total.
            this@TopCategoryListPresenter.totalScore.postValue(totalScore)
        }
    }

    /**
     * Returns the stored task's state, or null for a null id or a missing task.
     */
    override fun getScoreCount(taskId: Long?): Int? {
        if (taskId == null) {
            return null
        }
        return pollingTaskService.getTask(taskId)?.state
    }

    /**
     * A null or empty key returns null without querying the category service.
     */
    override fun getCategory(categoryKey: String?): Category? {
        return if (TextUtils.isEmpty(categoryKey)) {
            null
        } else categoryBaseService.getCategoryByKey(categoryKey)

    }

    /**
     * Type 0 returns the category's score total with realScore replaced by its weighted value, and
     * the key must match a stored category or the !! throws. Any other type returns the zone point
     * sum for the key.
     */
    override fun getCategoryResult(taskId: Long, type: Int, categoryKey: String): Any? {
        return if (type == 0) {
            val category = categoryBaseService.getCategoryByKey(categoryKey)
            val resultBO = categoryScoreRuleService.getCategoryScoreTotal(taskId, category!!)
            resultBO.realScore = categoryScoreRuleService.calculateWeightedScore(taskId, category, resultBO.realScore)
            resultBO
        } else {
            pollingZoneResultService.sumCategoryPoints(taskId, categoryKey, null)
        }
    }

    /**
     * Any dialog's positive button shown by the three steps below calls this method again, so a
     * retry repeats the whole upload and refresh.
     */
    override fun saveCategoryList(taskId: Long, roleList: List<Int>?) {
        view?.onCancel()
        Completable.create { emitter ->
            try {
                // reportCategoryScore counts down exactly once on every path, including when
                // nothing needs uploading, so this wait cannot be skipped and always ends.
                val latch = CountDownLatch(1)
                this@TopCategoryListPresenter.reportCategoryScore(taskId, roleList, latch)
                latch.await()
                // Both fetches are started before waiting, so they run at the same time; each
                // counts down once on success or failure.
                val latchSecond = CountDownLatch(2)
                this@TopCategoryListPresenter.pullTask(taskId, roleList, latchSecond)
                this@TopCategoryListPresenter.pollTaskTopCategoryList(taskId, roleList, latchSecond)
                latchSecond.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The list is rebuilt from the local database on the main thread; the total is
                    // reset because filterCategories has just reset every score.
                    val list = filterCategories(taskId, roleList, UserSession.getInstance().userId)
                    totalScore.value = 0f
                    view?.onLoaded(list)
                    view?.onFailure()
                }
    }

    /**
     * Deletes the category's check results and every zone and issue whose path contains the key.
     * It then calls savePhotoDispatches for the task with null and deletes the stored HTTP port
     * records for five fixed port codes, keyed by the task id and the category key.
     */
    override fun removeTopCategory(taskId: Long, categoryKey: String) {
        categoryCheckResultService.deleteResults(taskId, categoryKey)
        pollingZoneService.findZones(PollingZoneFilterCondition().run {
            setTaskId(taskId)
            setCategoryKeyInPath(categoryKey)
            this
        }).forEach {
            pollingZoneService.deleteZone(it.uuid)
        }
        pollingIssueService.findIssues(PollingIssueFilterCondition().run {
            setTaskId(taskId)
            setCategoryKeyInPath(categoryKey)
            this
        }).forEach {
            pollingIssueService.deleteIssue(it.uuid)
        }
        photoDispatchService.savePhotoDispatches(taskId, null)
        httpPortService.deleteHttpPort("P11", taskId.toString(), categoryKey)
        httpPortService.deleteHttpPort("P12", taskId.toString(), categoryKey)
        httpPortService.deleteHttpPort("P13", taskId.toString(), categoryKey)
        httpPortService.deleteHttpPort("P18", taskId.toString(), categoryKey)
        httpPortService.deleteHttpPort("P19", taskId.toString(), categoryKey)
    }

    /**
     * Does nothing unless both ids are non-null and auto sync is enabled. The first id becomes the
     * plan's project id and the second its task id.
     */
    override fun syncCategories(syncConnection: SyncConnection, taskId: Long?, taskId1: Long?, z: Boolean, categoryKeyList: List<String>) {
        if (taskId == null || taskId1 == null) {
            return
        }
        // plans started from here run silently
        fun createSilentSyncPlan(): SyncPlan = createSyncPlan(taskId, taskId1, z, categoryKeyList).apply {
            isSilent = true
        }
        val syncPlan = createSilentSyncPlan()
        if (SettingManager.getInstance().isAutoSyncEnabled) {
            val interval = SettingManager.getInstance().getAutoSyncIntervalSecond(SettingManager.getInstance().userCurrModuleAppName)
            // runDelay is the number of seconds this plan still has to wait, measured from its
            // last recorded finish against the module's auto-sync interval.
            val runDelay = SyncFinishedTimeRecorder.getRemainingSeconds(syncPlan, interval.toLong())
            // When the plan is due now and not already syncing, where a null answer counts as not
            // syncing, a freshly built silent plan runs at once. Otherwise the first plan is
            // scheduled after runDelay, repeating at the interval.
            if (runDelay == 0L && syncConnection.isSyncing(syncPlan.id) != true) {
                syncConnection.runPlan(createSilentSyncPlan(), 0, runDelay, interval.toLong())
            } else {
                syncConnection.runPlan(syncPlan, 0, runDelay, interval.toLong())
            }
        }
    }

    fun getView(): TopCategoryCallback? {
        return view
    }

    override fun setView(view: TopCategoryCallback) {
        this.view = view
    }

    /**
     * Looks up the local task matching the given i and check times and returns if there is none.
     * When offline it only calls onStart.
     */
    override fun updateTaskState(bo: TaskInfoBO?, i: Int, checkStartTime: Long?, checkEndTime: Long?) {
        if (bo == null) {
            return
        }
        val taskId = bo.taskId
        val pollingTask = pollingTaskService.findTask(taskId, i, checkStartTime, checkEndTime) ?: return
        if (NetworkUtil.isNetworkConnected(mContext)) {
            view?.onCancel()
            // Sends the local state and check times. On success, the returned task is removed
            // locally through deleteTasks, and then onFailure and onStart are called.
            PollingHttpService.getInstance().updateTaskStatus(taskId, pollingTask.state, pollingTask.check_start_time, pollingTask.check_end_time, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it != null)
                            pollingTaskService.deleteTasks(arrayListOf(it))
                        view?.onFailure()
                        view?.onStart()
                    }, {
                        val bizEx: BizException = BizExceptions.wrapException(it, "P29")
                        // Server result 300100 calls onComplete without a dialog. Any other error
                        // shows a dialog whose positive button calls this method again with the
                        // same arguments. onFailure runs in both cases.
                        if (bizEx.serverResult == 300100) {
                            view?.onComplete()
                        } else {
                            BizExceptions.showDialogDefault(mContext as Activity, bizEx, object : DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    updateTaskState(bo, i, checkStartTime, checkEndTime)
                                    dialog.dismiss()
                                }
                            })
                        }
                        view?.onFailure()
                    })
        } else {
            view?.onStart()
        }
    }

    /**
     * Drops the view; async callbacks that arrive later skip every view call.
     */
    override fun onDone() {
        view = null
    }

    override fun getTaskTopCategory(taskId: Long, categoryKey: String): PollingTaskTopCategory {
        // Throws if the category is not stored locally for this task.
        return taskCategoryService.loadCategoryByKey(taskId, categoryKey)!!
    }

    /**
     * Categories with task_type 1 report 0. Otherwise it counts results with status -1 among those
     * returned by findResults with the true flag.
     */
    override fun countCategoryResults(taskId: Long, topCategory: PollingTaskTopCategory): Int {
        if (topCategory.task_type == 1) {
            return 0
        }
        return categoryCheckResultService.findResults(taskId, topCategory.key, true).count {
            it.status == -1
        }
    }

    /**
     * Returns without calling the callback when context or taskId is null. The stream is bound to
     * the context's lifecycle, so emissions after it ends are dropped. Errors are only printed,
     * and the callback is not called.
     */
    override fun checkTaskUpdate(context: Context?, taskId: Long?, categoryList: List<TaskTopEntity>, callback: TaskUpdateCallback) {
        if (context == null || taskId == null) return
        Observable.create(PollingTaskUpdateSource(taskId, categoryList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(context as LifecycleOwner).bindToLifecycle())
                .subscribe({
                    // The pair holds the update flag first and the keys of the categories that
                    // failed second.
                    val isUpdate = it.first
                    val failCategoryKeyList = it.second
                    if (!ListUtil.isEmpty(failCategoryKeyList)) {
                        // Marks each failed category as updated so that the next
                        // reportCategoryScore includes it in its upload.
                        failCategoryKeyList!!.forEach { categoryKey ->
                            topCategoryService.updateUpdatedFlag(taskId, categoryKey!!, true)
                        }
                    }
                    pollingTaskService.setTaskFinished(taskId, isUpdate!!)
                    callback.onResult(isUpdate, failCategoryKeyList!!)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Loads the enabled categories for the task and user and sorts them with
     * TaskTopCategoryComparator. It also resets both position-matched lists as a side effect. For
     * three categories on a signature task that passes the role check, it returns five entries:
     * three categories, one roles entry and one signature entry. With no categories it returns an
     * empty list.
     */
    override fun filterCategories(taskId: Long, roleList: List<Int>?, userId: Long): MutableList<TaskTopEntity> {
        val messages: MutableList<TaskTopEntity> = mutableListOf()
        val categories: MutableList<PollingTaskTopCategory> = taskCategoryService.queryCategories(PollingTopCategoryCondition().run {
            setTaskId(taskId)
            setUserId(userId)
            setEnable(true)
            this
        })
        Collections.sort(categories, TaskTopCategoryComparator())
        // 存储分数
        categoryScores.clear()
        categories.forEach {
            categoryScores.add(TopCategoryScoreBO().apply {
                join = true
                // sync_flag categories start at -1 and others at 0, with no deduction, until
                // updateTopCategoryScore supplies real values.
                if (it.sync_flag) score = -1f else score = 0f
                minusScore = 0f
            })

        }
        taskTopCategories.clear()
        taskTopCategories.addAll(categories)
        if (!ListUtil.isEmpty(categories)) {
            messages.addAll(categories.asSequence().map {
                return@map TaskTopEntity(taskId, it)
            }.toList())
            messages.add(TaskTopEntity(taskId, roleList?.toMutableList()))
            val task: PollingTask? = pollingTaskService.getTask(taskId)
            // The signature entry is added only when the task exists, its signature is true and
            // PollingRoleChecker.isNotOnlyRoleTwo accepts the role list.
            if (task != null && task.signature == true && PollingRoleChecker.isNotOnlyRoleTwo(roleList)) {
                messages.add(TaskTopEntity(taskId, TaskTopSignature(taskId, "signature")))
            }
        }
        return messages
    }

    /**
     * Uploads the deduction type, value and description of every category whose updated_flag is
     * set. Flags are cleared only after the server accepts the upload. On error a retry dialog is
     * shown and the latch is still counted down.
     */
    private fun reportCategoryScore(taskId: Long, roleList: List<Int>?, latch: CountDownLatch) {
        val updateCategories = taskCategoryService.queryCategories(PollingTopCategoryCondition().run {
            this.setTaskId(taskId)
            this
        }).filter {
            it.updated_flag
        }
        if (ListUtil.isEmpty(updateCategories)) {
            latch.countDown()
            return
        }
        val scores = updateCategories.map { topCategory ->
            CategoryScoreMinusBO(topCategory.key, topCategory.minus_type.toInt(), topCategory.minus_value.toFloat(), topCategory.minus_desc)
        }
        PollingHttpService.getInstance().editCategoryScore(taskId, scores, Schedulers.io())
                .subscribe({
                    scores.forEach { score ->
                        taskCategoryService.updateUpdatedFlag(taskId, score.key, false)
                    }
                    latch.countDown()
                }, {
                    val bizException = BizExceptions.wrapException(it, "P28")
                    BizExceptions.showDialogDefault(mContext as Activity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            saveCategoryList(taskId, roleList)
                            dialog.dismiss()
                        }
                    })
                    view?.onFailure()
                    latch.countDown()
                })
    }

    /**
     * Fetches the current user's task list and passes the whole result to deleteTasks. A null
     * result throws at the !! inside the success handler.
     */
    private fun pullTask(taskId: Long, roleList: List<Int>?, latch: CountDownLatch) {
        PollingHttpService.getInstance().fetchTaskList(UserSession.getInstance().userId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pollingTaskService.deleteTasks(it!!)
                    latch.countDown()
                }, {
                    val bizException = BizExceptions.wrapException(it, "P02")
                    BizExceptions.showDialogDefault(mContext as Activity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            saveCategoryList(taskId, roleList)
                            dialog.dismiss()
                        }
                    })
                    view?.onFailure()
                    latch.countDown()
                })
    }

    /**
     * Replaces the stored categories for the task with the fetched ones. Handlers run on the main
     * thread while saveCategoryList waits on io.
     */
    private fun pollTaskTopCategoryList(taskId: Long, roleList: List<Int>?, latch: CountDownLatch) {
        PollingHttpService.getInstance().fetchTopCategories(taskId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    taskCategoryService.replaceCategories(taskId, it!!)
                    latch.countDown()
                }, {
                    val bizException = BizExceptions.wrapException(it, "P03")
                    BizExceptions.showDialogDefault(mContext as Activity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            saveCategoryList(taskId, roleList)
                            dialog.dismiss()
                        }
                    })
                    view?.onFailure()
                    latch.countDown()
                })
    }

    /**
     * Requires a current team, or the !! throws. Its id is written under both TEAM_ID and
     * GROUP_ID, alongside the fixed class list 505 and 506.
     */
    override fun createSyncPlan(projectId: Long, taskId: Long, isSign: Boolean, targets: List<String>): SyncPlan {
        val team = teamService.currentTeam!!
        val teamId = team.id
        val categoryClses = ArrayList<Int>()
        categoryClses.add(505)
        categoryClses.add(506)
        val bundleData = Bundle()
        bundleData.putLong("PROJECT_ID", projectId)
        bundleData.putLong("TEAM_ID", teamId)
        bundleData.putLong("TASK_ID", taskId)
        bundleData.putLong("GROUP_ID", teamId)
        bundleData.putIntegerArrayList("CATEGORY_CLSES", categoryClses)

        // The option is "signature" only when isSign is true, and empty otherwise.
        val optionData = if (isSign) "signature" else ""
        return SyncPlanFactory.createPollingPlan(taskId, optionData, targets, bundleData)
    }

}
