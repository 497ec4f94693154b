/*
 * Watches the visible height of the activity window through a global layout listener and reports a
 * keyboard show or hide when that height drops or rises by more than 200 pixels. attach builds a
 * helper and then sets its listener; the helper stays reachable only through the layout listener
 * it registered.
 */
package cn.nordalix.publicui.util

import android.app.Activity
import android.graphics.Rect

class SoftKeyboardHelper(activity: Activity?) {

    private val rootView = activity?.window?.decorView
    var keyboardHeight = 0
    private var listener: SoftKeyboardChangeListener? = null


    init {
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener {
            val r = Rect()
            rootView?.getWindowVisibleDisplayFrame(r)
            val height = r.height()

            // The first layout stores the visible frame height as the baseline; for example, 1800
            // then 1000 reports onKeyboardShown(800) and stores 1000.
            if (keyboardHeight == 0) {
                keyboardHeight = height
            } else {
                if (keyboardHeight == height) {
                    return@addOnGlobalLayoutListener
                } else {
                    // Changes of 200 or less leave keyboardHeight as it was, so the next layout is
                    // measured against the old baseline.
                    if (keyboardHeight - height > 200) {
                        listener?.onKeyboardShown(keyboardHeight - height)
                        keyboardHeight = height
                    } else if (height - keyboardHeight > 200) {
                        listener?.onKeyboardHidden(height - keyboardHeight)
                        keyboardHeight = height
                    }
                }
            }
        }
    }

    private fun setListener(listener: SoftKeyboardChangeListener) {
        this.listener = listener
    }

    interface SoftKeyboardChangeListener{
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden(height: Int)
    }

    companion object SoftKeyboardAttacher {
        fun attach(activity: Activity?, onSoftKeyBoardChangeListener: SoftKeyboardChangeListener) {
            val helper = SoftKeyboardHelper(activity)
            helper.setListener(onSoftKeyBoardChangeListener)
        }
    }
}
