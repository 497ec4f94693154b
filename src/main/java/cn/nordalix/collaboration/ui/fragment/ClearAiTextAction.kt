package cn.nordalix.collaboration.ui.fragment

internal class ClearAiTextAction(private val fragment: IssueDetailFragment) : () -> Unit {

    /**
     * Cancels the pending AI text job first, then clears the loading flag and redraws.
     */
    override fun invoke() {
        fragment.getIssueDetailViewModelOf().cancelAiTextJob()
        fragment.getIssueDetailViewModelOf().setIsLoadingAIText(false)
        fragment.reloadData()
    }
}
