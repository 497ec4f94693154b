/*
 * Holds the state of a screen that records one issue against a category of a polling task.
 * loadTask must run first, and setCategory must run before saveIssue; condition, description and
 * photo md5s are optional inputs. loadCategory builds leaf categories under a root key, grouped by
 * parent, on an IO thread and posts them to a LiveData. refreshScoreRule posts the selected
 * category's condition strings to a second LiveData. saveIssue writes the issue with its
 * description, dispatches the photos, then flags the top category and saves a check-result status.
 */
package cn.nordalix.polling.biz.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import category.util.CategoryPathHelper
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.photo.PhotoDispatchService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition
import cn.nordalix.polling.entity.vo.CategoryLeafShowVO
import cn.nordalix.polling.entity.vo.CategoryPathShowVO
import comparator.TaskTopCategoryComparator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter

class IssueDispatchViewModel : ViewModel() {

    private val categoryBaseService =
            ARouter.getInstance().navigation(CategoryBaseService::class.java)

    private val taskTopCategoryService =
            ARouter.getInstance().navigation(TaskTopCategoryService::class.java)

    private val categoryScoreRuleService =
            ARouter.getInstance().navigation(CategoryScoreRuleService::class.java)

    private val pollingTaskService =
            ARouter.getInstance().navigation(PollingTaskService::class.java)

    private val pollingIssueService =
            ARouter.getInstance().navigation(PollingIssueService::class.java)

    private val categoryCheckResultService =
            ARouter.getInstance().navigation(CategoryCheckResultService::class.java)

    private val photoDispatchService =
            ARouter.getInstance().navigation(PhotoDispatchService::class.java)

    private val categories = MutableLiveData<List<CategoryPathShowVO>>()
    private val scoreRules = MutableLiveData<List<String>>()

    /**
     * Set only by loadTask; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var task: PollingTask
    private var category: Category? = null
    private var condition: Int? = null
    private var desc: String = ""
    /**
     * Only ever appended to, so duplicate md5s are kept and nothing here clears earlier additions.
     */
    private val photoMd5s = arrayListOf<String>()

    fun setCondition(condition: Int?) {
        this.condition = condition
    }

    fun addPhotoMd5s(md5s: List<String>) {
        photoMd5s.addAll(md5s)
    }

    fun loadTask(taskId: Long) {
        // Throws a NullPointerException if no task exists for the id.
        task = pollingTaskService.getTask(taskId)!!
    }

    fun saveIssue() {
        val projectId = task.project_id
        val taskId = task.id
        // Throws if setCategory was never called.
        val category = this.category!!

        // project_id and id are nullable on the task, and a null value throws here.
        val saveIssueBO = SaveIssueBO(projectId!!, taskId!!, category)
        saveIssueBO.condition = condition
        // Repair time, repairer, follower ids and position are always saved as zero or empty
        // values.
        saveIssueBO.repairTime = 0L
        saveIssueBO.repairerFollowerIds = ""
        saveIssueBO.repairerId = 0L
        saveIssueBO.posX = 0
        saveIssueBO.posY = 0

        val saveDescResultBO = SaveDescResultBO()
        saveDescResultBO.desc = desc
        // Md5s are joined with commas, so ["a","b"] becomes "a,b" and an empty list becomes "".
        saveDescResultBO.photoMd5Str = photoMd5s.joinToString(",")

        // The issue is saved first because the returned issue is passed on to dispatchPhotos.
        val issue = pollingIssueService.saveIssueWithDesc(saveIssueBO, saveDescResultBO)
        photoDispatchService.dispatchPhotos(taskId, photoMd5s, issue, category)
        taskTopCategoryService.updateUpdatedFlag(taskId, category.key, true)
        categoryCheckResultService.saveStatus(task, category, 2)
    }

