/*
 * Shows a swiping, auto-scrolling image guide over a fixed background, then sends the user to
 * login, registration or the login screen with a trial-center flag. CombineNameHelper.isPrireRio
 * picks both the page set in createAdapter (five house images or four zhijian images) and which of
 * two button layouts is shown, so the two checks must stay in step. setupViews wires adapter, page
 * listener, auto-scroll helper and tab indicator to the one pager. onDestroy undoes the listener
 * registration and stops the auto-scroll started in setupViews.
 */
package cn.nordalix.login.ui.activity

import app.tabs.TabPagerAdapter
import analytics.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base3.BaseActivity
import app.login.binding.WelcomeGuideBinding
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.login.R
import cn.nordalix.login.ui.fragment.GuidePageWithBgFragment
import cn.nordalix.widget.WindowInsetsHelper
import cn.nordalix.widget.viewpager.LoopPageChangeListener
import cn.nordalix.widget.viewpager.ViewPagerAutoScrollHelper
import app.name.CombineNameHelper
import com.alibaba.android.arouter.launcher.ARouter

class WelcomeGuideWithBgActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WelcomeGuideWithBgActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var guideAdapter: TabPagerAdapter
    /**
     * Lazy, so it reads viewBinding only on first use in setupViews, even though viewBinding is
     * declared below it.
     */
    private val pageListener by lazy { PageTurnListener(viewBinding.guidePager) }
    /**
     * First touched by setContentView in onCreate, so every later use sees the same inflated
     * views.
     */
    private val viewBinding by lazy { WelcomeGuideBinding.inflate(layoutInflater) }
    private val autoScrollHelper by lazy { ViewPagerAutoScrollHelper() }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        WindowInsetsHelper.applyTopInsetsListener(viewBinding.root)
        WindowInsetsHelper.applyInsetsPaddingListener(viewBinding.root)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in setupViews and stops the helper bound there to this
        // activity and pager.
        viewBinding.guidePager.removeOnPageChangeListener(pageListener)
        autoScrollHelper.stopAutoScroll()
    }

    private fun setupViews() {
        AnalyticsHelper.trackPage(this)
        viewBinding.root.setBackgroundResource(R.drawable.login_welcome_guide_bg)

        guideAdapter = createAdapter()
        viewBinding.guidePager.adapter = guideAdapter
        viewBinding.guidePager.addOnPageChangeListener(pageListener)
        autoScrollHelper.bindViewPager(this, viewBinding.guidePager, 3000L)
        viewBinding.tabLayoutIndicator.setupWithViewPager(viewBinding.guidePager)
        // Each touchable child of the indicator is disabled, so tapping a tab cannot change the
        // page and the indicator only mirrors the pager position.
        viewBinding.tabLayoutIndicator.touchables?.forEach {
            it.isEnabled = false
        }

        // Exactly one of the two layouts is visible; in the else case the trial layout's register
        // button is also gone, leaving only login and the trial-center entry.
        if (CombineNameHelper.isPrireRio(this)) {
            viewBinding.trialCenterLayout.root.visibility = View.GONE
            viewBinding.loginRegisterLayout.root.visibility = View.VISIBLE
        } else {
            viewBinding.trialCenterLayout.root.visibility = View.VISIBLE
            viewBinding.loginRegisterLayout.root.visibility = View.GONE
            viewBinding.trialCenterLayout.btnRegister.visibility = View.GONE
        }
        // Each button logs its event, opens LoginActivity and finishes, so back from login does
        // not return to the guide.
        viewBinding.loginRegisterLayout.btnRegister.setOnClickListener {
            StatisticsTracker.trackEvent("guide_register")
            LoginActivity.startForRegister(this)
            finish()
        }
        viewBinding.loginRegisterLayout.btnGoToLogin.setOnClickListener {
            StatisticsTracker.trackEvent("guide_login")
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        viewBinding.trialCenterLayout.btnRegister.setOnClickListener {
            StatisticsTracker.trackEvent("guide_register")
            LoginActivity.startForRegister(this)
            finish()
        }
        viewBinding.trialCenterLayout.btnGoToLogin.setOnClickListener {
            StatisticsTracker.trackEvent("guide_login")
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        // Goes through ARouter by path rather than an Intent, passing IS_AUTO_JUMP_TO_TRIAL_CENTER
        // = true in the bundle, then finishes like the other buttons.
        viewBinding.trialCenterLayout.rlTrialCenter.setOnClickListener {
            val bundle = Bundle().apply {
                putBoolean("IS_AUTO_JUMP_TO_TRIAL_CENTER", true)
            }
            ARouter.getInstance()
                    .build("/login/activity/login")
                    .with(bundle)
                    .navigation()
            finish()
        }
    }

    private fun createAdapter(): TabPagerAdapter {
        // List order is page order; each drawable id becomes one page.
        val pageList = mutableListOf<Int>()
        if (CombineNameHelper.isPrireRio(this)) {
            pageList.apply {
                add(R.drawable.login_welcome_guide_page_image_with_bg_house_1)
                add(R.drawable.login_welcome_guide_page_image_with_bg_house_2)
                add(R.drawable.login_welcome_guide_page_image_with_bg_house_3)
                add(R.drawable.login_welcome_guide_page_image_with_bg_house_4)
                add(R.drawable.login_welcome_guide_page_image_with_bg_house_5)
            }
        } else {
            pageList.apply {
                add(R.drawable.login_welcome_guide_page_image_with_bg_zhijian_1)
                add(R.drawable.login_welcome_guide_page_image_with_bg_zhijian_2)
                add(R.drawable.login_welcome_guide_page_image_with_bg_zhijian_3)
                add(R.drawable.login_welcome_guide_page_image_with_bg_zhijian_4)
            }
        }

        // One empty title per page, e.g. five "" for the five house images, so titles and
        // fragments have equal sizes and the indicator shows no text.
        val tabList = MutableList(pageList.size) { "" }
        val fragmentList = mutableListOf<Fragment>().apply {
            // Indices arrive in ascending order, so add(index, …) appends and keeps fragments
            // aligned with pageList.
            pageList.forEachIndexed { index, resId ->
                add(index, GuidePageWithBgFragment.newInstance(resId))
            }
        }
        return TabPagerAdapter(supportFragmentManager, fragmentList, tabList)
    }

    /**
     * Nested, not inner, so it holds no reference to the activity. super runs first so the base
     * listener's handling is kept, and guide_page_turn is logged only while the inherited
     * isDragging flag is set.
     */
    private class PageTurnListener(pager: ViewPager) : LoopPageChangeListener(pager) {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (isDragging) {
                StatisticsTracker.trackEvent("guide_page_turn")
            }
        }
    }
}
