/*
 * Action that starts recording on the camera activity when invoked.
 */
package cn.nordalix.photo.ui.activity

/** 录制开始动作处理器：启动实际录制 */
internal class RecordStartAction(private val activity: CameraActivity3) : Function0<Unit> {
    override fun invoke() {
        activity.startRecording()
    }
}
