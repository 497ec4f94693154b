/*
 * Works out how a custom description behaves from the main_type of the project custom setting
 * whose id arrives under "PROJECT_CUSTOM_SETTING_ID". The visibility, required, editable and list
 * answers all come from getMainType, which looks the setting up again through
 * ProjCustomSettingHelper on every call. The only state kept is the context from init. Type 3
 * makes the description visible, types 2 and 3 make it required and list child settings, and types
 * 1 and 4 make it editable with no list. A preselected description comes from
 * "CUSTOM_DESCRIPTION_CATEGORY_ID".
 */
package cn.nordalix.building.biz.service.area

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.define.EditDescService
import app.base2.DefaultValues
import app.building.helper.ProjCustomSettingHelper
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/building/service/edit/custom_desc")
class EditCustomDescServiceImpl : EditDescService {
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun isDescVisible(queryArgs: Bundle): Boolean {
        val mainType = getMainType(queryArgs)
        return mainType == 3
    }

    override fun getDescPair(queryArgs: Bundle): Pair<Boolean, BasicItemEntity?> {
        val mainType = getMainType(queryArgs)
        // The first clause is already implied by the second: type 3 gives true, while type 1 or a
        // null type gives false.
        val isDescRequired = !(mainType == 1 || mainType == 4)
                && (mainType == 2 || mainType == 3)
        val customSetting = getCustomSetting(queryArgs)
        val desc = if (customSetting != null) {
            // The Long id is narrowed to Int for BasicItemEntity, so the ids must fit in Int
            // range.
            BasicItemEntity(customSetting.id.toInt(), customSetting.value)
        } else {
            null
        }
        return Pair(isDescRequired, desc)
    }

    override fun isDescEditable(queryArgs: Bundle): Boolean {
        val mainType = getMainType(queryArgs)
        // Types 1 and 4 are always editable. Type 3 is editable only when a preselected category
        // setting resolves. Type 2 and a null type are never editable.
        return (mainType == 4 || mainType == 1)
                || (mainType == 3
                && getCustomSetting(queryArgs) != null)
    }

    override fun getDescList(queryArgs: Bundle): List<BasicItemEntity>? {
        val mainType = getMainType(queryArgs)
        // A null type is not caught here, but it fails the next check and also returns null.
        val isEmptyList = mainType == 1 || mainType == 4
        if (isEmptyList) {
            return null
        }
        val isAreaDescRequired = mainType == 2 || mainType == 3
        if (!isAreaDescRequired) {
            return null
        }
        val parentId = queryArgs.getLong(
                "PROJECT_CUSTOM_SETTING_ID", DefaultValues.LONG_INVALID_NUMBER)
        // Each child of the parent setting becomes an id/value item.
        val settingList = ProjCustomSettingHelper.getInstance().getSettingsByParentId(parentId)
        return settingList.map { BasicItemEntity(it.id.toInt(), it.value) }.toMutableList()
    }

    override fun getDescListByItem(queryArgs: Bundle, checkItem: BasicItemEntity?): List<String> {
        // A chosen item's id selects the values; with no item, the parent setting id is used
        // instead.
        if (checkItem != null) {
            return ProjCustomSettingHelper.getInstance().getSettingValues(checkItem.id.toLong())
        }
        val parentId = queryArgs.getLong(
                "PROJECT_CUSTOM_SETTING_ID", DefaultValues.LONG_INVALID_NUMBER)
        return ProjCustomSettingHelper.getInstance().getSettingValues(parentId)
    }

    override fun getDescCount(queryArgs: Bundle): Int {
        return 0
    }

    /**
     * Returns null when no setting is found for the id, so every comparison such as mainType == 3
     * is false.
     */
    private fun getMainType(queryArgs: Bundle): Int? {
        val parentId = queryArgs.getLong(
                "PROJECT_CUSTOM_SETTING_ID", DefaultValues.LONG_INVALID_NUMBER)
        val setting = ProjCustomSettingHelper.getInstance().getSettingById(parentId)
        return if (setting != null) {
            setting.main_type
        } else {
            null
        }
    }

    private fun getCustomSetting(queryArgs: Bundle): BuildingProjCustomSetting? {
        val settingId = queryArgs.getLong(
                "CUSTOM_DESCRIPTION_CATEGORY_ID", DefaultValues.LONG_INVALID_NUMBER)
        // Skips the lookup when the key is absent and the invalid default came back.
        return if (settingId != DefaultValues.LONG_INVALID_NUMBER) {
            ProjCustomSettingHelper.getInstance().getSettingById(settingId)
        } else {
            null
        }
    }
}
