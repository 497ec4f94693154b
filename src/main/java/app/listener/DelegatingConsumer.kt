/*
 * Forwards each accepted value to a replaceable delegate and throws NullPointerException if accept
 * runs before a delegate is set.
 */
package app.listener

import androidx.core.util.Consumer

open class DelegatingConsumer : Consumer<Any?> {
  private var delegate: Consumer<Any?>? = null

  fun setDelegate(delegate: Consumer<Any?>?) {
    this.delegate = delegate
  }

  override fun accept(value: Any?) {
    delegate?.accept(value) ?: throw NullPointerException("Listener is not set.")
  }
}
