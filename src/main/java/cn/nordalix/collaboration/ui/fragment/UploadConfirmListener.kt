/*
 * Callback for the upload confirmation dialog: cancel only dismisses the dialog, while confirm
 * submits the logs together with the two extra lists the callback was built with.
 */
package cn.nordalix.collaboration.ui.fragment

import android.content.DialogInterface
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import callback.DialogCallback
import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo

class UploadConfirmListener(
    private val fragment: AddIssueLogFragment,
    private val logs: List<CollaborationIssueLog>,
    private val secondList: List<Pair<String, String>>,
    private val thirdList: List<IssueSpeechInfo>
) : DialogCallback {

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: DialogInterface) {
        // Only logs whose upload_flag is 1 are submitted; this path does not dismiss the dialog.
        val list = logs.filter { it.upload_flag == 1 }
        fragment.submitIssueLog(list, secondList, thirdList)
    }
}
