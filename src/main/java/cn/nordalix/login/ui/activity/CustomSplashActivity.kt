/*
 * Runs the launch screen: it settles the privacy policy, optionally shows a stored promotional
 * image, then moves on to login or a welcome guide. onCreate either shows the policy dialog and
 * stops, or calls initSplashView and then scheduleDelayedJump. When the delay ends, jumpRunnable
 * calls navigateNext unless the image was tapped. A tap opens a web page for result instead, and
 * onActivityResult continues from there. adClicked is shared by the click listener and the
 * runnable, and showTime must be final before the jump is posted.
 */
package cn.nordalix.login.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import app.base3.BaseActivity
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.PrivacyPolicyUtil
import cn.nordalix.login.R
import cn.nordalix.util.common.ClickFilter
import app.login.config.LoginConfig
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import app.name.CombineNameHelper
import app.name.UserSession

class CustomSplashActivity : BaseActivity() {

    /**
     * Delay in milliseconds, kept unless a larger stored show time replaces it.
     */
    private val defaultShowTime: Long = 1000
    /**
     * Set when the image is tapped, so the timer does not navigate away while the web page is
     * open.
     */
    private var adClicked = false

    /**
     * Read only when the jump is posted, so initSplashView has to adjust it first; 0 means leave
     * on the next handler turn.
     */
    private var showTime = defaultShowTime

    private lateinit var backgroundView: ImageView

    /**
     * A Handler made without a looper binds to the constructing thread, which for an activity is
     * the main thread.
     */
    private val jumpHandler = Handler()
    private val jumpRunnable = Runnable {
        if (!adClicked) {
            navigateNext()
        }
    }

    override fun isPageStatsDisabled(): Boolean = false
    override fun isWaterMarkEnabled(): Boolean = false

    /**
     * 11 is the request code used for the ad page, so leaving that page always continues
     * navigation, whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 11) {
            navigateNext()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!LoginConfig.isShowGetAccountTextLink(this)) {
            // 不需要弹隐私协议框时，如果隐私协议还未同意，则视为同意
            if (!PrivacyPolicyUtil.isPolicyAgreed()) {
                PrivacyPolicyUtil.agreePolicy(application)
            }
        }
        // When the link config is off, the block above has already agreed, so the dialog can
        // appear only when the config is on. Returning here skips the timer, so only the agree
        // callback navigates.
        if (!PrivacyPolicyUtil.isPolicyAgreed() && !isFromScheme(intent) && LoginConfig.isShowGetAccountTextLink(this)) {
            PrivacyPolicyUtil.showPolicyDialog(
                this,
                {
                    PrivacyPolicyUtil.agreePolicy(application)
                    navigateNext()
                },
                {
                    finish()
                }
            )
            return
        }
        initSplashView()
        scheduleDelayedJump()
    }

    /**
     * Posted once; onDestroy removes it so a finished screen cannot navigate.
     */
    private fun scheduleDelayedJump() {
        jumpHandler.postDelayed(jumpRunnable, showTime)
    }

    override fun onDestroy() {
        jumpHandler.removeCallbacks(jumpRunnable)
        super.onDestroy()
    }

    private fun shouldShowDefaultBg() = resources.getBoolean(R.bool.login_is_show_custom_splash_default_bg)

    private fun initSplashView() {
        val endTime = PreferenceStore.getInstance().getDefaultLong("custom_splash_end_time")
        // The custom image is used only if a URL is stored, an end time is set, and now is not
        // past it; e.g. end 5000 ms with now 6000 falls back.
        if (TextUtils.isEmpty(PreferenceStore.getInstance().getDefaultString("custom_splash_url"))
            || endTime == DefaultValues.invalidLong
            || System.currentTimeMillis() > endTime
        ) {
            // Fallback: a window background with the normal delay, or no delay at all.
            if (shouldShowDefaultBg()) {
                window.setBackgroundDrawable(resources.getDrawable(R.drawable.login_splash_bg))
            } else {
                showTime = 0
            }
            return
        }
        // backgroundView is lateinit and assigned only on this path, so setAdClickListener must
        // run after it.
        setContentView(R.layout.login_activity_splash)
        val sTime = PreferenceStore.getInstance().getDefaultLong("custom_splash_show_time")
        if (sTime > DefaultValues.invalidInt) {
            this.showTime = sTime
        }

        backgroundView = findViewById<ImageView>(R.id.iv_bg)!!
        // If decoding returns null, the layout's own image stays.
        val bitmap = BitmapFactory.decodeFile(PreferenceStore.getInstance().getDefaultString("custom_splash_path"))
        if (bitmap != null) {
            backgroundView.setImageBitmap(bitmap)
        }
        setAdClickListener()
    }

    private fun setAdClickListener() {
        // Without an ad URL the image is not clickable and only the timer navigates.
        val adUrl = PreferenceStore.getInstance().getDefaultString("custom_splash_ad_url", "")
        if (TextUtils.isEmpty(adUrl)) return

        backgroundView.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            adClicked = true
            val bundle = Bundle()
            bundle.putString("COMMON_URL", adUrl)
            bundle.putBoolean("SHOW_PROGRESS", true)
            ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                .with(bundle)
                .navigation(this@CustomSplashActivity, 11)
        }
    }

    private fun navigateNext() {
        // A deep link, a disabled guide or an existing login sends the user to login; otherwise
        // one of two guide screens opens.
        if (isFromScheme(intent) || !LoginConfig.isShowWelcomeGuidePage(this) || UserSession.getInstance().isUserLogin) {
            val intentLogin = Intent(this, LoginActivity::class.java)
            if (isFromScheme(intent)) {
                // The deep link URI is forwarded so login can act on it.
                intentLogin.putExtra("URI", intent.data)
            }
            startActivity(intentLogin)
            finish()
        } else {
            if (CombineNameHelper.isCombineSource(this)) {
                WelcomeGuideActivity.launch(this)
            } else {
                WelcomeGuideWithBgActivity.start(this@CustomSplashActivity)
            }
            finish()
        }
    }

    private fun isFromScheme(intent: Intent): Boolean {
        // Detection uses only the scheme; an intent with no data is never a deep link.
        val uri = intent.data ?: return false
        return uri.scheme == "zhijiancloud"
    }

    companion object
}
