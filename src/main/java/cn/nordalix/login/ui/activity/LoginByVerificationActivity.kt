/*
 * Logs a user in with a one-time code sent to a mobile number. The static start packs the
 * connection values into the intent and opens the screen for a result. onCreate then reads those
 * values, observes the view model's loading and user data, and wires the code input, resend and
 * submit controls. A 60-second countdown keeps resend disabled until it ends. The caller receives
 * result 14 after a successful login, or 16 when the user chooses to register from the error
 * dialog.
 */
package cn.nordalix.login.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.base3.TitleActivity
import callback.DialogCallback
import app.captcha.GeetestCaptchaHelper
import app.exception.BizExceptions
import keyboard.KeyboardUtils
import app.login.binding.RegisterVerificationBinding

import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.login.R
import cn.nordalix.login.ui.vm.RegisterViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils

import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

import io.reactivex.Observable
import io.reactivex.Observer as RxObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import widget.dialog.LoadingDialogManager

/**
 * 手机+验证码登录页面
 */
class LoginByVerificationActivity : TitleActivity() {
    /**
     * Filled from intent extras in initData; each stays null when start skipped it because the
     * value was empty.
     */
    private var host: String? = null
    private var enterpriseId: String? = null
    private var mobile: String? = null
    private var email: String? = null
    /**
     * Created in initData and handed to sendVerificationCode on every resend click.
     */
    private var presenter: GeetestCaptchaHelper? = null
    private var binding: RegisterVerificationBinding? = null
    /**
     * Replaced by each new countdown; resend is only re-enabled once the previous countdown
     * completes, so the replaced subscription has already finished.
     */
    private var countDownDisposable: Disposable? = null

    //输入的验证码
    private var verificationCode: String = ""
    /**
     * Lazily created on first use in initData and scoped to this activity.
     */
    private val registerViewModel: RegisterViewModel by lazy {
        ViewModelProviders.of(this).get(RegisterViewModel::class.java)
    }

    /**
     * 验证请求
     */
    private fun checkVerification() {
        // Success arrives through userLiveData observed in initData; only business errors come
        // back through this callback.
        registerViewModel.loginByVerification(this,
                host,
                enterpriseId,
                mobile,
                email,
                verificationCode) { handleCheckError(it) }
    }

