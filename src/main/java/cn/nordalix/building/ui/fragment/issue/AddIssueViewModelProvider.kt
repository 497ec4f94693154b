package cn.nordalix.building.ui.fragment.issue

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MvRxView
import cn.nordalix.building.ui.epoxy.vm.AddIssueState
import kotlin.reflect.KClass

/** Creates the fragment-scoped view model and redraws the fragment on every state change. */
class AddIssueViewModelProvider(
        private val thisFragmentViewModel: Fragment,
        private val viewModelClass: KClass<out BaseMvRxViewModel<AddIssueState>>,
        private val viewModelClassInlined: KClass<out BaseMvRxViewModel<AddIssueState>>)
    : () -> BaseMvRxViewModel<AddIssueState> {
    /**
     * requireActivity throws unless the fragment is attached, so call this only after attach.
     */
    override fun invoke(): BaseMvRxViewModel<AddIssueState> {
        // Keyed by the class name, so calls with the same class always use the same key.
        val viewModel = MvRxViewModelProvider.get(
                viewModelClass = viewModelClass.java,
                stateClass = AddIssueState::class.java,
                viewModelContext = FragmentViewModelContext(
                    thisFragmentViewModel.requireActivity(),
                    thisFragmentViewModel._fragmentArgsProvider(),
                    thisFragmentViewModel
                ),
                key = viewModelClassInlined.java.name)
        // The callback follows the fragment's lifecycle; the fragment must also be an MvRxView or this
        // cast throws.
        viewModel.subscribe(thisFragmentViewModel) {
            (thisFragmentViewModel as MvRxView).postInvalidate()
        }
        return viewModel
    }
}
