/*
 * Registered under a router path as a TakePhotoService, it turns a finished capture into the
 * editing step. It unpacks the result's config field by field into TakePhotoUtils.diyPicture,
 * adding the rotation carried on the result itself.
 */
package cn.nordalix.photo.service

import android.content.Context
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.brirevio.service.define.TakePhotoService
import cn.nordalix.widget.TakePhotoUtils
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/photo/service/go_diy_picture")
class GoDiyPictureServiceImpl : TakePhotoService {
    private var context: Context? = null
    override fun init(context: Context) {
        this@GoDiyPictureServiceImpl.context = context
    }

    override fun onTakePhotoComplete(result: TakePhotoResult) {
        val takePhotoConfig = result.config
        // Read from the config's extra bundle under "is_skip_diy_picture"; a missing key reads as
        // false.
        val isGoDiy = takePhotoConfig.bundle.getBoolean("is_skip_diy_picture")
        // Null team and project ids are passed as 0L, so the call always gets a non-null value for
        // both.
        TakePhotoUtils.diyPicture(
            result.activity,
            takePhotoConfig.photoPath,
            takePhotoConfig.userName,
            takePhotoConfig.moduleAppName,
            result.rotate,
            takePhotoConfig.isWebp,
            takePhotoConfig.isSupportQualityOption,
            takePhotoConfig.isAlreadyAddCustomWatermark,
            takePhotoConfig.customWatermarkJsonString,
            takePhotoConfig.customCancelString,
            takePhotoConfig.isSupportSendPicture,
            takePhotoConfig.teamId ?: 0L,
            takePhotoConfig.projectId ?: 0L,
            isGoDiy,
            takePhotoConfig.showCanContinueTake
        )
    }
}
