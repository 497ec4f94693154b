/*
 * Supplies the MvRx view model for the notice issue detail screen on demand. Invoking it fetches
 * or creates the view model scoped to the fragment's activity and arguments, keyed by a class
 * name, and subscribes the fragment so that it redraws on every state change.
 */
package cn.nordalix.building.ui.fragment.issue

import androidx.fragment.app.Fragment
import cn.nordalix.building.ui.epoxy.vm.NoticeIssueDetailState
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class NoticeIssueDetailViewModelCreator(private val fragment: Fragment,
                      private val viewModelClass: KClass<out BaseMvRxViewModel<NoticeIssueDetailState>>,
                      private val viewModelNameClass: KClass<out BaseMvRxViewModel<NoticeIssueDetailState>>) : () -> BaseMvRxViewModel<NoticeIssueDetailState> {

    override fun invoke(): BaseMvRxViewModel<NoticeIssueDetailState> {
        // viewModelClass is the class that gets built, while viewModelNameClass only supplies the
        // name used as the key.
        val viewModel = MvRxViewModelProvider.get(
                viewModelClass.java,
                NoticeIssueDetailState::class.java,
                FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
                viewModelNameClass.java.name
        )
        // Every state change calls postInvalidate on the fragment, so the fragment must implement MvRxView or
        // the cast throws.
        viewModel.subscribe(fragment) { (fragment as MvRxView).postInvalidate() }
        return viewModel
    }
}
