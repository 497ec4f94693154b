/*
 * Records which users were selected in each project, as an ARouter service whose init does no
 * setup. saveSelectHistory overwrites the entries for the given users, and getSelectHistory lists
 * a project's entries.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.UserSelectHistoryDao
import cn.nordalix.brirevio.db.dataobject.common.UserSelectHistory
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/user_history")
class UserSelectHistoryServiceImpl : UserSelectHistoryService {

    private val userSelectHistoryDao: UserSelectHistoryDao
        get() = UserDatabase.getInstance().daoSession.userSelectHistoryDao

    override fun init(context: Context) {

    }

    override fun saveSelectHistory(projectId: Long, userSelectHistoryList: MutableList<UserSelectHistory>) {
        val userIdsList = userSelectHistoryList.map { return@map it.user_id }
        val builder = userSelectHistoryDao.queryBuilder()
        builder.where(UserSelectHistoryDao.Properties.Project_id.eq(projectId))
        builder.where(UserSelectHistoryDao.Properties.User_id.`in`(userIdsList))
        // Example: with (p1,u1) and (p1,u2) stored, saving u2 and u3 for p1 deletes (p1,u2) and
        // then inserts both entries, so u1 stays. The delete is scoped by the projectId argument,
        // not by each entry's own project_id.
        builder.buildDelete().executeDeleteWithoutDetachingEntities()
        userSelectHistoryDao.insertInTx(userSelectHistoryList)
    }

    override fun getSelectHistory(projectId: Long): List<UserSelectHistory> {
        val builder = userSelectHistoryDao.queryBuilder()
        builder.where(UserSelectHistoryDao.Properties.Project_id.eq(projectId))
        return builder.list()
    }
}
