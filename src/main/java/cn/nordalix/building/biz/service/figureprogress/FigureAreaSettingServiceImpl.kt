/*
 * Tells which area types apply to a check item. Settings are saved in bulk and read back by check
 * item key. A fixed default list is returned when no stored row exists. The full set of area types
 * comes from a fixed in-memory list, not from the database.
 */
package cn.nordalix.building.biz.service.figureprogress

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.FigureAreaSettingDao
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureAreaSetting

import app.db.UserDatabase

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/figure/service/area_setting")
class FigureAreaSettingServiceImpl : FigureAreaSettingService {

    /**
     * Returned for any key with no stored row, so an unknown key yields [3].
     */
    private val defaultAreaTypes = arrayListOf(
            3
    )

    /**
     * listAllAreaSettings hands out this list object itself, not a copy.
     */
    private val allAreaTypes = arrayListOf(
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            99
    )

    private val areaSettingDao: FigureAreaSettingDao
        get() = UserDatabase.getInstance().daoSession.figureAreaSettingDao


    override fun init(context: Context) {

    }

    override fun listAllAreaSettings(): List<Int> {
        return allAreaTypes
    }

    override fun saveAreaSettings(areaSettingList: List<FigureAreaSetting>) {
        areaSettingDao.insertOrReplaceInTx(areaSettingList)
    }

    override fun listAreaSettingsByCode(checkItemKey: String): List<Int> {
        val areaSetting = areaSettingDao.load(checkItemKey)
        // A stored row whose area_type is null also falls back to the default list.
        return areaSetting?.area_type ?: defaultAreaTypes
    }
}
