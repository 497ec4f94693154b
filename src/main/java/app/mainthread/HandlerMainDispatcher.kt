package app.mainthread

import dispatcher.DelayProvider
import dispatcher.MainDispatcherBase

/**
 * Sealed, so every subclass must be declared in this package and module.
 */
sealed class HandlerMainDispatcher : MainDispatcherBase(), DelayProvider
