/*
 * Supplies the fragment's issue detail view model through the MvRx provider, which returns the
 * view model stored for the fragment or creates it with a context holding the activity, fragment
 * arguments and fragment. Each invoke also subscribes the fragment to state changes.
 */
package cn.nordalix.building.ui.fragment.issue

import androidx.fragment.app.Fragment
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class IssueDetailViewModelInitializer<VM : BaseMvRxViewModel<IssueDetailState>>(
    private val fragment: Fragment,
    private val viewModelClass: KClass<VM>,
    private val viewModelClassInlined: KClass<VM>
) : () -> BaseMvRxViewModel<*> {

    override fun invoke(): BaseMvRxViewModel<*> {
        // The inlined class name is the lookup key, so invokes with the same class name get the
        // same instance from the fragment's store rather than a new one.
        val factory =
            MvRxViewModelProvider.get(
                viewModelClass.java,
                IssueDetailState::class.java,
                FragmentViewModelContext(
                    fragment.requireActivity(),
                    fragment._fragmentArgsProvider(),
                    fragment
                ),
                viewModelClassInlined.java.name
            )
        // 状态变化时刷新界面
        factory.subscribe(fragment) {
            (fragment as MvRxView).postInvalidate()
        }
        return factory
    }

}
