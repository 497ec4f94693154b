/*
 * Applies a checked configuration item to the camera activity's activityConfig through
 * ConfigSettingApplier; the invert, select-all and clear-all callbacks do nothing.
 */
package cn.nordalix.photo.ui.activity

import photo.adapter.ConfigSettingAdapter
import cn.nordalix.photo.helper.ConfigSettingApplier
import entity.ConfigSetting

/** 列表项目选择监听器：应用拍照设置 */
internal class ItemActionListener(private val activity: CameraActivity3) : ConfigSettingAdapter.ConfigItemListener {
    override fun onInvert() { /* 空实现 */ }
    override fun onSelectAll() { /* 空实现 */ }
    override fun onClearAll() { /* 空实现 */ }

    override fun onItemChecked(item: ConfigSetting) {
        // 应用拍照设置
        ConfigSettingApplier.applyConfigSetting(activity.activityConfig, item)
    }
}
