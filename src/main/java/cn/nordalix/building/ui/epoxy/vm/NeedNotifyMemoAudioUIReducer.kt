/*
 * Copies the state with needNotifyMemoAudioUI set to the held nullable Boolean, storing null as it
 * is rather than as false.
 */
package cn.nordalix.building.ui.epoxy.vm

internal class NeedNotifyMemoAudioUIReducer(private val needNotifyMemoAudioUI: Boolean?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withNeedNotifyMemoAudioUI(state)

    fun withNeedNotifyMemoAudioUI(state: AddIssueState): AddIssueState {
        return state.copy(needNotifyMemoAudioUI = needNotifyMemoAudioUI)
    }
}
