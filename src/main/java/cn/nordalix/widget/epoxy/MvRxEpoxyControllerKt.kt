package cn.nordalix.widget.epoxy

import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.withState

inline fun BaseEpoxyFragment.simpleController(crossinline buildModels: EpoxyController.() -> Unit): MvRxEpoxyController = MvRxEpoxyController(buildModelsCallback = {
    if (W1() != null && !isRemoving) {
         buildModels()
    }
})


fun BaseFragment.simpleController(viewModel: MvRxStateViewModel, buildModels: EpoxyController.(state: MvRxState) -> Unit): MvRxEpoxyController =
    MvRxEpoxyController { if (W1() != null && !isRemoving) withState(viewModel) { buildModels(it) } }
