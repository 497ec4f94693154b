/*
 * Stores synced house names and looks up a name by house id. saveHouseNames treats each incoming
 * row as a change: rows with a positive delete_at are removed by id and the rest are inserted or
 * replaced, each group in its own transaction.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.PrireRioNameDao
import cn.nordalix.brirevio.db.dataobject.prirerio.PrireRioName
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/house_name")
class HouseNameServiceImpl : HouseNameService {

    override fun init(context: Context) {
    }

    private val houseNameDao: PrireRioNameDao
        get() = UserDatabase.getInstance().daoSession.prireRioNameDao

    override fun saveHouseNames(inputList: List<PrireRioName>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }

        // Clears the identity cache so later reads do not return old entity objects for the
        // rewritten rows.
        houseNameDao.detachAll()

        val insertOrReplaceList = ArrayList<PrireRioName>()
        val deleteIdList = ArrayList<Long>()
        // Entries carrying a delete time are removed, the others are stored
        inputList.map {
            if (it.delete_at <= 0L) {
                insertOrReplaceList.add(it)
            } else {
                deleteIdList.add(it.id)
            }
        }
        if (!ListUtil.isEmpty(deleteIdList)) {
            houseNameDao.deleteByKeyInTx(deleteIdList)
        }
        if (!ListUtil.isEmpty(insertOrReplaceList)) {
            houseNameDao.insertOrReplaceInTx(insertOrReplaceList)
        }
    }

    override fun getHouseName(houseId: Long): String {
        val qb = houseNameDao.queryBuilder()
        qb.where(PrireRioNameDao.Properties.Id.eq(houseId))
        val list = qb.build().list()
        val name = list.getOrNull(0)
        // Returns an empty string when no row has that id or its name is null.
        return name?.name ?: ""
    }

}
