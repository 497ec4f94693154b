package app.util.exception

import java.lang.reflect.Method

/**
 * Use reflection to call [Throwable.addSuppressed].
 *
 * On platforms that don't support this method [addSuppressed]
 * is a no-op and the suppressed exception object is lost.
 */
open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no addSuppressed method was found, the ?. call skips the invoke and the exception is
        // dropped without error.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    private object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            // Only public methods are listed, inherited ones included. Their array order is not
            // fixed, so "first" means first in this array.
            val allMethods = Throwable::class.java.methods
            var addSuppressedMethod: Method? = null
            var getSuppressedMethod: Method? = null
            // Keep the first matching method of each kind
            for (i in allMethods.indices) {
                val method = allMethods[i]
                // Only an overload whose last parameter is exactly Throwable is accepted.
                if (addSuppressedMethod == null &&
                    method.name == "addSuppressed" &&
                    method.parameterTypes.lastOrNull() == Throwable::class.java
                ) {
                    addSuppressedMethod = method
                }
                if (getSuppressedMethod == null && method.name == "getSuppressed") {
                    getSuppressedMethod = method
                }
            }
            this.addSuppressedMethod = addSuppressedMethod
            this.getSuppressedMethod = getSuppressedMethod
        }
    }
}
