/*
 * Reader callback for TbsReaderView that ignores every action it receives.
 */
package cn.nordalix.document.ui.fragment.document

import com.tencent.smtt.sdk.TbsReaderView

internal object EmptyReaderCallback : TbsReaderView.ReaderCallback {
    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {
    }

}
