/*
 * Handles a file row bound to one custom issue field by opening a file, deleting one or requesting
 * a new one. The field's files are held in state.customFileInfo under field.key, and deleting
 * swaps in a fresh list instead of editing the stored one. Adding records field.key in
 * fragment.fieldKey, which AddFileToListHandler reads when it appends a chosen file.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.publicui.ui.activity.ViewFileActivity
import cn.nordalix.publicui.ui.epoxy.view.BasicAddFileRow
import cn.nordalix.util.common.ListUtil

class FileListener(
    private val fragment: AddIssueLogFragment,
    private val field: CollaborationIssueField,
    private val state: AddIssueLogState
) : BasicAddFileRow.FileActionListener {

    override fun onFileSelected(fileInfo: DocumentFileInfo) {
        // The !! throws when fragment.context is null, as it is for a detached fragment.
        ViewFileActivity.start(
            fragment.context!!,
            fileInfo,
            fragment.dirPath
        )
    }

    /**
     * Nothing happens unless the stored value is a list that contains this file.
     */
    override fun onFileDeleted(fileInfo: DocumentFileInfo) {
        (state.customFileInfo[field.key] as? List<*>)
            ?.contains(fileInfo)
            ?.takeIf { it }
            ?.let {
                val list = mutableListOf<DocumentFileInfo>().apply {
                    if (!ListUtil.isEmpty(state.customFileInfo[field.key] as? List<*>)) {
                        addAll(state.customFileInfo[field.key]!! as Collection<DocumentFileInfo>)
                    }
                    // Only the first equal entry is removed.
                    remove(fileInfo)
                }
                state.customFileInfo[field.key] = list
                fragment.viewModel.deleteFileResource(fileInfo.md5)
                fragment.invalidate()
            }
    }

    override fun onAddFile() {
        // The field key is recorded after the chooser is started.
        FileChooseHelper.openDocumentPicker(fragment.activity, 11, listOf("*/*"), false)
        fragment.fieldKey = field.key
    }
}
