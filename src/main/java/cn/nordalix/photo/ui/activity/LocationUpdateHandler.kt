/*
 * Writes each location update into the watermark model as the address, passing an empty string
 * when the location or its full area is null.
 */
package cn.nordalix.photo.ui.activity

import cn.nordalix.huaweilocation.LocationData

/** 定位位置更新处理器：更新水印地址信息 */
internal class LocationUpdateHandler(private val activity: CameraActivity3) : Function1<LocationData?, Unit> {
    override fun invoke(location: LocationData?) {
        activity.activityWatermarkModel.setAddress(activity, location?.fullArea ?: "")
    }
}
