/*
 * Stores issue condition settings locally, reading the active ones for a project and replacing the
 * whole table on save.
 */
package cn.nordalix.house.biz.service.issue

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.HouseConditionSettingDao
import cn.nordalix.brirevio.db.dataobject.house.HouseConditionSetting
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/house/service/issue/condition_setting")
class IssueConditionSettingServiceImpl : IssueConditionSettingService {

    private val dao: HouseConditionSettingDao
        get() = UserDatabase.getInstance().daoSession.houseConditionSettingDao

    override fun init(context: Context) {

    }

    /**
     * Both where clauses must hold, so only rows of this project with status 1 are returned.
     */
    override fun getConditionSettings(projectId: Long): MutableList<HouseConditionSetting> {
        val qb = dao.queryBuilder()
        qb.where(HouseConditionSettingDao.Properties.Project_id.eq(projectId))
        qb.where(HouseConditionSettingDao.Properties.Status.eq(1))
        val dbQuery = qb.build()
        return dbQuery.list()
    }

    override fun saveConditionSettings(list: MutableList<HouseConditionSetting>?) {
        // Every row is deleted, for all projects, before inserting, so a null or empty list leaves
        // the table empty.
        dao.deleteAll()
        if (!list.isNullOrEmpty()) {
            dao.insertOrReplaceInTx(list)
        }
    }
}
