/*
 * Wraps a function as a LiveData Observer whose identity is the wrapped function.
 */
package cn.nordalix.collaboration.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverWrapper<T>(private val function: (T?) -> Unit) : Observer<T>,
        FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * The function takes a nullable T, so null values pass straight through.
     */
    override fun onChanged(value: T) = function(value)

    /**
     * Two wrappers around the same function compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean = (other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate)

    override fun hashCode(): Int = functionDelegate.hashCode()
}
