/*
 * Stores and queries category label data in the local greenDAO database: label classes, labels,
 * and label maps that link labels to mapped keys. The save methods take lists in which a positive
 * delete_at marks a record for removal. Each list is split into rows to insert or replace and ids
 * to delete, and each batch runs in its own transaction. The query methods AND their conditions
 * together, always require status true, and skip optional filters when an argument is null or
 * empty.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import android.text.TextUtils
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.CategoryLabelClsDao
import cn.nordalix.brirevio.db.dataobject.CategoryLabelDao
import cn.nordalix.brirevio.db.dataobject.CategoryLabelMapDao
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/category_label")
class CategoryLabelServiceImpl : CategoryLabelService {
    private var context: Context? = null

    /**
     * Each DAO is read from UserDatabase.getInstance() on every access, so each call uses whatever
     * instance that returns at that moment.
     */
    private val categoryLabelClsDao: CategoryLabelClsDao
        get() = UserDatabase.getInstance().daoSession.categoryLabelClsDao

    private val categoryLabelDao: CategoryLabelDao
        get() = UserDatabase.getInstance().daoSession.categoryLabelDao

    private val categoryLabelMapDao: CategoryLabelMapDao
        get() = UserDatabase.getInstance().daoSession.categoryLabelMapDao

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Saves label classes: rows with delete_at of 0 or less are inserted or replaced, and the rest
     * are deleted by id. A null or empty list does nothing.
     */
    override fun insertCategoryLabelMaps(categoryLabelClsList: List<CategoryLabelCls>?) {
        if (categoryLabelClsList?.isNotEmpty() == true) {
            val clsMapList = ArrayList<CategoryLabelCls>()
            val clsIdList = ArrayList<Long>()
            categoryLabelClsList.forEach {
                if (it.delete_at > 0) {
                    clsIdList.add(it.id)
                } else {
                    clsMapList.add(it)
                }
            }
            if (clsMapList.size > 0) {
                categoryLabelClsDao.insertOrReplaceInTx(clsMapList)
            }
            // Deletion runs after the upsert. If the same id appears once live and once with
            // delete_at set, the row ends up deleted.
            if (clsIdList.size > 0) {
                categoryLabelClsDao.deleteByKeyInTx(clsIdList)
            }
        }
    }

    /**
     * Uses the same split as insertCategoryLabelMaps, applied to label map rows.
     */
    override fun updateCategoryLabelMaps(categoryLabelMapList: List<CategoryLabelMap>?) {
        if (categoryLabelMapList?.isNotEmpty() == true) {
            val labelMapList = ArrayList<CategoryLabelMap>()
            val labelMapIdList = ArrayList<Long>()
            categoryLabelMapList.forEach {
                if (it.delete_at > 0) {
                    labelMapIdList.add(it.id)
                } else {
                    labelMapList.add(it)
                }
            }
            if (labelMapList.size > 0) {
                categoryLabelMapDao.insertOrReplaceInTx(labelMapList)
            }
            if (labelMapIdList.size > 0) {
                categoryLabelMapDao.deleteByKeyInTx(labelMapIdList)
            }
        }
    }

    /**
     * Returns only the active labels of one class; an unknown class id gives an empty list.
     */
    override fun queryCategoryLabelsByCategory(categoryLabelClsId: Long): List<CategoryLabel> {
        val builder = categoryLabelDao.queryBuilder()

        builder.where(CategoryLabelDao.Properties.Label_cls_id.eq(categoryLabelClsId))
        builder.where(CategoryLabelDao.Properties.Status.eq(true))

        return builder.build().list()
    }

    override fun queryCategoryLabelClsList(groupId: Long, genre: Int): MutableList<CategoryLabelCls>? {
        val builder = categoryLabelClsDao.queryBuilder()

        // With genre 1, the classes of group 0 are returned alongside the group's own; any other
        // genre returns only the group's classes. For example, groupId 8 with genre 1 matches
        // Group_id 8 or 0.
        if (genre == 1) {
            builder.whereOr(CategoryLabelClsDao.Properties.Group_id.eq(groupId),
                    CategoryLabelClsDao.Properties.Group_id.eq(0)
            )
        } else {
            builder.where(CategoryLabelClsDao.Properties.Group_id.eq(groupId))
        }

        builder.where(CategoryLabelClsDao.Properties.Status.eq(true))

        return builder.build().list()
    }

    override fun queryCategoryLabelMaps(categoryLabelId: Long?, mappedPrefix: String?, labelType: String, rootMapped: String?): MutableList<CategoryLabelMap>? {
        // A null label id returns null instead of an empty list, so callers must handle both
        // results.
        if (categoryLabelId == null) {
            return null
        }

        val builder = categoryLabelMapDao.queryBuilder()
        builder.where(CategoryLabelMapDao.Properties.Label_id.eq(categoryLabelId))
        // A null or empty mappedPrefix or rootMapped adds no filter, while labelType is always
        // required.
        if (!TextUtils.isEmpty(mappedPrefix)) {
            builder.where(CategoryLabelMapDao.Properties.Mapped_prefix.eq(mappedPrefix))
        }
        if (!TextUtils.isEmpty(rootMapped)) {
            builder.where(CategoryLabelMapDao.Properties.Root_mapped.eq(rootMapped))
        }
        builder.where(CategoryLabelMapDao.Properties.Label_type.eq(labelType))
        builder.where(CategoryLabelMapDao.Properties.Status.eq(true))

        return builder.build().list()
    }

    override fun queryCategoryLabelMapsByIds(checkItemIds: List<String>?, categoryLabelClsId: Long?): MutableList<CategoryLabelMap>? {
        // A null or empty id list returns null; otherwise Root_mapped must be one of the given
        // ids.
        if (ListUtil.isEmpty(checkItemIds)) {
            return null
        }
        val builder = categoryLabelMapDao.queryBuilder()
        builder.where(CategoryLabelMapDao.Properties.Root_mapped.`in`(checkItemIds))
        builder.where(CategoryLabelMapDao.Properties.Label_cls_id.eq(categoryLabelClsId))
        builder.where(CategoryLabelMapDao.Properties.Status.eq(true))
        return builder.build().list()
    }

    /**
     * Matches on mapped value and label type across all label classes.
     */
    override fun queryCategoryLabelMap(mapped: Long, labelType: String): CategoryLabelMap? {
        val builder = categoryLabelMapDao.queryBuilder()
        builder.where(CategoryLabelMapDao.Properties.Mapped.eq(mapped))
        builder.where(CategoryLabelMapDao.Properties.Label_type.eq(labelType))
        builder.where(CategoryLabelMapDao.Properties.Status.eq(true))

        // Only the first row the query yields is returned, or null when nothing matches.
        return builder.build().list().getOrNull(0)
    }

    override fun queryCategoryLabelMapByKeys(checkItemKey: String, rootMapped: String?, labelType: String, categoryLabelClsId: Long): CategoryLabelMap? {
        val builder = categoryLabelMapDao.queryBuilder()
        builder.where(CategoryLabelMapDao.Properties.Mapped.eq(checkItemKey))
        builder.where(CategoryLabelMapDao.Properties.Label_cls_id.eq(categoryLabelClsId))
        builder.where(CategoryLabelMapDao.Properties.Label_type.eq(labelType))
        if (!TextUtils.isEmpty(rootMapped)) {
            // Here rootMapped is compared with the Mapped_prefix column, while
            // queryCategoryLabelMaps compares it with Root_mapped.
            builder.where(CategoryLabelMapDao.Properties.Mapped_prefix.eq(rootMapped))
        }
        builder.where(CategoryLabelMapDao.Properties.Status.eq(true))

        return builder.build().list().getOrNull(0)
    }

    /**
     * Saves labels the same way: a delete_at of 0 or less inserts or replaces the row, and a
     * positive value deletes it by id.
     */
    override fun deleteCategoryLabelMaps(categoryLabelList: List<CategoryLabel>?) {
        if (categoryLabelList?.isNotEmpty() == true) {
            val labelList = ArrayList<CategoryLabel>()
            val labelIdList = ArrayList<Long>()
            categoryLabelList.forEach {
                if (it.delete_at > 0L) {
                    labelIdList.add(it.id)
                } else {
                    labelList.add(it)
                }
            }
            if (labelList.size > 0) {
                categoryLabelDao.insertOrReplaceInTx(labelList)
            }
            if (labelIdList.size > 0) {
                categoryLabelDao.deleteByKeyInTx(labelIdList)
            }
        }
    }

    /**
     * Returns every matching active map, not a single row, with no explicit sort order.
     */
    override fun queryLastCategoryLabelMapping(categoryKey: String, rootMapped: String?, labelType: String, categoryLabelClsId: Long, groupId: Long?, projectId: Long?): List<CategoryLabelMap> {
        val builder = categoryLabelMapDao.queryBuilder()
        builder.where(CategoryLabelMapDao.Properties.Mapped.eq(categoryKey))
        builder.where(CategoryLabelMapDao.Properties.Label_cls_id.eq(categoryLabelClsId))
        builder.where(CategoryLabelMapDao.Properties.Label_type.eq(labelType))
        if (!TextUtils.isEmpty(rootMapped)) {
            builder.where(CategoryLabelMapDao.Properties.Mapped_prefix.eq(rootMapped))
        }
        // Scope cases: groupId 5 with a null projectId matches group 5 rows whose Project_id is
        // null or 0. groupId 5 with projectId 7 matches group 5 and project 7. A null groupId with
        // projectId 7 filters on the project only, and when both are null no scope filter applies.
        groupId?.let {
            builder.where(CategoryLabelMapDao.Properties.Group_id.eq(it))
            if (projectId == null) {
                builder.whereOr(CategoryLabelMapDao.Properties.Project_id.isNull(),
                        CategoryLabelMapDao.Properties.Project_id.eq(0)
                )
            }
        }
        projectId?.let {
            builder.where(CategoryLabelMapDao.Properties.Project_id.eq(it))
        }
        builder.where(CategoryLabelMapDao.Properties.Status.eq(true))

        return builder.build().list()
    }
}
