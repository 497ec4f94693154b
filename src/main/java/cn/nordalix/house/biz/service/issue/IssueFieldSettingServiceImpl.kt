/*
 * Keeps issue field settings in the local database. It reads all settings or one by id, and saves
 * either a whole replacement list or a single setting.
 */
package cn.nordalix.house.biz.service.issue

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.HouseIssueFieldSettingDao
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import cn.nordalix.util.common.ListUtil
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/house/service/issue/field_setting")
class IssueFieldSettingServiceImpl : IssueFieldSettingService {

    private val dao: HouseIssueFieldSettingDao
        get() = UserDatabase.getInstance().daoSession.houseIssueFieldSettingDao

    override fun init(context: Context) {

    }

    override fun getFieldSettings(): MutableList<HouseIssueFieldSetting> {
        return dao.loadAll()
    }

    override fun getFieldSetting(id: String): HouseIssueFieldSetting? {
        val qb = dao.queryBuilder()
        qb.where(HouseIssueFieldSettingDao.Properties.Id.eq(id))
        val dbQuery = qb.build()
        // Returns the first row with this id, or null when no row matches.
        return dbQuery.list().getOrElse(0, {null})
    }


    override fun saveFieldSettings(settingList: MutableList<HouseIssueFieldSetting>) {
        // The table is cleared before the empty check, so saving an empty list removes every
        // stored setting.
        clearSettings()
        if (ListUtil.isEmpty(settingList)) {
            return
        }
        dao.insertOrReplaceInTx(settingList as MutableList<HouseIssueFieldSetting>?)
    }

    fun clearSettings() {
        dao.deleteAll()
    }

    /**
     * Inserts or replaces just this setting by key and leaves the others untouched.
     */
    override fun saveFieldSetting(setting: HouseIssueFieldSetting) {
        dao.insertOrReplaceInTx(setting)
    }
}
