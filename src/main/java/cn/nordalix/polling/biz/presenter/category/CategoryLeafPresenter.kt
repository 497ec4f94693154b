/*
 * Presents a task's leaf categories grouped under their parent categories, with each leaf's check
 * result and score totals, to a CategoryRecordView. It also offers status, score and permission
 * operations on those categories. All services are looked up through ARouter when the presenter is
 * built. renameCategory runs loadRootLeafCategories on an IO thread, which builds one
 * CategoryPathShowVO per parent through buildPathShowVO and buildLeafShowVO, and delivers the list
 * on the main thread. Every view callback goes through the nullable view, so after onDone they do
 * nothing.
 */
package cn.nordalix.polling.biz.presenter.category

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO
import cn.nordalix.polling.entity.vo.CategoryLeafShowVO
import cn.nordalix.polling.entity.vo.CategoryPathShowVO
import app.name.UserSession
import category.util.CategoryPathHelper
import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CategoryLeafPresenter(private var view: CategoryRecordView?) : CategoryPathContract {
    private var categoryBaseService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private var checkResultService: CategoryCheckResultService = ARouter.getInstance().navigation(CategoryCheckResultService::class.java)
    private var scoreRuleService: CategoryScoreRuleService = ARouter.getInstance().navigation(CategoryScoreRuleService::class.java)
    private var topCategoryService: TaskTopCategoryService = ARouter.getInstance().navigation(TaskTopCategoryService::class.java)
    private var taskService: PollingTaskService = ARouter.getInstance().navigation(PollingTaskService::class.java)
    /**
     * Holds only the subscription made by removeCategory, so onDone can dispose pending score
     * work.
     */
    private var disposables = CompositeDisposable()

    override fun renameCategory(taskId: Long, rootCategoryKey: String) {
        // showError is called before the load starts. showRecords and hideLoading follow on the
        // main thread when the load finishes, and a failure only prints the stack trace and hides
        // loading.
        this.view?.showError()
        Single.create<List<CategoryPathShowVO>> { e ->
            e.onSuccess(loadRootLeafCategories(taskId, rootCategoryKey))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ records ->
                    this.view?.showRecords(records)
                    this.view?.hideLoading()
                }, {
                    it.printStackTrace()
                    this.view?.hideLoading()
                })
    }

    /**
     * The task's top category for categoryKey must exist, since !! throws NullPointerException
     * otherwise. The answer is canCheck's result for the session's current user id and the given
     * roles.
     */
    override fun isCategoryChecked(task: PollingTask, categoryKey: String, roleList: List<Int>): Boolean {
        val topCategory = topCategoryService.loadCategoryByKey(task.id, categoryKey)!!
        val userId = UserSession.getInstance().userId
        return checkResultService.canCheck(task, topCategory, userId, roleList)
    }


    /**
     * Queries every leaf whose path contains rootCategoryKey and builds one path entry per parent,
     * ordered by the parent's order_align. The query result must be non-null. A null father_key
     * throws at entries.key!!, while a parent that getCategory cannot resolve silently drops its
     * whole group of leaves.
     */
    fun loadRootLeafCategories(taskId: Long, rootCategoryKey: String): MutableList<CategoryPathShowVO> {
        val leafList = categoryBaseService
                .queryCategories(CategoryFilterCondition().apply {
                    setCategoryKeyInPath(rootCategoryKey)
                    setLeaf(true)
                })!!
        val fatherLeafMap = leafList.groupBy { it.father_key }
        return fatherLeafMap
                .mapNotNull { entries ->
                    getCategory(entries.key!!)?.let { fatherCategory ->
                        buildPathShowVO(taskId, fatherCategory, entries.value
                                .sortedWith(Comparator { o1, o2 ->
                                    compareValues(o1.order, o2.order)
                                }))
                    }
                }
                .sortedWith(Comparator { o1, o2 ->
                    compareValues(o1.fatherCategory.order_align, o2.fatherCategory.order_align)
                })
                .toMutableList()
    }

    /**
     * Starts from an empty CategoryScoreTotalBO, so a leaf with no stored check result, or with a
     * status other than 1 or 2, still carries a total object rather than null.
     */
    fun buildLeafShowVO(taskId: Long, category: Category): CategoryLeafShowVO {
        val leafShowVO = CategoryLeafShowVO(category)
        leafShowVO.scoreTotalBO = CategoryScoreTotalBO()
        this.checkResultService.getResult(taskId, category.key)?.let {
            leafShowVO.checkResult = it
            // 状态为 1 或 2 时计算得分
            if (it.status == 1 || it.status == 2) {
                leafShowVO.scoreTotalBO = this.scoreRuleService
                        .getCategoryScoreTotal(taskId, category)
            }
        }
        return leafShowVO
    }

    /**
     * Fills in the parent's readable path, its leaf entries and the parent's own score total from
     * scoreRuleService.
     */
    fun buildPathShowVO(taskId: Long, pathCategory: Category, leafCategories: List<Category>): CategoryPathShowVO {
        val categoryPathShowVO = CategoryPathShowVO(pathCategory)
        categoryPathShowVO.fatherCategoryPath = buildFatherCategoryPath(pathCategory)
        // Callers pass leaves already sorted by order, and sortedWith is stable, so order only
        // breaks ties in order_align. For example, leaves with order_align 1, 1, 0 and order 5, 2,
        // 9 end up as the order_align 0 leaf, then order 2, then order 5.
        categoryPathShowVO.categoryLeafs = leafCategories
                .map {
                    buildLeafShowVO(taskId, it)
                }
                .sortedWith(Comparator { o1, o2 ->
                    compareValues(o1.category.order_align, o2.category.order_align)
                })
                .toMutableList()

        categoryPathShowVO.scoreTotalBO = this.scoreRuleService.getCategoryScoreTotal(taskId, pathCategory)
        return categoryPathShowVO
    }

    /**
     * Resolves each key from splitCategoryPath through getCategory, drops keys with no category,
     * and joins the names of the rest.
     */
    fun buildFatherCategoryPath(category: Category): String {
        val categoryPath = CategoryPathHelper.splitCategoryPath(category)
                .mapNotNull { getCategory(it) }
        return CategoryPathHelper.joinCategoryNames(categoryPath)
    }

    override fun getPollingTask(taskId: Long): PollingTask {
        // Throws NullPointerException when no task exists for taskId.
        return this.taskService.getTask(taskId)!!
    }

    override fun getCategory(key: String): Category? {
        return this.categoryBaseService.getCategoryByKey(key)
    }

    override fun getCategoryPath(taskId: Long, pathCategory: Category, leafCategories: List<Category>): CategoryPathShowVO {
        return buildPathShowVO(taskId, pathCategory, leafCategories)
    }

    /**
     * Saves order as each category's status through saveStatus and skips keys with no category.
     * With order 0, a category is saved only when a check result exists and its status is -1, so a
     * missing result means no change. Afterwards only the first key's top category gets its
     * updated flag set. categoryKeys must not be empty, or first() throws NoSuchElementException
     * after the saves.
     */
    override fun updateCategoryOrder(taskId: Long, categoryKeys: List<String>, order: Int) {
        val task = getPollingTask(taskId)
        if (order == 0) {
            // 仅处理状态为 -1 的类别
            categoryKeys.forEach { categoryKey ->
                getCategory(categoryKey)?.run {
                    // The flag is set inside the result lookup so that saveStatus runs outside it,
                    // where this is still the Category.
                    var isModifyOrder = false
                    this@CategoryLeafPresenter.checkResultService.getResult(task.id, categoryKey)?.run {
                        if (status == -1) {
                            isModifyOrder = true
                        }
                    }
                    if (isModifyOrder) {
                        this@CategoryLeafPresenter.checkResultService.saveStatus(task, this, order)
                    }
                }
            }
        } else {
            // 不论当前状态
            categoryKeys.forEach { categoryKey ->
                getCategory(categoryKey)?.run {
                    this@CategoryLeafPresenter.checkResultService.saveStatus(task, this, order)
                }
            }
        }

        // update order
        topCategoryService.updateUpdatedFlag(taskId, categoryKeys.first(), true)
    }

    override fun onDone() {
        // Dropping the view makes every later view?. call a no-op, including calls from loads
        // still running.
        this.view = null
        this.disposables.clear()
    }

    override fun removeCategory(taskId: Long, categoryKey: String) {
        // Computes the weighted score total off the main thread and passes it to showScoreTotal.
        // The subscription is registered so that onDone can cancel it.
        val disposable = Single.create<CategoryScoreTotalBO> { e ->
            e.onSuccess(computeScoreTotal(taskId, categoryKey))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { scoreTotalBO ->
                    this.view?.showScoreTotal(scoreTotalBO)
                }
        this.disposables.add(disposable)
    }

    private fun computeScoreTotal(taskId: Long, categoryKey: String): CategoryScoreTotalBO {
        val category = categoryBaseService.getCategoryByKey(categoryKey)!!
        val scoreTotalBO = scoreRuleService.getCategoryScoreTotal(taskId, category)
        // realScore is replaced with calculateWeightedScore applied to the unweighted value, so
        // the returned total carries the weighted score. The category must exist, or !! throws.
        scoreTotalBO.realScore = scoreRuleService.calculateWeightedScore(taskId, category, scoreTotalBO.realScore)
        return scoreTotalBO
    }
}