    private fun handleCheckError(bizException: BizException) {
        // Server result 202120 gets its own dialog offering registration; every other error goes
        // to the generic exception dialog.
        if (bizException.serverResult == 202120) {
            val dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.login_by_verification_phone_not_exist)
                    .setMessage(String.format(getString(R.string.login_by_verification_phone), mobile))
                    .setNegativeButton(R.string.ok, null)
                    .setPositiveButton(R.string.login_by_verification_go_to_register) { di, i ->
                        onRegisterDialogClick(
                                di,
                                i
                        )
                    }
                    .create()
            dialog.show()
            //GrowingIO Track
            DialogInjector.alertDialogShow(dialog)
        } else {
            // Both callbacks are empty, so the dialog's buttons only dismiss it.
            BizExceptions.showExceptionDialog(
                    this,
                    bizException,
                    true,
                    false,
                    object : DialogCallback {
                        override fun onPositiveClick(dialogInterface: DialogInterface?) {}

                        override fun onNegativeClick(dialogInterface: DialogInterface?) {}
                    })
        }
    }

    private fun onRegisterDialogClick(di: DialogInterface, i: Int) {
        //GrowingIo track
        DialogInjector.dialogOnClick(null, di, i)
        // Result 16 lets the caller tell the register choice apart from the login result 14 set in
        // initData.
        setResult(16)
        finish()
    }

    // 设置倒计时
    private fun startCountDown() {
        // With a zero initial delay the first tick is immediate; take(61) keeps ticks 0..60 and
        // map turns them into 60, 59, …, 0, so the label shows 60 at once and completes about 60
        // seconds later.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map { aLong -> 60L - aLong }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxObserver<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so the countdown can be stopped when the page is destroyed.
                        countDownDisposable = d
                    }

                    override fun onNext(aLong: Long) {
                        // The final value 0 shows the plain retry text instead of a number.
                        binding?.tvSendAgain?.text = if (aLong != 0L)  String.format(getString(R.string.login_register_try_again_count_down), "$aLong")
                        else getString(R.string.login_register_try_again)
                    }

                    override fun onError(e: Throwable) {
                        // No op
                    }

                    // Resend becomes usable again only here, after all 61 values.
                    override fun onComplete() {
                        binding?.tvSendAgain?.isClickable = true
                        binding?.tvSendAgain?.isEnabled = true
                    }
                })
    }

    private fun initData() {
        presenter = GeetestCaptchaHelper(this)
        host = intent?.getStringExtra("HOST")
        enterpriseId = intent?.getStringExtra("ENTERPRISE_ID")
        mobile = intent?.getStringExtra("MOBILE")
        email = intent?.getStringExtra("EMAIL")
        // The view model drives the shared loading dialog while requests are in flight.
        registerViewModel.loadingLiveData.observe(this, Observer<Boolean> { show ->
            if (show) {
                LoadingDialogManager.getInstance().showLoading(this)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
        )
        // A null user is ignored; only a non-null user counts as a successful login and closes the
        // screen.
        registerViewModel.userLiveData.observe(this, Observer<User?> { user ->
            if (user != null) {
                setResult(14)
                finish()
            }
        })
    }

    private fun initView() {
        setTitleText(getString(R.string.login_by_verification_code))
        // Each input change recomputes whether submit is enabled; null input is treated as an
        // empty code.
        binding?.etVerification?.setOnInputListener { s: String? ->
            verificationCode = s ?: ""
            binding?.btnRegister?.isEnabled = registerViewModel.isValidCaptcha(verificationCode)
        }
        binding?.tvSendAgain?.setOnClickListener { v: View? ->
            //GrowingIO track
            ViewClickInjector.viewOnClick(null, v)
            // On success, resend is disabled again and a fresh countdown starts, so it cannot be
            // pressed twice within 60 seconds.
            registerViewModel.sendVerificationCode(
                    this,
                    host,
                    mobile,
                    null,
                    presenter,
                    {
                        //若发送成功则显示发送成功
                        ToastUtils.showToast(
                                this,
                                R.string.login_register_send_verification_success
                        )
                        binding?.tvSendAgain?.setClickable(false)
                        binding?.tvSendAgain?.setEnabled(false)
                        startCountDown()
                    },
                    null)
        }

        //重新发送按键需要在读秒后才可以点击
        binding?.tvSendAgain?.setClickable(false)
        // The startCountDown call at the end of initView re-enables both flags when it completes.
        binding?.tvSendAgain?.setEnabled(false)
        binding?.btnRegister?.setOnClickListener { v: View? ->
            //GrowingIO track
            ViewClickInjector.viewOnClick(null, v)
            // Click tracking has already fired; rapid repeat taps are dropped before any login
            // request is made.
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            checkVerification()
        }
        startCountDown()
    }

    /**
     * 窗口获得焦点时，让验证码输入框获取焦点
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Posting defers the focus request until the view's queued work has run, after the
            // window gains focus.
            binding?.etVerification?.post {
                binding?.etVerification?.getEtFocus()
            }
        }
    }

    override fun onDestroy() {
        // Disposing before super stops further label updates once the page is being destroyed.
        countDownDisposable?.dispose()
        super.onDestroy()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, which normally begins finishing the activity; the
        // keyboard is hidden using the input field.
        KeyboardUtils.hideSoftInput(this, binding?.etVerification)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initView, otherwise its null-safe calls would
        // silently skip all wiring.
        binding = RegisterVerificationBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initData()
        initView()
    }

    companion object {
        fun start(activity: Activity, host: String?, enterpriseId: String?, mobile: String?, email: String?) {
            val intent = Intent(activity, LoginByVerificationActivity::class.java)
            // Empty strings are left out, so initData's getStringExtra returns null for them
            // rather than "".
            if (!TextUtils.isEmpty(host)) {
                intent.putExtra("HOST", host)
            }
            if (!TextUtils.isEmpty(enterpriseId)) {
                intent.putExtra("ENTERPRISE_ID", enterpriseId)
            }
            if (!TextUtils.isEmpty(mobile)) {
                intent.putExtra("MOBILE", mobile)
            }
            if (!TextUtils.isEmpty(email)) {
                intent.putExtra("EMAIL", email)
            }
            // Request code 124 identifies this screen when the caller handles the result.
            activity.startActivityForResult(intent, 124)
        }
    }
}
