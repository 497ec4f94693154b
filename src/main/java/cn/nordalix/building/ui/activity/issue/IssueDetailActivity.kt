/*
 * Shows one stored issue, found by the uuid in the launch intent, inside a collapsing app bar
 * whose colour and header views follow the issue's status. IssueDetailFragment hosts the content.
 * The activity reads the fragment's issueChanged, dataReady, refreshNeeded and issueStatus values
 * to decide the save button's colour and visibility, whether saving runs, and whether leaving
 * needs confirmation. onCreate first reads the uuid and styles the toolbar, then closes with a
 * toast if no issue is stored for it; the fragment is attached only after that check passes. An
 * offset listener on the app bar swaps between the expanded header and the collapsed top view as
 * the user scrolls.
 */
package cn.nordalix.building.ui.activity.issue

import analytics.AnalyticsHelper
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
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
import cn.nordalix.building.R
import cn.nordalix.building.ui.fragment.issue.IssueDetailFragment
import cn.nordalix.building.widget.IssueDetailTopView
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.WindowInsetsHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import app.binding.IssueDetailBinding
import app.building.helper.BuildingIssueManager
import kotlin.math.abs

class IssueDetailActivity : BaseActivity() {
    /**
     * Null until the first app bar offset callback, so that first callback always applies its
     * visibility changes.
     */
    private var collapsingState: CollapsingToolbarLayoutState? = null
    private var binding: IssueDetailBinding? = null
    /**
     * Stays "" when the intent has no "ISSUE_UUID"; the lookups below then use the empty string.
     */
    private var issueUuid: String = ""

