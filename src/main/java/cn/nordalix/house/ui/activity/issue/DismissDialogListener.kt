/*
 * Singleton click handler that reports the click to VdsAgent and then closes whichever dialog
 * fired it, ignoring the button index.
 */
package cn.nordalix.house.ui.activity.issue

import android.content.DialogInterface

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

object DismissDialogListener : DialogInterface.OnClickListener {
    @Instrumented
    override fun onClick(di: DialogInterface, i: Int) {
        VdsAgent.onClick(this, di, i)
        di.dismiss()
    }

}
