/*
 * Sets memoAudioInfoList on a copied AddIssueState from the held AudioInfo list.
 */
package cn.nordalix.building.ui.epoxy.vm

import com.nordalix.audiorecordsdk.domain.AudioInfo

internal class MemoAudioInfoListReducer(private val memoAudioInfoList: List<AudioInfo>?) : (AddIssueState) -> AddIssueState {

    override fun invoke(state: AddIssueState): AddIssueState = withMemoAudioInfoList(state)

    fun withMemoAudioInfoList(state: AddIssueState): AddIssueState {
        // toMutableList builds a fresh list, so edits to the stored list don't reach the caller's
        // list; null stays null.
        return state.copy(memoAudioInfoList = memoAudioInfoList?.toMutableList())
    }
}
