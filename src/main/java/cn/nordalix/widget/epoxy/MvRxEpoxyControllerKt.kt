/*
 * Builds controllers that skip model building while the fragment has no view or is being removed.
 * The state variant reads the view model's current state on each build.
 */
package cn.nordalix.widget.epoxy

import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.withState

inline fun BaseEpoxyFragment.simpleController(crossinline buildModels: EpoxyController.() -> Unit): MvRxEpoxyController = MvRxEpoxyController(buildModelsCallback = {
    if (view != null && !isRemoving) {
         buildModels()
    }
})


fun <S : MvRxState> BaseFragment.simpleController(viewModel: MvRxStateViewModel<S>, buildModels: EpoxyController.(state: S) -> Unit): MvRxEpoxyController =
    MvRxEpoxyController { if (view != null && !isRemoving) withState(viewModel) { buildModels(it) } }
