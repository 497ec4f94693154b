/*
 * Handles file row actions: selecting a file opens ViewFileActivity with the fragment's dirPath,
 * while delete and add requests do nothing.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.publicui.ui.activity.ViewFileActivity
import cn.nordalix.publicui.ui.epoxy.view.BasicAddFileRow

class FileRowListener(private val fragment: AddIssueLogFragment) : BasicAddFileRow.FileActionListener {

    override fun onFileSelected(fileInfo: DocumentFileInfo) {
        // context!! throws if the fragment is not attached.
        ViewFileActivity.start(fragment.context!!, fileInfo, fragment.dirPath)
    }

    override fun onFileDeleted(fileInfo: DocumentFileInfo) {
    }

    override fun onAddFile() {
    }
}
