package cn.nordalix.combine.ui.fragment

import android.content.DialogInterface
import cn.nordalix.util.listener.DialogActionListener
import com.alibaba.android.arouter.launcher.ARouter

class LoginRedirectDialogListener: DialogActionListener {
  /**
   * Confirm builds a route to the login path, then dismisses the dialog. Cancel only dismisses it.
   */
  override fun onConfirm(dialog: DialogInterface) {
    ARouter.getInstance().build("/login/activity/login").j()
    dialog.dismiss()
  }

  override fun onCancel(dialog: DialogInterface) {
    dialog.dismiss()
  }
}
