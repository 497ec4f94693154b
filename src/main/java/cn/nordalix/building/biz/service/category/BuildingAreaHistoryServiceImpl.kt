/*
 * Keeps, for each project and task, a history of the areas saved for it, and lists that history
 * with the latest first. saveAreaHistory looks for a row with the same project, task and area. If
 * none exists, it inserts a new row holding the area's full name, taken from the routed area
 * service. Otherwise it only refreshes that row's timestamp. Both paths stamp update_at with the
 * server-calibrated clock, so listAreaHistory's order follows that clock.
 */
package cn.nordalix.building.biz.service.category

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.BuildingAreaHistoryDao
import cn.nordalix.brirevio.db.dataobject.building.BuildingAreaHistory
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.building.biz.service.area.BuildingAreaHistoryService

import app.db.UserDatabase

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/building/service/area/history")
class BuildingAreaHistoryServiceImpl : BuildingAreaHistoryService {

    /**
     * Looked up once through ARouter when this service is built. It is used only to fill area_path
     * on newly inserted rows.
     */
    private val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)

    /**
     * Read from the current user database on every access rather than cached, so it follows
     * whatever instance getInstance returns at call time.
     */
    private val historyDao: BuildingAreaHistoryDao
        get() = UserDatabase.getInstance().daoSession.buildingAreaHistoryDao

    override fun init(context: Context) {
    }

    override fun saveAreaHistory(projectId: Long, taskId: Long, areaId: Long) {
        val queryBuilder = historyDao.queryBuilder()
        queryBuilder.where(BuildingAreaHistoryDao.Properties.Area_id.eq(areaId))
        queryBuilder.where(BuildingAreaHistoryDao.Properties.Task_id.eq(taskId))
        queryBuilder.where(BuildingAreaHistoryDao.Properties.Project_id.eq(projectId))
        val list = queryBuilder.list()
        // When several rows match, only the first is touched. area_path is written only at insert
        // time and is never refreshed on a revisit.
        if (list.isEmpty()) {
            val history = BuildingAreaHistory()
            history.project_id = projectId
            history.task_id = taskId
            history.area_id = areaId
            history.area_path = areaBaseService.getAreaFullNameById(areaId)
            history.update_at = ServerTimeHelper.getCalibratedTimeMillis()
            historyDao.insert(history)
        } else {
            list.first().update_at = ServerTimeHelper.getCalibratedTimeMillis()
            historyDao.update(list.first())
        }
    }

    override fun listAreaHistory(projectId: Long, taskId: Long): List<BuildingAreaHistory> {
        val queryBuilder = historyDao.queryBuilder()
        queryBuilder.where(BuildingAreaHistoryDao.Properties.Task_id.eq(taskId))
        queryBuilder.where(BuildingAreaHistoryDao.Properties.Project_id.eq(projectId))
        // Descending update_at puts the most recently saved area first, because saveAreaHistory
        // refreshes that column on every repeat save.
        queryBuilder.orderDesc(BuildingAreaHistoryDao.Properties.Update_at)
        return queryBuilder.list()
    }
}
