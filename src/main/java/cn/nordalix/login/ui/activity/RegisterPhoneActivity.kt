/*
 * Runs the phone-number step of registration. It collects a mobile number, requires consent to the
 * terms of service and privacy policy, and then asks RegisterViewModel to send a verification code
 * before it opens RegisterVerificationActivity. The register button is the entry point: with the
 * checkbox ticked it calls checkMobileNumber directly, and without it showPrivacyDialog asks for
 * consent, whose positive button ticks the box and calls checkMobileNumber again. initData must
 * run before any click, because it creates the captcha helper that checkMobileNumber passes on and
 * ties the view model's loading flag to a shared loading dialog. Clickable spans in several
 * TextViews route through ARouter to the terms, privacy, a web consultation form, or back to
 * login.
 */
package cn.nordalix.login.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base3.TitleActivity
import app.login.binding.RegisterPhoneBinding
import app.captcha.GeetestCaptchaHelper
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.login.R
import cn.nordalix.login.ui.vm.RegisterViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import widget.dialog.LoadingDialogManager
import keyboard.KeyboardUtils
import app.name.CombineNameHelper
import com.alibaba.android.arouter.launcher.ARouter

class RegisterPhoneActivity : TitleActivity() {

    /**
     * Null until onCreate inflates it; every access uses safe calls, so any view work that runs
     * before inflation does nothing.
     */
    private var binding: RegisterPhoneBinding? = null
    /**
     * Created on first access through ViewModelProvider, so the same instance is kept for this
     * activity across configuration changes.
     */
    private val registerViewModel: RegisterViewModel by lazy {
        ViewModelProvider(this).get(RegisterViewModel::class.java)
    }
    /**
     * Captcha helper built in initData and handed to sendVerificationCode; it stays null until
     * initData runs.
     */
    private var progressDialog: GeetestCaptchaHelper? = null
    /**
     * Makes the "register_phone" event fire only on the first text change of this activity
     * instance.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be inflated before initData and initSpannableText, because both reach views
        // through it.
        binding = RegisterPhoneBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initData()
        initSpannableText()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Posting defers focus and keyboard until the field is attached and laid out; this
            // runs each time the window regains focus, such as on return from another page.
            binding?.etPhone?.post {
                binding?.etPhone?.requestFocus()
                KeyboardUtils.showSoftInput(binding?.etPhone)
            }
        }
    }

    /**
     * 同意选择框状态发生变化
     */
    private fun onPolicyCheckCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed is false when the box is changed in code, as both dialog callbacks do, so only
        // real user taps are tracked.
        if (!buttonView.isPressed) {
            return
        }
        StatisticsTracker.trackEvent("register_agree_policy")
    }

    /**
     * 隐私政策确认点击回调
     */
    private fun positiveBtnClickCallback(dialog: DialogInterface, i: Int) {
        StatisticsTracker.trackEvent("register_agree_policy_yes")
        // Because the box is checked in code here, onPolicyCheckCheckChanged sees isPressed false
        // and sends no "register_agree_policy" event.
        binding?.cbSelect?.isChecked = true
        binding?.let {
            // Posted so the send runs after this click handler returns and the dialog is
            // dismissed, rather than inside the dialog callback.
            it.cbSelect.post { checkMobileNumber() } }
        dialog.dismiss()
    }

    /**
     * 隐私政策取消点击回调
     */
    private fun negativeBtnClickCallback(dialog: DialogInterface, i: Int) {
        StatisticsTracker.trackEvent("register_agree_policy_no")
        binding?.cbSelect?.isChecked = false
        dialog.dismiss()
    }

    /**
     * Field-level span reused by showPrivacyDialog; it opens the terms page with the app name
     * under "NAME" and draws in the theme color without underline.
     */
    private val termsSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val bundle = Bundle()
            bundle.putString("NAME", this@RegisterPhoneActivity.getString(R.string.app_name))
            ARouter.getInstance().build("/publicui/activity/team_of_service").with(bundle).navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = resources.getColor(R.color.base_theme_primary)
            ds.isUnderlineText = false
        }
    }

    /**
     * Field-level span for the privacy page link inside the consent dialog, styled the same way as
     * termsSpan.
     */
    private val privacySpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/publicui/activity/privacy_policy").navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = resources.getColor(R.color.base_theme_primary)
            ds.isUnderlineText = false
        }
    }

    private fun checkMobileNumber() {
        // 检查手机号码
        val mobileNum = binding?.etPhone?.text?.toString() ?: ""
        // A number that fails the view model's check shows a toast and sends nothing.
        if (!registerViewModel.isValidMobile(mobileNum)) {
            ToastUtils.showToast(this@RegisterPhoneActivity, R.string.login_register_mobile_illegal)
            return
        }
        // The success callback records a passed captcha and opens the verification page with the
        // same number; the failure callback only records a failed captcha.
        registerViewModel.sendVerificationCode(this, null, mobileNum, null, progressDialog, {
            onGeeTestSuccess(true)
            RegisterVerificationActivity.launch(this, mobileNum)
        }) { onGeeTestSuccess(false) }
    }

    private fun onGeeTestSuccess(success: Boolean) {
        val hashMap: HashMap<String, String> = HashMap()
        // The event property holds Chinese yes or no text depending on the outcome.
        hashMap["pass_geetest"] = if (success) "是" else "否"
        StatisticsTracker.trackEvent("register_phone_geetest", hashMap)
    }

    private fun initData() {
        progressDialog = GeetestCaptchaHelper(this@RegisterPhoneActivity)
        // Observer is bound to this activity's lifecycle; true shows the shared loading dialog and
        // false dismisses it.
        registerViewModel.loadingLiveData.observe(this, { loading: Boolean ->
            if (loading) {
                LoadingDialogManager.getInstance().showLoading(this@RegisterPhoneActivity)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        })
    }

    private fun initSpannableText() {
        // 标题
        setTitleText(resources.getString(R.string.login_register_new_user_title))

        // 服务条款和隐私政策
        val termsOfServiceClickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("NAME", this@RegisterPhoneActivity.getString(R.string.app_name))
                ARouter.getInstance().build("/publicui/activity/team_of_service").with(bundle).navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.base_theme_primary)
                ds.isUnderlineText = false
            }
        }
        val privacyPolicyClickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/publicui/activity/privacy_policy").navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.base_theme_primary)
                ds.isUnderlineText = false
            }
        }
        val privacyPolicy = resources.getString(R.string.login_privacy_policy)
        val privacyPolicySpan = SpannableString(privacyPolicy)
        val termsOfService = resources.getString(R.string.term_of_service)
        val privacy = resources.getString(R.string.privacy_policy)
        // Both indices come from plain substring search; -1 means the phrase is absent.
        val tosIndex = privacyPolicy.indexOf(termsOfService)
        val privacyIndex = privacyPolicy.indexOf(privacy)
        if (tosIndex > 0 && tosIndex + termsOfService.length <= privacyPolicy.length) {
            privacyPolicySpan.setSpan(termsOfServiceClickable, tosIndex, tosIndex + termsOfService.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (privacyIndex > 0 && privacyIndex + privacy.length <= privacyPolicy.length) {
            privacyPolicySpan.setSpan(privacyPolicyClickable, privacyIndex, privacyIndex + privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 去登录
        val goToLoginClickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                finish()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.base_theme_primary)
                ds.isUnderlineText = false
            }
        }
        val goToLogin = resources.getString(R.string.login_register_go_to_login)
        val login = resources.getString(R.string.login_register_go_to_login_direct)
        val loginPartIndex = goToLogin.indexOf(login)
        val goToLoginSpan = SpannableString(goToLogin)
        // Same rule as above: the "go to login" phrase is linked only when found past index 0, and
        // tapping it just finishes this page.
        if (loginPartIndex > 0 && loginPartIndex + login.length <= goToLogin.length) {
            goToLoginSpan.setSpan(goToLoginClickable, loginPartIndex, loginPartIndex + login.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 问题资讯
        val consultClickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("COMMON_URL", "https://consult.example/form")
                bundle.putBoolean("SHOW_PROGRESS", true)
                ARouter.getInstance()
                    .build("/publicui/activity/jsbridge_webview")
                    .with(bundle).navigation(this@RegisterPhoneActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.base_theme_primary)
                ds.isUnderlineText = false
            }
        }
        val consultStr = resources.getString(R.string.login_register_consultation)
        val consultPart = resources.getString(R.string.login_register_consult_us)
        val consultPartIndex = consultStr.indexOf(consultPart)
        val consultSpan = SpannableString(consultStr)
        // The consultation phrase is linked under the same index rule; tapping it opens the web
        // view page with progress shown.
        if (consultPartIndex > 0 && consultPartIndex + consultPart.length <= consultStr.length) {
            consultSpan.setSpan(consultClickable, consultPartIndex, consultPartIndex + consultPart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 设置文字
        binding?.tvPrivacyPolicy?.text = privacyPolicySpan
        // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod, so each
        // spanned view needs it.
        binding?.tvPrivacyPolicy?.movementMethod = LinkMovementMethod.getInstance()
        binding?.tvGoToLogin?.text = goToLoginSpan
        binding?.tvGoToLogin?.movementMethod = LinkMovementMethod.getInstance()
        binding?.tvConsultation?.text = consultSpan
        binding?.tvConsultation?.movementMethod = LinkMovementMethod.getInstance()

        // 设置事件
        binding?.btnRegister?.setOnClickListener {
            // Rapid repeat taps are dropped, so one press cannot trigger two code requests.
            if (ClickFilter.isFastClick()) return@setOnClickListener
            StatisticsTracker.trackEvent("register_with_agree")
            val isChecked = binding?.cbSelect?.isChecked ?: false
            if (isChecked) {
                checkMobileNumber()
            } else {
                // Keyboard is hidden first so it does not cover the consent dialog.
                KeyboardUtils.hideSoftInput(this, binding?.cbSelect)
                showPrivacyDialog()
            }
        }
        binding?.cbSelect?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onPolicyCheckCheckChanged(buttonView, isChecked)
        }

        binding?.etPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val mobile = s?.toString() ?: ""
                // The button only requires a non-empty field; format checking is left to
                // checkMobileNumber.
                binding?.btnRegister?.isEnabled = !TextUtils.isEmpty(mobile)
                if (isFirst) {
                    StatisticsTracker.trackEvent("register_phone")
                    isFirst = false
                }
            }
        })

        // The consultation row is hidden when CombineNameHelper.isPrireRio is true.
        binding?.llConsultation?.visibility = if (CombineNameHelper.isPrireRio(this)) View.GONE else View.VISIBLE
    }

    /**
     * 显示隐私政策对话框
     */
    private fun showPrivacyDialog() {
        // The dialog message uses its own tip text but the same phrase strings and the same index
        // rule as the inline policy text.
        val strBeforeAgreeTip = resources.getString(R.string.login_before_agree_privacy_policy_tip_in_register)
        val spanPrivacyTip = SpannableString(strBeforeAgreeTip)
        val tos = resources.getString(R.string.term_of_service)
        val pp = resources.getString(R.string.privacy_policy)
        val tosIndex = strBeforeAgreeTip.indexOf(tos)
        val ppIndex = strBeforeAgreeTip.indexOf(pp)
        if (tosIndex > 0 && tosIndex + tos.length <= strBeforeAgreeTip.length) {
            spanPrivacyTip.setSpan(termsSpan, tosIndex, tosIndex + tos.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (ppIndex > 0 && ppIndex + pp.length <= strBeforeAgreeTip.length) {
            spanPrivacyTip.setSpan(privacySpan, ppIndex, ppIndex + pp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Positive and negative buttons set the checkbox to true or false; only the positive one
        // goes on to send the code.
        val alertDialog: AlertDialog = AlertDialog.Builder(this)
                .setMessage(spanPrivacyTip)
                .setPositiveButton(R.string.policy_dialog_yes_btn) { dialog: DialogInterface, which: Int ->
                    positiveBtnClickCallback(dialog, which)
                }
                .setNegativeButton(
                    R.string.policy_dialog_no_btn
                ) { dialog: DialogInterface, which: Int ->
                    negativeBtnClickCallback(dialog, which)
                }
                .show()
        // The message view can be looked up only after show() has built the dialog; the cast
        // relies on the standard message TextView being present.
        val textView: TextView = alertDialog.findViewById<View>(android.R.id.message) as TextView
        // Without this, the terms and privacy spans in the dialog message would not respond to
        // taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pass the accepted result codes on to the caller and close this page
        if (requestCode == 114) {
            // Only RESULT_OK, 14 or 15 are passed back to the caller; for any other code the page
            // still closes with no result set.
            if (resultCode == Activity.RESULT_OK || resultCode == 14 || resultCode == 15) {
                setResult(resultCode)
            }
            // Any result for request code 114 closes this page, whether or not a result was
            // forwarded.
            finish()
        }
    }

    /**
     * Returns false, so page statistics are not turned off for this screen.
     */
    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    companion object Launcher {
        /**
         * Launches for result with request code 113, so the caller receives whatever result code
         * this page sets before it finishes.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, RegisterPhoneActivity::class.java)
            activity.startActivityForResult(intent, 113)
        }
    }
}
