/*
 * Resolves four services through ARouter and answers the category-measure contract's queries about
 * which areas of a task category are selected. getCategoryResults is the main path: it reads zone
 * results for a task and category, merges their category keys per area into the stored select-area
 * rows, and returns all stored rows sorted by area name. updateCategoryStatus and
 * deleteCategoryResult change those same rows in different ways. The view is kept only so that
 * onDone can drop it.
 */
package cn.nordalix.polling.biz.presenter.category

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.biz.service.zone.PollingMeasureSelectAreaService
import cn.nordalix.polling.biz.service.zone.PollingZoneResultService
import cn.nordalix.polling.entity.bo.score.measure.CategoryPointSumBO
import cn.nordalix.polling.entity.condition.PollingZoneResultFilterCondition
import com.alibaba.android.arouter.launcher.ARouter

class AreaCategoryPresenter
constructor(private val mContext: Context, mView: BaseCategoryView?) : CategoryMeasureContract {
    private val areaBaseService =
        ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val pollingTaskService =
        ARouter.getInstance().navigation(PollingTaskService::class.java)
    private val measureSelectAreaService =
        ARouter.getInstance().navigation(PollingMeasureSelectAreaService::class.java)
    private val zoneResultService =
        ARouter.getInstance().navigation(PollingZoneResultService::class.java)
    private var view: BaseCategoryView? = null

    init {
        view = mView
    }

    override fun getCategoryPointSum(taskId: Long, categoryKey: String, areaId: Long):
        CategoryPointSumBO {
        return zoneResultService.sumCategoryPoints(taskId, categoryKey, areaId)
    }

    // Syncs the stored selections from zone results, then always reads them back from storage, so
    // rows are returned even when no zone results exist. Example: area 5 has zone results with
    // keys a, b, a and a stored row holding "b,c"; the row becomes "b,c,a" and is marked used.
    override fun getCategoryResults(taskId: Long, categoryKey: String): List<PollingMeasureSelectArea> {
        val filterCondition = PollingZoneResultFilterCondition()
        filterCondition.taskId = taskId
        filterCondition.categoryKeyInPath = categoryKey
        val zoneResultList = zoneResultService.findZoneResults(filterCondition)
        if (zoneResultList.isNotEmpty()) {
            // 遍历 zoneResultList
            val areaMap = zoneResultList.groupBy { it.area_id }
            val categoryKeyMap = LinkedHashMap<Long, List<String>>()
            areaMap.forEach { (areaId, zoneResults) ->
                categoryKeyMap[areaId!!] = zoneResults.map { it.category_key }.distinct()
            }
            categoryKeyMap.forEach { (areaId, categoryKeySet) ->
                val measureSelectArea = measureSelectAreaService.getSelectArea(taskId, categoryKey, areaId)
                if (measureSelectArea != null) {
                    // 将当前 categoryKey 列表与数据库 categoryKey 列表合并
                    val categoryKeySetInDb = measureSelectArea.selected_category.split(",").filter { it.isNotEmpty() }.toMutableSet()
                    categoryKeySetInDb.addAll(categoryKeySet)
                    // 更新数据库
                    measureSelectArea.selected_category = categoryKeySetInDb.joinToString(",")
                    measureSelectArea.use = true
                    measureSelectAreaService.updateSelectArea(measureSelectArea)
                } else {
                    // 保存到数据库
                    measureSelectAreaService.saveSelectArea(taskId, categoryKey, areaId, categoryKeySet.joinToString(","), true)
                }
            }
        }

        return measureSelectAreaService.getSelectAreas(taskId, categoryKey).sortedWith(AreaNameComparator())
    }

    // Removes the area's rows outright, unlike deleteCategoryResult, which keeps a row.
    override fun updateCategoryStatus(taskId: Long, categoryKey: String, areaId: Long) {
        measureSelectAreaService.deleteSelectAreas(taskId, categoryKey, areaId)
    }

    override fun getCategoryIds(projectId: Long): List<Area> {
        val filterCondition = AreaFilterCondition()
        filterCondition.projectId = projectId
        // Only areas of the project whose father id is 0 are queried.
        filterCondition.fatherId = 0
        return areaBaseService.queryAreas(filterCondition)
    }

    override fun getPollingTask(taskId: Long): PollingTask {
        // Throws a NullPointerException when no task exists for the id.
        return pollingTaskService.getTask(taskId)!!
    }

    override fun deleteCategoryResult(taskId: Long, categoryKey: String, areaId: Long) {
        // Stores an empty key list with the used flag false for this area instead of deleting its
        // row.
        measureSelectAreaService.saveSelectArea(taskId, categoryKey, areaId, "", false)
    }

    override fun onDone() {
        view = null
    }

    class AreaNameComparator : Comparator<PollingMeasureSelectArea> {
        override fun compare(o1: PollingMeasureSelectArea?, o2: PollingMeasureSelectArea?): Int {
            // compareValues orders a null area_name before any non-null name; a null element
            // throws.
            return compareValues(o1!!.area_name, o2!!.area_name)
        }
    }
}
