/*
 * Handles a file row's callbacks for one custom issue field. Tapping a file opens the file viewer.
 * Deleting removes the file from the field's entry in customFileInfo, drops the resource by md5
 * and reloads. Adding opens a document picker with request code 11.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import cn.nordalix.publicui.ui.activity.ViewFileActivity
import cn.nordalix.publicui.ui.epoxy.view.BasicAddFileRow
import cn.nordalix.util.common.ListUtil

internal class FileActionListener(
    private val fragment: IssueDetailFragment,
    private val field: CollaborationIssueField,
    private val state: IssueDetailState
) : BasicAddFileRow.FileActionListener {
    override fun onFileSelected(fileInfo: DocumentFileInfo) {
        ViewFileActivity.start(fragment.requireContext(), fileInfo, fragment.dirPath)
    }

    override fun onFileDeleted(fileInfo: DocumentFileInfo) {
        // Nothing happens unless the field already has a list that contains this file.
        val fileInfoList = state.customFileInfo[field.key] as List<DocumentFileInfo>?
        if (fileInfoList != null && fileInfoList.contains(fileInfo)) {
            // The old list is copied and the file is removed from the copy; a missing or empty
            // list becomes a new empty ArrayList.
            val newIssueFieldFileList =
                state.customFileInfo[field.key]
                    ?.takeIf { !ListUtil.isEmpty(it as List<DocumentFileInfo>?) }
                    ?.let { oldList -> ArrayList(oldList) }
                    ?.also { newFileList -> newFileList.remove(fileInfo) }
                    ?: ArrayList()
            state.customFileInfo[field.key] = newIssueFieldFileList
            // The view model removes the matching resource by md5 before the fragment redraws.
            fragment.viewModel.removeResourceByMd5(fileInfo.md5)
            fragment.reloadData()
        }
    }

    override fun onAddFile() {
        FileChooseHelper.openDocumentPicker(fragment.activity, 11, listOf("*/*"), false)
        // Records which field the picker was opened for.
        fragment.pendingFieldKey = field.key
    }
}
