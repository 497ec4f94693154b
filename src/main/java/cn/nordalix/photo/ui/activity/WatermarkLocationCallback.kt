/*
 * Passes fullArea to the watermark view model's setAddress, using an empty string when the data or
 * fullArea is null.
 */
package cn.nordalix.photo.ui.activity

import cn.nordalix.huaweilocation.LocationData

/**
 * 位置信息回调处理器
 */
class WatermarkLocationCallback(private val activity: CameraActivity2) : (LocationData?) -> Unit {
    override fun invoke(locationData: LocationData?) {
        activity.watermarkViewModel.setAddress(activity, locationData?.fullArea ?: "")
    }
}
