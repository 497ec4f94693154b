/*
 * Open base class whose two context hooks do nothing; a subclass overrides them to give them
 * behaviour.
 */
package app.context

import android.content.Context

open class ContextGuard {

    open fun ensureContext(context: Context) {
    }

    open fun verifyContext(context: Context) {
    }
}
