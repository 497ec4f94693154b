/*
 * Opens ViewFileActivity for a file tapped in an issue log row, using the fragment's context and
 * its dirPath.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogFileItemRow
import cn.nordalix.publicui.ui.activity.ViewFileActivity

internal class LogFileClickListener(
    private val fragment: IssueDetailFragment) : IssueLogFileItemRow.FileActionListener {
    override fun onFileActionClick(fileInfo: DocumentFileInfo) {
        ViewFileActivity.start(
            fragment.requireContext(), fileInfo, fragment.dirPath)
    }
}
