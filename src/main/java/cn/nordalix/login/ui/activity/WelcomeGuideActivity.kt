/*
 * Shows a looping pager of guide pages that scrolls by itself. The pages are built from matching
 * title, message and image resources. The tab indicator shows position but cannot be tapped.
 * Buttons lead to login, to login with a trial-center flag, or to registration. Page changes are
 * tracked as events only while the user is dragging. Each exit path opens its target and then
 * finishes this activity. onDestroy removes the page listener and stops the auto scrolling that
 * initView set up.
 */
package cn.nordalix.login.ui.activity

import app.tabs.TabPagerAdapter
import analytics.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base3.BaseActivity
import app.login.binding.WelcomeGuideBinding
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.login.R
import cn.nordalix.login.ui.fragment.GuidePageFragment
import cn.nordalix.widget.WindowInsetsHelper
import cn.nordalix.widget.viewpager.LoopPageChangeListener
import cn.nordalix.widget.viewpager.ViewPagerAutoScrollHelper
import com.alibaba.android.arouter.launcher.ARouter

class WelcomeGuideActivity : BaseActivity() {

    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, WelcomeGuideActivity::class.java))
        }
    }

    private val viewBinding by lazy { WelcomeGuideBinding.inflate(layoutInflater) }
    private val autoScrollHelper: ViewPagerAutoScrollHelper by lazy {ViewPagerAutoScrollHelper()}
    /**
     * Lazy, so initView adds the same listener instance that onDestroy later removes.
     */
    private val pageListener by lazy {
        object : LoopPageChangeListener(viewBinding.guidePager) {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only swipes made by the user are tracked; turns made by auto scrolling are not.
                if (isDragging) {
                    StatisticsTracker.trackEvent("guide_page_turn")
                }
            }
        }
    }
    private lateinit var guideFragmentPagerAdapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.guidePager.removeOnPageChangeListener(pageListener)
        autoScrollHelper.stopAutoScroll()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initView() {
        AnalyticsHelper.trackPage(this)
        guideFragmentPagerAdapter = createPagerAdapter()
        viewBinding.guidePager.adapter = guideFragmentPagerAdapter
        viewBinding.guidePager.addOnPageChangeListener(pageListener)
        // The pager advances every 3000 ms while the helper is bound.
        autoScrollHelper.bindViewPager(this, viewBinding.guidePager, 3000L)
        viewBinding.tabLayoutIndicator.setupWithViewPager(viewBinding.guidePager)
        // Disabling the indicator's touchable views makes it display-only, so pages change only by
        // swiping or by auto scrolling.
        viewBinding.tabLayoutIndicator.touchables?.forEach { it.isEnabled = false }
        viewBinding.trialCenterLayout.root.visibility = View.VISIBLE

        // The register button is hidden, so only the trial-center row and login are reachable
        // here, even though a click listener is still set on it below.
        viewBinding.trialCenterLayout.btnRegister.visibility = View.GONE
        viewBinding.trialCenterLayout.rlTrialCenter.setOnClickListener { onTrialCenterClick(it) }
        viewBinding.trialCenterLayout.btnRegister.setOnClickListener { onRegisterClick(it) }
        viewBinding.trialCenterLayout.btnGoToLogin.setOnClickListener { onLoginClick(it) }
        WindowInsetsHelper.applyTopInsetsListener(viewBinding.root)
        WindowInsetsHelper.applyInsetsPaddingListener(viewBinding.root)
    }

    private fun onTrialCenterClick(it: View) {
        // This flag travels to the login route in the ARouter bundle.
        val bundle = Bundle().apply { putBoolean("IS_AUTO_JUMP_TO_TRIAL_CENTER", true) }
        ARouter.getInstance().build("/login/activity/login")
            .with(bundle)
            .navigation()
        finish()
    }

    private fun onRegisterClick(v: View) {
        StatisticsTracker.trackEvent("guide_register")
        LoginActivity.startForRegister(this)
        finish()
    }

    private fun onLoginClick(v: View) {
        StatisticsTracker.trackEvent("guide_login")
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun createPagerAdapter(): TabPagerAdapter {
        val titles = resources.getStringArray(R.array.login_welcome_guide_title_array)
        val messages = resources.getStringArray(R.array.login_welcome_guide_message_array)
        val images =
            listOf(
                R.drawable.login_welcome_guide_page_image_1,
                R.drawable.login_welcome_guide_page_image_2,
                R.drawable.login_welcome_guide_page_image_3,
                R.drawable.login_welcome_guide_page_image_4
            )
        val fragments = ArrayList<Fragment>()
        // One fragment is built per title, and messages and images are read at the same position.
        // Messages must therefore have at least as many entries as titles, and there can be at
        // most four titles, or indexing fails.
        titles.forEachIndexed { position, s ->
            fragments.add(
                position,
                GuidePageFragment.newInstance(s, messages[position], images[position])
            )
        }
        // Each title becomes an empty string, so the indicator tabs carry no text while their
        // count still matches the fragments.
        return TabPagerAdapter(supportFragmentManager, fragments, titles.map { "" })
    }
}
