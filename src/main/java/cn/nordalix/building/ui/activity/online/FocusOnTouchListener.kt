/*
 * Requests focus from touch on the touched view and returns false, so normal touch handling still
 * runs.
 */
package cn.nordalix.building.ui.activity.online

import android.view.MotionEvent
import android.view.View

internal object FocusOnTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.requestFocusFromTouch()
        return false
    }
}
