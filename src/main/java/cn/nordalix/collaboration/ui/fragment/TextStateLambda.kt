/*
 * Writes a percent-field value, which may be null, directly into the captured state's
 * customPercentInfo under the field's key, then redraws the fragment without calling any
 * view-model setter.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState

internal class TextStateLambda(
    private val addIssueLogState: AddIssueLogState,
    private val field: CollaborationIssueField,
    private val fragment: AddIssueLogFragment
) : (String?) -> Unit {
    override fun invoke(newResultText: String?) {
        addIssueLogState.customPercentInfo[field.key] = newResultText

        fragment.invalidate()
    }
}
