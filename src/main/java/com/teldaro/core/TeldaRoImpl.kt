/*
 * Base implementation of TeldaRo that runs work on a background scope, one task at a time under a
 * mutex, and gates it on a recorded failure state. UI blocks go to a separate scope with no such
 * gating. Uncaught coroutine exceptions can be routed to Repository for reporting.
 */
package com.teldaro.core

import com.teldaro.internal.network.NetworkConfig
import com.teldaro.internal.network.Repository
import com.teldaro.internal.network.responses.FailureReason
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class TeldaRoImpl internal constructor() : TeldaRo {

    /**
     * Installed under whatever key the caller supplies, and each handled exception creates a fresh
     * Repository to report it.
     */
    class ErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Repository().reportError(exception)
        }
    }

    override fun setLocale(locale: String) {
        // Passing null for onDisabled means the locale change is skipped silently while a failure
        // is recorded.
        onBackgroundSerial({ NetworkConfig.setLocale(locale) }, null)
    }

    /**
     * Runs [onEnabled] one at a time while no failure is recorded. A connectivity failure is
     * re-checked once the network is back; any other failure runs [onDisabled] on the main thread.
     */
    protected fun onBackgroundSerial(onEnabled: suspend () -> Unit, onDisabled: (() -> Unit)?) {
        backgroundScope.launch {
            // Holding the lock across the state check, any refresh and onEnabled stops two tasks
            // from refreshing or acting at once.
            mutex.withLock {
                when (disabledState?.reason) {
                    null -> onEnabled()
                    FailureReason.connectivity -> {
                        val connected = networkMonitor.isConnected()
                        if (connected) {
                            // disabledState is read again after the refresh, and only a cleared
                            // state lets onEnabled run.
                            refreshDisabledState()
                            if (disabledState == null) {
                                onEnabled()
                            } else {
                                withContext(Dispatchers.Main) { onDisabled?.invoke() }
                            }
                        } else {
                            withContext(Dispatchers.Main) { onDisabled?.invoke() }
                        }
                    }
                    else -> withContext(Dispatchers.Main) { onDisabled?.invoke() }
                }
            }
        }
    }

    /**
     * Runs block without taking the mutex or checking disabledState.
     */
    protected fun onUiParallel(block: () -> Unit) {
        uiScope.launch {
            block()
        }
    }

}
