/*
 * State action that opens an editor for one check item section, picked by position, and chooses
 * the screen by record type. Type 1 opens AddRemarkActivity with the item's remark description and
 * attachment list, while types 3 and 4 open BaseEditActivity with the item's text or its formatted
 * number. Before launching, it stores the record type in editCheckItemType and, for types 3 and 4,
 * the item key through setIssueUuid.
 */
package cn.nordalix.collaboration.ui.fragment

import android.os.Parcelable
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

    fun editCheckItemInfo(addIssueState: AddIssueState) {
        // A null section list or an out-of-range position ends the action silently; for example,
        // position 5 on a three-section list returns here.
        val section = addIssueState.checkItemSectionList?.getOrNull(position) ?: return
        // Sections with any other item type, and sections without an entity, are skipped.
        if (section.itemType == 2) {
            section.checkItemEntity?.let { checkItemEntity ->
                when (recordType) {
                    1 -> {
                        fragment.editCheckItemType = recordType
                        // When the fragment has no activity, nothing launches, but
                        // editCheckItemType has already been set by then.
                        fragment.activity?.let { AddRemarkActivity.start(
                            it,
                            fragment.projectId,
                            checkItemEntity.key,
                            checkItemEntity.markDesc,
                            checkItemEntity.markAttachMd5s?.let { list -> ArrayList<Parcelable>(list) }
                        ) }
                    }
                    3 -> {
                        // Unlike type 1, this branch also passes the item key to setIssueUuid.
                        fragment.setIssueUuid(checkItemEntity.key)
                        fragment.editCheckItemType = recordType
                        fragment.activity?.let { BaseEditActivity.launch(
                            it,
                            checkItemEntity.name,
                            checkItemEntity.key,
                            false,
                            100,
                            checkItemEntity.text
                        ) }
                    }

                    4 -> {
                        fragment.setIssueUuid(checkItemEntity.key)
                        fragment.editCheckItemType = recordType
                        // A null number gives null text, and that null is what reaches launch.
                        val text = checkItemEntity.number?.let { NumberFormatUtil.formatOptionalDecimals(it) }
                        fragment.activity?.let {
                            BaseEditActivity.launch(
                                it,
                                checkItemEntity.name,
                                checkItemEntity.key,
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
