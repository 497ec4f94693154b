/*
 * Persists measurement classifies and measured items in the user database through greenDAO, and
 * answers filtered queries over the items. Batch saves split incoming records by delete_at into
 * insert-or-replace lists and key deletions. saveMeasureItem builds a new item from a
 * MeasureItemInfo, stamping the session user, the client times and a need_update of 1. Item
 * queries share applyItemFilters, and some callers add a need_update or non-empty value condition
 * on top. updateMeasureItems reads each stored item before replacing it, so the local need_update
 * is kept.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.OwnerMeasureClassifyDao
import cn.nordalix.brirevio.db.dataobject.OwnerMeasureItemDao
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureClassify
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureItem
import cn.nordalix.prirerio.domain.bo.MeasureItemInfo
import cn.nordalix.prirerio.domain.condition.MeasureItemFilterCondition
import cn.nordalix.util.common.ListUtil

import app.base2.DefaultValues
import app.db.QueryUtils
import app.db.UserDatabase
import app.name.UserSession

import org.greenrobot.greendao.query.QueryBuilder

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/measure")
class MeasureServiceImpl : MeasureService {

    private val measureClassifyDao: OwnerMeasureClassifyDao
        get() = UserDatabase.getInstance().daoSession.ownerMeasureClassifyDao

    private val measureItemDao: OwnerMeasureItemDao
        get() = UserDatabase.getInstance().daoSession.ownerMeasureItemDao

    override fun init(context: Context) {

    }

    override fun saveMeasureItems(classifies: List<OwnerMeasureClassify>?) {
        if (classifies == null || ListUtil.isEmpty(classifies)) {
            return
        }

        val deleteKeyList = mutableListOf<Long>()
        val insertOrUpdateList = mutableListOf<OwnerMeasureClassify>()

        for (classify in classifies) {
            // A positive delete_at sends the classify id to the delete list, and all other
            // classifies are upserted.
            if (classify.delete_at > 0) {
                deleteKeyList.add(classify.id)
            } else {
                insertOrUpdateList.add(classify)
            }
        }

        // Upserts run before deletes, so an id listed both live and deleted ends up removed.
        if (!insertOrUpdateList.isEmpty()) {
            measureClassifyDao.insertOrReplaceInTx(insertOrUpdateList)
        }

        if (deleteKeyList.size > 0) {
            measureClassifyDao.deleteByKeyInTx(deleteKeyList)
        }
    }

    /**
     * Filters only by parent id, returning that parent's children with the highest Order first.
     */
    override fun getMeasureItemsByTask(parentId: Long): List<OwnerMeasureClassify> {
        val qb = measureClassifyDao.queryBuilder()
        qb.where(OwnerMeasureClassifyDao.Properties.Parent_id.eq(parentId))
        qb.orderDesc(OwnerMeasureClassifyDao.Properties.Order)
        return qb.build().list()
    }

    override fun getAllMeasureItems(): List<OwnerMeasureClassify> {
        // Top-level classifies have parent id 0
        return getMeasureItemsByTask(0L)
    }

    override fun saveMeasureItem(measureItemInfo: MeasureItemInfo?) {
        if (measureItemInfo == null) {
            return
        }
        val measureItem = OwnerMeasureItem()
        // The id comes from the info object, so saving an existing id replaces that whole row,
        // including both client timestamps.
        measureItem.id = measureItemInfo.id
        measureItem.project_id = measureItemInfo.project_id
        measureItem.task_id = measureItemInfo.task_id
        measureItem.task_uuid = measureItemInfo.task_uuid
        measureItem.user_id = UserSession.getInstance().userId
        measureItem.area_class_id = measureItemInfo.area_class_id
        measureItem.classify_id = measureItemInfo.classify_id
        measureItem.value = measureItemInfo.value
        measureItem.client_create_at = System.currentTimeMillis()
        measureItem.client_update_at = System.currentTimeMillis()
        // queryMeasureItems and hasUnsyncedMeasureItems both select need_update 1, so a freshly
        // saved item is found by both.
        measureItem.need_update = 1
        measureItemDao.insertOrReplaceInTx(measureItem)
    }

    override fun queryMeasureItems(condition: MeasureItemFilterCondition): List<OwnerMeasureItem> {
        val qb = measureItemDao.queryBuilder()
        applyItemFilters(qb, condition)
        qb.where(OwnerMeasureItemDao.Properties.Need_update.eq(1))
        return qb.build().list()
    }

    override fun updateMeasureItems(measureItemInfos: List<OwnerMeasureItem>?) {
        if (measureItemInfos == null || ListUtil.isEmpty(measureItemInfos)) {
            return
        }

        val deleteKeyList = ArrayList<Long?>()
        val insertOrUpdateList = ArrayList<OwnerMeasureItem>()

        for (measureItem in measureItemInfos) {
            if (measureItem.delete_at > 0) {
                deleteKeyList.add(measureItem.id)
            } else {
                // Keep the local upload flag of an already stored item
                val measureItemTmp = getMeasureItem(measureItem.id)
                // An item not yet stored gets 0, e.g. a new id arriving with need_update 1 is
                // saved with 0.
                measureItem.need_update = measureItemTmp?.need_update ?: 0
                insertOrUpdateList.add(measureItem)
            }
        }

        if (!insertOrUpdateList.isEmpty()) {
            // Upserts run before deletes, so an id listed both live and deleted ends up removed.
            measureItemDao.insertOrReplaceInTx(insertOrUpdateList)
        }

        if (deleteKeyList.size > 0) {
            measureItemDao.deleteByKeyInTx(deleteKeyList)
        }

    }

    private fun getMeasureItem(id: Long): OwnerMeasureItem? {
        return measureItemDao.load(id)
    }

    override fun deleteMeasureItems(idList: List<Long>) {
        val qb = measureItemDao.queryBuilder()
        // Deletes with an IN clause on Id. The identity scope is cleared afterwards, so a later
        // load reads from the table.
        qb.where(QueryUtils.whereIn(qb, OwnerMeasureItemDao.Properties.Id, idList))
        qb.buildDelete().executeDeleteWithoutDetachingEntities()
        measureItemDao.detachAll()
    }

    override fun queryMeasureItemList(condition: MeasureItemFilterCondition): List<OwnerMeasureItem> {
        val qb = measureItemDao.queryBuilder()
        applyItemFilters(qb, condition)
        return qb.build().list()
    }

    override fun hasMeasureItems(condition: MeasureItemFilterCondition): Boolean {
        val qb = measureItemDao.queryBuilder()
        applyItemFilters(qb, condition)
        val valueProperty = OwnerMeasureItemDao.Properties.Value
        // Both conditions are ANDed with the shared filters, so items whose value is null or empty
        // are not counted.
        qb.where(valueProperty.isNotNull(), valueProperty.notEq(""))
        return qb.buildCount().count() > 0
    }

    override fun hasUnsyncedMeasureItems(condition: MeasureItemFilterCondition): Boolean {
        val qb = measureItemDao.queryBuilder()
        applyItemFilters(qb, condition)
        // Same filters as hasMeasureItems, but it checks the need_update flag instead of the
        // value.
        qb.where(OwnerMeasureItemDao.Properties.Need_update.eq(1))
        return qb.buildCount().count() > 0
    }

    companion object {

        private fun applyItemFilters(qb: QueryBuilder<OwnerMeasureItem>, condition: MeasureItemFilterCondition) {
            // For each id field, both DefaultValues.LONG_INVALID_NUMBER and 0 mean no filter.
            val invalidId: Long? = DefaultValues.LONG_INVALID_NUMBER
            if (condition.project_id != invalidId && condition.project_id != 0L) {
                qb.where(OwnerMeasureItemDao.Properties.Project_id.eq(condition.project_id))
            }
            // A null or empty task uuid leaves tasks unfiltered.
            if (!TextUtils.isEmpty(condition.task_uuid)) {
                qb.where(OwnerMeasureItemDao.Properties.Task_uuid.eq(condition.task_uuid))
            }
            if (condition.area_class_id != invalidId && condition.area_class_id != 0L) {
                qb.where(OwnerMeasureItemDao.Properties.Area_class_id.eq(condition.area_class_id))
            }
            if (condition.classify_id != invalidId && condition.classify_id != 0L) {
                qb.where(OwnerMeasureItemDao.Properties.Classify_id.eq(condition.classify_id))
            }
            // The id list is added on top of any single classify_id, so when both are set a row
            // must match both.
            if (!ListUtil.isEmpty(condition.classify_id_list)) {
                val where = QueryUtils.whereIn(qb, OwnerMeasureItemDao.Properties.Classify_id, condition.classify_id_list)
                qb.where(where)
            }
        }
    }

}
