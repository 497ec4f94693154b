/*
 * Stops the AI text job, clears the loading flag, then reloads the fragment, in that order.
 */
package cn.nordalix.collaboration.ui.fragment

internal class ClearAiTextAction(private val fragment: IssueDetailFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.cancelAiTextJob()
        fragment.viewModel.setIsLoadingAIText(false)
        fragment.reloadData()
    }
}
