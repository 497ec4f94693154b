/*
 * Reads and writes node tasks and their details through the greenDAO session of UserDatabase,
 * fetching the DAO afresh on each call. Many reads first call detachAll, which empties the DAO's
 * identity cache so entities are rebuilt from the database instead of reused. Filtered count, list
 * and page queries share applyFilter to build joins and conditions from a TaskFilterCondition.
 * Incoming lists are split on delete_at: positive rows are deleted by key, the rest
 * insert-or-replaced, and updateTasks also carries over locally kept sync flags.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.AreaRegionDao
import cn.nordalix.brirevio.db.dataobject.NodeHouseNameDao
import cn.nordalix.brirevio.db.dataobject.NodeTaskCheckerDao
import cn.nordalix.brirevio.db.dataobject.NodeTaskDao
import cn.nordalix.brirevio.db.dataobject.NodeTaskDetailDao
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeHouseName
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import app.base2.DefaultValues
import app.db.QueryUtils
import app.db.UserDatabase
import org.greenrobot.greendao.query.QueryBuilder
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/task")
class TaskServiceImpl : TaskService {

    override fun init(context: Context) {

    }

    override fun getTaskByUuid(uuid: String): NodeTask? {
        nodeTaskDao().detachAll()
        return nodeTaskDao().load(uuid)
    }

    override fun getTask(id: Long): NodeTask? {
        nodeTaskDao().detachAll()
        // Queries by the Id column because the primary key is the uuid, as load(uuid) above shows.
        return nodeTaskDao().queryBuilder()
                .where(NodeTaskDao.Properties.Id.eq(id))
                .list()
                .firstOrNull()
    }

    override fun queryTasksByIds(uuidList: List<String>): List<NodeTask> {
        nodeTaskDao().detachAll()
        return nodeTaskDao().queryBuilder()
                .where(NodeTaskDao.Properties.Uuid.`in`(uuidList))
                .list()
    }

    /**
     * Despite the name it also saves: details with delete_at above 0 are deleted by id, all others
     * are inserted or replaced, e.g. delete_at 0 keeps a row and 1700 removes it. Saves run before
     * deletes, each batch in its own transaction.
     */
    override fun removeTasks(inputList: List<NodeTaskDetail>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }
        val deleteTaskIdList: MutableList<Long> = ArrayList()
        val saveTaskList: MutableList<NodeTaskDetail> = ArrayList()
        nodeTaskDetailDao().detachAll()
        for (task in inputList) {
            if (task.delete_at > 0) {
                deleteTaskIdList.add(task.id)
            } else {
                saveTaskList.add(task)
            }
        }

        if (saveTaskList.isNotEmpty()) {
            nodeTaskDetailDao().insertOrReplaceInTx(saveTaskList)
        }

        if (deleteTaskIdList.isNotEmpty()) {
            nodeTaskDetailDao().deleteByKeyInTx(deleteTaskIdList)
        }
    }

    override fun saveTask(task: NodeTask) {
        nodeTaskDao().insertOrReplaceInTx(task)
    }

    override fun saveTaskDetail(taskDetail: NodeTaskDetail) {
        nodeTaskDetailDao().insertOrReplaceInTx(taskDetail)
    }

    override fun countTasks(condition: TaskFilterCondition): Long {
        nodeTaskDao().detachAll()
        val queryBuilder = nodeTaskDao().queryBuilder()
        applyFilter(queryBuilder, condition)
        // Counts by loading every matching row; applyFilter's distinct keeps join duplicates out
        // of the size.
        return queryBuilder.list().size.toLong()
    }

    /**
     * Does not detach first, so cached entity instances may be returned.
     */
    override fun queryTaskList(condition: TaskFilterCondition): List<NodeTask> {
        val queryBuilder = nodeTaskDao().queryBuilder()
        applyFilter(queryBuilder, condition)
        return queryBuilder.list()
    }

    override fun queryTasksByPage(condition: TaskFilterCondition, pageIndex: Int, pageSize: Int): List<NodeTask> {
        nodeTaskDao().detachAll()
        nodeTaskDetailDao().detachAll()
        val queryBuilder = nodeTaskDao().queryBuilder()
        applyFilter(queryBuilder, condition)
        // pageIndex is zero-based: index 2 with size 20 skips 40 rows and returns rows 40 to 59.
        return queryBuilder.offset(pageIndex * pageSize).limit(pageSize).list()
    }

    override fun getTaskByTaskId(taskId: Long): NodeTask? {
        val queryBuilder = nodeTaskDao().queryBuilder()
        queryBuilder.where(NodeTaskDao.Properties.Id.eq(taskId))
        return queryBuilder.list().firstOrNull()
    }

    override fun updateTaskStatus(taskUuid: String, syncState: Int) {
        // An unknown uuid silently does nothing.
        val task = nodeTaskDao().load(taskUuid) ?: return
        task.need_update = syncState
        nodeTaskDao().insertOrReplaceInTx(task)
    }

    override fun setTaskSynced(taskUuid: String, syncState: Boolean) {
        val task = nodeTaskDao().load(taskUuid) ?: return
        // Writes need_update_issue, not the need_update field set by updateTaskStatus.
        task.need_update_issue = syncState
        nodeTaskDao().insertOrReplaceInTx(task)
    }

    override fun deleteTasks(taskIdList: List<Long>) {
        // Removes detail rows by id; NodeTask rows are untouched.
        nodeTaskDetailDao().deleteByKeyInTx(taskIdList)
    }

    override fun getTaskDetail(taskId: Long): NodeTaskDetail? {
        return nodeTaskDetailDao().load(taskId)
    }

    override fun queryTasksByStatus(projectId: Long, status: Int): MutableList<NodeTask> {
        nodeTaskDao().detachAll()
        val queryBuilder = nodeTaskDao().queryBuilder()
        queryBuilder.where(NodeTaskDao.Properties.Project_id.eq(projectId))
        queryBuilder.where(NodeTaskDao.Properties.Need_update.eq(status))
        // Oldest first, unlike applyFilter's newest-first order.
        queryBuilder.orderAsc(NodeTaskDao.Properties.Client_create_at)
        return queryBuilder.build().list()
    }

    override fun updateTasks(inputList: List<NodeTask>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }
        val uuidList = mutableListOf<String>()
        val saveTaskList: MutableList<NodeTask> = ArrayList()
        for (task in inputList) {
            if (task.delete_at > 0) {
                uuidList.add(task.uuid)
            } else {
                // getTaskByUuid detaches the cache on every iteration, so each lookup reads the
                // stored row.
                val dbNodeTask = getTaskByUuid(task.uuid)
                // The local need_update_issue flag survives a server update; tasks not yet stored
                // get false.
                task.need_update_issue = dbNodeTask?.need_update_issue ?: false
                // A stored need_update of 4 wins over the incoming value; any other stored value
                // is overwritten.
                if (dbNodeTask?.need_update == 4) {
                    task.need_update = 4
                }
                saveTaskList.add(task)
            }
        }
        if (saveTaskList.isNotEmpty()) {
            nodeTaskDao().insertOrReplaceInTx(saveTaskList)
        }
        if (uuidList.isNotEmpty()) {
            // Deletes by uuid, the NodeTask primary key.
            nodeTaskDao().deleteByKeyInTx(uuidList)
        }
    }

    /**
     * Collects ids of the project's tasks whose detail matches the keyword in owner phone,
     * province, city or district name, or house location, or whose house name matches. Detail ids
     * equal task ids, as applyFilter's Id-to-Id join shows, so both sets merge; the HashSet drops
     * duplicates and leaves the order unspecified.
     */
    override fun queryTasksByHouseAndKey(projectId: Long, keyword: String): List<Long> {
        val taskIds = hashSetOf<Long>()
        // Keyword "12" becomes "%12%" and matches anywhere; % or _ typed by the user act as LIKE
        // wildcards.
        val key = '%' + keyword + '%'

        /* 任务详情 */
        val detail = nodeTaskDetailDao().queryBuilder()
                .where(NodeTaskDetailDao.Properties.Project_id.eq(projectId), NodeTaskDetailDao.Properties.Owner_phone.like(key))
                .list().map { it.id }
        taskIds.addAll(detail)

        val provinceQueryBuilder = nodeTaskDetailDao().queryBuilder()
                .where(NodeTaskDetailDao.Properties.Project_id.eq(projectId))
        // Region columns hold AreaRegion values, so the join matches on the region's display text;
        // city and district repeat this.
        provinceQueryBuilder.join(NodeTaskDetailDao.Properties.Province, AreaRegion::class.java, AreaRegionDao.Properties.Value)
                .where(AreaRegionDao.Properties.Text.like(key))
        val provinceIds = provinceQueryBuilder.list().map { it.id }
        taskIds.addAll(provinceIds)
        val cityQueryBuilder = nodeTaskDetailDao().queryBuilder()
                .where(NodeTaskDetailDao.Properties.Project_id.eq(projectId))
        cityQueryBuilder.join(NodeTaskDetailDao.Properties.City, AreaRegion::class.java, AreaRegionDao.Properties.Value)
                .where(AreaRegionDao.Properties.Text.like(key))
        val cityIds = cityQueryBuilder.list().map { it.id }
        taskIds.addAll(cityIds)
        val districtQueryBuilder = nodeTaskDetailDao().queryBuilder()
                .where(NodeTaskDetailDao.Properties.Project_id.eq(projectId))
        districtQueryBuilder.join(NodeTaskDetailDao.Properties.Distinct, AreaRegion::class.java, AreaRegionDao.Properties.Value)
                .where(AreaRegionDao.Properties.Text.like(key))
        val districtIds = districtQueryBuilder.list().map { it.id }
        taskIds.addAll(districtIds)
        val housePlace = nodeTaskDetailDao().queryBuilder()
                .where(NodeTaskDetailDao.Properties.Project_id.eq(projectId), NodeTaskDetailDao.Properties.House_location.like(key))
                .list().map { it.id }
        taskIds.addAll(housePlace)

        /* 任务 */
        val taskQueryBuilder = nodeTaskDao().queryBuilder()
                .where(NodeTaskDao.Properties.Project_id.eq(projectId))
        // Links the task's house_id to NodeHouseName to search house names.
        taskQueryBuilder.join(NodeTaskDao.Properties.House_id, NodeHouseName::class.java, NodeHouseNameDao.Properties.Id)
                .where(NodeHouseNameDao.Properties.Name.like(key))
        val taskList = taskQueryBuilder.list().map { it.id }
        taskIds.addAll(taskList)
        return taskIds.toList()
    }

    private fun applyFilter(queryBuilder: QueryBuilder<NodeTask>, condition: TaskFilterCondition) {
        // 1. 基础条件
        if (condition.project_id != DefaultValues.invalidLong) {
            queryBuilder.where(NodeTaskDao.Properties.Project_id.eq(condition.project_id))
        }

        // Status 0 means any status.
        if (condition.status != 0) {
            queryBuilder.where(NodeTaskDao.Properties.Status.eq(condition.status))
        }

        // 2. 检查日期与检查人条件
        if (!TextUtils.isEmpty(condition.check_date)) {
            // check_date is "start,end" as longs and both ends are inclusive, e.g. "100,200" keeps
            // 100 to 200; a missing or non-numeric part becomes 0, so "100" alone gives 100 to 0
            // and matches nothing.
            val dates = condition.check_date.split(",")
            val startDate = dates.getOrNull(0)?.toLongOrNull() ?: 0L
            val endDate = dates.getOrNull(1)?.toLongOrNull() ?: 0L
            val checkDateProperty = NodeTaskDao.Properties.Check_date
            queryBuilder.where(queryBuilder.and(checkDateProperty.ge(startDate), checkDateProperty.le(endDate)))
        }

        if (!TextUtils.isEmpty(condition.checker_ids)) {
            val checkerList = QueryUtils.parseLongIds(condition.checker_ids)
            // A task with several matching checkers joins to several rows, which is why distinct
            // is applied at the end.
            queryBuilder.join(NodeTaskDao.Properties.Id, NodeTaskChecker::class.java, NodeTaskCheckerDao.Properties.Task_id)
                    .where(NodeTaskCheckerDao.Properties.User_id.`in`(checkerList))
        }

        // 3. 详情关键字搜索
        if (!TextUtils.isEmpty(condition.desc)) {
            val desc = '%' + condition.desc + '%'
            // Keeps tasks whose detail owner name or house address contains desc.
            queryBuilder.join(NodeTaskDao.Properties.Id, NodeTaskDetail::class.java, NodeTaskDetailDao.Properties.Id)
                    .whereOr(NodeTaskDetailDao.Properties.Owner_name.like(desc),NodeTaskDetailDao.Properties.House_address.like(desc))
        }

        // 4. 任务ID列表过滤
        if (!ListUtil.isEmpty(condition.task_ids)) {
            queryBuilder.where(QueryUtils.whereIn(queryBuilder, NodeTaskDao.Properties.Id, condition.task_ids))
        }

        queryBuilder.distinct()
        // Newest client creation time first.
        queryBuilder.orderDesc(NodeTaskDao.Properties.Client_create_at)
    }

    private fun nodeTaskDetailDao(): NodeTaskDetailDao {
        return UserDatabase.getInstance().daoSession.nodeTaskDetailDao
    }

    private fun nodeTaskDao(): NodeTaskDao {
        return UserDatabase.getInstance().daoSession.nodeTaskDao
    }
}
