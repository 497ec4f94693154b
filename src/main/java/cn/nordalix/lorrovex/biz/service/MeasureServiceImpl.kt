/*
 * Stores measure items and their classify tree in greenDAO, fetching each DAO from UserDatabase
 * whenever it is used. Every item query passes through applyItemFilters, which turns each set
 * field of a MeasureItemFilterCondition into an AND condition. Some callers then add a need_update
 * 1 check or a non-empty value check. saveMeasureItem writes single items with need_update 1,
 * while updateMeasureItems writes incoming items and keeps the stored flag. The batch writers
 * upsert the kept rows first and then delete the rows with a positive delete_at.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context
import android.text.TextUtils
import app.base2.DefaultValues
import app.db.QueryUtils
import app.db.UserDatabase
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.NodeMeasureClassifyDao
import cn.nordalix.brirevio.db.dataobject.NodeMeasureItemDao
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureClassify
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureItem
import cn.nordalix.lorrovex.domain.bo.MeasureItemInfo
import cn.nordalix.lorrovex.domain.condition.MeasureItemFilterCondition
import cn.nordalix.util.common.ListUtil
import org.greenrobot.greendao.query.QueryBuilder
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/measure")
class MeasureServiceImpl : MeasureService {

    override fun init(context: Context) {

    }

    private val nodeMeasureItemDao: NodeMeasureItemDao
        get() = UserDatabase.getInstance().getDaoSession().nodeMeasureItemDao

    private val nodeMeasureClassifyDao: NodeMeasureClassifyDao
        get() = UserDatabase.getInstance().getDaoSession().nodeMeasureClassifyDao

    override fun hasMeasureItems(condition: MeasureItemFilterCondition): Boolean {
        val qb = nodeMeasureItemDao.queryBuilder()
        applyItemFilters(qb, condition)
        // Only items with need_update 1 count; saveMeasureItem writes that value.
        qb.where(NodeMeasureItemDao.Properties.Need_update.eq(1))
        return qb.buildCount().count() > 0
    }

    override fun queryMeasureItems(condition: MeasureItemFilterCondition): MutableList<NodeMeasureItem> {
        val qb = nodeMeasureItemDao.queryBuilder()
        applyItemFilters(qb, condition)
        return qb.build().list()
    }

    override fun deleteMeasureItems(idList: MutableList<Long>) {
        val qb = nodeMeasureItemDao.queryBuilder()
        // QueryUtils.whereIn builds the id condition on this same builder.
        qb.where(QueryUtils.whereIn(qb, NodeMeasureItemDao.Properties.Id, idList))
        // Rows are deleted without evicting loaded entities one by one; the identity scope is
        // cleared afterwards so load() reads from the table.
        qb.buildDelete().executeDeleteWithoutDetachingEntities()
        nodeMeasureItemDao.detachAll()
    }

    // Classifies with delete_at set are removed, all others are saved.
    override fun saveMeasureItems(classifyList: MutableList<NodeMeasureClassify>?) {
        if (classifyList == null || ListUtil.isEmpty(classifyList)) {
            return
        }
        val deleteClassifyIds = ArrayList<Long>()
        val keepList = ArrayList<NodeMeasureClassify>()
        for (classify in classifyList) {
            // A positive delete_at deletes the classify by its id. A zero or negative value
            // upserts it.
            if (classify.delete_at > 0) {
                deleteClassifyIds.add(classify.id)
            } else {
                keepList.add(classify)
            }
        }
        if (!keepList.isEmpty()) {
            nodeMeasureClassifyDao.insertOrReplaceInTx(keepList)
        }
        if (deleteClassifyIds.size > 0) {
            nodeMeasureClassifyDao.deleteByKeyInTx(deleteClassifyIds)
        }
    }

    override fun saveMeasureItem(itemInfo: MeasureItemInfo?) {
        if (itemInfo == null) {
            return
        }
        // A new entity is built instead of loading the stored one. insertOrReplace therefore
        // overwrites every column, including client_create_at, with the values from this call.
        val nodeMeasureItem = NodeMeasureItem()
        nodeMeasureItem.id = itemInfo.id
        nodeMeasureItem.project_id = itemInfo.project_id
        nodeMeasureItem.task_id = itemInfo.task_id
        nodeMeasureItem.task_uuid = itemInfo.task_uuid
        // The owner is the current session user, not a field taken from itemInfo.
        nodeMeasureItem.user_id = UserSession.getInstance().userId
        nodeMeasureItem.area_class_id = itemInfo.area_class_id
        nodeMeasureItem.classify_id = itemInfo.classify_id
        nodeMeasureItem.value = itemInfo.value
        // The two clock reads are separate calls, so the create and update times may differ by a
        // millisecond.
        nodeMeasureItem.client_create_at = System.currentTimeMillis()
        nodeMeasureItem.client_update_at = System.currentTimeMillis()
        // Sets need_update to 1, the value that hasMeasureItems and queryMeasureItemList select
        // on.
        nodeMeasureItem.need_update = 1
        nodeMeasureItemDao.insertOrReplaceInTx(nodeMeasureItem)
    }

    override fun queryMeasureItemList(condition: MeasureItemFilterCondition): MutableList<NodeMeasureItem> {
        val qb = nodeMeasureItemDao.queryBuilder()
        applyItemFilters(qb, condition)
        qb.where(NodeMeasureItemDao.Properties.Need_update.eq(1))
        return qb.build().list()
    }

    override fun isMeasureItemExist(condition: MeasureItemFilterCondition): Boolean {
        val qb = nodeMeasureItemDao.queryBuilder()
        applyItemFilters(qb, condition)
        // The two arguments to where are ANDed, so the value must be non-null and must also differ
        // from the empty string.
        qb.where(
            NodeMeasureItemDao.Properties.Value.isNotNull(),
            NodeMeasureItemDao.Properties.Value.notEq("")
        )
        return qb.buildCount().count() > 0
    }

    // Items with delete_at set are removed; the others are saved, keeping the local need_update flag.
    override fun updateMeasureItems(measureItemList: List<NodeMeasureItem>?) {
        if (measureItemList == null || ListUtil.isEmpty(measureItemList)) {
            return
        }
        val deleteItemIds = ArrayList<Long>()
        val keepList = ArrayList<NodeMeasureItem>()
        for (item in measureItemList) {
            if (item.delete_at > 0) {
                deleteItemIds.add(item.id)
            } else {
                // Each kept item costs one load by id. An item already stored with need_update 1
                // keeps 1, and an id not yet stored gets 0.
                val existing = getMeasureItem(item.id)
                item.need_update = existing?.need_update ?: 0
                keepList.add(item)
            }
        }
        if (!keepList.isEmpty()) {
            nodeMeasureItemDao.insertOrReplaceInTx(keepList)
        }
        if (deleteItemIds.size > 0) {
            nodeMeasureItemDao.deleteByKeyInTx(deleteItemIds)
        }
    }

    override fun getMeasureItemsByTask(classifyId: Long): MutableList<NodeMeasureClassify> {
        val qb = nodeMeasureClassifyDao.queryBuilder()
        qb.where(NodeMeasureClassifyDao.Properties.Parent_id.eq(classifyId))
        // Returns the children of classifyId, with the highest Order value first.
        qb.orderDesc(NodeMeasureClassifyDao.Properties.Order)
        return qb.build().list()
    }

    override fun getAllMeasureItems(): MutableList<NodeMeasureClassify> {
        // Selects the rows whose parent_id is 0.
        return getMeasureItemsByTask(0)
    }

    private fun applyItemFilters(
        queryBuilder: QueryBuilder<NodeMeasureItem>,
        condition: MeasureItemFilterCondition
    ) {
        // A field equal to invalidLong or to 0 adds no condition. When invalidLong is null, only
        // the zero check applies. task_uuid is skipped when it is null or empty.
        val invalidLong = DefaultValues.invalidLong
        if (invalidLong == null || condition.project_id != invalidLong) {
            if (condition.project_id != 0L) {
                queryBuilder.where(NodeMeasureItemDao.Properties.Project_id.eq(condition.project_id))
            }
        }
        if (!TextUtils.isEmpty(condition.task_uuid)) {
            queryBuilder.where(NodeMeasureItemDao.Properties.Task_uuid.eq(condition.task_uuid))
        }
        if (invalidLong == null || condition.area_class_id != invalidLong) {
            if (condition.area_class_id != 0L) {
                queryBuilder.where(NodeMeasureItemDao.Properties.Area_class_id.eq(condition.area_class_id))
            }
        }
        if (invalidLong == null || condition.classify_id != invalidLong) {
            if (condition.classify_id != 0L) {
                queryBuilder.where(NodeMeasureItemDao.Properties.Classify_id.eq(condition.classify_id))
            }
        }
        // classify_id and classify_id_list can both apply; in that case both conditions must hold.
        if (!ListUtil.isEmpty(condition.classify_id_list)) {
            queryBuilder.where(
                QueryUtils.whereIn(
                    queryBuilder,
                    NodeMeasureItemDao.Properties.Classify_id,
                    condition.classify_id_list
                )
            )
        }
    }

    private fun getMeasureItem(measureItemId: Long): NodeMeasureItem? {
        return nodeMeasureItemDao.load(measureItemId)
    }
}
