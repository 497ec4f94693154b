package concurrent

/**
 * Create new [Thread]. Runnable is [block].
 *
 * @param start if true, thread will be started before it is returned.
 * @param daemon see [java.lang.Thread.setDaemon]
 * @param contextClassLoader see [java.lang.Thread.setContextClassLoader]
 * @param name see [java.lang.Thread.setName]
 * @param priority see [java.lang.Thread.setPriority]
 */
@Suppress("FunctionName")
public fun createThread(
        start: Boolean = true,
        daemon: Boolean = false,
        contextClassLoader: ClassLoader? = null,
        name: String? = null,
        priority: Int = -1,
        block: () -> Unit): Thread {

    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }

    if (daemon)
        thread.setDaemon(true)
    // Only a positive priority is applied; the default of -1 keeps the inherited priority.
    if (priority > 0)
        thread.setPriority(priority)
    if (name != null)
        thread.setName(name)
    if (contextClassLoader != null)
        thread.contextClassLoader = contextClassLoader
    // All settings are applied before start, because setDaemon throws once the thread has started.
    // With start false, the caller must start the thread.
    if (start)
        thread.start()

    return thread
}
