/*
 * Wraps a Kotlin function as a LiveData Observer, and onChanged calls that function. Equality and
 * hash come from the wrapped function, so two wrappers of one function count as the same observer.
 */
package cn.nordalix.house.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

  override fun onChanged(value: T) = function.invoke(value)

  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?): Boolean =
    other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