    fun buildCategoryPaths(taskId: Long, rootCategoryKey: String): List<CategoryPathShowVO> {
        // Asks for the leaf categories whose path contains the root key; a null result throws.
        val categories = categoryBaseService.queryCategories(CategoryFilterCondition().apply {
            categoryKeyInPath = rootCategoryKey
            leaf = true
        })!!

        // Group the leaf categories by their parent key
        val collect = mutableMapOf<String?, MutableList<Category>>()
        categories.forEach {
            collect.getOrPut(it.father_key, { arrayListOf() }).add(it)
        }

        val fold = mutableListOf<CategoryPathShowVO>()
        collect.forEach {
            // Each group key is looked up as a category, and a null key or a missing parent
            // throws.
            val parent = categoryBaseService.getCategoryByKey(it.key)!!
            // This sort by order is only a tie-breaker: toPathShowVO re-sorts by order_align, and
            // because sortedBy is stable, equal order_align values keep the order from this sort.
            val value = it.value.sortedBy { leaf -> leaf.order }
            fold.add(toPathShowVO(taskId, parent, value))
        }

        // Groups are ordered by their parent's order_align.
        val sortedBy = fold.sortedBy { it.fatherCategory.order_align }.toMutableList()
        return sortedBy
    }

    fun toPathShowVO(taskId: Long, pathCategory: Category, categories: List<Category>)
            : CategoryPathShowVO {
        val map = CategoryPathShowVO(pathCategory)
        // The parent's ancestor names are joined into a display path.
        map.fatherCategoryPath = buildFatherPath(pathCategory)
        val fold = categories
                .map { toLeafShowVO(taskId, it) }
                .sortedBy { it.category.order_align }.toMutableList()
        map.categoryLeafs = fold
        return map
    }

    fun toLeafShowVO(taskId: Long, category: Category): CategoryLeafShowVO {
        val map = CategoryLeafShowVO(category)
        return map
    }

    fun buildFatherPath(category: Category): String {
        // Splits the category's path into keys and looks up each one; lookups that return null are
        // passed on to joinCategoryNames unchanged.
        return CategoryPathHelper.splitCategoryPath(category)
                .map { categoryBaseService.getCategoryByKey(it) }
                .let {
                    CategoryPathHelper.joinCategoryNames(it)
                }
    }

    fun getCategories(): LiveData<List<CategoryPathShowVO>> {
        return categories
    }

    fun getScoreRules(): LiveData<List<String>> {
        return scoreRules
    }

    fun getDesc(): String {
        return desc
    }

    fun getCategory(): Category? {
        return category
    }

    fun getCondition(): Int? {
        return condition
    }

    fun queryTopCategories(taskId: Long, userId: Long): List<PollingTaskTopCategory> {
        // Only enabled top categories of task type 0 with areaFlag false, for this task and user,
        // are selected.
        val condition = PollingTopCategoryCondition()
        condition.taskId = taskId
        condition.userId = userId
        condition.taskType = 0
        condition.enable = true
        condition.areaFlag = false

        val result = taskTopCategoryService.queryCategories(condition)
        // Sorts the returned list in place and returns that same list.
        Collections.sort(result, TaskTopCategoryComparator())

        return result
    }

    fun loadCategory(taskId: Long, rootCategoryKey: String) {
        // The build runs on the IO scheduler and the result is set on the main thread; a failure
        // is only printed, and the LiveData keeps its previous value.
        Single.create<List<CategoryPathShowVO>> { emitter ->
            emitter.onSuccess(buildCategoryPaths(taskId, rootCategoryKey))
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    categories.setValue(it)
                }, Throwable::printStackTrace)
    }

    fun refreshScoreRule() {
        // Does nothing while no category is selected.
        category?.also {
            scoreRules.setValue(categoryScoreRuleService.getConditionArray(it.key))
        }
    }

    // 描述就是输入的内容只用保留当前一个就行了
    fun setDesc(desc: String) {
        this.desc = desc
    }

    fun setCategory(category: Category) {
        // Picking a category that is not equal to the current one clears the condition chosen for
        // the old one; reselecting an equal category keeps it.
        if (this.category != category) {
            this.category = category
            setCondition(null)
        }
    }
}
