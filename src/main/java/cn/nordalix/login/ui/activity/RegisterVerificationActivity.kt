/*
 * Drives the registration step where the user types the SMS code sent to a mobile number. The
 * number arrives in the launch intent. Each input change enables the register button only when the
 * view model accepts the code. The button asks the view model to verify the code and then opens
 * the account page with the number and code. A 60-second countdown on the resend text starts when
 * the view is built and again after each successful resend, and it keeps resend disabled until it
 * completes.
 */
package cn.nordalix.login.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import app.login.binding.RegisterVerificationBinding
import app.captcha.GeetestCaptchaHelper
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.login.R
import cn.nordalix.login.ui.vm.RegisterViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import widget.dialog.LoadingDialogManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardUtils
import java.util.concurrent.TimeUnit

class RegisterVerificationActivity : TitleActivity() {

    companion object Launcher {
        fun launch(activity: Activity, mobile: String) {
            val intent = Intent(activity, RegisterVerificationActivity::class.java)
            intent.putExtra("MOBILE", mobile)
            // Opened for a result with request code 114, so whatever onActivityResult forwards
            // from the account page reaches the launcher under that code.
            activity.startActivityForResult(intent, 114)
        }
    }

    private var mobile = ""
    private var verificationCode = ""
    /**
     * True while the next typed input should be reported as an event; it is reset after each
     * successful resend, so the first input after a new code is tracked again.
     */
    private var firstInputTracked = true
    private val registerViewModel: RegisterViewModel by lazy { ViewModelProviders.of(this).get(RegisterViewModel::class.java) }

    private var verificationSender: GeetestCaptchaHelper? = null
    private var binding: RegisterVerificationBinding? = null
    /**
     * Keeps the running countdown so a new countdown can replace it and onDestroy can stop it.
     */
    private var countDownDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterVerificationBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initData()
        initView()
    }

    override fun onDestroy() {
        // Disposing first stops further ticks from touching the views of a destroyed activity.
        countDownDisposable?.dispose()
        super.onDestroy()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the account page opened after the code was verified
            115 -> {
                // Only RESULT_OK and result codes 14 and 15 are passed on; any other result is
                // dropped, but this page closes either way.
                if (resultCode == Activity.RESULT_OK ||
                        resultCode == 14 ||
                        resultCode == 15) {
                    setResult(resultCode)
                }
                finish()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            binding?.let {
                it.etVerification.post { focusInputView() }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        KeyboardUtils.hideSoftInput(this, binding?.etVerification)
    }

    private fun verifyAndContinue() {
        // The lambda runs only after the view model's verification succeeds, and it passes the
        // same number and code on.
        registerViewModel.verifyCode(this, mobile, verificationCode) {
            RegisterAccountActivity.start(this, mobile, verificationCode)
        }
    }

    private fun startCountDown() {
        // Emits 0 to 60 once per second, starting at once; take(61) and the map turn this into 60,
        // 59, down to 0, so the count is shown for 60 seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map { 60 - it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Disposing the earlier countdown keeps two timers from writing to the
                        // same text view.
                        countDownDisposable?.dispose()
                        countDownDisposable = d
                    }

                    override fun onNext(t: Long) {
                        binding?.let {
                            var text = getString(R.string.login_register_try_again)
                            val webCodeTime = t.toInt()
                            // At 0 the plain retry text is shown; for example, a tick of 5 is
                            // formatted into the countdown string instead.
                            if (webCodeTime != 0) {
                                text = String.format(getString(R.string.login_register_try_again_count_down), webCodeTime)
                            }
                            it.tvSendAgain.text = text
                        }
                    }

                    override fun onComplete() {
                        binding?.let {
                            // Resend becomes usable only when the whole countdown finishes;
                            // onError is empty, so an error leaves it disabled.
                            it.tvSendAgain.isClickable = true
                            it.tvSendAgain.isEnabled = true
                        }
                    }

                    override fun onError(e: Throwable) {}

                })
    }


    private fun observeLoading(loading: Boolean?) {
        // The non-null assertion throws if a null value is posted to loadingLiveData.
        if (loading!!) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun initData() {
        // A missing extra falls back to an empty number rather than null.
        mobile = intent.getStringExtra("MOBILE") ?: ""
        verificationSender = GeetestCaptchaHelper(this)
        registerViewModel.loadingLiveData.observe(this, { observeLoading(it) })

    }

    private fun initView() {
        setTitleText(getString(R.string.login_register_new_user_title))
        binding?.let {
            it.etVerification.setOnInputListener { str ->
                verificationCode = str ?: ""
                // The enabled state is recomputed on every change, so deleting characters can
                // disable the button again.
                binding?.btnRegister?.isEnabled = registerViewModel.isValidCaptcha(verificationCode)
                if (firstInputTracked) {
                    StatisticsTracker.trackEvent("register_verify_input_code")
                    firstInputTracked = false
                }
            }
            it.tvSendAgain.setOnClickListener {
                StatisticsTracker.trackEvent("register_verify_send_again")
                // Resend stays disabled and the countdown restarts only from inside this callback,
                // after the view model reports the code was sent.
                registerViewModel.sendVerificationCode(this, null, mobile, null, verificationSender, {
                    ToastUtils.showToast(this, R.string.login_register_send_verification_success)
                    firstInputTracked = true
                    binding?.tvSendAgain?.isClickable = false
                    binding?.tvSendAgain?.isEnabled = false
                    startCountDown()
                }, null)
            }
            // Resend starts disabled; the countdown started below enables it after 60 seconds.
            it.tvSendAgain.isClickable = false
            it.tvSendAgain.isEnabled = false
            it.btnRegister.setOnClickListener {
                // Taps that ClickFilter sees as too fast are ignored, so a quick double tap sends
                // one verification request.
                if (ClickFilter.isFastClick()) return@setOnClickListener
                StatisticsTracker.trackEvent("register_verify_next")
                verifyAndContinue()
            }
        }
        startCountDown()
    }

    private fun focusInputView() {
        binding?.etVerification?.etFocus
    }
}
