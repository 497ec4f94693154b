/*
 * Keeps at most one task stock record in the user database: saving clears the table and then
 * inserts, and reading returns the first row.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.OwnerTaskStockDao
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskStock
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/task_stock")
class StockServiceImpl : StockService {
    override fun init(context: Context) {
    }

    /**
     * The DAO is looked up from the UserDatabase singleton on every call.
     */
    private fun getStockDao(): OwnerTaskStockDao {
        return UserDatabase.getInstance().daoSession.ownerTaskStockDao
    }

    override fun getTaskStock(): OwnerTaskStock? {
        // Returns null when the table is empty.
        return getStockDao().loadAll()?.getOrNull(0)
    }

    override fun saveTaskStock(stock: OwnerTaskStock) {
        // Clearing first keeps the table to one row even when the new stock has a different key.
        getStockDao().deleteAll()
        getStockDao().insertOrReplaceInTx(stock)
    }
}
