/*
 * Opens the editor for one record of a check item on the issue detail screen. Run with the current
 * state, it takes the section at position; a null list or an out-of-range position does nothing.
 * It acts only when the section's itemType is 2 and the section has an entity. Record type 1 opens
 * AddRemarkActivity; types 3 and 4 open BaseEditActivity with the entity's text or its formatted
 * number. Before each launch it stores the record type on the fragment, and for types 3 and 4 it
 * also stores the item key.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.activity.AddRemarkActivity
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import cn.nordalix.publicui.ui.activity.BaseEditActivity
import cn.nordalix.util.common.NumberFormatUtil

internal class IssueDetailEditCheckItemInfoAction(
    private val position: Int,
    private val recordType: Int,
    private val fragment: IssueDetailFragment
) : Function1<IssueDetailState, Unit> {

    override fun invoke(newIssueState: IssueDetailState) {
        newIssueState.checkItemSectionList
            ?.getOrNull(position)
            ?.let { checkItemSection ->
                // 1: remark, 3: text, 4: number
                when (recordType) {
                    1 -> {
                        if (checkItemSection.itemType == 2) {
                            checkItemSection.checkItemEntity?.apply {
                                // The remark screen receives the key as an argument, while
                                // editingCheckItemKey keeps whatever value it already had.
                                fragment.editingRecordType = recordType
                                fragment.activity?.let {
                                    // The attachment md5 list, when present, is copied into an
                                    // ArrayList of Parcelable for the intent; a null list is
                                    // passed as null.
                                    AddRemarkActivity.start(
                                        it,
                                        fragment.projectId,
                                        key,
                                        markDesc,
                                        markAttachMd5s?.let { list -> ArrayList<android.os.Parcelable>(list) }
                                    )
                                }
                            }
                        }
                    }
                    3 -> {
                        if (checkItemSection.itemType == 2) {
                            checkItemSection.checkItemEntity?.apply {
                                fragment.editingCheckItemKey = key
                                fragment.editingRecordType = recordType
                                fragment.activity?.let {
                                    // Launches with the entity's name and the key just stored,
                                    // with the current text as the starting value; false and 100
                                    // are passed as given.
                                    BaseEditActivity.launch(
                                        it,
                                        name,
                                        fragment.editingCheckItemKey,
                                        false,
                                        100,
                                        text
                                    )
                                }
                            }
                        }
                    }
                    // Number records follow the same steps as text records but pass 120 and the
                    // number as formatted text.
                    4 -> {
                        if (checkItemSection.itemType == 2) {
                            checkItemSection.checkItemEntity?.apply {
                                fragment.editingCheckItemKey = key
                                fragment.editingRecordType = recordType
                                // A null number passes null as the starting value; otherwise the
                                // number is formatted by formatOptionalDecimals.
                                val numberString =
                                    number?.let { NumberFormatUtil.formatOptionalDecimals(it) }
                                fragment.activity?.let {
                                    BaseEditActivity.launch(
                                        it,
                                        name,
                                        fragment.editingCheckItemKey,
                                        false,
                                        120,
                                        numberString
                                    )
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
    }
}
