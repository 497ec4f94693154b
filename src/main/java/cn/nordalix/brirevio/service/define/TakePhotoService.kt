/*
 * Gives hooks around photo capture: implementations may react when the capture screen starts and
 * when a result arrives, must handle the completed result, and may supply its saved path.
 */
package cn.nordalix.brirevio.service.define

import android.app.Activity
import android.os.Bundle

import cn.nordalix.bizbase.entity.TakePhotoResult

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 选择图片压缩接口
 */
interface TakePhotoService : IProvider {

    fun onTakePhotoActivity(activity: Activity ,bundle: Bundle?){
    }

    fun onTakePhotoResult(result: TakePhotoResult) {
    }

    /**
     * 图片处理完毕后，可在此修改PhotoShowed
     */
    fun onTakePhotoComplete(result: TakePhotoResult)

    /**
     * 返回拍照图片的实际保存路径
     */
    fun getTakePhotoPath(result: TakePhotoResult): String?{
        return null
    }
}
