/*
 * Shows one issue's detail screen. start() packs an issue uuid and a TaskInfoBO into the intent,
 * and onCreate reads them back and looks the issue up through PollingIssueService. If the issue is
 * missing it shows a toast and finishes; otherwise it builds the collapsing header and swaps in
 * IssueDetailFragment. The activity reads the fragment's isModified and isPendingSave flags to
 * tint the save action, gate saving and decide whether leaving needs a confirm dialog.
 * refreshOptionsMenu and addBottomView are public hooks for rebuilding the menu and filling the
 * bottom bar.
 */
package cn.nordalix.polling.ui.activity

import analytics.AnalyticsHelper
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base3.BaseActivity
import polling.binding.IssueDetailBinding2
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.ui.fragment.IssueDetailFragment
import cn.nordalix.polling.ui.widget.issue.IssueDetailTopView
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.WindowInsetsHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import kotlin.math.abs
import com.alibaba.android.arouter.launcher.ARouter

class IssueDetailActivity : BaseActivity() {

    companion object {

        fun start(activity: Activity?, taskInfo: TaskInfoBO, issueUuid: String,
                  requestCode: Int?) {
            // A null activity makes the call a no-op, so no intent is built.
            activity ?: return
            val intent = Intent(activity, IssueDetailActivity::class.java)
            intent.putExtra("ISSUE_UUID", issueUuid)
            intent.putExtra("TASK_INFO", taskInfo)
            // Only with a request code does the caller receive a result, such as the code 9 that
            // onBackPressed sets when edits are discarded.
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    private var taskInfo: TaskInfoBO? = null

    private var issueUuid: String = ""

    /**
     * Lazy, so the fragment captures taskInfo and issueUuid as they are at first access;
     * parseIntent has to run before that, which onCreate ensures by calling it before
     * initFragment.
     */
    private val issueDetailFragment: IssueDetailFragment by lazy {
        IssueDetailFragment.newInstance(taskInfo, issueUuid)
    }

    private var binding: IssueDetailBinding2? = null

    /**
     * The three positions of the collapsing app bar; the offset listener uses them only to skip
     * visibility updates when the position has not changed.
     */
    private enum class CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERMEDIATE
    }

    /**
     * Null until the first offset callback, so the first callback always applies one branch.
     */
    private var collapsingState: CollapsingToolbarLayoutState? = null


    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IssueDetailBinding2.inflate(layoutInflater)
        setContentView(binding?.root)

        WindowInsetsHelper.applyTopInsetsListener(binding?.coordinatorLayout)
        WindowInsetsHelper.applyInsetsPaddingListener(binding?.llBottom)

        parseIntent()
        // The existence check runs before any views are set up, so a missing issue ends the
        // activity without building the header or adding the fragment.
        val issue = ARouter.getInstance().navigation(PollingIssueService::class.java).getIssue(issueUuid)
        if (issue == null) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }
        initFragment()
    }

    override fun onDestroy() {
        // Stops the fragment's subscriptions when the activity goes away, unless the fragment is
        // already detached.
        if (!issueDetailFragment.isDetached) {
            issueDetailFragment.cancelSubscriptions()
        }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.polling_menu_save_issue, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menu.findItem(R.id.action_save)?.let {
                // The save title is drawn white while there are unsaved or pending changes and
                // dimmed with white_4f otherwise; it is recomputed on every menu invalidation, for
                // example from refreshOptionsMenu.
                val colorId =
                    if (issueDetailFragment.isModified || issueDetailFragment.isPendingSave) {
                        R.color.white
                    } else {
                        R.color.white_4f
                    }
                val spannableTitle = SpannableString(it.title)
                // The span covers the whole title, from index 0 to its length, with no flags.
                spannableTitle.setSpan(
                    ForegroundColorSpan(resources.getColor(colorId)),
                    0,
                    spannableTitle.length,
                    0
                )
                it.title = spannableTitle
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPrepareOptionsPanel(view: View?, menu: Menu): Boolean {
        return super.onPrepareOptionsPanel(view, menu)
    }

    private fun parseIntent() {
        // The cast needs TASK_INFO to be present; a missing extra throws here, whereas a missing
        // ISSUE_UUID falls back to an empty string.
        taskInfo = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        issueUuid = intent.getStringExtra("ISSUE_UUID") ?: ""
    }

    private fun initFragment() {
        initViews()
        // replace clears whatever sits in frame_add_issue, including a fragment restored after
        // recreation, and installs this instance under IssueDetailFragment.TAG.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_add_issue, issueDetailFragment, IssueDetailFragment.TAG).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hands the result to every fragment currently held by the manager before the default
        // handling runs.
        val fts = supportFragmentManager.fragments
        fts.forEach { ft ->
            ft.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // With nothing modified, back leaves with no prompt. Otherwise OK finishes with result
        // code 9 without saving, and Cancel only closes the dialog.
        if (!issueDetailFragment.isModified) {
            finish()
            return
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.hint)
        builder.setMessage(getString(R.string.polling_error_msg_confirm_leave_issue))
        // DialogInjector passes the click on to GrowingIO's autotrack before the dialog is
        // dismissed.
        builder.setPositiveButton(R.string.ok) { dialog, which ->
            DialogInjector.dialogOnClick(null, dialog, which)
            dialog.dismiss()
            // Result code 9 tells a caller that used a request code that the user left with edits
            // that were not saved.
            setResult(9)
            finish()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, which ->
            DialogInjector.dialogOnClick(null, dialog, which)
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Invalidating the menu makes the system call onPrepareOptionsMenu again, which recolours the
     * save action from the fragment's current flags.
     */
    fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow goes through the same back logic, so it also asks for
            // confirmation when there are changes.
            android.R.id.home ->
                onBackPressed()
            // With nothing modified or pending, the tap is still consumed by returning true, but
            // nothing is saved.
            R.id.action_save ->
                if (issueDetailFragment.isModified || issueDetailFragment.isPendingSave) {
                    issueDetailFragment.preSave()
                }
            else ->
                return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Suppress("DEPRECATION")
    private fun initViews() {

        AnalyticsHelper.trackPage(this)
        val mToolbar = this@IssueDetailActivity.findViewById<Toolbar>(R.id.toolbar)
        // The title is blanked so the toolbar shows only the issue header views below.
        mToolbar.title = ""
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        val ll_expand = findViewById<LinearLayout>(R.id.ll_expand)
        val issueDetailTopViewCollapsed =
            findViewById<IssueDetailTopView>(R.id.issueDetailTopView_collapsed)
        val issueDetailTopViewExpand =
            findViewById<IssueDetailTopView>(R.id.issueDetailTopView_expand)
        val collapsing_toolbar_layout =
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
        val coordinator_layout =
            findViewById<CoordinatorLayout>(R.id.coordinator_layout)

        // Looks the issue up again; on null it returns before the header status, backgrounds or
        // scroll listener are set.
        val issue = ARouter.getInstance().navigation(PollingIssueService::class.java).getIssue(issueUuid)
        if (issue == null) {
            return
        }

        // Both header variants get the same status and time, so whichever one is visible shows the
        // same data.
        issueDetailTopViewCollapsed.updateStatus(issue.status, false)
        issueDetailTopViewExpand.updateStatus(issue.status, false)
        issueDetailTopViewCollapsed.setTimeText(issue)
        issueDetailTopViewExpand.setTimeText(issue)
        // Background drawable follows the issue status code
        when (issue.status) {
            // Any status code not listed here leaves the layout's own background unchanged.
            10 -> {
                collapsing_toolbar_layout.setBackgroundResource(R.drawable.base_bg_issue_status_record)
                coordinator_layout.setBackgroundResource(R.drawable.base_bg_issue_status_record)
            }
            20 -> {
                collapsing_toolbar_layout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_appoint)
                coordinator_layout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_appoint)
            }
            30 -> {
                collapsing_toolbar_layout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
                coordinator_layout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
            }
            50 -> {
                collapsing_toolbar_layout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
                coordinator_layout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
            }
            60 -> {
                collapsing_toolbar_layout.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
                coordinator_layout.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
            }
            70 -> {
                collapsing_toolbar_layout.setBackgroundResource(R.drawable.base_bg_issue_status_cancel)
                coordinator_layout.setBackgroundResource(R.drawable.base_bg_issue_status_cancel)
            }
        }
        // The offset is 0 when fully expanded and grows negative as the bar collapses; for
        // example, with totalScrollRange 300, an offset of -300 gives COLLAPSED and -120 gives
        // INTERMEDIATE.
        appBarLayout.addOnOffsetChangedListener { _, i ->
            if (i == 0) {
                // Visibility is written only when the state changes, not on every scroll frame.
                if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                    collapsingState = CollapsingToolbarLayoutState.EXPANDED
                    ll_expand.visibility = View.VISIBLE
                    issueDetailTopViewCollapsed.visibility = View.INVISIBLE
                }
            } else if (abs(i) >= appBarLayout.totalScrollRange) {
                if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                    ll_expand.visibility = View.GONE
                    issueDetailTopViewCollapsed.visibility = View.VISIBLE
                    collapsingState = CollapsingToolbarLayoutState.COLLAPSED
                }
            } else {
                if (collapsingState != CollapsingToolbarLayoutState.INTERMEDIATE) {
                    // Coming down from COLLAPSED, the collapsed header stays in place, and coming
                    // from EXPANDED, the expanded one stays, so the header swaps only at the two
                    // ends of the scroll.
                    if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                        ll_expand.visibility = View.GONE
                        issueDetailTopViewCollapsed.visibility = View.VISIBLE
                    }
                    collapsingState = CollapsingToolbarLayoutState.INTERMEDIATE
                }
            }
        }
    }

    /**
     * Keeps at most one bottom view: it clears any earlier content, then shows the bar with
     * rootView in it.
     */
    fun addBottomView(rootView: View) {
        binding?.llBottom?.visibility = View.VISIBLE
        binding?.llBottom?.removeAllViews()
        binding?.llBottom?.addView(rootView)
    }

}
