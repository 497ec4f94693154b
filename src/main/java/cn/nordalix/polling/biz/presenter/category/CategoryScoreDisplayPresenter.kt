/*
 * Shows a category's score total for a task: it looks the category up by key, asks the score-rule
 * service for the total, and pushes the result to the attached view. onDone detaches the view.
 */
package cn.nordalix.polling.biz.presenter.category

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import com.alibaba.android.arouter.launcher.ARouter

class CategoryScoreDisplayPresenter(view: ScoreTotalView?) : CategoryEditContract {

    private var view: ScoreTotalView? = null
    private val pollingTaskService = ARouter.getInstance().navigation(PollingTaskService::class.java)
    private val categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val categoryScoreRuleService: CategoryScoreRuleService = ARouter.getInstance().navigation(CategoryScoreRuleService::class.java)

    init {
        this.view = view
    }

    override fun getPollingTask(taskId: Long): PollingTask? {
        return pollingTaskService.getTask(taskId)
    }

    override fun getCategory(key: String): Category {
        return categoryBaseService.getCategoryByKey(key)
    }

    /**
     * Runs synchronously on the caller's thread; after onDone the total is still computed but not
     * shown.
     */
    override fun updateCategory(taskId: Long, category: Category) {
        val scoreTotal = categoryScoreRuleService.getCategoryScoreTotal(taskId, category)
        view?.showScoreTotal(scoreTotal)
    }

    override fun onDone() {
        view = null
    }

}
