package baseedit

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.base3.TitleActivity
import cn.nordalix.document.R

/**
 * Base of the edit screens: leaving with unsaved input asks first, and leaving without a choice
 * returns no result, which the caller reads as cancelled.
 */
abstract class BaseEditActivity : TitleActivity() {

    abstract fun hasUnsavedChanges(): Boolean

    /**
     * False hides the toolbar's back arrow.
     */
    open fun isHomeAsUpEnabled(): Boolean = true

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isHomeAsUpEnabled()) {
            hideBackButton()
        }
    }

    fun exitWithoutSelection() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onBackPressed() {
        if (!hasUnsavedChanges()) {
            exitWithoutSelection()
            return
        }
        AlertDialog.Builder(this)
                .setMessage(R.string.error_msg_confirm_leave_issue)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _, _ -> exitWithoutSelection() }
                .show()
    }
}
