/*
 * Looks up a house name by id and applies batches of NodeHouseName changes through the greenDAO
 * DAO of the current UserDatabase session. Rows with delete_at > 0 are removed by id, and the rest
 * are inserted or replaced. Deletions run first, and each group runs in its own transaction.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.NodeHouseNameDao
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeHouseName
import cn.nordalix.util.common.ListUtil

import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/house_name")
class HouseNameServiceImpl : HouseNameService {
    override fun getHouseName(houseNamId: Long): String {
        val queryBuilder = nodeHouseNameDao.queryBuilder()
        queryBuilder.where(NodeHouseNameDao.Properties.Id.eq(houseNamId))
        // Only the first matching row is read. No row, or a null name, gives an empty string.
        return queryBuilder.build().list().getOrNull(0)?.name
                ?: ""
    }

    override fun saveHouseNames(inputList: MutableList<NodeHouseName>) {
        // Empty input returns before the session's cached entities are detached or anything is
        // written.
        if (ListUtil.isEmpty(inputList)) {
            return
        }
        nodeHouseNameDao.detachAll()
        val saveNameList = mutableListOf<NodeHouseName>()
        val deleteNameIdList = mutableListOf<Long>()
        inputList.map { name ->
            name.delete_at
            if (name.delete_at > 0) {
                deleteNameIdList.add(name.id)
            } else {
                saveNameList.add(name)
            }
        }
        if (!ListUtil.isEmpty(deleteNameIdList)) {
            nodeHouseNameDao.deleteByKeyInTx(deleteNameIdList)
        }
        if (!ListUtil.isEmpty(saveNameList)) {
            nodeHouseNameDao.insertOrReplaceInTx(saveNameList)
        }
    }

    override fun init(context: Context) {
    }

    private val nodeHouseNameDao: NodeHouseNameDao
        get() = UserDatabase.getInstance().getDaoSession().nodeHouseNameDao
}
