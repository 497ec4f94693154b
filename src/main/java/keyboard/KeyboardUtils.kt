package keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtils {

    private fun imm(context: Context?): InputMethodManager? =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    /**
     * Hides the keyboard from view's window, or from the focused view of an activity when view is
     * null.
     */
    @JvmStatic
    fun hideSoftInput(context: Context?, view: View?) {
        val target = view ?: (context as? Activity)?.currentFocus ?: return
        imm(context ?: target.context)?.hideSoftInputFromWindow(target.windowToken, 0)
    }

    /**
     * Focuses view and shows the keyboard for it.
     */
    @JvmStatic
    fun showSoftInput(view: View?) {
        view ?: return
        view.requestFocus()
        imm(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Whether the activity's window opens with the keyboard shown.
     */
    @JvmStatic
    fun setSoftInputVisible(activity: Activity?, visible: Boolean) {
        activity?.window?.setSoftInputMode(
            if (visible) WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            else WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }

    /**
     * True when the window's visible part is shorter than its root view by more than a quarter,
     * which is the keyboard covering it.
     */
    @JvmStatic
    fun isKeyboardVisible(activity: Activity?): Boolean {
        val root = activity?.window?.decorView ?: return false
        val rect = Rect()
        root.getWindowVisibleDisplayFrame(rect)
        return root.height - rect.bottom > root.height / 4
    }
}
