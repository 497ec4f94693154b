/*
 * Shows one measurement issue, looked up by the UUID passed in the launching intent, with a
 * collapsing header colored by the issue's status and a fragment for the body. onCreate loads the
 * issue from IssueUpdateManager before inflating the layout, then initAndShowFragment sets up the
 * header and attaches the fragment. An AppBarLayout offset listener switches between the expanded
 * and collapsed header views, remembering the last applied state in collapsingState so views
 * change only on transitions. The toolbar's Bluetooth icon is refreshed on each resume, and the
 * hosted content can fill the bottom bar or finish the activity with a result code.
 */
package cn.nordalix.measure.ui.activity.biz

import analytics.AnalyticsHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base3.BaseActivity
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue
import cn.nordalix.measure.R
import cn.nordalix.measure.biz.manager.IssueHelper
import cn.nordalix.measure.biz.manager.IssueUpdateManager
import cn.nordalix.measure.ui.fragment.IssueDetailFragment
import cn.nordalix.measure.widget.IssueDetailTopView
import cn.nordalix.publicui.util.BlePrinterHelper
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.WindowInsetsHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.measure.binding.MeasureActivityIssueDetailBinding
import kotlin.math.abs
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 问题详情界面，所有状态的问题的详情界面均使用该 Activity
 */
class IssueDetailActivity : BaseActivity() {

    /**
     * The three header positions the offset listener tells apart; collapsingState stays null until
     * the first callback applies one.
     */
    private enum class CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERMEDIATE
    }

    /**
     * Built once on first access from the UUID extra, so every call to getIssueDetailFragment
     * returns the same instance.
     */
    private val issueDetailFragmentLazy = lazy {
        IssueDetailFragment.createWithUuid(getIssueUuid())
    }
    private val issueUuidLazy = lazy {
        // A missing extra becomes an empty string, which is passed on unchanged to the issue
        // lookup and the fragment.
        intent.getStringExtra("EXTRA_ISSUE_UUID") ?: ""
    }
    private var menu: Menu? = null
    private val tag = IssueDetailActivity::class.java.simpleName
    /**
     * Assigned in onCreate before initViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var issue: MeasureIssue
    private var collapsingState: CollapsingToolbarLayoutState? = null
    /**
     * Null until onCreate inflates it, which is why every use goes through safe calls.
     */
    private var binding: MeasureActivityIssueDetailBinding? = null

    private fun getIssueUuid(): String {
        return issueUuidLazy.value
    }

    private fun getIssueDetailFragment(): IssueDetailFragment {
        return issueDetailFragmentLazy.value
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * Every attached fragment gets the result before super, whatever the request code, so each
     * fragment must filter by requestCode itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initAndShowFragment, because initViews reads issue.status and the
        // overdue days.
        issue = IssueUpdateManager.getInstance().getIssue(getIssueUuid())
        binding = MeasureActivityIssueDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        WindowInsetsHelper.applyTopInsetsListener(binding?.coordinatorLayout)
        WindowInsetsHelper.applyInsetsPaddingListener(binding?.llBottom)

        initAndShowFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.measure_menu_issue_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Opens the BLE device list route; ClickFilter drops rapid repeat taps, but the event is
        // consumed (true) either way.
        if (item.itemId == R.id.action_ble_list) {
            if (!ClickFilter.isFastClick()) {
                ARouter.getInstance()
                    .build("/publicui/activity/ble_device_list")
                    .navigation()
            }
            return true
        } else if (itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val miBleList = menu.findItem(R.id.action_ble_list)
        // The icon shows whether BlePrinterHelper reports a connected device at the moment the
        // menu is prepared.
        if (BlePrinterHelper.getConnectedDevice() == null) {
            miBleList.setIcon(R.drawable.ic_toolbar_menu_bluetooth_white)
        } else {
            miBleList.setIcon(R.drawable.ic_toolbar_menu_bluetooth_connected_white)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Forces onPrepareOptionsMenu to run again, so coming back from the device list shows the
        // current connection state.
        invalidateOptionsMenu()
    }

    private fun initAndShowFragment() {
        // Views are configured before the transaction; commit is asynchronous, so the fragment
        // attaches after this method returns.
        initViews()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment_container, getIssueDetailFragment())
            .commit()
    }

    private fun initViews() {
        AnalyticsHelper.trackPage(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        val llExpand = findViewById<LinearLayout>(R.id.ll_expand)
        val issueDetailTopViewCollapsed =
            findViewById<IssueDetailTopView>(R.id.issueDetailTopView_collapsed)
        val issueDetailTopViewExpand = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_expand)
        val collapsingToolbarLayout =
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        // Both header variants get the same status and overdue-days text, so switching between
        // them shows the same content.
        issueDetailTopViewCollapsed.setIssueState(issue.status)
        issueDetailTopViewExpand.setIssueState(issue.status)
        issueDetailTopViewCollapsed.setTimeText(IssueHelper.getInstance().getOverdueDays(issue))
        issueDetailTopViewExpand.setTimeText(IssueHelper.getInstance().getOverdueDays(issue))
        // Background color follows the issue status
        when (issue.status) {
            // Status codes 0 to 5 each pick one background for both the collapsing toolbar and the
            // coordinator; any other code keeps the layout's default.
            0 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_record)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_record)
            }
            1 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_appoint)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_appoint)
            }
            2 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
            }
            3 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
            }
            4 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
            }
            5 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_closed)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_closed)
            }
            else -> {
            }
        }
        // verticalOffset is 0 when fully expanded and negative while collapsing; with
        // totalScrollRange 300, an offset of -300 counts as collapsed and -120 as intermediate.
        appBarLayout.addOnOffsetChangedListener { appBarLayoutParam, verticalOffset ->
            if (verticalOffset == 0) {
                if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                    collapsingState = CollapsingToolbarLayoutState.EXPANDED
                    llExpand.visibility = View.VISIBLE
                    issueDetailTopViewCollapsed.visibility = View.INVISIBLE
                }
            } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                    llExpand.visibility = View.GONE
                    issueDetailTopViewCollapsed.visibility = View.VISIBLE
                    collapsingState = CollapsingToolbarLayoutState.COLLAPSED
                }
            } else {
                // Entering intermediate from collapsed reapplies the collapsed visibility; coming
                // from expanded leaves the views untouched, so the expanded header stays until the
                // bar fully collapses.
                if (collapsingState != CollapsingToolbarLayoutState.INTERMEDIATE) {
                    if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                        llExpand.visibility = View.GONE
                        issueDetailTopViewCollapsed.visibility = View.VISIBLE
                    }
                    collapsingState = CollapsingToolbarLayoutState.INTERMEDIATE
                }
            }
        }
    }

    /**
     * Replaces whatever the bottom bar held with rootView; nothing happens if binding is still
     * null.
     */
    fun addBottomView(rootView: View) {
        binding?.llBottom?.removeAllViews()
        binding?.llBottom?.addView(rootView)
    }

    /**
     * The code reaches the caller that used start (request code 13) through its onActivityResult.
     */
    fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }

    companion object {
        /**
         * Starts the detail screen for result with request code 13, passing the UUID under the
         * same extra key that issueUuidLazy reads.
         */
        fun start(activity: Activity, issueUuid: String) {
            val intent = Intent(activity, IssueDetailActivity::class.java)
            intent.putExtra("EXTRA_ISSUE_UUID", issueUuid)
            activity.startActivityForResult(intent, 13)
        }
    }
}
