package cn.nordalix.brirevio.service.base

import cn.nordalix.bizbase.entity.TakePhotoResult

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 拍照服务接口
 */
interface TakePhotoService : IProvider {
    /**
     * 拍照
     */
    fun takePhoto(result: TakePhotoResult)

    /**
     * 处理图片
     */
    fun onPhotoTaken(result: TakePhotoResult) {
    }
}
