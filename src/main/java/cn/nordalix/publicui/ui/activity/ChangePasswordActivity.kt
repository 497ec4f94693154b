/*
 * Lets the user change their password through three fields (old, new and repeat). Every edit in
 * any field re-runs one shared check that enables or disables the confirm button, and a confirm
 * click runs the same check again before passing the three values to the view model. The
 * new-password field gets its hint and error from PasswordUtil.isValid. The repeat field complains
 * only about a mismatch. On success the view model calls back, and the screen shows a toast, hides
 * the keyboard and closes.
 */
package cn.nordalix.publicui.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import app.binding2.ChangePasswordBinding
import cn.nordalix.bizbase.util.PasswordUtil
import cn.nordalix.publicui.R
import cn.nordalix.publicui.vm.ChangePasswordViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import cn.nordalix.util.common.ClickFilter
import keyboard.KeyboardUtils
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import widget.dialog.DialogUtils
import cn.nordalix.widget.edittext.EditTextTipLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

@Route(path = "/publicui/activity/change_password")
class ChangePasswordActivity : TitleActivity() {

    companion object

    private var binding: ChangePasswordBinding? = null

    /**
     * Obtained lazily and scoped to this activity, so it is first created on the first submit that
     * passes validation.
     */
    private val viewModel: ChangePasswordViewModel by lazy {
        ViewModelProviders.of(this)[ChangePasswordViewModel::class.java]
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, because every listener reads the fields and the
        // button through it.
        binding = ChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initData()
        initView()
    }

    private fun initData() {

    }

    private fun initView() {
        setTitleRes(R.string.title_activity_change_password)

        // The same listener is attached to all three fields, so the button state always reflects
        // the current text of all of them, whichever field changed.
        binding?.etLayoutOldPassword?.editTextChangeListener = (object : EditTextTipLayout.EditTextChangeListener {
            override fun onAfterTextChanged(editable: Editable?) {
                updateSubmitButton()
            }
        })
        binding?.etLayoutNewPassword?.editTextChangeListener = (object : EditTextTipLayout.EditTextChangeListener {
            override fun onAfterTextChanged(editable: Editable?) {
                updateSubmitButton()
            }
        })
        binding?.etLayoutNewPasswordAgain?.editTextChangeListener = (object : EditTextTipLayout.EditTextChangeListener {
            override fun onAfterTextChanged(editable: Editable?) {
                updateSubmitButton()
            }
        })
        binding?.etLayoutNewPassword?.tipChangeListener = (object : EditTextTipLayout.TipChangeListener {
            override fun getInputTip(): String {
                return resources.getString(R.string.new_password_unavailable)
            }

            // An empty field gets no error, so a cleared field is not flagged. A non-empty
            // password that fails PasswordUtil.isValid gets the same text as the input hint.
            override fun getErrorTip(inputText: String): String {
                return if (TextUtils.isEmpty(inputText)) {
                    ""
                } else {
                    if (PasswordUtil.isValid(inputText)) "" else resources.getString(R.string.new_password_unavailable)
                }
            }
        })
        binding?.etLayoutNewPasswordAgain?.tipChangeListener = (object : EditTextTipLayout.TipChangeListener {
            override fun getInputTip(): String {
                return ""
            }

            // A mismatch is reported only once the new password itself is valid. For example, if
            // the new password fails validation, the repeat field shows nothing and only the new
            // field shows its error.
            override fun getErrorTip(inputText: String): String {
                var errorTip = ""
                val newPassword = binding?.etLayoutNewPassword?.edittextInput ?: ""
                val isNewPasswordValid = PasswordUtil.isValid(newPassword)
                val isSamePassword = newPassword == inputText
                if (isNewPasswordValid && !isSamePassword) {
                    errorTip = resources.getString(R.string.new_password_again_unavailable)
                }
                return errorTip
            }
        })
        // The click is first passed to the GrowingIO click injector, then handled by
        // onSubmitClick.
        binding?.btnConfirm?.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            onSubmitClick()
        }
    }

    /**
     * A missing view reads as "", which fails isInputValid, so the button stays disabled.
     */
    private fun updateSubmitButton() {
        val oldPassword = binding?.etLayoutOldPassword?.edittextInput ?: ""
        val newPassword = binding?.etLayoutNewPassword?.edittextInput ?: ""
        val againPassword = binding?.etLayoutNewPasswordAgain?.edittextInput ?: ""

        val isValid = isInputValid(oldPassword, newPassword, againPassword)
        binding?.btnConfirm?.isEnabled = isValid
    }

    private fun onSubmitClick() {
        // Rapid repeat taps, as judged by ClickFilter, are dropped before any validation or
        // request.
        if (ClickFilter.isFastClick()) {
            return
        }

        val oldPassword = binding?.etLayoutOldPassword?.edittextInput ?: ""
        val newPassword = binding?.etLayoutNewPassword?.edittextInput ?: ""
        val againPassword = binding?.etLayoutNewPasswordAgain?.edittextInput ?: ""

        // The check is repeated here rather than trusting the button state. If it fails, the click
        // does nothing; if there is no network, a dialog is shown instead of sending the request.
        val isValid = isInputValid(oldPassword, newPassword, againPassword)
        if (isValid) {
            if (NetworkUtil.isNetworkConnected(this)) {
                changePassword(oldPassword, newPassword, againPassword)
            } else {
                DialogUtils.showNoNetworkDialog(this)
            }
        }
    }

    /**
     * True only when the old password is non-empty, the new one passes PasswordUtil.isValid and
     * the repeat matches it exactly. For example, old "" gives false whatever the other two fields
     * hold.
     */
    private fun isInputValid(oldPassword: String, newPassword: String, againPassword: String): Boolean {
        return (!oldPassword.isNullOrEmpty()
                && PasswordUtil.isValid(newPassword)
                && newPassword == againPassword)
    }

    /**
     * Only the success callback is handled here; the toast, keyboard hide and finish all run from
     * inside it.
     */
    private fun changePassword(pwd_old: String, pwd_new: String, pwd_again: String) {
        viewModel.applyChangePwd(this, pwd_old, pwd_new, pwd_again, object: ChangePasswordViewModel.SuccessListener {
            override fun onSuccess(){
                ToastUtils.showToast(this@ChangePasswordActivity, getString(R.string.modify_password_success))
                KeyboardUtils.hideSoftInput(this@ChangePasswordActivity, binding?.btnConfirm)
                finish()
            }
        })
    }
}
