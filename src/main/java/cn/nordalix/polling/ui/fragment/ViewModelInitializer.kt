/*
 * Gets or creates the fragment's MvRx view model for IssueDetailState and subscribes the fragment
 * so it redraws on each state change. As a Function0, it can be passed wherever a view model
 * factory lambda is expected. Each invoke adds one more subscription.
 */
package cn.nordalix.polling.ui.fragment

import androidx.fragment.app.Fragment
import cn.nordalix.polling.ui.epoxy.vm.IssueDetailState
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class ViewModelInitializer<VM : BaseMvRxViewModel<IssueDetailState>>(
    private val fragment: Fragment,
    private val viewModelClass: KClass<VM>,
    private val viewModelClassInlined: KClass<VM>
) : Function0<VM> {

    /**
     * The inlined class's name serves as the provider key, so requests with the same class and the
     * same fragment scope get the same instance.
     */
    override fun invoke() =
        MvRxViewModelProvider.get(
            viewModelClass.java,
            IssueDetailState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            viewModelClassInlined.java.name
        ).apply {
            // Redraw the fragment on every state change
            subscribe(fragment, subscriber = { (fragment as MvRxView).postInvalidate() })
        }
}
