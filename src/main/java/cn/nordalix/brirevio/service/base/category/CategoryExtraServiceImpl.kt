/*
 * Stores and reads category extra rows in the user database. saveCategoryExtras splits an incoming
 * batch by delete_at into rows to upsert and ids to delete. getExtrasByKey takes the rows that
 * queryByRootCategoryKey finds for one root key and keeps only those whose necessary_item is 10.
 */
package cn.nordalix.brirevio.service.base.category

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.CategoryExtraDao
import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra

import org.greenrobot.greendao.query.QueryBuilder

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/category/extra")
class CategoryExtraServiceImpl : CategoryExtraService {

    /**
     * Resolved from the UserDatabase singleton on every read instead of being held by the service.
     */
    private val categoryExtraDao: CategoryExtraDao
        get() = UserDatabase.getInstance().daoSession.categoryExtraDao

    override fun init(context: Context?) {

    }

    override fun saveCategoryExtras(inputList: List<CategoryExtra>) {
        if (inputList.isEmpty()) {
            return
        }

        val toInsertOrReplace = ArrayList<CategoryExtra>()
        val toDelete = ArrayList<Long>()

        // Entries marked as deleted are removed by key, the others are stored
        for (extra in inputList) {
            // A delete_at of 0 or below keeps the row, so 0 stores it and any positive value
            // deletes it.
            if (extra.delete_at > 0) {
                toDelete.add(extra.id)
            } else {
                toInsertOrReplace.add(extra)
            }
        }

        // Upserts run first, and deletes run afterwards in a separate transaction. An id sent once
        // live and once deleted therefore ends up deleted.
        if (toInsertOrReplace.isNotEmpty()) {
            categoryExtraDao.insertOrReplaceInTx(toInsertOrReplace)
        }

        if (!toDelete.isEmpty()) {
            categoryExtraDao.deleteByKeyInTx(toDelete)
        }
    }

    override fun getExtrasByKey(rootCategorykey: String): List<CategoryExtra> {
        val categoryExtras = ArrayList<CategoryExtra>()

        for (categoryExtra in queryByRootCategoryKey(rootCategorykey)) {
            if (categoryExtra.necessary_item == 10) {
                categoryExtras.add(categoryExtra)
            }
        }

        return categoryExtras
    }
    
    /**
     * Returns every row whose root category key equals the argument, with no ordering set here. An
     * unknown key gives an empty list.
     */
    fun queryByRootCategoryKey(rootCategorykey: String): MutableList<CategoryExtra> {
        val queryBuilder: QueryBuilder<CategoryExtra> = categoryExtraDao.queryBuilder()
        queryBuilder.where(CategoryExtraDao.Properties.Root_category_key.eq(rootCategorykey))
        return queryBuilder.list()
    }
}
