/*
 * Opens a tapped file from an issue log row in the file viewer, along with the fragment's
 * directory path.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogFileItemRow
import cn.nordalix.publicui.ui.activity.ViewFileActivity

/**
 * @description: 文件点击具体实现
 */
class FileItemClickListener(private val fragment: IssueDetailFragment) : IssueLogFileItemRow.FileActionListener {
    override fun onFileActionClick(fileInfo: DocumentFileInfo) {
        // The fragment must still be attached here, since its context is read with a non-null
        // assertion.
        ViewFileActivity.start(
            fragment.context!!,
            fileInfo,
            fragment.dirPath
        )
    }

}
