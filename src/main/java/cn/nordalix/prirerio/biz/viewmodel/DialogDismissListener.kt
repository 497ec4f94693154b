/*
 * Dialog callback that dismisses on a positive click and does nothing on a negative click.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.content.DialogInterface
import callback.DialogCallback

internal class DialogDismissListener : DialogCallback {
  override fun onPositiveClick(dialog: DialogInterface) {
    dialog.dismiss()
  }

  override fun onNegativeClick(dialog: DialogInterface) {}
}
