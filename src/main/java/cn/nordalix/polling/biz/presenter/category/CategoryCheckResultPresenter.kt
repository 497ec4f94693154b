/*
 * Handles check results for one category of a polling task and passes them to a CategoryScoreView.
 * Every service is looked up once through ARouter when the presenter is built. The lookups and
 * checks run synchronously on the caller's thread and return their results directly. loadScore and
 * loadCategoryAttachment instead do their work on the io scheduler and hand the result to the view
 * on the main thread. onDone drops the view, and every view call goes through view?, so results
 * that arrive later are ignored.
 */
package cn.nordalix.polling.biz.presenter.category

import cn.nordalix.bizbase.entity.ShowDescAndPhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.brirevio.service.base.CategoryAttachmentService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import cn.nordalix.util.common.FileUtil
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter

class CategoryCheckResultPresenter(private var view: CategoryScoreView?) : CategoryCheckContract {

    /**
     * Each service is resolved by its interface class and held for the presenter's lifetime.
     */
    private val categoryService = ARouter.getInstance()
            .navigation(CategoryBaseService::class.java)
    private val categoryAttachmentService = ARouter.getInstance()
            .navigation(CategoryAttachmentService::class.java)
    private val checkResultService = ARouter.getInstance()
            .navigation(CategoryCheckResultService::class.java)
    private val issueService = ARouter.getInstance()
            .navigation(PollingIssueService::class.java)
    private val taskService = ARouter.getInstance()
            .navigation(PollingTaskService::class.java)
    private val scoreRuleService = ARouter.getInstance()
            .navigation(CategoryScoreRuleService::class.java)
    private val topCategoryService = ARouter.getInstance()
            .navigation(TaskTopCategoryService::class.java)
    private val fileResourceService = ARouter.getInstance()
            .navigation(FileResourceService::class.java)


    override fun getCheckResult(taskId: Long, key: String): PollingCategoryCheckResult? {
        return checkResultService.getResult(taskId, key)
    }

    /**
     * Looks up the task's top category for the key, then returns what canCheck gives for that
     * category, the current user id and the role list.
     */
    override fun isCategoryChecked(task: PollingTask, categoryKey: String, roleList: List<Int>): Boolean {
        val topCategory = topCategoryService.loadCategoryByKey(task.id, categoryKey)
        val userId = UserSession.getInstance().userId
        return checkResultService.canCheck(task, topCategory!!, userId, roleList)
    }

    override fun loadScore(taskId: Long, category: Category) {
        // The score total is computed off the main thread and shown only if the view is still
        // attached.
        Single.create<CategoryScoreTotalBO> { emitter ->
            emitter.onSuccess(scoreRuleService.getCategoryScoreTotal(taskId, category))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view?.showScoreTotal(it) }
    }

    override fun getPollingTask(taskId: Long): PollingTask {
        return taskService.getTask(taskId)!!
    }

    override fun getCategory(key: String): Category {
        return categoryService.getCategoryByKey(key)
    }

    /**
     * A null checkStatus means the status is worked out from issues. If that also gives null,
     * nothing is saved, no flag is set and the view is not refreshed. The task is loaded before
     * that null check.
     */
    override fun updateCategoryScore(taskId: Long, category: Category, checkStatus: Int?) {
        var check = checkStatus
        val task = getPollingTask(taskId)
        if (null == check) {
            check = getCheckStatus(taskId, category.key)
            if (null == check) {
                return
            }
        }
        // Saves the status, marks the top category as updated, then redraws it in the view, in
        // that order.
        checkResultService.saveStatus(task, category, check)

        topCategoryService.updateUpdatedFlag(taskId, category.key, true)

        view?.showCategory(category)
    }

    /**
     * 获取当前检查结果
     */
    private fun getCheckStatus(taskId: Long, categoryKey: String): Int? {
        val topCategory: PollingTaskTopCategory = topCategoryService.loadCategoryByKey(taskId, categoryKey)
                ?: return null

        // Only a top category with task_type 0 gets a derived status; any other type yields null.
        return if (topCategory.task_type == 0) {
            var checkStatus: Int
            val issueFilterCondition = PollingIssueFilterCondition()
            issueFilterCondition.taskId = taskId
            issueFilterCondition.categoryKey = categoryKey
            // Counts only issues in these four statuses for the task and category. A count of 0
            // gives status 1, and any other count, such as 3, gives 2.
            issueFilterCondition.statusList = listOf(20, 30, 50, 60)
            val issueCount = issueService.countIssues(issueFilterCondition)
            checkStatus = if (issueCount == 0L) 1
            else 2

            checkStatus
        } else {
            null
        }
    }

    override fun loadCategoryAttachment(categoryKey: String) {
        // Maps each attachment, in query order, to its description, the local path found from
        // file_uuid and whether that file exists. Missing files still appear, with the flag set to
        // false.
        Single.create<MutableList<ShowDescAndPhotoInfo>> { emitter ->
            val categoryAttachmentList: List<CategoryAttachment>
            categoryAttachmentList = categoryAttachmentService.queryAttachmentsByKey(categoryKey)
            val showDescAndPhotoInfoList: MutableList<ShowDescAndPhotoInfo> = ArrayList()
            categoryAttachmentList.forEach {
                val fileUuid = it.file_uuid
                val fileStorePath = fileResourceService.getFilePathByMd5(fileUuid)
                val desc = it.desc
                val isExist = FileUtil.isExistingFile(fileStorePath)
                showDescAndPhotoInfoList.add(
                        ShowDescAndPhotoInfo(desc, fileStorePath, isExist))
            }
            emitter.onSuccess(showDescAndPhotoInfoList)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { data -> view?.showCategoryList(data!!) }

    }

    override fun onDone() {
        // After this, pending loads finish without touching the UI, because every view call is
        // null-safe.
        view = null
    }
}
