/*
 * State action that stores a recognized speech result for one field in the custom text map, pushes
 * it to the view model, then refreshes the fragment's UI.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState

class AudioRecognizedAction(
    private val field: CollaborationIssueField,
    private val newResultText: String,
    private val fragment: AddIssueFragment
) : (AddIssueState) -> Unit {
    override fun invoke(addIssueState: AddIssueState) {
        applyAudioResult(addIssueState)
    }

    fun applyAudioResult(addIssueState: AddIssueState) {
        // Copied into a new HashMap so the state's own map is left as is; the copy replaces it
        // through setCustomTextInfo.
        val customTextInfo = HashMap(addIssueState.customTextInfo)
        customTextInfo[field.key] = newResultText
        getViewModelStatic(fragment).setCustomTextInfo(customTextInfo)
        fragment.refreshUi()
    }
}
