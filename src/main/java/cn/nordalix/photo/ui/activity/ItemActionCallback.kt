/*
 * Listens to the camera screen's config list. A checked item is applied to the activity's
 * takePhotoConfig. Select-all, clear-all and invert set photoSize9x16, photoSize1x1 and
 * photoSize3x4 respectively, each followed by setupPhotoSizeStatic.
 */
package cn.nordalix.photo.ui.activity

import photo.adapter.ConfigSettingAdapter
import cn.nordalix.photo.helper.ConfigSettingApplier
import app.base2.AppConstants
import entity.ConfigSetting

/**
 * 配置项操作回调
 */
class ItemActionCallback(private val activity: CameraActivity2) :
    ConfigSettingAdapter.ConfigItemListener {
    override fun onItemChecked(item: ConfigSetting) {
        ConfigSettingApplier.applyConfigSetting(activity.takePhotoConfig, item)
    }

    override fun onSelectAll() {
        activity.setPhotoSizeModel(AppConstants.PhotoSize.photoSize9x16)
        activity.setupPhotoSizeStatic()
    }

    override fun onClearAll() {
        activity.setPhotoSizeModel(AppConstants.PhotoSize.photoSize1x1)
        activity.setupPhotoSizeStatic()
    }

    override fun onInvert() {
        activity.setPhotoSizeModel(AppConstants.PhotoSize.photoSize3x4)
        activity.setupPhotoSizeStatic()
    }
}
