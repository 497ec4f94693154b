/*
 * Pushes a changed watermark info list into the model's LiveData through its value setter, so it
 * must be called on the main thread.
 */
package cn.nordalix.photo.ui.activity

import cn.nordalix.photo.helper.PopupWindowHelper

/** 列表弹出窗监听器：更新水印信息列表LiveData */
internal class PopupListListener(private val activity: CameraActivity3) : PopupWindowHelper.OnWatermarkListListener {
    override fun onWatermarkListChanged(dataList: MutableList<*>) {
        activity.activityWatermarkModel.infoLiveData.value = dataList
    }
}
