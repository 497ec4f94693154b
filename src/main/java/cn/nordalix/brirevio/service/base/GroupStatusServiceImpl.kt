/*
 * Keeps a local table of group statuses in the user database and exposes it as an ARouter service.
 * saveGroupStatuses replaces the whole table, and queryGroupStatuses reads names back for one
 * group and a set of ids.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.GroupStatusDao
import cn.nordalix.brirevio.db.dataobject.common.GroupStatus
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/group_status")
class GroupStatusServiceImpl : GroupStatusService {
    private var context: Context? = null
    private val groupStatusDao: GroupStatusDao
        get() = UserDatabase.getInstance().daoSession.groupStatusDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun saveGroupStatuses(inputList: List<GroupStatus>) {
        // Every row is cleared first, so an empty input leaves the table empty rather than
        // unchanged.
        groupStatusDao.deleteAll()
        if (inputList.isEmpty()) return
        groupStatusDao.insertOrReplaceInTx(inputList)
    }

    override fun queryGroupStatuses(moduleId: Long, idsList: List<Long>?): List<String> {
        // A null id list returns an empty list without querying; otherwise the two where
        // conditions below are ANDed.
        if (idsList == null) return arrayListOf()
        val builder = groupStatusDao.queryBuilder()
        builder.where(GroupStatusDao.Properties.Group_id.eq(moduleId))
        builder.where(GroupStatusDao.Properties.Id.`in`(idsList))
        return builder.build().list().map {
            return@map it.name
        }
    }

}
