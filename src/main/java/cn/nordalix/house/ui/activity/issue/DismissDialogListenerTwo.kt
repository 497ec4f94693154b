/*
 * Dismisses the dialog on any button, whatever index i holds, after passing the click to VdsAgent;
 * one instance serves all callers.
 */
package cn.nordalix.house.ui.activity.issue

import android.content.DialogInterface

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

object DismissDialogListenerTwo : DialogInterface.OnClickListener {
    @Instrumented
    override fun onClick(di: DialogInterface, i: Int) {
        VdsAgent.onClick(this, di, i)
        di.dismiss()
    }

}
