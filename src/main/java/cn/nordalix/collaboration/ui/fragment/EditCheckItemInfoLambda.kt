/*
 * Opens the editor for one check item, found by position in the section list, according to
 * recordType. Type 1 starts AddRemarkActivity with the item's remark text and attachment hashes.
 * Types 3 and 4 first store the item key and type on the fragment, then launch BaseEditActivity
 * prefilled with the item's text or its number. Any other recordType, a missing item or entity, or
 * an itemType other than 2 does nothing.
 */
package cn.nordalix.collaboration.ui.fragment

import android.os.Parcelable
import cn.nordalix.collaboration.ui.activity.AddRemarkActivity
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.publicui.ui.activity.BaseEditActivity

internal class EditCheckItemInfoLambda(
    private val addIssueLogState: AddIssueLogState,
    private val position: Int,
    private val recordType: Int,
    private val fragment: AddIssueLogFragment
) : (AddIssueLogState) -> Unit {
    /**
     * Reads from the captured addIssueLogState, not the state passed in; getOrNull turns an
     * out-of-range position into a no-op.
     */
    override fun invoke(state: AddIssueLogState) {
        addIssueLogState.checkItemSectionList?.getOrNull(position)?.let {
            if (it.itemType == 2) {
                it.checkItemEntity?.let { entity ->
                    when (recordType) {
                        1 -> {
                            // Only the type is recorded here; fieldKey keeps whatever value it had
                            // before.
                            fragment.editCheckItemType = recordType
                            // 处理 remark
                            fragment.activity?.apply {
                                // Attachment hashes are copied into an ArrayList of Parcelable, or
                                // passed as null when absent; nothing opens if the fragment has no
                                // activity.
                                AddRemarkActivity.start(
                                    this,
                                    fragment.projectId,
                                    entity.key,
                                    entity.markDesc,
                                    entity.markAttachMd5s?.let { list -> ArrayList<Parcelable>(list) }
                                )
                            }
                        }
                        3 -> {
                            // Key and type are stored before the edit screen opens; for 3 it
                            // is prefilled with entity.text.
                            fragment.fieldKey = entity.key
                            fragment.editCheckItemType = recordType
                            // 处理输入框
                            fragment.activity?.apply {
                                BaseEditActivity.launch(this, entity.name, entity.key, false, 100, entity.text)
                            }
                        }
                        4 -> {
                            fragment.fieldKey = entity.key
                            fragment.editCheckItemType = recordType
                            // 处理输入框
                            val text = entity.number?.toString()
                            fragment.activity?.apply {
                                BaseEditActivity.launch(this, entity.name, entity.key, false, 120, text)
                            }
                        }
                    }
                }
            }
        }
    }

}
