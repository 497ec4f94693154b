/*
 * Sealed base for main-thread coroutine dispatchers that also implement Delay.
 */
package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

sealed class HandlerMainDispatcher : MainCoroutineDispatcher(), Delay
