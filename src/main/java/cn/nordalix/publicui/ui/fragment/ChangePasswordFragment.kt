/*
 * Runs a change-password dialog that stays open while input is invalid and closes once
 * onDialogClick is called. onCreate builds the presenter before onCreateDialog inflates the three
 * fields and the AlertDialog. The OK handler clears the dialog's mShowing field by reflection so
 * the automatic dismiss after a button click is skipped. It then validates the input, checks the
 * network and hands the values and the dialog to the presenter. onDialogClick and the cancel
 * handler set mShowing back to true so that dismiss really closes the dialog.
 */
package cn.nordalix.publicui.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.nordalix.publicui.R
import cn.nordalix.publicui.presenter.setting.ChangePasswordPresenter
import cn.nordalix.publicui.presenter.setting.SettingPresenter
import cn.nordalix.publicui.presenter.setting.SettingView
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.edittext.ClearableEditText
import widget.dialog.DialogUtils
import java.lang.reflect.Field
import keyboard.KeyboardUtils
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/publicui/fragment/change_password")
 class ChangePasswordFragment : DialogFragment(), SettingView {

    lateinit var mPresenter: SettingPresenter
    private lateinit var mView: View
    private lateinit var etOldPassword: ClearableEditText
    private lateinit var etNewPassword: ClearableEditText
    private lateinit var etNewPasswordAgain: ClearableEditText
    /**
     * Cached by the first OK click; onDialogClick uses it, so that call must come after OK has
     * been pressed at least once.
     */
    private lateinit var mChangePwdDialogShowField: Field
    override fun onDialogClick(dialog: DialogInterface) {
        try {
            mChangePwdDialogShowField.set(dialog, true)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        ToastUtils.showToast(activity, getString(R.string.modify_password_success))
        KeyboardUtils.hideSoftInput(activity, mView)
        dialog.dismiss()
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_dialog_change_password, null)
        etOldPassword = mView.findViewById(R.id.et_old_password)
        etNewPassword = mView.findViewById(R.id.et_new_password)
        etNewPasswordAgain = mView.findViewById(R.id.et_new_password_again)

        val builder = AlertDialog.Builder(mView.context)
        builder.setTitle(R.string.title_activity_change_password)
        builder.setMessage(R.string.dialog_message_change_password)
        builder.setView(mView)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            val oldPassword = etOldPassword.text.toString()
            val newPassword = etNewPassword.text.toString()
            val confirmPassword = etNewPasswordAgain.text.toString()

            // Clearing the dialog's "mShowing" flag keeps it open after the button click
            try {
                // Steps two superclasses up from the dialog's runtime class to reach the class
                // that declares mShowing; a different dialog class hierarchy makes
                // getDeclaredField throw NoSuchFieldException, which is caught below.
                val superclass = dialog.javaClass.superclass!!.superclass!!
                mChangePwdDialogShowField = superclass.getDeclaredField("mShowing")
                mChangePwdDialogShowField.isAccessible = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                mChangePwdDialogShowField.set(dialog, false)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            if (validateInput(oldPassword, newPassword, confirmPassword)) {
                if (!NetworkUtil.isNetworkConnected(mView.context)) {
                    DialogUtils.showNoNetworkDialog(mView.context)
                    // Returns with mShowing still false, so the dialog stays open for another try
                    // once the device is online.
                    return@setPositiveButton
                }
                mPresenter.showAlertDialog( oldPassword, newPassword, confirmPassword, dialog)
            }
        }
        builder.setNegativeButton(R.string.cancel) { dialog: android.content.DialogInterface, which: Int ->
            // Restore the "mShowing" flag so the dialog can close
            try {
                val superclass = dialog.javaClass.superclass!!.superclass!!
                // Looked up afresh rather than through the cached field, so cancel works even if
                // OK was never pressed.
                val field = superclass.getDeclaredField("mShowing")
                field.isAccessible = true
                field.set(dialog, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            KeyboardUtils.hideSoftInput(activity, mView)
        }

        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so that mPresenter exists before the OK handler calls it.
        mPresenter = ChangePasswordPresenter(this, requireActivity())
    }

    /**
     * Checks run in order and only the first failure shows a toast: all fields filled, then new
     * matching confirm, then length. For example, "abc1234" entered twice fails on length (7 < 8),
     * while "abc12345" passes.
     */
    private fun validateInput(oldPassword: String, newPassword: String, confirmPassword: String): Boolean {
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(activity, R.string.please_input_all_message)
            return false
        } else if (newPassword != confirmPassword) {
            ToastUtils.showToast(activity, R.string.new_password_input_do_not_equals)
            return false
        } else if (newPassword.length < 8) {
            ToastUtils.showToast(activity, R.string.new_password_input_do_not_enough)
            return false
        }

        return true
    }
}
