/*
 * Runs the verification-code login screen: the user enters a phone number or email, and optionally
 * an account string that picks a server. When the user taps next, the code works out which server
 * to use from the server list and reads that server's login mode. It then validates the input as a
 * phone number, an email, or either, and sends a code. When sending succeeds,
 * LoginByVerificationActivity opens. serverList is filled asynchronously after onCreate, so a
 * submit made before it arrives finds no server. The policy checkbox gates every submit.
 */
package cn.nordalix.login.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.name.CombineNameHelper
import app.name.UserSession
import app.base3.TitleActivity
import app.captcha.GeetestCaptchaHelper
import app.login.config.LoginConfig
import app.login.binding.LoginByVerificationPhoneBinding

import cn.nordalix.bizbase.util.PrivacyPolicyUtil
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.entity.biz.ServerInfo
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.login.R
import cn.nordalix.login.ui.vm.RegisterViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils

import java.util.Locale

import widget.dialog.LoadingDialogManager
import keyboard.KeyboardUtils
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter

class LoginByVerificationPhoneActivity : TitleActivity() {

    /**
     * Created lazily and scoped to this activity; initData is the first place that touches it.
     */
    private val registerViewModel: RegisterViewModel by lazy {
        ViewModelProviders.of(this).get(RegisterViewModel::class.java)
    }

    /**
     * Created in initData and handed to every sendVerificationCode call, so it stays null until
     * onCreate has run initData.
     */
    private var dialogHelper: GeetestCaptchaHelper? = null
    /**
     * Set only by the getEnterpriseList callback; while null, every find over it in parseInput and
     * submitLogin returns null.
     */
    private var serverList: List<ServerInfo>? = null

    /**
     * Inflated in onCreate; every view access below uses safe calls on it.
     */
    private var binding: LoginByVerificationPhoneBinding? = null

