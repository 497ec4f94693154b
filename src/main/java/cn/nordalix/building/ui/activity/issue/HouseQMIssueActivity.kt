/*
 * Declares stateless singleton listeners for the house QM issue screen. The close, cancel and
 * dismiss dialog listeners each just close their dialog, and a touch listener gives focus to
 * whatever view is touched.
 */
package cn.nordalix.building.ui.activity.issue

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View

class HouseQMIssueActivity {

    private object HouseQMIssueCloseListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private object HouseQMIssueCancelListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private object HouseQMIssueDialogDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private object HouseQMIssueTouchFocusListener: View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.requestFocusFromTouch()
            // The touch is not consumed, so the view's own touch handling still runs after it
            // gains focus.
            return false
        }
    }
}
