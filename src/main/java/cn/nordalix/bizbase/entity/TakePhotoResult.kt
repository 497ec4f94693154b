/*
 * Pairs a photo config with a rotation value and an optional Activity.
 */
package cn.nordalix.bizbase.entity

import android.app.Activity

/**
 * 拍照返回结果
 */
class TakePhotoResult(val config: TakePhotoConfig) {

    var rotate = 0
    var activity: Activity? = null
}
