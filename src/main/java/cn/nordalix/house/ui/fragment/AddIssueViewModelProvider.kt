/*
 * Creates the add-issue view model through MvRxViewModelProvider, scoped by the fragment's
 * activity, its arguments and the fragment itself, then subscribes the fragment so each state
 * change asks it to redraw.
 */
package cn.nordalix.house.ui.fragment

import androidx.fragment.app.Fragment
import cn.nordalix.house.ui.epoxy.vm.AddIssueState
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MvRxView
import kotlin.reflect.KClass

/**
 * Creates the view model when invoked. viewModelClass supplies the class, and
 * viewModelClassInlined supplies only the name passed to MvRxViewModelProvider.get.
 */
class AddIssueViewModelProvider(
    private val fragment: Fragment,
    private val viewModelClass: KClass<out BaseMvRxViewModel<AddIssueState>>,
    private val viewModelClassInlined: KClass<out BaseMvRxViewModel<AddIssueState>>
) : Function0<BaseMvRxViewModel<AddIssueState>> {
    override fun invoke(): BaseMvRxViewModel<AddIssueState> {
        val viewModelJavaClass = viewModelClass.java
        // requireActivity throws if the fragment is not attached, so invoke must run only while
        // the fragment is attached.
        val activity = fragment.requireActivity()
        val arg = fragment._fragmentArgsProvider()
        val contextData = FragmentViewModelContext(activity, arg, fragment)
        // The subscribe below casts the fragment to MvRxView, so the fragment must implement it or
        // the first emitted state throws.
        val viewModel = MvRxViewModelProvider.get(
            viewModelJavaClass,
            AddIssueState::class.java,
            contextData,
            viewModelClassInlined.java.name
        )
        // Redraw the fragment on every state change
        viewModel.subscribe(fragment) {
            (fragment as MvRxView).postInvalidate()
        }
        return viewModel
    }
}
