/*
 * Copies the state with needNotifyAudioUI set to the held nullable Boolean; null is stored as is,
 * not turned into false.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class NeedNotifyAudioUIReducer(private val needNotifyAudioUI: Boolean?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withNeedNotifyAudioUI(state)

    fun withNeedNotifyAudioUI(state: AddIssueState): AddIssueState {
        return state.copy(needNotifyAudioUI = needNotifyAudioUI)
    }
}
