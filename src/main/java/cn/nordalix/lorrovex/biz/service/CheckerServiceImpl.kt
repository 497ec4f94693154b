/*
 * Reads and writes NodeTaskChecker rows, which link users to tasks within a project, through
 * greenDAO DAOs taken from the current UserDatabase session. Filter queries take a
 * CheckerFilterCondition in which a zero project_id or task_id means that column is not filtered,
 * and every where() call on one builder is ANDed. Several methods call detachAll first, so results
 * are loaded from the database instead of being reused from the session's cached entities. Writes
 * either bulk-delete by project and task, or split a batch into key deletions and
 * insert-or-replace.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.NodeTaskCheckerDao
import cn.nordalix.brirevio.db.dataobject.UserDao
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker
import cn.nordalix.lorrovex.domain.condition.CheckerFilterCondition
import cn.nordalix.util.common.ListUtil

import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/node_acceptance/service/checker")
class CheckerServiceImpl : CheckerService {
    /**
     * Deletes every checker row of the project whose task id is in taskIdList, directly in SQL.
     * Entities already cached in the session stay attached.
     */
    override fun replaceCheckers(projectId: Long, taskIdList: MutableList<Long>) {
        val deleteQueryBuilder = nodeTaskCheckerDao.queryBuilder()
        deleteQueryBuilder.where(NodeTaskCheckerDao.Properties.Project_id.eq(projectId))
        deleteQueryBuilder.where(NodeTaskCheckerDao.Properties.Task_id.`in`(taskIdList))
        deleteQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
    }

    override fun queryCheckers(condition: CheckerFilterCondition): MutableList<NodeTaskChecker> {
        nodeTaskCheckerDao.detachAll()
        val queryBuilder = nodeTaskCheckerDao.queryBuilder()
        if (condition.project_id != 0L) {
            queryBuilder.where(NodeTaskCheckerDao.Properties.Project_id.eq(condition.project_id))
        }
        if (condition.task_id != 0L) {
            queryBuilder.where(NodeTaskCheckerDao.Properties.Task_id.eq(condition.task_id))
        }
        // A non-empty keyword joins User on the checker's User_id and keeps only checkers whose
        // Real_name contains the keyword anywhere; for example, "ab" matches "xaby".
        if (!condition.keyword.isNullOrEmpty()) {
            queryBuilder.join(NodeTaskCheckerDao.Properties.User_id, User::class.java,
                    UserDao.Properties.Id).where(UserDao.Properties.Real_name.like("%${condition.keyword}%"))
        }
        return queryBuilder.list()
    }

    /**
     * 查找指定用户作为检查人的任务id
     */
    override fun findCheckersInTask(taskIdList: MutableList<Long>,
                                    userId: Long): List<Long> {
        // Both conditions must hold: the task is in taskIdList and the user is userId.
        val queryBuilder = nodeTaskCheckerDao.queryBuilder()
        queryBuilder.where(NodeTaskCheckerDao.Properties.Task_id.`in`(taskIdList))
        queryBuilder.where(NodeTaskCheckerDao.Properties.User_id.eq(userId))
        // Each matching row contributes its task_id, so a task holding two rows for the same user
        // appears twice. No match gives an empty list.
        return queryBuilder.build().list().map {
            it.task_id
        }
    }

    /**
     * Returns users joined to the checker rows in scope, one entry per matching checker row, so a
     * user checking several tasks can be listed more than once.
     */
    override fun queryCheckerItems(condition: CheckerFilterCondition): MutableList<User>? {
        userDao.detachAll()
        val queryBuilderUser = userDao.queryBuilder()
        // The filters are placed on the join, so they test NodeTaskChecker columns while the
        // result type stays User.
        val joinUser = queryBuilderUser.join(UserDao.Properties.Id, NodeTaskChecker::class.java,
                NodeTaskCheckerDao.Properties.User_id)
        if (condition.project_id != 0L) {
            joinUser.where(NodeTaskCheckerDao.Properties.Project_id.eq(condition.project_id))
        }
        if (condition.task_id != 0L) {
            joinUser.where(NodeTaskCheckerDao.Properties.Task_id.eq(condition.task_id))
        }
        return queryBuilderUser.list()
    }

    /**
     * Applies a batch of changes. Rows with delete_at > 0 are removed by id, and all other rows
     * are inserted or replaced. Each group runs in its own transaction, with deletions first.
     * Empty input returns before the session is touched.
     */
    override fun deleteCheckers(inputList: MutableList<NodeTaskChecker>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }
        nodeTaskCheckerDao.detachAll()
        val saveCheckerList = mutableListOf<NodeTaskChecker>()
        val deleteCheckerIdList = mutableListOf<Long>()
        inputList.map { checker ->
            checker.delete_at
            if (checker.delete_at > 0) {
                deleteCheckerIdList.add(checker.id)
            } else {
                saveCheckerList.add(checker)
            }
        }
        if (!ListUtil.isEmpty(deleteCheckerIdList)) {
            nodeTaskCheckerDao.deleteByKeyInTx(deleteCheckerIdList)
        }
        if (!ListUtil.isEmpty(saveCheckerList)) {
            nodeTaskCheckerDao.insertOrReplaceInTx(saveCheckerList)
        }
    }

    override fun init(context: Context) {
    }

    /**
     * The DAO is fetched on every access, so it always uses the session UserDatabase
     * currently holds.
     */
    private val nodeTaskCheckerDao: NodeTaskCheckerDao
        get() = UserDatabase.getInstance().getDaoSession().nodeTaskCheckerDao

    private val userDao: UserDao
        get() = UserDatabase.getInstance().getDaoSession().userDao
}
