/*
 * Lets a user set a first password using a temporary token, then hands login data back to the
 * screen that opened it. start packs the token and a LoginPrepareBO and opens this screen for
 * result. setupListeners wires two EditTextTipLayout fields, and every edit recomputes the confirm
 * button through isValidAndMatch. A confirm tap repeats that check, requires a network, and calls
 * the view model's applyInitPassword. On success the response is merged with the prepare data into
 * a LoginSuccessfulBO, returned as the result, and the screen finishes.
 */
package cn.nordalix.login.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import app.login.binding.InitPasswordBinding
import cn.nordalix.bizbase.util.PasswordUtil
import cn.nordalix.brirevio.entity.biz.LoginPrepareBO
import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO
import cn.nordalix.brirevio.entity.response.LoginResponse
import cn.nordalix.login.R
import cn.nordalix.login.ui.vm.InitPasswordViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.edittext.EditTextTipLayout
import widget.dialog.DialogUtils
import keyboard.KeyboardUtils

class InitPasswordActivity : TitleActivity() {

    /**
     * Nullable, and every access uses safe calls, so listeners do nothing rather than fail if it
     * is unset.
     */
    private var binding: InitPasswordBinding? = null

    /**
     * Lazy, so the activity-scoped ViewModel is first fetched when a password is submitted.
     */
    private val viewModel: InitPasswordViewModel by lazy {
        ViewModelProviders.of(this).get(InitPasswordViewModel::class.java)
    }

    /**
     * A missing extra becomes an empty string, which is still sent with the request.
     */
    private val tempToken: String by lazy {
        intent.getStringExtra("TOKEN") ?: ""
    }

    /**
     * The safe cast gives null when the extra is missing or of another type; the server and
     * enterprise fields in the result then stay null.
     */
    private val loginPrepareBO: LoginPrepareBO? by lazy {
        intent.getSerializableExtra("login_prepare_bo") as? LoginPrepareBO
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.login_activity_init_password)
        binding = InitPasswordBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        initViews()
        setupListeners()
    }

    private fun initViews() {
    }

    private fun setupListeners() {
        setTitleRes(R.string.title_activity_change_password)

        // Both fields refresh the button on every edit, so editing the first password after the
        // second re-checks the match.
        binding?.layoutNewPassword?.editTextChangeListener = object : EditTextTipLayout.EditTextChangeListener {
            override fun onAfterTextChanged(s: Editable?) {
                refreshSubmitButton()
            }
        }

        binding?.layoutNewPasswordAgain?.editTextChangeListener = object : EditTextTipLayout.EditTextChangeListener {
            override fun onAfterTextChanged(s: Editable?) {
                refreshSubmitButton()
            }
        }

        binding?.layoutNewPassword?.tipChangeListener = object : EditTextTipLayout.TipChangeListener {
            // An empty field shows no error; only non-empty input that PasswordUtil rejects gets
            // the message.
            override fun getErrorTip(s: String): String {
                return if (TextUtils.isEmpty(s)) {
                    ""
                } else if (!PasswordUtil.isValid(s)) {
                    resources.getString(R.string.new_password_unavailable)
                } else {
                    ""
                }
            }

            // The input hint reuses the same text as the error.
            override fun getInputTip(): String {
                return resources.getString(R.string.new_password_unavailable)
            }
        }

        binding?.layoutNewPasswordAgain?.tipChangeListener = object : EditTextTipLayout.TipChangeListener {
            override fun getErrorTip(s: String): String {
                // The mismatch error appears only once the first password is valid; before that,
                // the first field's own error covers it.
                val password = binding?.layoutNewPassword?.edittextInput ?: ""
                return if (PasswordUtil.isValid(password) && password != s) {
                    resources.getString(R.string.new_password_again_unavailable)
                } else {
                    ""
                }
            }

            override fun getInputTip(): String {
                return ""
            }
        }

        // The button state follows text changes only, so the tap checks the inputs again before
        // doing anything.
        binding?.btnConfirm?.setOnClickListener { v: View? ->
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            val password = binding?.layoutNewPassword?.edittextInput ?: ""
            val passwordAgain = binding?.layoutNewPasswordAgain?.edittextInput ?: ""
            if (!isValidAndMatch(password, passwordAgain)) {
                return@setOnClickListener
            }
            // Offline, a dialog is shown and no request is made.
            if (!NetworkUtil.isNetworkConnected(this@InitPasswordActivity)) {
                DialogUtils.showNoNetworkDialog(this@InitPasswordActivity)
                return@setOnClickListener
            }
            submitNewPassword(password)
        }
    }

    private fun refreshSubmitButton() {
        val password = binding?.layoutNewPassword?.edittextInput ?: ""
        val passwordAgain = binding?.layoutNewPasswordAgain?.edittextInput ?: ""
        binding?.btnConfirm?.isEnabled = isValidAndMatch(password, passwordAgain)
    }

    /**
     * The single rule for both button state and submit: PasswordUtil accepts it and both entries
     * are exactly equal.
     */
    private fun isValidAndMatch(password: String, passwordAgain: String): Boolean {
        return PasswordUtil.isValid(password) && password == passwordAgain
    }

    private fun submitNewPassword(password: String) {
        // 初始化密码
        viewModel.applyInitPassword(this, tempToken, password, object : InitPasswordViewModel.InitPasswordListener {
            override fun onSuccess(resp: LoginResponse) {
                ToastUtils.showToast(this@InitPasswordActivity, getString(R.string.modify_password_success))
                KeyboardUtils.hideSoftInput(this@InitPasswordActivity, binding?.btnConfirm)
                val bo = LoginSuccessfulBO()
                bo.user = resp.user
                bo.token = resp.token
                // The chosen password travels back with the token and user in the result object.
                bo.pwd = password
                // getServerId
                bo.serverId = loginPrepareBO?.serverId
                // getServerHost
                bo.serverHost = loginPrepareBO?.serverHost
                // Copied unchanged from the prepare object given to start, so a null prepare
                // object leaves all of them null.
                bo.enterpriseId = loginPrepareBO?.enterpriseId
                bo.enterpriseResVer = loginPrepareBO?.enterpriseResVer
                bo.enterpriseResUrl = loginPrepareBO?.enterpriseResUrl
                bo.useServerId = loginPrepareBO?.useServerId
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("login_successful_bo", bo)
                intent.putExtras(bundle)
                // The caller reads result code 19 and finds the object under "login_successful_bo"
                // in the extras.
                setResult(19, intent)
                finish()
            }
        })
    }

    companion object {
        /**
         * It must be an Activity, because the result comes back through that activity's
         * onActivityResult with request code 142.
         */
        fun start(activity: Activity, tempToken: String, loginPrepareBO: LoginPrepareBO) {
            val intent = Intent(activity, InitPasswordActivity::class.java)
            val bundle = Bundle()
            bundle.putString("TOKEN", tempToken)
            bundle.putSerializable("login_prepare_bo", loginPrepareBO)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, 142)
        }
    }
}
