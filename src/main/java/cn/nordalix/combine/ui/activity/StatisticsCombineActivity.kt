/*
 * Shows a web statistics page inside a CommonWebViewFragment under a custom toolbar. onCreate
 * first builds the page URL from the enterprise name and session token, then initView attaches the
 * fragment and adds close, refresh and title views to the toolbar. The fragment calls back through
 * the implemented interfaces to read project, group and team ids and to push the page title into
 * customTitle. The up button walks back through web history before leaving the page. Activity
 * results are passed on to every attached fragment.
 */
package cn.nordalix.combine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.base3.TitleActivity
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.combine.R
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment
import app.base2.DefaultValues
import app.name.CombineNameHelper
import app.name.UserSession
import keyboard.KeyboardUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/combine/activity/statistics")
class StatisticsCombineActivity : TitleActivity(),
    CommonWebViewFragment.StatisticsFragmentCallback,
    BaseJsBridgeWebViewFragment.OnTitleChangeListener {

    /**
     * Looked up through ARouter when the activity object is constructed; the non-null assertion
     * throws if no implementation comes back.
     */
    private val teamService: TeamService =
        (ARouter.getInstance().navigation(TeamService::class.java) as TeamService?)!!

    /**
     * The current team's id, or LONG_INVALID_NUMBER when there is no current team.
     */
    private val mGroupId: Long by lazy {
        teamService.getCurrentTeam()?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * Keeps the TEAM_ID extra only when it names a known team that is not a group. For example, an
     * id naming a group team, or a missing extra, yields LONG_INVALID_NUMBER.
     */
    private val mTeamId: Long by lazy {
        val teamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        val team = teamService.getTeam(teamId)
        if (team != null && !team.isGroup) teamId else DefaultValues.LONG_INVALID_NUMBER
    }

    private val mProjectId: Long by lazy {
        intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    /**
     * Created on first use in initView with the activity's title, then updated by onTitleChanged
     * as the web page changes its title.
     */
    private val customTitle: TextView by lazy {
        TextView(this).apply {
            text = this@StatisticsCombineActivity.title
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(cn.nordalix.publicui.R.dimen.base_text_size_20))
            setTextColor(resources.getColor(cn.nordalix.publicui.R.color.white))
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Filled once by buildUrl before initView reads it; calling buildUrl again would append a
     * second copy.
     */
    private val urlBuilder: StringBuilder = StringBuilder()

    private lateinit var webViewFragment: CommonWebViewFragment

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.combine_activity_statistics_combine)
        buildUrl()
        initView()
    }

    /**
     * Pieces are appended in order: enterprise name, the statistics page path with the token
     * query, then "%1$s", then "&no_top_bar=1".
     */
    private fun buildUrl() {
        urlBuilder.append(CombineNameHelper.getEnterpriseName())
        val token = UserSession.getInstance().getToken()
        urlBuilder.append(String.format("/public/app3/setting/statistics_module.html?token=%1\$s", token))
        urlBuilder.append("%1\$s")
        urlBuilder.append("&no_top_bar=1")
    }

    private fun initView() {
        // Blanks the base title so only customTitle shows text in the toolbar.
        setTitleText("")
        val url = urlBuilder.toString()

        // Assigns the lateinit field; onRefreshClicked and onOptionsItemSelected read it and throw
        // if they run before this point.
        webViewFragment = CommonWebViewFragment.create(url)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, webViewFragment)
            commit()
        }
        val actionBar: ActionBar? = supportActionBar
        // The assertion assumes the base activity has set up an action bar.
        actionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        val ivClose: ImageView by lazy {
            ImageView(this@StatisticsCombineActivity).apply {
                setImageResource(cn.nordalix.publicui.R.drawable.ic_toolbar_close_white)
            }
        }
        var params = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
        // Views are added close first, then refresh at the right edge with a 16-gap margin, then
        // the title with an 8-gap left margin after the close icon.
        toolbar.addView(ivClose, params)
        ivClose.setOnClickListener(View.OnClickListener { view: View? -> this@StatisticsCombineActivity.onCloseClicked(view) })

        val ivRefresh: ImageView by lazy {
            ImageView(this@StatisticsCombineActivity).apply {
                setImageResource(cn.nordalix.publicui.R.drawable.ic_toolbar_refresh)
            }
        }
        ivRefresh.setOnClickListener { onRefreshClicked(it) }
        params = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.base_common_gap_16)
        toolbar.addView(ivRefresh, params)

        params = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
        params.leftMargin = resources.getDimensionPixelSize(cn.nordalix.publicui.R.dimen.base_common_gap_8)
        toolbar.addView(customTitle, params)
    }

    private fun onCloseClicked(v: View?) {
        // Hides the soft keyboard before finishing so it does not stay up over the previous
        // screen.
        KeyboardUtils.hideSoftInput(this, contentContainer)
        finish()
    }

    private fun onRefreshClicked(v: View?) {
        webViewFragment.getWebView().reload()
    }

    /**
     * The fragment's statistics callbacks need no action here.
     */
    override fun onStatisticsClosed() {}

    override fun onSettingsOpened() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to each attached fragment, so pages opened from the web fragment
        // can get their results.
        supportFragmentManager.fragments?.let { fragments ->
            fragments.forEach { fragment ->
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Called by the web fragment whenever the page title changes.
     */
    override fun onTitleChanged(title: String?) {
        customTitle.text = title
    }

    override fun getProjectId(): Long = mProjectId

    override fun getGroupId(): Long = mGroupId

    override fun getTeamId(): Long = mTeamId

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up first steps back through web history; only when there is no history left does
                // it leave through onBackPressed.
                if (webViewFragment.getWebView().canGoBack()) {
                    webViewFragment.getWebView().goBack()
                } else {
                    onBackPressed()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
