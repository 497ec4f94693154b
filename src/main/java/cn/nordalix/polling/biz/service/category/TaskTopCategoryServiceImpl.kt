/*
 * Stores the per-task top category rows in the user database and keeps their local edit and sync
 * flags. Key-based updates first map a sub category onto the top category at the root of its path,
 * then change the stored row, doing nothing when no row exists. replaceCategories swaps a task's
 * whole row set for a new one. Before that, it carries over the flags and unsent score edits kept
 * on the old rows. queryCategories builds its filters only from the condition fields that are set.
 */
package cn.nordalix.polling.biz.service.category

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.PollingTaskTopCategoryDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition
import cn.nordalix.util.common.ListUtil
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/polling/service/task/top_category")
class TaskTopCategoryServiceImpl : TaskTopCategoryService {

    private var context: Context? = null
    /**
     * Resolved through ARouter on first use, and only needed by loadCategoryByKey.
     */
    val categoryService: CategoryBaseService by lazy {
        ARouter.getInstance().navigation(CategoryBaseService::class.java)
    }

    /**
     * Read from the database singleton on each access, not kept as a field.
     */
    private val topCategoryDao: PollingTaskTopCategoryDao
        get() = UserDatabase.getInstance().daoSession.pollingTaskTopCategoryDao

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Goes through loadCategoryByKey, so a sub category key updates the row of its top category.
     */
    override fun updateUpdatedFlag(taskId: Long, categoryKey: String, updatedFlag: Boolean) {
        val category = loadCategoryByKey(taskId, categoryKey)
        category?.apply {
            this.updated_flag = updatedFlag
            topCategoryDao.update(this)
        }
    }

    override fun markSynced(taskId: Long, categoryKey: String) {
        val category = loadCategoryByKey(taskId, categoryKey)
        category?.apply {
            this.sync_flag = true
            topCategoryDao.update(this)
        }
    }

    override fun loadCategoryByKey(taskId: Long, categoryKey: String): PollingTaskTopCategory? {
        val category = categoryService.getCategoryByKey(categoryKey)
        // a sub category resolves to the top category at the root of its path
        val topCategoryKey = if (category != null && !TextUtils.isEmpty(category.father_key)) {
            // Example: key B with a father key and path nodes [A, B] loads the row built from
            // taskId and A; an unknown key or one with no father key is used as is.
            category.pathNodeKeys[0]
        } else {
            categoryKey
        }
        return topCategoryDao.load(PollingTaskTopCategory.buildId(taskId, topCategoryKey))
    }

    /**
     * Uses the given key directly, with no mapping of sub categories to their root.
     */
    override fun loadCategoryById(taskId: Long, categoryKey: String): PollingTaskTopCategory? {
        return topCategoryDao.load(PollingTaskTopCategory.buildId(taskId, categoryKey))
    }

    /**
     * Replaces all rows of the task with inputList. Keys that already existed keep their stored
     * sync and updated flags, and a row still marked updated keeps its own minus values (a score
     * edit not sent yet). Keys new to the task keep the flags they came with.
     */
    override fun replaceCategories(taskId: Long, inputList: MutableList<PollingTaskTopCategory>) {
        // Clears the DAO's cached entities so the query below returns rows as stored, not objects
        // changed in memory.
        topCategoryDao.detachAll()
        val condition = PollingTopCategoryCondition()// build condition
        condition.taskId = taskId
        val list = queryCategories(condition)
        val mapSyncFlags = HashMap<String, Boolean?>()
        val mapUpdatedFlags = HashMap<String, Boolean?>()
        val mapEdited = HashMap<String, PollingTaskTopCategory>()
        // Flags and edited rows are copied into the maps before the delete, since the old rows are
        // gone afterwards.
        if (!ListUtil.isEmpty(list)) {
            for (item in list) {
                mapSyncFlags[item.key] = item.sync_flag
                mapUpdatedFlags[item.key] = item.updated_flag
                if (item.updated_flag) mapEdited[item.key] = item
            }
            //批量删除该任务已有的
            topCategoryDao.deleteInTx(list)
        }

        // With an empty input the task's old rows stay deleted, so the task ends with no rows.
        if (ListUtil.isEmpty(inputList)) return
        // Only keys that existed before get the stored sync flag; new keys keep the flag they came
        // with.
        if (!mapSyncFlags.isEmpty()) {
            for (item in inputList) {
                val syncFlag = mapSyncFlags[item.key]
                if (syncFlag != null) {
                    item.sync_flag = syncFlag
                }
            }
        }
        if (!mapUpdatedFlags.isEmpty()) {
            for (item in inputList) {
                val updatedFlag = mapUpdatedFlags[item.key]
                if (updatedFlag != null) {
                    item.updated_flag = updatedFlag
                }
                // Example: old row K had updated_flag true and minus_value 2.5; an incoming K gets
                // updated_flag true and minus_value 2.5 whatever it carried.
                mapEdited[item.key]?.let {
                    item.minus_type = it.minus_type
                    item.minus_value = it.minus_value
                    item.minus_desc = it.minus_desc
                }
            }
        }
        // 设置key
        for (item in inputList) {
            // The id is rebuilt from each item's own task_id and key, matching the id the load
            // methods build.
            item.union_id = PollingTaskTopCategory.buildId(item.task_id, item.key)
        }
        // 批量替换
        topCategoryDao.insertOrReplaceInTx(inputList)
    }

    /**
     * Marks the row as updated so that a later replaceCategories keeps these minus values over the
     * incoming ones.
     */
    override fun updateMinusInfo(
        taskId: Long,
        categoryKey: String,
        minusType: Int,
        minusValue: Float,
        minusDesc: String
    ) {
        val category = loadCategoryByKey(taskId, categoryKey)
        category?.apply {
            this.updated_flag = true
            this.minus_type = minusType
            this.minus_value = minusValue
            this.minus_desc = minusDesc
            topCategoryDao.update(category)
        }
    }

    /**
     * Each set field adds one more where clause, and all of them must match; with no field set,
     * every row in the table is returned.
     */
    override fun queryCategories(condition: PollingTopCategoryCondition): List<PollingTaskTopCategory> {
        val qb = topCategoryDao.queryBuilder()
        // build condition
        if (condition.taskId != null) {
            qb.where(PollingTaskTopCategoryDao.Properties.Task_id.eq(condition.taskId!!))
        }
        if (condition.enable != null) {
            // enable true matches status 1 and false matches status 0.
            if (condition.enable!!) {
                qb.where(PollingTaskTopCategoryDao.Properties.Status.eq(1))
            } else {
                qb.where(PollingTaskTopCategoryDao.Properties.Status.eq(0))
            }
        }
        if (condition.taskType != null) {
            qb.where(
                PollingTaskTopCategoryDao.Properties.Task_type
                    .eq(condition.taskType)
            )
        }
        if (condition.areaFlag != null) {
            val areaFlag = condition.areaFlag!!
            // The area flag is matched as 1 for true and 0 for false.
            qb.where(PollingTaskTopCategoryDao.Properties.Area_flag.eq(if (areaFlag) 1 else 0))
        }
        return qb.list()
    }
}
