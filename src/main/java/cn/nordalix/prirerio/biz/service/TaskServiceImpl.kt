/*
 * Stores and queries owner tasks and their detail rows in the user database through greenDAO, and
 * is registered as a service route with ARouter. Many reads first call detachAll, which clears the
 * DAO's identity cache so entities are read fresh from the table instead of reused from memory.
 * The filtered list, count and page queries all build their query through applyFilter, which adds
 * conditions and joins, removes duplicate rows and sorts newest first. The batch save methods
 * split incoming rows by delete_at: rows with a positive value are deleted by key, and the rest
 * are inserted or replaced in one transaction. The DAOs are looked up again from the current
 * UserDatabase instance on each access.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context

import app.base2.DefaultValues
import app.db.QueryUtils
import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.AreaRegionDao
import cn.nordalix.brirevio.db.dataobject.PrireRioNameDao
import cn.nordalix.brirevio.db.dataobject.OwnerTaskCheckerDao
import cn.nordalix.brirevio.db.dataobject.OwnerTaskDao
import cn.nordalix.brirevio.db.dataobject.OwnerTaskDetailDao
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.brirevio.db.dataobject.prirerio.PrireRioName
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.util.common.ListUtil

import org.greenrobot.greendao.query.QueryBuilder

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/task")
class TaskServiceImpl : TaskService {

    /**
     * Empty, because the service keeps no state of its own between calls.
     */
    override fun init(context: Context) {
    }

    /**
     * Uuids with no matching row are skipped, so the result can be shorter than uuidList, and its
     * order follows the database rather than the list.
     */
    override fun getTasksByIds(uuidList: List<String>): List<OwnerTask> {
        ownerTaskDao.detachAll()
        return ownerTaskDao.queryBuilder()
                .where(OwnerTaskDao.Properties.Uuid.`in`(uuidList))
                .list()
    }

    /**
     * Returns one project's tasks with the given need_update value, oldest Client_create_at first.
     */
    override fun getTasksByStatus(projectId: Long, needUpdate: Int): List<OwnerTask> {
        ownerTaskDao.detachAll()
        val queryBuilder = ownerTaskDao.queryBuilder()
        queryBuilder.where(OwnerTaskDao.Properties.Project_id.eq(projectId))
        queryBuilder.where(OwnerTaskDao.Properties.Need_update.eq(needUpdate))
        queryBuilder.orderAsc(OwnerTaskDao.Properties.Client_create_at)
        return queryBuilder.build().list()
    }

    /**
     * Unlike countTasks and queryTasksByPage this does not detach first, so entities already held
     * in the DAO session can be returned as cached.
     */
    override fun queryTasks(condition: TaskFilterCondition): List<OwnerTask> {
        val builder = ownerTaskDao.queryBuilder()
        applyFilter(builder, condition)
        return builder.list()
    }

    override fun saveTaskDetail(taskDetail: OwnerTaskDetail) {
        ownerTaskDetailDao.insertOrReplaceInTx(taskDetail)
    }

    /**
     * load looks up the primary key, which for OwnerTask is the uuid, so an unknown uuid makes
     * this call do nothing.
     */
    override fun updateTaskSyncFlag(taskUuid: String, needUpdateIssue: Boolean) {
        val task = ownerTaskDao.load(taskUuid) ?: return
        task.need_update_issue = needUpdateIssue
        ownerTaskDao.insertOrReplaceInTx(task)
    }

    override fun getTaskByUuid(uuid: String): OwnerTask? {
        ownerTaskDao.detachAll()
        return ownerTaskDao.load(uuid)
    }

    override fun saveTask(task: OwnerTask) {
        ownerTaskDao.insertOrReplaceInTx(task)
    }

    /**
     * Runs six separate LIKE searches for the keyword and merges their ids in a HashSet, so an id
     * found by several searches appears once and the result order is unspecified; for example
     * keyword "12" becomes the pattern "%12%". The first five searches take ids from
     * OwnerTaskDetail rows and the last from OwnerTask rows.
     */
    override fun getTasksByName(projectId: Long, keyword: String): List<Long> {
        val taskIdList = HashSet<Long>()
        val likeParam = "%$keyword%"
        //根据此任务的业主电话查询任务ID
        //查询结果保存到 taskIdList 变量中
        run {
            val builder = ownerTaskDetailDao.queryBuilder()
            builder.where(
                    OwnerTaskDetailDao.Properties.Project_id.eq(projectId),
                    OwnerTaskDetailDao.Properties.Owner_phone.like(likeParam)
            )
            val queryResult = builder.build().list().map { it.id }
            taskIdList.addAll(queryResult)
        }
        //通过此任务的省级地区查询任务ID
        run {
            val builder = ownerTaskDetailDao.queryBuilder()
            builder.where(
                    OwnerTaskDetailDao.Properties.Project_id.eq(projectId),
            )
            // Joins the detail's Province value to AreaRegion.Value, so the keyword is matched
            // against the region's Text rather than the stored value; the city and county searches
            // below follow the same pattern.
            builder.join(
                    OwnerTaskDetailDao.Properties.Province,
                    AreaRegion::class.java,
                    AreaRegionDao.Properties.Value
            ).where(
                    AreaRegionDao.Properties.Text.like(likeParam)
            )
            taskIdList.addAll(
                    builder.build().list().map { it.id }
            )
        }
        //通过此任务的市级地区查询任务的ID
        run {
            val builder = ownerTaskDetailDao.queryBuilder()
            builder.where(
                    OwnerTaskDetailDao.Properties.Project_id.eq(projectId),
            )
            builder.join(
                    OwnerTaskDetailDao.Properties.City,
                    AreaRegion::class.java,
                    AreaRegionDao.Properties.Value
            ).where(
                    AreaRegionDao.Properties.Text.like(likeParam)
            )
            taskIdList.addAll(
                    builder.build().list().map { it.id }
            )
        }
        //通过此任务的县级地区查询任务的ID
        run {
            val builder = ownerTaskDetailDao.queryBuilder()
            builder.where(
                    OwnerTaskDetailDao.Properties.Project_id.eq(projectId),
            )
            builder.join(
                    OwnerTaskDetailDao.Properties.Distinct,
                    AreaRegion::class.java,
                    AreaRegionDao.Properties.Value
            ).where(
                    AreaRegionDao.Properties.Text.like(likeParam)
            )
            taskIdList.addAll(
                    builder.build().list().map { it.id }
            )
        }
        //通过此任务的房屋位置查询任务的ID
        run {
            val builder = ownerTaskDetailDao.queryBuilder()
            builder.where(
                    OwnerTaskDetailDao.Properties.Project_id.eq(projectId),
                    OwnerTaskDetailDao.Properties.House_location.like(likeParam)
            )
            taskIdList.addAll(
                    builder.build().list().map { it.id }
            )
        }
        //通过此任务的房屋名称查询任务的ID
        run {
            val builder = ownerTaskDao.queryBuilder()
            builder.where(
                    OwnerTaskDao.Properties.Project_id.eq(projectId)
            )
            builder.join(
                    OwnerTaskDao.Properties.House_id,
                    PrireRioName::class.java,
                    PrireRioNameDao.Properties.Id
            ).where(
                    PrireRioNameDao.Properties.Name.like(likeParam)
            )
            taskIdList.addAll(
                    builder.build().list().map { it.id }
            )
        }
        return taskIdList.toList()
    }

    /**
     * Removes OwnerTaskDetail rows by key; OwnerTask rows are left in place.
     */
    override fun deleteTasks(taskIdList: List<Long>) {
        ownerTaskDetailDao.deleteByKeyInTx(taskIdList)
    }

    /**
     * Filters on the Id column instead of calling load, because load keys on the uuid; returns
     * null when no row matches.
     */
    override fun getTaskById(id: Long): OwnerTask? {
        ownerTaskDao.detachAll()
        return ownerTaskDao.queryBuilder()
                .where(OwnerTaskDao.Properties.Id.eq(id))
                .list()
                .getOrNull(0)
    }

    /**
     * Merges incoming tasks with the local copies before writing, so some locally held flags are
     * kept rather than overwritten.
     */
    override fun saveTasks(inputList: List<OwnerTask>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }
        val deleteIdList = arrayListOf<String>()
        val replaceList = arrayListOf<OwnerTask>()
        inputList.forEach {
            if (it.delete_at > 0) {
                deleteIdList.add(it.uuid)
            } else {
                val uuid = it.uuid
                // getTaskByUuid detaches the cache on each call, so every incoming task costs one
                // fresh database read.
                val localTask = getTaskByUuid(uuid)
                // The incoming need_update_issue is always replaced: it takes the local value, or
                // false when the task is not stored yet.
                it.need_update_issue = localTask?.need_update_issue ?: false
                // 本地任务的 need_update 为 4 时保留该状态
                val needUpdate = localTask?.need_update == 4
                if (needUpdate) {
                    it.need_update = 4
                }
                replaceList.add(it)
            }
        }
        // Inserts run before deletes, so if one uuid appears both deleted and not deleted in the
        // same input, the row ends up removed.
        if (replaceList.isNotEmpty()) {
            ownerTaskDao.insertOrReplaceInTx(replaceList)
        }
        if (deleteIdList.size > 0) {
            ownerTaskDao.deleteByKeyInTx(deleteIdList)
        }
    }

    /**
     * Same lookup as getTaskById but without detachAll, so a cached instance may be returned.
     */
    override fun loadTask(id: Long): OwnerTask? {
        val builder = ownerTaskDao.queryBuilder()
        builder.where(OwnerTaskDao.Properties.Id.eq(id))
        return builder.list().getOrNull(0)
    }

    override fun getTaskDetail(id: Long): OwnerTaskDetail? {
        return ownerTaskDetailDao.load(id)
    }

    /**
     * Uses the same split as saveTasks for detail rows, keyed by the Long id, with no merging of
     * local fields.
     */
    override fun updateTasks(inputList: List<OwnerTaskDetail>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }

        ownerTaskDetailDao.detachAll()
        val deleteTaskInfoIdList = arrayListOf<Long>()
        val insertTaskInfoList = arrayListOf<OwnerTaskDetail>()
        inputList.forEach {
            if (it.delete_at > 0) {
                deleteTaskInfoIdList.add(it.id)
            } else {
                insertTaskInfoList.add(it)
            }
        }
        if (insertTaskInfoList.isNotEmpty()) {
            ownerTaskDetailDao.insertOrReplaceInTx(insertTaskInfoList)
        }
        if (deleteTaskInfoIdList.size > 0) {
            ownerTaskDetailDao.deleteByKeyInTx(deleteTaskInfoIdList)
        }
    }

    /**
     * An unknown uuid makes this call do nothing; otherwise only need_update changes before the
     * whole row is written back.
     */
    override fun updateTaskStatus(taskUuid: String, needUpdate: Int) {
        val loadTask = ownerTaskDao.load(taskUuid) ?: return
        loadTask.need_update = needUpdate
        ownerTaskDao.insertOrReplaceInTx(loadTask)
    }

    /**
     * Gets the count by loading every matching row and taking the list size; because applyFilter
     * applies distinct, rows duplicated by joins are counted once.
     */
    override fun countTasks(condition: TaskFilterCondition): Long {
        ownerTaskDao.detachAll()
        val builder = ownerTaskDao.queryBuilder()
        applyFilter(builder, condition)
        val tasks = builder.list()
        return tasks.size.toLong()
    }

    /**
     * Pages are zero-based: page 2 with pageSize 20 gives offset 40, which is rows 41 to 60 in
     * newest-first order.
     */
    override fun queryTasksByPage(condition: TaskFilterCondition, page: Int, pageSize: Int): List<OwnerTask> {
        ownerTaskDao.detachAll()
        ownerTaskDetailDao.detachAll()
        val builder = ownerTaskDao.queryBuilder()
        applyFilter(builder, condition)
        return builder
                .offset(page * pageSize)
                .limit(pageSize)
                .list()
    }

    /**
     * Every condition field that is set adds a clause, and the clauses are combined with AND;
     * unset fields are skipped, so an empty condition matches every task.
     */
    private fun applyFilter(builder: QueryBuilder<OwnerTask>, condition: TaskFilterCondition) {
        // An invalid project id means no project filter.
        if (DefaultValues.invalidLong != condition.project_id) {
            builder.where(OwnerTaskDao.Properties.Project_id.eq(condition.project_id))
        }
        // Status 0 means any status.
        if (condition.status != 0) {
            builder.where(OwnerTaskDao.Properties.Status.eq(condition.status))
        }
        if (!condition.check_date.isNullOrEmpty()) {
            // check_date holds "min,max", so "1000,2000" keeps 1000 <= Check_date <= 2000, both
            // ends inclusive; a missing or unparsable bound becomes 0.
            val pair = condition.check_date.split(",")
            val min = pair.getOrNull(0)?.toLongOrNull() ?: 0L
            val max = pair.getOrNull(1)?.toLongOrNull() ?: 0L
            builder.where(
                    builder.and(
                            OwnerTaskDao.Properties.Check_date.ge(min),
                            OwnerTaskDao.Properties.Check_date.le(max)
                    )
            )
        }
        if (!condition.checker_ids.isNullOrEmpty()) {
            val ids = QueryUtils.parseLongIds(condition.checker_ids)
            // Keeps a task if any of its checker rows has a listed user id, so a task with two
            // matching checkers produces two joined rows.
            builder.join(OwnerTaskDao.Properties.Id, OwnerTaskChecker::class.java, OwnerTaskCheckerDao.Properties.Task_id)
                    .where(OwnerTaskCheckerDao.Properties.User_id.`in`(ids))
        }
        if (!condition.desc.isNullOrEmpty()) {
            val like = "%${condition.desc}%"
            // Matches the text in either the owner name or the house address, joining detail rows
            // whose Id equals the task Id.
            builder.join(OwnerTaskDao.Properties.Id, OwnerTaskDetail::class.java, OwnerTaskDetailDao.Properties.Id)
                    .whereOr(
                            OwnerTaskDetailDao.Properties.Owner_name.like(like),
                            OwnerTaskDetailDao.Properties.House_address.like(like)
                    )
        }
        if (!ListUtil.isEmpty(condition.task_ids)) {
            builder.where(QueryUtils.whereIn(builder, OwnerTaskDao.Properties.Id, condition.task_ids))
        }
        // Collapses rows repeated by the joins above into one per task.
        builder.distinct()
        builder.orderDesc(OwnerTaskDao.Properties.Client_create_at)
    }

    private val ownerTaskDao get() = UserDatabase.getInstance().daoSession.ownerTaskDao

    private val ownerTaskDetailDao get() = UserDatabase.getInstance().daoSession.ownerTaskDetailDao
}
