package app.activityresult

import android.content.Context
import android.content.Intent

/**
 * 抽象类 根据不同方式获取返回结果
 */
abstract class ActivityResultContract {

    /**
     * Holds a result obtained without launching an Activity; value may be null.
     */
    class SynchronousResult (val value: Any?)

    /**
     *  create an intent that can be used to start an Activity for result
     */
    abstract fun createIntent(context: Context, input: Any): Intent

    /**
     * Convert the result code and intent into a result
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    /**
     * 获取同步结果
     */
    open fun createSynchronousResult(context: Context, input: Any?): SynchronousResult? {
        // Null means no shortcut result, so the intent has to be launched.
        return null
    }

}
