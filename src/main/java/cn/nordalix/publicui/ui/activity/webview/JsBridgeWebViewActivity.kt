/*
 * Hosts a `CommonWebViewFragment` under a toolbar that holds a custom title view, a close button
 * and a refresh button. Group, team and project ids, the URL, an optional POST body, the title and
 * a fixed-title flag all come from intent extras. They are read before the toolbar and the
 * fragment are built. Back, the up arrow and close all end in `finishWithResult`, which returns
 * the fragment's result intent. Back and the up arrow first step through the web history. The
 * activity answers the fragment's statistics callback with the ids and forwards every activity
 * result to its fragments.
 */
package cn.nordalix.publicui.ui.activity.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base3.TitleActivity
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import cn.nordalix.util.common.DrawableTintUtil
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment
import app.base2.DefaultValues
import keyboard.KeyboardUtils
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/publicui/activity/jsbridge_webview")
class JsBridgeWebViewActivity : TitleActivity(),
                                BaseJsBridgeWebViewFragment.OnTitleChangeListener,
                                CommonWebViewFragment.StatisticsFragmentCallback {

    /**
     * `LONG_INVALID_NUMBER` marks an id that was not passed in, and the getters return it
     * unchanged.
     */
    private var groupId = DefaultValues.LONG_INVALID_NUMBER

    private var teamId = DefaultValues.LONG_INVALID_NUMBER

    private var projectId = DefaultValues.LONG_INVALID_NUMBER

    private var url = ""
    /**
     * When null, the fragment is created from the URL alone; when non-null, it is created with
     * this body as well.
     */
    private var postData: ByteArray? = null
    private var title = ""
    /**
     * When true, title changes reported by the page are ignored.
     */
    private var isTitleFixed = false

    private lateinit var webViewFragment: CommonWebViewFragment

    /**
     * Created on first access, which is the `addView` in `initToolbar`, so its starting text is
     * the title already read from the extras.
     */
    private val customTitleView: TextView by lazy {
        TextView(this).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.base_text_size_20))
            setTextColor(resources.getColor(R.color.base_toolbar_text))
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_js_bridge_webview)
        groupId = intent?.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
            ?: DefaultValues.LONG_INVALID_NUMBER
        teamId = intent?.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
            ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
            ?: DefaultValues.LONG_INVALID_NUMBER
        url = intent?.getStringExtra("COMMON_URL") ?: ""
        postData = intent?.getByteArrayExtra("POST_DATA_BYTE_ARRAY")
        title = intent?.getStringExtra("TITLE") ?: ""
        // Must come before `initToolbar`, because the lazy title view reads `title` at the moment
        // it is first added to the toolbar.
        isTitleFixed = intent?.getBooleanExtra("IS_TITLE_FIXED", false)!!
        initToolbar()
        initFragment()
    }

    private fun initFragment() {
        webViewFragment = postData?.let {
            CommonWebViewFragment.create(url, it)
        } ?: CommonWebViewFragment.create(url)

        supportFragmentManager.beginTransaction()
            .replace(R.id.frag_web_view, webViewFragment)
            .commit()
    }

    private fun initToolbar() {
        // Calls the base method directly and so bypasses this class's override, keeping the
        // built-in title empty; the visible title is `customTitleView`.
        super.setTitleText("")
        val arrowDrawable = DrawableTintUtil.tintByColorRes(
            this,
            R.drawable.ic_arrow_back,
            R.color.base_toolbar_icon
        )
        supportActionBar!!.setHomeAsUpIndicator(arrowDrawable)

        val closeImageView by lazy {
            ImageView(this).apply {
                setImageDrawable(
                    DrawableTintUtil.tintByColorRes(
                        this@JsBridgeWebViewActivity,
                        R.drawable.ic_toolbar_close_white,
                        R.color.base_toolbar_icon
                    )
                )
            }
        }
        // No gravity is given, so the close button sits on the start side next to the up arrow.
        val closeParams = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.WRAP_CONTENT
        )
        toolbar.addView(closeImageView, closeParams)
        closeImageView.setOnClickListener { onCloseClick() }

        val refreshImageView by lazy {
            ImageView(this).apply {
                setImageDrawable(
                    DrawableTintUtil.tintByColorRes(
                        this@JsBridgeWebViewActivity,
                        R.drawable.ic_toolbar_refresh,
                        R.color.base_toolbar_icon
                    )
                )
            }
        }
        refreshImageView.setOnClickListener { onRefreshClick() }
        // `Gravity.RIGHT` places refresh at the far end, inset by the 16 gap margin.
        val params: Toolbar.LayoutParams = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.WRAP_CONTENT,
            Gravity.RIGHT
        )
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.base_common_gap_16)
        toolbar.addView(refreshImageView, params)

        // 添加标题布局
        val params1: Toolbar.LayoutParams = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.WRAP_CONTENT
        )

        params1.leftMargin = resources.getDimensionPixelSize(R.dimen.base_common_gap_8)
        // Added after the close button, so the title appears just past it, offset by the 8 gap
        // margin.
        toolbar.addView(customTitleView, params1)
    }

    override fun onBackPressed() {
        goBackOrFinish()
    }

    private fun onCloseClick() {
        finishWithResult()
    }

    private fun goBackOrFinish() {
        // Web history is used first; the screen finishes only once the page has no earlier entry
        // to go back to.
        if (webViewFragment.getWebView().canGoBack()) {
            webViewFragment.getWebView().goBack()
            webViewFragment.restorePortraitOrientation()
        } else {
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        // Hides the keyboard before finishing. The result is always `RESULT_OK`, carrying the
        // fragment's intent, whichever path led here.
        KeyboardUtils.hideSoftInput(this, rootLayout)
        setResult(Activity.RESULT_OK, webViewFragment.buildResultIntent())
        finish()
    }

    private fun onRefreshClick() {
        webViewFragment.getWebView().reload()
        webViewFragment.restorePortraitOrientation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through `onBackPressed`, so it also steps back through web history
        // before closing.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun getGroupId(): Long {
        return groupId
    }

    override fun getTeamId(): Long {
        return teamId
    }

    override fun getProjectId(): Long {
        return projectId
    }

    override fun onTitleChanged(title: String?) {
        // With `isTitleFixed` false, a page titled "Report" replaces the title passed in; with it
        // true, the title from the extras stays.
        if (!isTitleFixed) setTitleText(title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment receives the result, including the web view fragment, which is
        // not the one that started the request.
        supportFragmentManager.fragments.map { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onShareRequested() {
        collapseActionBar()
    }

    override fun onSettingsOpened() {
        hideSupportActionBar()
    }

    override fun onStatisticsClosed() {
    }

    override fun onStatisticsRefresh() {
    }

    override fun setTitleText(titleText: String?) {
        // The title text goes into the custom view while the base title stays empty, so the
        // toolbar never shows two titles.
        super.setTitleText("")
        customTitleView.text = titleText
    }
}
