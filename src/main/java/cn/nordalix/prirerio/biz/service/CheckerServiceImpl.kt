/*
 * Reads and writes task checker rows, which link users to tasks within a project, through
 * greenDAO. The query methods clear the identity cache first, so results come from stored rows. A
 * zero project or task id in the filter skips that condition, and several where calls are combined
 * with AND. deleteCheckers applies a batch of synced rows, removing the ones marked deleted and
 * upserting the rest.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import android.text.TextUtils
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.OwnerTaskCheckerDao
import cn.nordalix.brirevio.db.dataobject.UserDao
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker
import cn.nordalix.prirerio.domain.condition.CheckerFilterCondition
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/checker")
class CheckerServiceImpl : CheckerService {

    private val userDao: UserDao
        get() = UserDatabase.getInstance().daoSession.userDao

    private val taskCheckerDao: OwnerTaskCheckerDao
        get() = UserDatabase.getInstance().daoSession.ownerTaskCheckerDao

    override fun init(context: Context) {
    }

    /**
     * Removes every checker row of the project whose task id is in the list. The bulk delete
     * leaves already loaded entities attached in the DAO cache.
     */
    override fun assignCheckersToTask(projectId: Long, taskIdList: List<Long>) {
        val qb = taskCheckerDao.queryBuilder()

        qb.where(OwnerTaskCheckerDao.Properties.Project_id.eq(projectId))
        qb.where(OwnerTaskCheckerDao.Properties.Task_id.`in`(taskIdList))

        qb.buildDelete().executeDeleteWithoutDetachingEntities()
    }

    override fun queryCheckers(condition: CheckerFilterCondition): MutableList<User>? {
        // Clears cached users so the joined query builds fresh entities.
        userDao.detachAll()
        val qb = userDao.queryBuilder()
        // Joins users to checker rows on user id, so only users assigned as checkers are returned.
        // The filters below apply to the joined checker columns.
        val join = qb.join(UserDao.Properties.Id, OwnerTaskChecker::class.java, OwnerTaskCheckerDao.Properties.User_id)

        with(join) {
            if (condition.project_id != 0L) {
                where(OwnerTaskCheckerDao.Properties.Project_id.eq(condition.project_id))
            }
            if (condition.task_id != 0L) {
                where(OwnerTaskCheckerDao.Properties.Task_id.eq(condition.task_id))
            }
        }

        return qb.list()
    }

    override fun queryCheckerDetails(condition: CheckerFilterCondition): List<OwnerTaskChecker> {
        taskCheckerDao.detachAll()
        val qb = taskCheckerDao.queryBuilder()

        with(qb) {
            if (condition.project_id != 0L) {
                where(OwnerTaskCheckerDao.Properties.Project_id.eq(condition.project_id))
            }
            if (condition.task_id != 0L) {
                where(OwnerTaskCheckerDao.Properties.Task_id.eq(condition.task_id))
            }
            // The user table is joined only when a keyword is given, and it matches real names
            // that contain the keyword as a substring, e.g. "an" matches "Jane".
            if (!TextUtils.isEmpty(condition.keyword)) {
                join(OwnerTaskCheckerDao.Properties.User_id, User::class.java, UserDao.Properties.Id).where(UserDao.Properties.Real_name.like("%${condition.keyword}%"))
            }
        }

        return qb.list()
    }

    override fun selectCheckersByIds(taskIdList: List<Long>, userId: Long): List<Long> {
        val qb = taskCheckerDao.queryBuilder()
        with(qb) {
            where(OwnerTaskCheckerDao.Properties.Task_id.`in`(taskIdList))
            where(OwnerTaskCheckerDao.Properties.User_id.eq(userId))
        }
        // Collects the task ids from taskIdList that this user checks, in query result order.
        val list = qb.build().list()
        val taskIds = ArrayList<Long>(list.size)
        list.map {
            taskIds.add(it.task_id)
        }

        return taskIds
    }

    override fun deleteCheckers(inputList: List<OwnerTaskChecker>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }

        taskCheckerDao.detachAll()

        val insertOrReplaceList = ArrayList<OwnerTaskChecker>()
        val deleteIdList = ArrayList<Long>()
        // Entries carrying a delete time are removed, the others are stored
        inputList.map {
            // A delete_at of zero or less marks a live row, which is upserted.
            if (it.delete_at <= 0L) {
                insertOrReplaceList.add(it)
            } else {
                deleteIdList.add(it.id)
            }
        }
        // Deletes run before upserts, so an id that appears both marked and unmarked ends up
        // stored.
        if (!ListUtil.isEmpty(deleteIdList)) {
            taskCheckerDao.deleteByKeyInTx(deleteIdList)
        }
        if (!ListUtil.isEmpty(insertOrReplaceList)) {
            taskCheckerDao.insertOrReplaceInTx(insertOrReplaceList)
        }
    }

}
