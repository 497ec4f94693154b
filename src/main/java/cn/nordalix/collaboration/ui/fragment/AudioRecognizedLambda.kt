/*
 * Applied to the current state, stores recognized text under the field's key in the custom text
 * map and passes that map to the view model.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState

internal class AudioRecognizedLambda(
    private val field: CollaborationIssueField,
    private val newResultText: String,
    private val fragment: AddIssueLogFragment
) : (AddIssueLogState) -> Unit {
    override fun invoke(it: AddIssueLogState) {
        // A copy is made, so the state's own map is left unchanged.
        val customTextInfo = HashMap(it.customTextInfo)
        customTextInfo[field.key] = newResultText
        AddIssueLogFragment.viewModelOf(fragment).setCustomTextInfo(customTextInfo)
    }

}
