/*
 * Ends AI text generation in the view model, clears its loading flag, and then refreshes the
 * fragment's UI.
 */
package cn.nordalix.collaboration.ui.fragment

class RecognitionStoppedAction(
    private val fragment: AddIssueFragment
) : () -> Unit {
    override fun invoke() {
        onRecognitionStopped()
    }

    fun onRecognitionStopped() {
        getViewModelStatic(fragment).let { viewModel ->
        viewModel.stopAIText()
        viewModel.setIsLoadingAIText(false)
        }
        fragment.refreshUi()
    }
}
