package cn.nordalix.widget.epoxy

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxStateStore
import com.airbnb.mvrx.RealMvRxStateStore

/**
 * Debug mode is passed as false. The state store takes one setState or withState at a time: MvRx
 * 1.5.1's store signals its flush through a subject that must not be called from two threads at
 * once, and a setState from the main thread while a withState block sets state on the store's
 * thread could break its queue, so that no later setState was ever applied.
 */
abstract class MvRxStateViewModel<S : MvRxState>(
    initialState: S
) : BaseMvRxViewModel<S>(initialState, false, SerializedStateStore(RealMvRxStateStore(initialState)))

private class SerializedStateStore<S : Any>(private val store: MvRxStateStore<S>) : MvRxStateStore<S> by store {
    @Synchronized
    override fun get(block: (S) -> Unit) = store.get(block)

    @Synchronized
    override fun set(stateReducer: S.() -> S) = store.set(stateReducer)
}
