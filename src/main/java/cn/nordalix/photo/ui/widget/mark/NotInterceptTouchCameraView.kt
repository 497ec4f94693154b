/*
 * A CameraView whose onInterceptTouchEvent always returns false, so touches go on to its child
 * views instead of being taken by the camera view.
 */
package cn.nordalix.photo.ui.widget.mark

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.otaliastudios.cameraview.CameraView

/**
 * 不拦截 touch 事件的 CameraView
 */
class NotInterceptTouchCameraView : CameraView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
