package polling.zone.presenter

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.entity.vo.ZoneDisplayVO

/**
 * Presenter of the measure input screen (PollingCategoryPresenter): loads the measure categories
 * of one area with their zones, saves a zone's values and answers the zone views.
 */
interface MeasureInputPresenter {
    fun detachView()

    fun selectCategory(taskInfo: TaskInfoBO, areaId: Long, categoryKey: String, position: Int)

    fun loadCategories(taskInfo: TaskInfoBO, areaId: Long, categoryKeys: List<String>)

    fun loadCategoryData(taskInfo: TaskInfoBO, areaId: Long, categoryKey: String, position: Int)

    fun saveZoneDisplay(zoneDisplayVO: ZoneDisplayVO)

    fun getAreaPathName(areaId: Long): String

    fun getCategoryPathName(categoryKey: String): String

    fun getUserRealName(userId: Long): String

    fun removeZone(zoneUuid: String)

    fun getMeasureSelectArea(projectId: Long, categoryKey: String, taskId: Long): PollingMeasureSelectArea

    fun updateSelectedCategory(projectId: Long, categoryKey: String, taskId: Long, selectedCategory: String)

    fun findIssueByZoneUuid(zoneUuid: String): PollingIssue?

    fun isIssueDeletable(issue: PollingIssue): Boolean
}
