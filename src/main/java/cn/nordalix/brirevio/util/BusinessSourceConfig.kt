/*
 * Stores server-supplied key/value configuration in per-user preferences and exposes three
 * business-source settings read back from it. saveAppConfigs writes each list under its own key
 * prefix. The properties re-read preferences on every access, so they reflect the last save.
 */
package cn.nordalix.brirevio.util

import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.biz.AppConfig

object BusinessSourceConfig {

    private fun appConfigKey(key: String): String {
        return "app_$key"
    }

    private fun userConfigKey(key: String): String {
        return "user_$key"
    }

    /**
     * Looks up the "app_" prefixed key, so the properties below only see values that arrived in
     * appConfigList, not those from userConfigList.
     */
    private fun getUserConfigString(key: String, defaultValue: String): String {
        val appKey = appConfigKey(key)
        return PreferenceStore.getInstance().getUserString(appKey, defaultValue)
    }

    val businessSourceMenuText: String
        get() = getUserConfigString("business_source_menu_text", "")

    val businessSourceUrl: String
        get() = getUserConfigString("business_source_url", "")

    val isBusinessSourceShown: Boolean
        get() {
            val showFlag = getUserConfigString("business_source_show", "0")
            // Only the exact string "1" enables it; the default "0", an empty string or any other
            // value hides it.
            return "1" == showFlag
        }

    fun saveAppConfigs(appConfigList: List<AppConfig>?, userConfigList: List<AppConfig>?) {
        if (appConfigList != null) {
            for (config in appConfigList) {
                PreferenceStore.getInstance()
                        .putUserString(appConfigKey(config.key), config.value)
            }
        }
        if (userConfigList != null) {
            for (config in userConfigList) {
                PreferenceStore.getInstance()
                        .putUserString(userConfigKey(config.key), config.value)
            }
        }
    }
}
