/*
 * Creates the main-thread dispatcher once, when the object is initialized, from a handler on the
 * main looper, preferring an asynchronous one. createHandler chooses how to build the handler
 * based on the API level.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainDispatcherLoader {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val dispatcher: HandlerMainDispatcher? = try {
        // Any Throwable, including a reflection failure, is caught below, so callers must handle a
        // null dispatcher.
        val mainHandler = createHandler(Looper.getMainLooper(), true)
        BigTaskIdProvider(mainHandler)
    } catch (t: Throwable) {
        null
    }

    /**
     * 获取handler，async 为 true 时尽量创建异步handler
     */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            // From API 28, Handler.createAsync is called through reflection, and its exceptions
            // propagate to the caller. Older versions try the constructor that takes an async flag
            // and fall back to a plain Handler if that constructor is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                    )
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }
}
