/*
 * Forwards watermark list changes from the popup to the activity's watermark view model with
 * postValue, which may be called off the main thread.
 */
package cn.nordalix.photo.ui.activity

import cn.nordalix.bizbase.entity.WatermarkInfo
import cn.nordalix.photo.helper.PopupWindowHelper

/**
 * 弹窗选择处理器
 */
class PopupSelectionHandler(private val activity: CameraActivity2) : PopupWindowHelper.OnWatermarkListListener {

    override fun onWatermarkListChanged(dataList: List<WatermarkInfo>) {
        activity.watermarkViewModel.infoLiveData.postValue(dataList)
    }
}
