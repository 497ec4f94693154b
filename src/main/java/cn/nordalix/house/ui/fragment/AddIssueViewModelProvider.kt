package cn.nordalix.house.ui.fragment

import androidx.fragment.app.Fragment
import cn.nordalix.house.ui.epoxy.vm.AddIssueState
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.d_2
import com.airbnb.mvrx.f_2
import com.airbnb.mvrx.n_2
import kotlin.reflect.KClass

/**
 * Creates the view model when invoked. viewModelClass supplies the class, and
 * viewModelClassInlined supplies only the name passed to MvRxViewModelProvider.c.
 */
class AddIssueViewModelProvider(
    private val fragment: Fragment,
    private val viewModelClass: KClass<out BaseMvRxViewModel<AddIssueState>>,
    private val viewModelClassInlined: KClass<out BaseMvRxViewModel<AddIssueState>>
) : Function0<BaseMvRxViewModel<AddIssueState>> {
    override fun invoke(): BaseMvRxViewModel<AddIssueState> {
        val viewModelJavaClass = viewModelClass.java
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run after attachment.
        val activity = fragment.requireActivity()
        val arg = f_2.a(fragment)
        val contextData = d_2(activity, arg, fragment)
        val viewModel = MvRxViewModelProvider.c(
            viewModelJavaClass,
            AddIssueState::class.java,
            contextData,
            viewModelClassInlined.java.name
        )
        // Redraw the fragment on every state change
        viewModel.p(fragment) {
            (fragment as n_2).M0()
        }
        return viewModel
    }
}
