/*
 * Presents a task's leaf categories grouped under parent categories, marking each leaf with its
 * dispatched photo count and issue ids, to a CategoryListView. It also lists a task's enabled top
 * categories. renameCategory runs loadRootLeafCategories on an IO thread: leaves are grouped by
 * father_key, a CategoryPathShowVO is built per parent through buildPathShowVO and
 * buildLeafShowVO, and the list goes to showCategories on the main thread. Services come from
 * ARouter at construction, and callbacks reach the view only until onDone clears it.
 */
package cn.nordalix.polling.biz.presenter.category

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.photo.PhotoDispatchService
import comparator.TaskTopCategoryComparator
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition
import cn.nordalix.polling.entity.vo.CategoryLeafShowVO
import cn.nordalix.polling.entity.vo.CategoryPathShowVO
import category.util.CategoryPathHelper
import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections

class DispatchedCategoryPresenter(private var view: CategoryListView?) : CategoryNameContract {
    private var categoryBaseService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private var topCategoryService: TaskTopCategoryService = ARouter.getInstance().navigation(TaskTopCategoryService::class.java)
    private var photoDispatchService: PhotoDispatchService = ARouter.getInstance().navigation(PhotoDispatchService::class.java)

    override fun renameCategory(taskId: Long, rootCategoryKey: String) {
        // showError is called before loading begins. On failure the stack trace is printed and
        // loading is hidden.
        this.view?.showError()
        Single.create<List<CategoryPathShowVO>> { e ->
            e.onSuccess(loadRootLeafCategories(taskId, rootCategoryKey))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ records ->
                    this.view?.showCategories(records)
                    this.view?.hideLoading()
                }, {
                    it.printStackTrace()
                    this.view?.hideLoading()
                })
    }

    /**
     * Every father_key group must resolve to a Category, since !! throws and fails the whole load,
     * which renameCategory's error callback then handles. Parents are ordered by their
     * order_align.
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
                    val fatherCategory = categoryBaseService.getCategoryByKey(entries.key)!!
                    buildPathShowVO(taskId, fatherCategory, entries.value
                            .sortedWith(Comparator { o1, o2 ->
                                compareValues(o1.order, o2.order)
                            }))
                }
                .sortedWith(Comparator { o1, o2 ->
                    compareValues(o1.fatherCategory.order_align, o2.fatherCategory.order_align)
                })
                .toMutableList()
    }

    fun buildLeafShowVO(taskId: Long, category: Category): CategoryLeafShowVO {
        // The map's keys become issueUuids, and photoNum is the sum of the value sizes. For
        // example, key u1 with 2 entries and key u2 with 1 entry give photoNum 3 and issueUuids
        // [u1, u2].
        val photoDispatchMap = photoDispatchService.getPhotoDispatchMap(taskId, category.key)
        return CategoryLeafShowVO(category).apply {
            photoNum = photoDispatchMap.values.sumBy { it.size }
            issueUuids = photoDispatchMap.keys.toMutableList()
        }
    }

    fun buildPathShowVO(taskId: Long, pathCategory: Category, leafCategories: List<Category>): CategoryPathShowVO {
        val categoryPathShowVO = CategoryPathShowVO(pathCategory)
        categoryPathShowVO.fatherCategoryPath = buildFatherCategoryPath(pathCategory)
        // Leaves arrive sorted by order, and the stable sort by order_align keeps that order among
        // equal order_align values. No score total is set on these path entries.
        categoryPathShowVO.categoryLeafs = leafCategories
                .map {
                    buildLeafShowVO(taskId, it)
                }.sortedWith(Comparator { o1, o2 ->
                    compareValues(o1.category.order_align, o2.category.order_align)
                })
                .toMutableList()
        return categoryPathShowVO
    }

    fun buildFatherCategoryPath(category: Category): String {
        // A key with no category maps to null, and that null entry is passed on to
        // joinCategoryNames.
        val categoryPath = CategoryPathHelper.splitCategoryPath(category)
                .map { categoryBaseService.getCategoryByKey(it) }
        return CategoryPathHelper.joinCategoryNames(categoryPath)
    }

    /**
     * Returns null once onDone has run.
     */
    fun getView(): CategoryListView? {
        return view
    }

    /**
     * Queries enabled top categories for the task with areaId placed in userId, taskType 0 and
     * areaFlag false. It then sorts the returned list in place with TaskTopCategoryComparator, so
     * that list must be mutable.
     */
    override fun getCategoryList(taskId: Long, areaId: Long): List<PollingTaskTopCategory> {
        val categoryList = topCategoryService.queryCategories(PollingTopCategoryCondition().apply {
            this.taskId = taskId
            this.userId = areaId
            this.enable = true
            this.taskType = 0
            this.areaFlag = false
        })
        Collections.sort(categoryList, TaskTopCategoryComparator())
        return categoryList
    }

    override fun onDone() {
        // Only the view is released. A load started by renameCategory still completes, but its
        // view?. callbacks then do nothing.
        view = null
    }
}
