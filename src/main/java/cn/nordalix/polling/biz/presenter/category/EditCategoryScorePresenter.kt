/*
 * Loads and saves a task's top-category deduction (type, value, description) and computes the
 * category's weighted score total for display. All services come from ARouter.
 * refreshCategoryScore runs the same computation as getCategoryScoreTotal on an IO thread and
 * delivers the result to the view on the main thread. onDone detaches the view and cancels pending
 * work, so a late result is not shown.
 */
package cn.nordalix.polling.biz.presenter.category

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class EditCategoryScorePresenter(view: CategoryScoreResultView?) : CategoryScoreContract {

    private var view: CategoryScoreResultView? = null
    private val disposables = CompositeDisposable()
    private val categoryBaseService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val categoryCheckResultService: CategoryCheckResultService = ARouter.getInstance().navigation(CategoryCheckResultService::class.java)
    private val categoryScoreRuleService: CategoryScoreRuleService = ARouter.getInstance().navigation(CategoryScoreRuleService::class.java)
    private val taskTopCategoryService: TaskTopCategoryService = ARouter.getInstance().navigation(TaskTopCategoryService::class.java)
    private val pollingTaskService: PollingTaskService = ARouter.getInstance().navigation(PollingTaskService::class.java)


    init {
        this.view = view
    }

    override fun getCategory(key: String): Category? {
        return categoryBaseService.getCategoryByKey(key)
    }

    override fun markCategory(taskId: Long, categoryKey: String) {
        // When no top-category record exists for the task and key, this returns without calling
        // the view.
        val pollingTaskTopCategory = taskTopCategoryService.loadCategoryByKey(taskId, categoryKey) ?: return
        view?.showScoreResult(pollingTaskTopCategory.minus_type, pollingTaskTopCategory.minus_value, pollingTaskTopCategory.minus_desc)
    }

    override fun saveCategoryScore(taskId: Long, categoryKey: String, minusType: Int, minusValue: Float, minusDesc: String) {
        taskTopCategoryService.updateMinusInfo(taskId, categoryKey, minusType, minusValue, minusDesc)
    }

    /**
     * Looks the category up by key, so an unknown key throws at the `!!` below, unlike
     * getCategory, which returns null.
     */
    override fun getCategoryScoreTotal(taskId: Long, categoryKey: String): CategoryScoreTotalBO {
        val category = categoryBaseService.getCategoryByKey(categoryKey)
        val scoreTotal = categoryScoreRuleService.getCategoryScoreTotal(taskId, category!!)
        // realScore is replaced by its weighted value, so callers receive the weighted score in
        // place of the raw one.
        scoreTotal.realScore = categoryScoreRuleService.calculateWeightedScore(taskId, category, scoreTotal.realScore)
        return scoreTotal
    }

    override fun refreshCategoryScore(taskId: Long, categoryKey: String) {
        // Failures are not passed to the view.
        val disposable = Single.create<CategoryScoreTotalBO> { e ->
            e.onSuccess(getCategoryScoreTotal(taskId, categoryKey))
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { categoryScoreTotalBO -> view?.showScoreTotal(categoryScoreTotalBO!!) }
        // Kept so that onDone can cancel a refresh that is still running.
        disposables.add(disposable)
    }

    override fun onDone() {
        view = null
        // clear disposes pending refreshes but leaves the container usable, so later
        // refreshCategoryScore calls still work.
        disposables.clear()
    }

}
