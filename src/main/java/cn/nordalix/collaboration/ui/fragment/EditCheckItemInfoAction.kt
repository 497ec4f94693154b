package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.activity.AddRemarkActivity
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState
import cn.nordalix.publicui.ui.activity.BaseEditActivity
import cn.nordalix.util.common.NumberFormatUtil

class EditCheckItemInfoAction(
    private val position: Int,
    private val recordType: Int,
    private val fragment: AddIssueFragment
) : (AddIssueState) -> Unit {
    override fun invoke(addIssueState: AddIssueState) {
        editCheckItemInfo(addIssueState)
    }

    /**
     * Does nothing when position is out of range, the section is not itemType 2, or it has no
     * entity. recordType 1 opens the remark screen, 3 edits the entity's text and 4 its number.
     * Other values are ignored.
     */
    fun editCheckItemInfo(addIssueState: AddIssueState) {
        val section = addIssueState.checkItemSectionList?.getOrNull(position) ?: return
        if (section.itemType == 2) {
            section.checkItemEntity?.let { checkItemEntity ->
                when (recordType) {
                    1 -> {
                        // Process status is set before launching, as in the other branches.
                        setProcessStatus(fragment, recordType)
                        fragment.activity?.let { AddRemarkActivity.LAUNCHER.start(
                            it,
                            getProjectIdLong(fragment),
                            checkItemEntity.key,
                            checkItemEntity.markDesc,
                            checkItemEntity.markAttachMd5s
                        ) }
                    }
                    3 -> {
                        setIssueOwnerName(fragment, checkItemEntity.key)
                        setProcessStatus(fragment, recordType)
                        fragment.activity?.let { BaseEditActivity.launcher.launch(
                            it,
                            checkItemEntity.name,
                            getIssueDescription(fragment),
                            false,
                            100,
                            checkItemEntity.getText()
                        ) }
                    }

                    4 -> {
                        setIssueOwnerName(fragment, checkItemEntity.key)
                        setProcessStatus(fragment, recordType)
                        // A null number opens the editor with null text, not a formatted value.
                        val text = checkItemEntity.number?.let { NumberFormatUtil.formatOptionalDecimals(it) }
                        fragment.activity?.let {
                            BaseEditActivity.launcher.launch(
                                it,
                                checkItemEntity.name,
                                getIssueDescription(fragment),
                                false,
                                120,
                                text
                            )
                        }
                    }
                }
            }
        }
    }
}
