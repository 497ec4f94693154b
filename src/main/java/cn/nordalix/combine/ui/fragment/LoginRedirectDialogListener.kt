/*
 * Dialog callback whose positive button routes to the login activity path through ARouter before
 * dismissing; the negative button only dismisses.
 */
package cn.nordalix.combine.ui.fragment

import android.content.DialogInterface
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter

class LoginRedirectDialogListener: DialogCallback {
  override fun onPositiveClick(dialog: DialogInterface) {
    ARouter.getInstance().build("/login/activity/login").navigation()
    dialog.dismiss()
  }

  override fun onNegativeClick(dialog: DialogInterface) {
    dialog.dismiss()
  }
}
