/*
 * Stateless touch listener that asks the view for focus, then returns false so normal touch
 * handling continues.
 */
package cn.nordalix.house.ui.activity.issue

import android.view.MotionEvent
import android.view.View

internal class FocusOnTouchListener : View.OnTouchListener {
	companion object {
		val instance = FocusOnTouchListener()
	}

    override fun onTouch(v: View, event: MotionEvent): Boolean {
		v.requestFocusFromTouch()
		return false
	}
}
