/*
 * Supplies description options for a project custom setting as an EditDescService registered with
 * ARouter. Each public method reads the setting id from the "PROJECT_CUSTOM_SETTING_ID" bundle
 * entry and looks up that setting's main_type through ProjCustomSettingManager. The main_type
 * decides whether the description is editable, whether it is visible and whether it is offered as
 * a list of child settings. Suggestion strings come from the children of a chosen entity or of the
 * setting itself. Only when those are empty do they come from entity appends split on ';'.
 */
package cn.nordalix.house.biz.service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.define.EditDescService
import cn.nordalix.util.common.ListUtil
import app.base2.DefaultValues
import app.house.helper.ProjCustomSettingManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/house/service/edit/custom_desc")
class EditCustomDescServiceImpl : EditDescService {

    private var context: Context? = null
    /**
     * Resolved when the instance is created, so ARouter must be able to provide
     * EntityAppendService by then; the cast to a non-null type throws if navigation returns null.
     */
    private val entityAppendService: EntityAppendService = ARouter.getInstance()
            .navigation(EntityAppendService::class.java) as EntityAppendService

    override fun init(context: Context) {
        this.context = context
    }

    override fun isDescEditable(queryArgs: Bundle): Boolean {
        val mainType = getCustomSettingMainType(queryArgs)
        // Types 1 and 4 are editable with no further check. Type 3 is editable only when the
        // bundle's description category id resolves to a setting. Any other type, or a setting
        // that is not found, gives false.
        if (mainType != null && mainType == 4 || mainType != null && mainType == 1) {
            return true
        }
        return mainType != null
                && mainType == 3
                && getCustomDescriptionSetting(queryArgs) != null
    }

    override fun getDescCount(queryArgs: Bundle): Int {
        return 0
    }

    override fun getDescPair(queryArgs: Bundle): Pair<Boolean, BasicItemEntity?> {
        val mainType = getCustomSettingMainType(queryArgs)
        // Main types 2 and 3 offer a list of child settings; 1 and 4 do not
        val isExclusive = !(mainType != null && mainType == 1
                || mainType != null && mainType == 4)
                && (mainType != null && mainType == 2
                || mainType != null && mainType == 3)
        val projCustomSetting = getCustomDescriptionSetting(queryArgs)
        // The second element is null when CUSTOM_DESCRIPTION_CATEGORY_ID is absent or unknown;
        // toInt keeps only the low 32 bits of the setting id.
        val customEntity = projCustomSetting?.let {
            BasicItemEntity(it.id.toInt(), it.value)
        }
        return Pair(isExclusive, customEntity)
    }

    override fun isDescVisible(queryArgs: Bundle): Boolean {
        val mainType = getCustomSettingMainType(queryArgs)
        return (mainType != null && mainType == 3)
    }

    override fun getDescList(queryArgs: Bundle): List<BasicItemEntity>? {
        val mainType = getCustomSettingMainType(queryArgs)
        val isExclusive = !(mainType != null && mainType == 1
                || mainType != null && mainType == 4)
                && (mainType != null && mainType == 2
                || mainType != null && mainType == 3)
        // For types 2 and 3 the list holds the direct children of the bundle's setting id, built
        // the same way as in getDescPair; otherwise the result is null, not an empty list.
        return if (isExclusive) {
            val parentId = queryArgs.getLong("PROJECT_CUSTOM_SETTING_ID", DefaultValues.LONG_INVALID_NUMBER)
            ProjCustomSettingManager.getInstance()
                    .getChildren(parentId)
                    .map { BasicItemEntity(it.id.toInt(), it.value) }
                    .toList()
        } else {
            null
        }
    }

    override fun getDescListByItem(queryArgs: Bundle, customEntity: BasicItemEntity?): List<String> {
        // A chosen entity wins: its id selects the child values. Only without one is the bundle's
        // setting id used.
        val mainTypeValueList = if (customEntity != null) {
            ProjCustomSettingManager.getInstance()
                    .getChildValues(customEntity.id.toLong())
        } else {
            val projectCustomSettingId = queryArgs.getLong("PROJECT_CUSTOM_SETTING_ID", DefaultValues.LONG_INVALID_NUMBER)
            ProjCustomSettingManager.getInstance().getChildValues(projectCustomSettingId)
        }
        // Fall back to the values stored as entity appends
        return if (ListUtil.isEmpty(mainTypeValueList)) {
            // getLong returns the invalid default, not null, when GROUP_ID is missing, so that
            // default value is what reaches queryAppendValues.
            val categoryId = queryArgs.getLong("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
            val name = queryArgs.getString("ENTITY_APPEND_NAME")
            val field = queryArgs.getString("ENTITY_APPEND_FIELD")
            val key = queryArgs.getString("ENTITY_APPEND_KEY")
            queryAppendValues(categoryId, name, field, key)
        } else {
            mainTypeValueList
        }
    }

    /**
     * Returns null when the bundle lacks the setting id or the manager has no setting for it;
     * every caller treats null as matching no main type.
     */
    private fun getCustomSettingMainType(queryArgs: Bundle): Int? {
        val settingId = queryArgs.getLong("PROJECT_CUSTOM_SETTING_ID", DefaultValues.LONG_INVALID_NUMBER)
        return ProjCustomSettingManager.getInstance().getById(settingId)?.main_type
    }

    private fun getCustomDescriptionSetting(queryArgs: Bundle): HouseProjCustomSetting? {
        val invalidLong = DefaultValues.LONG_INVALID_NUMBER
        val customDescriptionSettingId = queryArgs.getLong("CUSTOM_DESCRIPTION_CATEGORY_ID", DefaultValues.LONG_INVALID_NUMBER)
        // When the bundle lacks the category id, the manager is not queried and null is returned.
        return if (invalidLong != customDescriptionSettingId) {
            ProjCustomSettingManager.getInstance().getById(customDescriptionSettingId)
        } else {
            null
        }
    }

    private fun queryAppendValues(groupId: Long?, name: String?, field: String?, key: String?): List<String> {
        // TextUtils.isEmpty is true for null as well as for "", so reaching the else branch means
        // name, field and key are all non-empty and the !! below cannot throw.
        return if (groupId == null || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(field) || TextUtils.isEmpty(key)) {
            emptyList()
        } else {
            val entityAppendList = entityAppendService
                    .queryEntityAppends(groupId, 0, name!!, field!!, key!!)
            val appendList = mutableListOf<String>()
            // Each append value holds several entries separated by ';'
            for (entityAppend in entityAppendList) {
                // Example: an append value "left;right" contributes "left" and "right", in that
                // order, after the entries of earlier appends.
                val appendArray = TextUtils.split(entityAppend.value, ";")
                appendList.addAll(appendArray.asList())
            }
            appendList
        }
    }
}
