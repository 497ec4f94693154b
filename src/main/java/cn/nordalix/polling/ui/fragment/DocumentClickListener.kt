/*
 * Opens the tapped document in the file viewer and passes along the media directory used for
 * downloads.
 */
package cn.nordalix.polling.ui.fragment

import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.publicui.ui.activity.ViewFileActivity
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow

class DocumentClickListener internal constructor(private val fragment: IssueDetailFragment) : BasicIssueLogItemRow.FileClickListener {
    override fun onFileClick(documentFileList: List<DocumentFileInfo>, i: Int) {
        val downloadingDir = FileDirUtil.getMediaDir(fragment.context, "yanfang",
                5, 1)
        // Needs an attached fragment, a non-null directory and an index i that lies within
        // documentFileList.
        ViewFileActivity.start(fragment.context!!, documentFileList[i], downloadingDir!!)
    }
}
