/*
 * Stores and reads per-user enterprise brand stamp and auto-sync settings in PreferenceStore.
 * saveGroupSetting writes the team's photo settings from a GroupSetting response, and the getters
 * read them back under the same key strings, so those keys must stay identical on both sides.
 * isAutoSyncCheckUpdate prefers a per-project value from SettingManager and falls back to the
 * stored building flag.
 */
package cn.nordalix.brirevio.helper

import android.content.Context
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.response.ModuleTeamProjectResponse
import app.setting.SettingManager

object EnterpriseBrandHelper {

    fun getTempBrandLogoPath(context: Context): String {
        return FileDirUtil.getTmpDir(context) + "temp_enterprise_brand.jpg"
    }

    fun getBrandLogoUrl(): String {
        return PreferenceStore.getInstance().getUserString("enterprise_brand_logo_url", "")
    }

    /**
     * 是否在图章下面显示名称、时间 true:在照片内显示
     */
    fun isBottomInfoInPhoto(): Boolean {
        return PreferenceStore.getInstance().getUserBoolean("bottom_info_in_photo", true)
    }

    /**
     * 判断是否启用图章
     */
    fun isBrandLogoEnabled(): Boolean {
        return PreferenceStore.getInstance().getUserBoolean("is_enterprise_brand_logo")
    }

    /**
     * 保存团队设置中拍照设置信息
     */
    fun saveGroupSetting(groupSetting: ModuleTeamProjectResponse.GroupSetting?) {
        // A null group setting leaves every stored value unchanged.
        if (groupSetting == null) {
            return
        }
        // Null fields get defaults: false for the flags, an empty URL, and true for
        // bottom_info_in_photo, which matches the default in isBottomInfoInPhoto.
        PreferenceStore.getInstance().putUserBoolean("is_enterprise_brand_logo",
                groupSetting.is_enterprise_brand_logo ?: false)
        PreferenceStore.getInstance().putUserString("enterprise_brand_logo_url",
                groupSetting.enterprise_brand_logo_url ?: "")
        PreferenceStore.getInstance().putUserBoolean("bottom_info_in_photo",
                groupSetting.bottom_info_in_photo ?: true)
        PreferenceStore.getInstance().putUserBoolean("building_auto_sync_check_update",
                groupSetting.building_qm_auto_update ?: false)
        // In this file only the building flag is read back, by isAutoSyncCheckUpdate.
        PreferenceStore.getInstance().putUserBoolean("polling_auto_sync_check_update",
                groupSetting.xunjian_auto_update ?: false)
    }

    fun isAutoSyncCheckUpdate(projectId: String?): Boolean {
        // A null project id returns false without consulting any setting.
        projectId ?: return false
        val autoSyncCheckUpdate = SettingManager.getInstance().getAutoSyncCheckUpdate(projectId)
        // A non-null per-project value wins, even when it is false; only null falls through to the
        // team-level building flag.
        autoSyncCheckUpdate?.let {
            return it
        } ?: let {
            return PreferenceStore.getInstance().getUserBoolean("building_auto_sync_check_update")
        }
    }
}
