package cn.nordalix.widget.epoxy

import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.epoxy.m
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.withState

inline fun BaseEpoxyFragment.simpleController(crossinline buildModels: m.() -> Unit): MvRxEpoxyController = MvRxEpoxyController(buildModelsCallback = {
    if (W1() != null && !isRemoving) {
         buildModels()
    }
})


fun BaseFragment.simpleController(viewModel: MvRxStateViewModel, buildModels: m.(state: MvRxState) -> Unit): MvRxEpoxyController =
    MvRxEpoxyController { if (W1() != null && !isRemoving) withState(viewModel) { buildModels(it) } }
