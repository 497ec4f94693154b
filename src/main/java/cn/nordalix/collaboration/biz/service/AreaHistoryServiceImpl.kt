/*
 * Keeps a per-user history of areas for each combination of job class, group and project, and
 * returns that history with the most recently touched area first. recordAreaHistory looks for a
 * row matching all four ids. It then either stamps that row with the calibrated server time or
 * creates a row that carries the area's full path. getAreaHistoryList reads rows for three ids,
 * sorted by that same timestamp, so recording an area again moves it to the top of the list. The
 * area service is resolved once, when the object is built. The DAO is taken from the user database
 * on every call.
 */
package cn.nordalix.collaboration.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.CollaborationAreaHistoryDao
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationAreaHistory
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/collaboration/service/area/history")
class AreaHistoryServiceImpl : AreaHistoryService {
    private val areaBaseService: AreaBaseService

    /**
     * Fetched on each call instead of being cached, so every query and write uses the DAO of
     * whatever UserDatabase.getInstance() returns at that moment.
     */
    private fun getAreaHistoryDao(): CollaborationAreaHistoryDao {
        return UserDatabase.getInstance().daoSession.collaborationAreaHistoryDao
    }

    init {
        // Resolved through ARouter at construction and used only to build area_path for new rows.
        areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService
    }

    override fun init(context: Context) {
    }

    override fun recordAreaHistory(jobClsId: Long, groupId: Long, projectId: Long, areaId: Long) {
        val queryBuilder = getAreaHistoryDao().queryBuilder()
        queryBuilder.where(CollaborationAreaHistoryDao.Properties.Area_id.eq(areaId))
        queryBuilder.where(CollaborationAreaHistoryDao.Properties.Job_cls_id.eq(jobClsId))
        queryBuilder.where(CollaborationAreaHistoryDao.Properties.Group_id.eq(groupId))
        queryBuilder.where(CollaborationAreaHistoryDao.Properties.Project_id.eq(projectId))
        // The four where calls are combined with AND, so a row matches only when area, job class,
        // group and project all agree.
        val histories = queryBuilder.list()

        // A known area only gets its timestamp refreshed; a new one is stored with its full path
        if (histories.isEmpty()) {
            val newHistory = CollaborationAreaHistory()
            newHistory.group_id = groupId
            newHistory.project_id = projectId
            newHistory.job_cls_id = jobClsId
            newHistory.area_id = areaId
            newHistory.area_path = areaBaseService.getAreaFullNameById(areaId)
            newHistory.update_at = ServerTimeHelper.getCalibratedTimeMillis()
            getAreaHistoryDao().insert(newHistory)
        } else {
            // If more than one row matches, only the last one in list order gets the new
            // timestamp.
            histories.last().update_at = ServerTimeHelper.getCalibratedTimeMillis()
            getAreaHistoryDao().update(histories.last())
        }
    }

    /**
     * Area id is not filtered here, so every area recorded for this job class, group and project
     * is returned.
     */
    override fun getAreaHistoryList(jobClsId: Long, groupId: Long, projectId: Long): List<CollaborationAreaHistory> {
        val queryBuilder = getAreaHistoryDao().queryBuilder()
        queryBuilder.where(CollaborationAreaHistoryDao.Properties.Job_cls_id.eq(jobClsId))
        queryBuilder.where(CollaborationAreaHistoryDao.Properties.Group_id.eq(groupId))
        queryBuilder.where(CollaborationAreaHistoryDao.Properties.Project_id.eq(projectId))
        // For example, an area stamped at 2000 is listed before one stamped at 1000.
        queryBuilder.orderDesc(CollaborationAreaHistoryDao.Properties.Update_at)
        return queryBuilder.list()
    }
}