    /**
     * Lazy, so it captures issueUuid at first access; that has to happen after loadIssue has set
     * the uuid.
     */
    private val issueDetailFragment by lazy {
        IssueDetailFragment.newInstance(issueUuid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IssueDetailBinding.inflate(this.layoutInflater)
        this.setContentView(binding?.root)

        // Pads the coordinator layout for the top system inset and the bottom bar for its insets.
        WindowInsetsHelper.applyTopInsetsListener(binding?.coordinatorLayout)
        WindowInsetsHelper.applyInsetsPaddingListener(binding?.llBottom)

        // Sets issueUuid and styles the toolbar when an issue is found; the lookup below decides
        // whether the screen stays open.
        loadIssue()
        val issue = BuildingIssueManager.getInstance().loadIssue(issueUuid)
        if (issue == null) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }
        setupFragment()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    private fun loadIssue() {
        issueUuid = intent.getStringExtra("ISSUE_UUID") ?: ""
        // With no stored issue the toolbar is never set up; onCreate then closes the screen.
        val issue = BuildingIssueManager.getInstance().loadIssue(issueUuid) ?: return
        val repairDeadlineOn = issue.plan_end_on
        val issueStatus = issue.status
        setupToolbar(repairDeadlineOn, issueStatus)
    }

    private fun setupFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.frame_add_issue, issueDetailFragment, IssueDetailFragment.TAG)
                .commit()
    }

    override fun onBackPressed() {
        // With no unsaved change, the screen closes without asking. It sets result 10 only when
        // the fragment asks for a refresh, and otherwise sets no result.
        if (!issueDetailFragment.issueChanged) {
            if(issueDetailFragment.refreshNeeded){
                setResult(10)
            }
            finish()
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.hint)
        builder.setMessage(getString(R.string.building_error_msg_confirm_leave_issue))
        builder.setPositiveButton(R.string.ok) { dialog, which -> onDiscardConfirmed(dialog, which) }
        builder.setNegativeButton(R.string.cancel) { dialog, which -> onCancelClicked(dialog, which) }
        builder.show()
    }

    private fun onDiscardConfirmed(dialog: DialogInterface, which: Int) {
        DialogInjector.dialogOnClick(null, dialog, which)
        dialog.dismiss()
        // Confirming discards the changes and finishes with result 9.
        finishWithResult(9)
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        DialogInjector.dialogOnClick(null, dialog, which)
        dialog.dismiss()
    }

    fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every attached fragment gets each result, whatever its request code.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.building_menu_save_issue, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            val saveItem = menu.findItem(R.id.action_save)
            if (saveItem != null) {
                // The save title is dimmed only when there is neither an unsaved change nor ready
                // data, the same condition under which onOptionsItemSelected ignores the save
                // click.
                val idColor = if (!issueDetailFragment.issueChanged && !issueDetailFragment.dataReady) R.color.white_4f else R.color.white
                val spanString = SpannableString(saveItem.title)
                val span = ForegroundColorSpan(resources.getColor(idColor))
                // The span covers the whole title, so the colour applies to every character.
                spanString.setSpan(span, 0, spanString.length, 0)
                saveItem.title = spanString
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Runs when the options panel is prepared, so the save item is hidden for those statuses even
     * if the menu was already inflated.
     */
    override fun onPrepareOptionsPanel(view: View?, menu: Menu): Boolean {
        issueDetailFragment.issueStatus
        // 60 and 70 are final statuses that cannot be saved any more
        if (issueDetailFragment.issueStatus == 60 ||
                issueDetailFragment.issueStatus == 70) {
            val item = menu.findItem(R.id.action_save)
            item?.isVisible = false
        }
        return super.onPrepareOptionsPanel(view, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow goes through the same confirmation logic as the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_save -> {
                // The click is consumed either way; the fragment's pre-save step runs only when
                // there is something to save.
                if (issueDetailFragment.issueChanged || issueDetailFragment.dataReady) {
                    issueDetailFragment.preSaveIssue()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Tracks the page, installs the toolbar with an empty title and an up arrow, and styles both
     * header views from the status and repair deadline.
     */
    fun setupToolbar(repairDeadlineOn: Long?, issueStatus: Int) {
        AnalyticsHelper.trackPage(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        val llExpand = findViewById<LinearLayout>(R.id.ll_expand)
        val topViewCollapsed = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_collapsed)
        val topViewExpand = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_expand)
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)

        topViewCollapsed.updateStatus(issueStatus, false)
        topViewExpand.updateStatus(issueStatus, false)
        //设置过期时间 和 颜色
        topViewCollapsed.updateOverdueText(repairDeadlineOn, issueStatus)
        topViewExpand.updateOverdueText(repairDeadlineOn, issueStatus)

        // Each listed status picks one background drawable for both the collapsing toolbar and the
        // coordinator. Any other status leaves the layout's default backgrounds unchanged.
        when (issueStatus) {
            10 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_record)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_record)
            }
            20 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_appoint)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_appoint)
            }
            30 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
            }
            50 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
            }
            60 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
            }
            70 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_cancel)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_cancel)
            }
        }
        // Registered on each call, so calling setupToolbar again adds another listener.
        appBarLayout.addOnOffsetChangedListener { appBarLayout1, verticalOffset ->
            onAppBarOffsetChanged(llExpand, topViewCollapsed, appBarLayout, appBarLayout1, verticalOffset)
        }
    }

    /**
     * Range checks use the captured appBarLayout; appBarLayout1, passed in by the callback, is not
     * read.
     */
    private fun onAppBarOffsetChanged(llExpand: LinearLayout, topViewCollapsed: IssueDetailTopView, appBarLayout: AppBarLayout, appBarLayout1: AppBarLayout, verticalOffset: Int) {
        // An offset of 0 means fully expanded. The offset turns negative as the bar collapses, so
        // a total scroll range of 300 with an offset of -300 counts as collapsed, and -120 counts
        // as intermediate.
        if (verticalOffset == 0) {
            // Each branch writes views only when the state changes, so repeated offsets within one
            // state do nothing.
            if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                this.collapsingState = CollapsingToolbarLayoutState.EXPANDED
                llExpand.visibility = View.VISIBLE
                topViewCollapsed.visibility = View.INVISIBLE
            }
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                llExpand.visibility = View.GONE
                topViewCollapsed.visibility = View.VISIBLE
                collapsingState = CollapsingToolbarLayoutState.COLLAPSED
            }
        } else {
            if (collapsingState != CollapsingToolbarLayoutState.INTERMEDIATE) {
                // Entering the middle range from collapsed keeps the collapsed views, while
                // entering it from expanded changes nothing. The expanded header therefore stays
                // until the bar is fully collapsed.
                if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                    llExpand.visibility = View.GONE
                    topViewCollapsed.visibility = View.VISIBLE
                }
                collapsingState = CollapsingToolbarLayoutState.INTERMEDIATE
            }
        }
    }

    override fun onDestroy() {
        // Audio is stopped only while the fragment is still attached.
        if (!issueDetailFragment.isDetached) {
            issueDetailFragment.stopAudio()
        }
        super.onDestroy()
    }

    /**
     * Invalidating the menu makes the system call onPrepareOptionsMenu again, so the save title
     * colour picks up the fragment's current flags.
     */
    fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    /**
     * Replaces any earlier bottom content with this one view and makes the bottom bar visible.
     */
    fun addBottomView(rootView: View) {
        binding?.llBottom?.visibility = View.VISIBLE
        binding?.llBottom?.removeAllViews()
        binding?.llBottom?.addView(rootView)
    }

    private enum class CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERMEDIATE
    }

    companion object Companion {
        /**
         * Without a requestCode the screen is started with startActivity, and the result codes set
         * on leaving do not reach the caller.
         */
        fun launch(activity: Activity, requestCode: Int?, issueUuid: String) {
            val intent = Intent(activity, IssueDetailActivity::class.java)
            intent.putExtra("ISSUE_UUID", issueUuid)
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
