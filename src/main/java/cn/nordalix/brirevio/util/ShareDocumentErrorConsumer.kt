package cn.nordalix.brirevio.util

import io.reactivex.functions.Consumer

/**
 * Reports a failed document share and resets the progress state.
 */
internal class ShareDocumentErrorConsumer(private val callback: (Boolean, Int) -> Unit) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        // Resets the progress state started with (true, ...) so the caller stops waiting.
        throwable.printStackTrace()
        callback.invoke(false, 0)
    }
}