    /**
     * Attached in showPolicyDialog; a tap routes to the terms page, passing the app name under the
     * "NAME" key.
     */
    private val teamOfServiceSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val bundle = Bundle()
            bundle.putString("NAME", getString(R.string.app_name))
            ARouter.getInstance().build("/publicui/activity/team_of_service").with(bundle).navigation()
        }

        // Link text is drawn in the theme primary color without an underline, so it reads as a
        // link inside the dialog message.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = resources.getColor(R.color.base_theme_primary)
            ds.isUnderlineText = false
        }
    }
    /**
     * Same styling as the terms span, but it routes to the privacy page with no extras.
     */
    private val privacyPolicySpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/publicui/activity/privacy_policy").navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = resources.getColor(R.color.base_theme_primary)
            ds.isUnderlineText = false
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * Only request code 124 is handled; for RESULT_OK, 14 or 16 the same result code is passed
     * back to this activity's caller and the screen closes, while any other result keeps it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 124) {
            if (resultCode == Activity.RESULT_OK ||
                    resultCode == 14 ||
                    resultCode == 16) {
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginByVerificationPhoneBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // initData runs before initViews so the captcha helper and loading observer exist before
        // any listener can reach submitLogin.
        initData()
        initViews()
    }

    private fun initData () {
        dialogHelper = GeetestCaptchaHelper(this)
        // true shows the shared loading dialog and false dismisses it; the observer follows this
        // activity's lifecycle.
        registerViewModel.loadingLiveData.observe(this) {
            if (it) {
                LoadingDialogManager.getInstance().showLoading(this)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
        // Stores the list, then passes updateInputHints the first server whose host equals the
        // default host, or null when none matches.
        registerViewModel.getEnterpriseList(this) {
            this.serverList = it
            updateInputHints(it.firstOrNull { item -> item.host == UserSession.getDefaultHost() })
        }
    }

    private fun initViews () {
        setTitleText(resources.getString(R.string.login_by_verification_code))
        // Repeated taps are dropped by ClickFilter. If the checkbox is unchecked, the keyboard is
        // hidden and the policy dialog opens instead; accepting in that dialog calls submitLogin.
        binding?.btnNext?.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            if (binding?.cbSelect?.isChecked == true) {
                submitLogin()
            } else {
                KeyboardUtils.hideSoftInput(this, binding?.btnNext)
                showPolicyDialog()
            }
        }

        // Next is enabled only while the phone/email field is non-empty; its state before the
        // first edit comes from the layout.
        binding?.etPhoneOrEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val inputText = s?.toString() ?: ""
                binding?.btnNext?.isEnabled = !TextUtils.isEmpty(inputText)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Fires on every change, including the programmatic ones from the policy dialog and the
        // config branch below, each time logging the event and storing the new state.
        binding?.cbSelect?.setOnCheckedChangeListener { _, isChecked ->
            StatisticsTracker.trackEvent("login_agree_policy")
            PrivacyPolicyUtil.setLoginPolicyChecked(isChecked)
        }
        // When the config hides the account link, the policy row is removed and the box
        // pre-checked, so next goes straight to submitLogin.
        if (!LoginConfig.isShowGetAccountTextLink(this)) {
            binding?.llPrivacyPolicy?.setVisibility(View.GONE)
            binding?.cbSelect?.setChecked(true)
        }
    }

    /**
     * Sets the same hint texts and plain-text input type whatever serverInfo is passed.
     */
    private fun updateInputHints(serverInfo: ServerInfo?) {
        binding?.tvVerifyHint?.text = resources.getString(R.string.login_by_verification_code_input_phone_email)
        binding?.etPhoneOrEmail?.hint = resources.getString(R.string.login_register_phone_num_or_email_hint)
        binding?.etPhoneOrEmail?.inputType = InputType.TYPE_CLASS_TEXT
    }

    private fun submitLogin() {
        // The account string comes from etCode; when it is empty, the default-server branch below
        // runs and no server switch happens.
        val inputAccount = binding?.etCode?.text?.toString() ?: ""
        if (!TextUtils.isEmpty(inputAccount)) {
            val parsed = parseInput(inputAccount)
            val matchedServer = parsed.first
            val normalizedInput = parsed.second

            // The HTTP service is re-pointed to the matched host before the mode lookup and the
            // send, so the code request goes to that server.
            if (matchedServer != null) {
                // 切换服务器
                switchServer(matchedServer.host)
                val loginMode = registerViewModel.getLoginMode(matchedServer)
                startVerification(matchedServer.host, normalizedInput, loginMode)
            } else {
                ToastUtils.showToast(this, resources.getString(R.string.login_by_verification_code_type_error))
            }
        } else {
            // 用户不填时，使用默认服务器
            val defaultServer = serverList?.find { it.host == UserSession.getDefaultHost() }
            // If serverList has not loaded or no entry matches the default host, getLoginMode
            // receives null and a null host is passed on, with an empty account string.
            val loginMode = registerViewModel.getLoginMode(defaultServer)
            startVerification(defaultServer?.host, "", loginMode)
        }
    }

    /**
     * 解析输入，返回匹配的服务器和企业编号。
     * - 含分隔符：第一段为企业编号，第二段按服务器 ID 匹配
     * - 不含分隔符：整段按服务器 ID 匹配，匹配到时企业编号为空，否则为原输入
     */
    private fun parseInput(inputAccount: String): Pair<ServerInfo?, String> {
        // Example with separator S: "abcScn" splits to ["abc","cn"], matches a server whose id is
        // "CN" case-insensitively, and yields (server, "abc"); segments after the second are
        // ignored. A plain "cn" that matches yields (server, ""), while "abc" that matches nothing
        // yields (null, "abc").
        val segments = inputAccount.split(CombineNameHelper.getSeparator())
        return if (segments.size >= 2) {
            val enterpriseName = segments[0]
            val accountName = segments[1]

            // 按第二段在服务器列表里查找 ID 相同的服务器（忽略大小写）
            val matchedServer = serverList?.find { it.id.lowercase(Locale.ROOT) == accountName.lowercase(Locale.ROOT) }

            // The first segment is returned even when no server matched; submitLogin then shows
            // the type-error toast because the server is null.
            Pair(matchedServer, enterpriseName)
        } else {
            val account = segments[0]

            // 整段输入按服务器 ID 匹配（忽略大小写）
            val matchedServer = serverList?.find { it.id.lowercase(Locale.ROOT) == account.lowercase(Locale.ROOT) }

            Pair(matchedServer, if (matchedServer != null) "" else account)
        }
    }

    /**
     * Mode 0 only shows a disabled toast, 1 accepts a phone number, 2 accepts an email, and 3
     * accepts either; any other value does nothing.
     */
    private fun startVerification(matchedServerHost: String?, normalizedInput: String, loginMode: Int) {
        when (loginMode) {
            0 -> {
                ToastUtils.showToast(this, resources.getString(R.string.login_by_verification_code_disable))
            }
            1 -> {
                // The contact value comes from the phone/email field, not the account field parsed
                // earlier.
                val middle = binding?.etPhoneOrEmail?.text?.toString() ?: ""
                // A valid phone fills the phone slot with email null; only on success does the
                // callback open LoginByVerificationActivity with the host, the account string and
                // the phone.
                if (registerViewModel.isValidMobile(middle)) {
                    // 发送验证码
                    registerViewModel.sendVerificationCode(this, matchedServerHost,
                            middle, null, dialogHelper, {
                        LoginByVerificationActivity.start(this, matchedServerHost, normalizedInput, middle, null)
                    }, null)
                } else {
                    // A valid address of the wrong kind gets a toast naming the allowed type, kept
                    // apart from the malformed-input toast.
                    if (registerViewModel.isValidEmail(middle)) {
                        ToastUtils.showToast(this, resources.getString(R.string.login_by_verification_code_type_only_phone))
                    } else {
                        ToastUtils.showToast(this, R.string.login_register_mobile_illegal)
                    }
                }
            }
            2 -> {
                val middle = binding?.etPhoneOrEmail?.text?.toString() ?: ""
                if (registerViewModel.isValidEmail(middle)) {
                    // 发送验证码
                    registerViewModel.sendVerificationCode(this, matchedServerHost,
                            null, middle, dialogHelper, {
                        LoginByVerificationActivity.start(this, matchedServerHost, normalizedInput, null, middle)
                    }, null)
                } else {
                    // Mirrors mode 1: a valid phone in email-only mode gets the only-email hint
                    // rather than the illegal-email message.
                    if (registerViewModel.isValidMobile(middle)) {
                        ToastUtils.showToast(this, resources.getString(R.string.login_by_verification_code_type_only_email))
                    } else {
                        ToastUtils.showToast(this, R.string.combine_user_manage_email_illegal)
                    }
                }
            }
            3 -> {
                val middle = binding?.etPhoneOrEmail?.text?.toString() ?: ""
                // Phone is checked first, so a string accepted by both validators is sent as a
                // phone number.
                if (registerViewModel.isValidMobile(middle)) {
                    registerViewModel.sendVerificationCode(this, matchedServerHost,
                            middle, null, dialogHelper, {
                        LoginByVerificationActivity.start(this, matchedServerHost, normalizedInput, middle, null)
                    }, null)
                } else if (registerViewModel.isValidEmail(middle)) {
                    registerViewModel.sendVerificationCode(this, matchedServerHost,
                            null, middle, dialogHelper, {
                        LoginByVerificationActivity.start(this, matchedServerHost, normalizedInput, null, middle)
                    }, null)
                } else {
                    // Input that is neither a phone nor an email shows the mobile-illegal message
                    // in this mode.
                    ToastUtils.showToast(this, R.string.login_register_mobile_illegal)
                }
            }
        }
    }

    private fun switchServer(serverHost: String) {
        CommonBizHttpService.init(serverHost)
        Logger.log("切换服务器到：$serverHost")
    }

    private fun showPolicyDialog() {
        val policyText = resources.getString(R.string.login_before_agree_privacy_policy_tip)
        val spannableString = SpannableString(policyText)
        val termOfService = resources.getString(R.string.term_of_service)
        val privacyPolicy = resources.getString(R.string.privacy_policy)
        // indexOf is case-sensitive and finds the first occurrence; a span is added only when the
        // phrase is found past index 0, so a missing phrase (-1) or one at the very start gets no
        // link.
        val termOfServiceIndex = policyText.indexOf(termOfService, 0, false)
        val privacyPolicyIndex = policyText.indexOf(privacyPolicy, 0, false)
        if (termOfServiceIndex > 0 && termOfServiceIndex + termOfService.length <= policyText.length) {
            spannableString.setSpan(
                teamOfServiceSpan,
                termOfServiceIndex,
                termOfServiceIndex + termOfService.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (privacyPolicyIndex > 0 && privacyPolicyIndex + privacyPolicy.length <= policyText.length) {
            spannableString.setSpan(
                privacyPolicySpan,
                privacyPolicyIndex,
                privacyPolicyIndex + privacyPolicy.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Accepting checks the box, which fires the checkbox listener, then posts submitLogin so
        // it runs after that update; declining unchecks the box and submits nothing.
        AlertDialog.Builder(this)
            .setMessage(spannableString)
            .setPositiveButton(R.string.policy_dialog_yes_btn) { dialog, _ ->
                binding?.cbSelect?.isChecked = true
                binding?.cbSelect?.post { submitLogin() }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.policy_dialog_no_btn) { dialog, _ ->
                binding?.cbSelect?.isChecked = false
                dialog.dismiss()
            }
            .show()
            .run {
                // The movement method goes on the dialog's message view after show(); without it,
                // taps on the ClickableSpans would not be dispatched.
                findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
            }
    }

    companion object {
        /**
         * Starts this screen for a result with request code 123.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, LoginByVerificationPhoneActivity::class.java)
            activity.startActivityForResult(intent, 123)
        }
    }
}
