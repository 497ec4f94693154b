/*
 * Keeps a single NodeTaskStock record in the user database: saving empties the table before
 * inserting, so reading only needs the first row and gets null when nothing was saved.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.NodeTaskStockDao
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskStock
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/task_stock")
class StockServiceImpl : StockService {

    override fun init(context: Context) {

    }

    override fun getTaskStock(): NodeTaskStock? {
        return nodeTaskStockDao().loadAll()?.firstOrNull()
    }

    override fun saveTaskStock(stock: NodeTaskStock) {
        // Clearing first keeps the table at most one row, which is what lets getTaskStock use
        // firstOrNull.
        nodeTaskStockDao().deleteAll()
        nodeTaskStockDao().insertOrReplaceInTx(stock)
    }

    private fun nodeTaskStockDao(): NodeTaskStockDao {
        return UserDatabase.getInstance().daoSession.nodeTaskStockDao
    }
}
