/*
 * Asks the user whether photos that passed audit should be downloaded, saves the answer through
 * SettingManager for the user's current module app name, and then notifies a callback. Callers go
 * through showIfNeeded. It skips the dialog and confirms at once when the user's "never hint
 * again" flag is set. Both buttons save the checkbox state to that flag before the setting is
 * written and the callback runs.
 */
package cn.nordalix.house.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import cn.nordalix.bizbase.util.PreferenceStore
import app.name.UserSession
import app.setting.SettingManager
import cn.nordalix.house.R

class SetDownloadPassAuditPhotoDialogFragment : AppCompatDialogFragment() {
    /**
     * This field is not kept in arguments, so a recreated fragment has a null callback and its
     * buttons only save the choice.
     */
    var callback: ConfirmCallback? = null

    /**
     * Only a checked box writes true. An unchecked box leaves an earlier true in place, so this
     * never clears the flag.
     */
    private fun saveNeverHintChoice(view: View) {
        val cb = view.findViewById(R.id.cb_never_hint_again) as CheckBox
        if (cb.isChecked) {
            PreferenceStore.getInstance().putDefaultBoolean(prefKey, true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity!!.layoutInflater.inflate(R.layout.house_dialog_set_download_pass_audit_photo, null)

        val dialog = AlertDialog.Builder(activity!!)
            .setTitle(getString(R.string.house_is_download_pass_audit_photo))
            .setView(view)
            // 不需要下载
            .setPositiveButton(R.string.no_need_download) { _, _ ->
                saveNeverHintChoice(view)
                // The positive button means "no need to download", so it stores false.
                SettingManager.getInstance().setCombineDownloadPassAuditPhoto(SettingManager.getInstance().userCurrModuleAppName, false)
                callback?.onConfirm()
            }
            // 下载
            .setNegativeButton(R.string.download) { _, _ ->
                saveNeverHintChoice(view)
                // The negative button means "download", so it stores true.
                SettingManager.getInstance().setCombineDownloadPassAuditPhoto(SettingManager.getInstance().userCurrModuleAppName, true)
                callback?.onConfirm()
            }
            .create()
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through a
        // button.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)

        // Dialog buttons exist only after the dialog is shown, so the colour is set here.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context!!.resources.getColor(R.color.base_text_grey_1))
        }
        return dialog
    }

    companion object {
        val TAG: String = SetDownloadPassAuditPhotoDialogFragment::class.java.simpleName

        /**
         * The key includes the current userId and is rebuilt on each read, so every user has a
         * separate flag.
         */
        private val prefKey: String
            get() {
                val userId = UserSession.getInstance().userId
                return "house_never_show_set_download_pass_audit_photo_dialog_again_$userId"
            }

        fun showIfNeeded(fragmentManager: FragmentManager?, afterConfirmAction: () -> Unit) {
            if (fragmentManager == null) {
                return
            }
            InvokeOnConfirm(afterConfirmAction).let { confirm ->
                val neverShowUpAgain = PreferenceStore.getInstance().getDefaultBoolean(prefKey, false)
                if (neverShowUpAgain) {
                    confirm.onConfirm()
                    return
                }

                // show throws IllegalStateException after state has been saved. In that case the
                // action runs without asking, and the stored setting stays unchanged.
                try {
                    val fragment = SetDownloadPassAuditPhotoDialogFragment()
                    fragment.callback = confirm
                    fragment.show(fragmentManager, TAG)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    confirm.onConfirm()
                }
            }
        }
    }

    interface ConfirmCallback {
        fun onConfirm()
    }
}
