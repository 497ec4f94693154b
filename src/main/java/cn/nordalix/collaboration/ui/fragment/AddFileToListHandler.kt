package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.util.common.ListUtil

class AddFileToListHandler(
    private val fragment: AddIssueLogFragment,
    private val fileInfo: DocumentFileInfo
) : (AddIssueLogState) -> Unit {

    /**
     * Files are keyed by fragment.fieldKey. A stored value that is not a list counts as empty and
     * is replaced.
     */
    override fun invoke(it: AddIssueLogState) {
        mutableListOf<DocumentFileInfo>().apply {
            if (!ListUtil.isEmpty(it.customFileInfo[fragment.fieldKey] as? List<*>)) {
                addAll(it.customFileInfo[fragment.fieldKey]!! as Collection<DocumentFileInfo>)
            }

            // Duplicates are not checked. Adding the same file twice lists it twice.
            add(fileInfo)
        }.let { list ->
            it.customFileInfo[fragment.fieldKey] = list
            fragment.invalidate()
        }
    }
}
