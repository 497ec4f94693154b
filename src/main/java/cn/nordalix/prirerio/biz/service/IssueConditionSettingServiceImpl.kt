/*
 * Reads and replaces condition settings. Reads are per project and return only rows with status 1,
 * while a save replaces the whole table.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.OwnerConditionSettingDao
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerConditionSetting
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/issue/condition_setting")
class IssueConditionSettingServiceImpl : IssueConditionSettingService {

    private val conditionSettingDao
        get() = UserDatabase.getInstance().daoSession.ownerConditionSettingDao

    override fun init(context: Context) {
    }

    override fun getConditionSettings(projectId: Long): List<OwnerConditionSetting> {
        val qb = conditionSettingDao.queryBuilder()
        // Both conditions must hold, so rows with other statuses stay stored but are not returned.
        qb.where(OwnerConditionSettingDao.Properties.Project_id.eq(projectId))
        qb.where(OwnerConditionSettingDao.Properties.Status.eq(1))
        return qb.build().list()
    }

    override fun saveConditionSettings(list: MutableList<OwnerConditionSetting>?) {
        // This clears the settings of every project, so a null or empty list leaves the table
        // empty.
        conditionSettingDao.deleteAll()
        if (list != null && !list.isEmpty()) {
            conditionSettingDao.insertOrReplaceInTx(list)
        }
    }

}
