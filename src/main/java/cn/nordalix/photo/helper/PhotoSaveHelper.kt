/*
 * Keeps a per-module skip switch and re-saves a captured photo in place. The photo is loaded with
 * its rotation applied, scaled to a fixed width and watermarked when the brand settings require
 * it. It then overwrites its own path, after which location and custom watermark data are written
 * for that path.
 */
package cn.nordalix.photo.helper

import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.huaweilocation.LocationHelper
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.SavePhotoHelper

object PhotoSaveHelper {

    fun isSkipDiySwitchChecked(config: TakePhotoConfig): Boolean {
        val key = "${config.moduleAppName}_is_skip_diy_switch_checked"
        // The default is true only for that one module name; every other module starts unchecked.
        return PreferenceStore.getInstance().getUserBoolean(key, config.moduleAppName == "zhongliang_xunjian")
    }

    fun setSkipDiySwitchChecked(config: TakePhotoConfig, isChecked: Boolean) {
        val key = "${config.moduleAppName}_is_skip_diy_switch_checked"
        PreferenceStore.getInstance().putUserBoolean(key, isChecked)
    }

    fun savePhotoWithWatermark(config: TakePhotoConfig, result: TakePhotoResult) {
        var bitmap = ImageUtils.loadRotatedBitmap(config.photoPath, result.rotate)
        // 按照图片最大尺寸计算压缩比
        val maxSize = PhotoQualityHelper.getMaxPhotoSize(false)
        // Keeps the aspect ratio with integer math, so a 4000x3000 image gives maxHeight
        // 1000*3000/4000 = 750.
        val maxHeight = maxSize * bitmap.height / bitmap.width
        bitmap = ImageUtils.scale(bitmap, maxSize, maxHeight)
        val isBottomInfoInPhoto = EnterpriseBrandHelper.isBottomInfoInPhoto()
        val bitmapWithWatermark = if (!config.isAlreadyAddCustomWatermark && isBottomInfoInPhoto) {
            ImageUtils.addWatermark(bitmap, ImageUtils.buildWatermarkText(config.userName))
        } else {
            bitmap
        }
        // The unwatermarked bitmap is recycled only when a new one was made; otherwise it is the
        // very bitmap about to be saved.
        if (bitmapWithWatermark != bitmap) {
            ImageUtils.recycleBitmap(bitmap)
        }
        ImageUtils.saveBitmap(bitmapWithWatermark, config.photoPath, config.isWebp)
        ImageUtils.recycleBitmap(bitmapWithWatermark)
        // Runs after saveBitmap so it acts on the file just written.
        SavePhotoHelper.writeLocationAndMarks(
            config.photoPath,
            LocationHelper.getInstance()?.getLatitude(),
            LocationHelper.getInstance()?.getLongitude(),
            config.customWatermarkJsonString,
            ""
        )
    }

}
