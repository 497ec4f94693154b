/*
 * Reads and writes single custom settings keyed by a string through the user database DAO. init
 * only keeps the context, and neither method uses it.
 */
package cn.nordalix.brirevio.service.common

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.CustomSettingDao
import cn.nordalix.brirevio.db.dataobject.common.CustomSetting

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/service/custom_setting")
class CustomSettingServiceImpl : CustomSettingService {

    private var context: Context? = null

    private val customSettingDao: CustomSettingDao
        get() = UserDatabase.getInstance().daoSession.customSettingDao

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Null when no row has this key.
     */
    override fun getCustomSetting(key: String): CustomSetting? {
        return customSettingDao.load(key)
    }

    /**
     * Replaces any stored row with the same key.
     */
    override fun saveCustomSetting(customSetting: CustomSetting) {
        customSettingDao.insertOrReplaceInTx(customSetting)
    }
}
