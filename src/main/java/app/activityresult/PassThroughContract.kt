/*
 * Passes a caller-built Intent straight through for launch and wraps the returned result code and
 * data Intent in an ActivityResult without interpreting either.
 */
package app.activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * 直接传递 Intent 的协定
 */
class PassThroughContract : ActivityResultContract() {
    override fun createIntent(context: Context, input: Any): Intent {
        // The input must be an Intent; any other type fails this cast with ClassCastException.
        return resolveIntent(context, input as Intent)
    }

    open fun resolveIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object

}
