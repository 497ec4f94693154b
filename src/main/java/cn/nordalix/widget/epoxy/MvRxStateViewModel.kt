package cn.nordalix.widget.epoxy

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState

/**
 * The state type is fixed to the MvRxState base, and debug mode is passed as false.
 */
abstract class MvRxStateViewModel(
    initialState: MvRxState
) : BaseMvRxViewModel<MvRxState>(initialState, false)
