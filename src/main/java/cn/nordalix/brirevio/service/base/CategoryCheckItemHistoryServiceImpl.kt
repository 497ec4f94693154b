/*
 * Keeps a local greenDAO table of used store, category and check item key combinations, each
 * stamped with calibrated server time. recordHistory inserts a new row or refreshes the time on an
 * existing one, and queryHistory lists one store's rows newest first.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.db.QueryUtils
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.CategoryCheckItemHistoryDao
import cn.nordalix.brirevio.db.dataobject.common.CategoryCheckItemHistory
import cn.nordalix.brirevio.helper.ServerTimeHelper
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/category_check_item_history")
class CategoryCheckItemHistoryServiceImpl : CategoryCheckItemHistoryService {

    /**
     * The DAO is fetched from UserDatabase.getInstance() on each access rather than held in a
     * field.
     */
    private val historyDao
        get() = UserDatabase.getInstance().daoSession.categoryCheckItemHistoryDao

    override fun recordHistory(storeKey: String, categoryKey: String?, checkItemKey: String?) {
        val queryBuilder = historyDao.queryBuilder()
        queryBuilder.where(CategoryCheckItemHistoryDao.Properties.Store_key.eq(storeKey))
        // Null keys add no filter. recordHistory(storeKey, null, null) therefore matches any row
        // of that store and refreshes only the first row returned.
        if (categoryKey != null) {
            queryBuilder.where(CategoryCheckItemHistoryDao.Properties.Category_key.eq(categoryKey))
        }
        if (checkItemKey != null) {
            queryBuilder.where(CategoryCheckItemHistoryDao.Properties.Checkitem_key.eq(checkItemKey))
        }
        val result = queryBuilder.list()
        if (result.isEmpty()) {
            val history = CategoryCheckItemHistory()
            history.store_key = storeKey
            if (categoryKey != null) {
                history.category_key = categoryKey!!
            }
            if (checkItemKey != null) {
                history.checkitem_key = checkItemKey!!
            }
            history.update_at = ServerTimeHelper.getCalibratedTimeMillis()
            historyDao.insert(history)
        } else {
            // An existing match keeps its keys and only gets a new update_at, which moves it to
            // the top of queryHistory's ordering.
            result[0].update_at = ServerTimeHelper.getCalibratedTimeMillis()
            historyDao.insertOrReplace(result[0])
        }
    }

    override fun queryHistory(storeKey: String, limit: Int, checkItemKeyList: ArrayList<String>?): List<CategoryCheckItemHistory> {
        val queryBuilder = historyDao.queryBuilder()
        queryBuilder.where(CategoryCheckItemHistoryDao.Properties.Store_key.eq(storeKey))
        queryBuilder.orderDesc(CategoryCheckItemHistoryDao.Properties.Update_at)
        // A null or empty key list leaves only the store filter. The limit caps the rows after
        // they are sorted by update_at descending.
        if (checkItemKeyList != null && !checkItemKeyList.isEmpty()) {
            val cond = QueryUtils.whereIn(queryBuilder, CategoryCheckItemHistoryDao.Properties.Checkitem_key, checkItemKeyList)
            queryBuilder.where(cond)
        }
        queryBuilder.limit(limit)
        return queryBuilder.list()
    }

    override fun init(context: Context) {
    }
}
