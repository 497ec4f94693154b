/*
 * Registered under a router path as a TakePhotoService, it answers a finished capture by opening
 * the crop step for the photo, passing along the capturing activity and the unchanged config from
 * the result.
 */
package cn.nordalix.photo.service

import android.content.Context
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.brirevio.service.define.TakePhotoService
import cn.nordalix.widget.TakePhotoUtils
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/photo/service/go_crop_image")
class GoCropImageServiceImpl : TakePhotoService {
    private var context: Context? = null
    override fun init(context: Context) {
        this@GoCropImageServiceImpl.context = context
    }

    override fun onTakePhotoComplete(result: TakePhotoResult) {
        val takePhotoConfig = result.config
        TakePhotoUtils.cropImage(result.activity, takePhotoConfig)
    }
}
