/*
 * Stores dependency relations between tasks of a project in the local database. getRelations
 * returns the relations whose task_id is the given task, and getRelatedTasks returns those whose
 * pre_task_id is the given task, both limited to one project. saveRelations replaces the whole
 * table with the given list.
 */
package cn.nordalix.schedule.workbench.service

import android.content.Context

import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.ScheduleTaskRelationDao
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskRelation
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/schedule/service/taskRelation")
class ScheduleTaskRelationServiceImpl : ScheduleTaskRelationService {

    private var context: Context? = null

    private val dao: ScheduleTaskRelationDao
        get() = UserDatabase.getInstance().daoSession.scheduleTaskRelationDao

    override fun init(context: Context?) {
        this.context = context
    }

    override fun getRelations(projectId: Long, taskId: Long): List<ScheduleTaskRelation>? {
        val qb = dao.queryBuilder()
        return qb.where(qb.and(ScheduleTaskRelationDao.Properties.Task_id.eq(taskId),
                ScheduleTaskRelationDao.Properties.Project_id.eq(projectId))).list()
    }

    override fun getRelatedTasks(projectId: Long, preTaskId: Long): List<ScheduleTaskRelation> {
        val qb = dao.queryBuilder()
        return qb.where(qb.and(ScheduleTaskRelationDao.Properties.Pre_task_id.eq(preTaskId),
                ScheduleTaskRelationDao.Properties.Project_id.eq(projectId))).list()
    }

    override fun saveRelations(relationList: List<ScheduleTaskRelation>?) {
        // The table is cleared before the null or empty check, so such input leaves it empty.
        dao.deleteAll()
        if (relationList == null || relationList.isEmpty()) {
            return
        }
        // Written in one transaction with insert-or-replace, so for entries that share a key, the
        // last one in the list is kept.
        dao.insertOrReplaceInTx(relationList)
    }
}
