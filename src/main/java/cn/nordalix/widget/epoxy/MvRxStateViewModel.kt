package cn.nordalix.widget.epoxy

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState

/**
 * Debug mode is passed as false.
 */
abstract class MvRxStateViewModel<S : MvRxState>(
    initialState: S
) : BaseMvRxViewModel<S>(initialState, false)
