/*
 * Keeps an enabled flag per group id in the user database. Reading falls back to false, and
 * writing always builds a fresh entity instead of editing a loaded one.
 */
package cn.nordalix.brirevio.service.common

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.GroupYzkfrSettingDao
import cn.nordalix.brirevio.db.dataobject.common.GroupYzkfrSetting

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/group_yzkfr_setting")
class GroupYzkfrSettingServiceImpl : GroupYzkfrSettingService {

    private var context: Context? = null

    private val groupYzkfrSettingDao: GroupYzkfrSettingDao
        get() = UserDatabase.getInstance().daoSession.groupYzkfrSettingDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun isGroupYzkfrEnabled(groupId: Long): Boolean {
        // unique() throws if more than one row has this group id.
        val setting = groupYzkfrSettingDao.queryBuilder()
                .where(GroupYzkfrSettingDao.Properties.Group_id.eq(groupId))
                .build()
                .unique()
        // A missing row or a null res reads as disabled.
        return setting?.res ?: false
    }

    override fun setGroupYzkfrEnabled(groupId: Long, enabled: Boolean) {
        // Clearing the DAO's cached entities before the write means later loads read from the
        // table instead of from objects cached earlier.
        groupYzkfrSettingDao.detachAll()
        val setting = GroupYzkfrSetting()
        setting.group_id = groupId
        setting.res = enabled

        groupYzkfrSettingDao.insertOrReplaceInTx(setting)
    }
}
