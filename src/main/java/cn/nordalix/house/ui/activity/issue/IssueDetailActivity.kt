/*
 * Shows the detail screen for one issue whose uuid arrives in the intent. The issue is looked up
 * through IssueDataHelper, the header is coloured and filled from its status and plan end time,
 * and an IssueDetailFragment is placed in frame_add_issue. The fragment's isModified and
 * isHasPendingChange flags set the save item's title colour and decide whether save calls
 * preSaveIssue, and its status4 hides that item. Back navigation asks for confirmation only when
 * the fragment reports isModified, and each way out sets result 9, 10 or a caller-given code. An
 * AppBarLayout offset listener keeps a three-state machine in collapsingState to swap the expanded
 * and collapsed headers.
 */
package cn.nordalix.house.ui.activity.issue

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
import app.house.helper.IssueDataHelper
import cn.nordalix.house.R
import cn.nordalix.house.ui.fragment.IssueDetailFragment
import cn.nordalix.house.widget.IssueDetailTopView
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.WindowInsetsHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import house.binding.ActivityIssueDetailBinding
import analytics.AnalyticsHelper
import kotlin.math.abs

class IssueDetailActivity : BaseActivity() {

    /**
     * Nullable, so every access goes through a safe call.
     */
    private var viewBinding: ActivityIssueDetailBinding? = null

    /**
     * Stays null until the first offset callback, so that first callback always takes an else
     * branch in updateToolbarState.
     */
    private var collapsingState: CollapsingToolbarLayoutState? = null //用于记录Toolbar的状态
    /**
     * Filled from the intent by loadIssue and must be set before issueDetailFragment is first
     * read.
     */
    private var issueUuid = ""

    /**
     * Built on first access with whatever issueUuid holds then, so loadIssue has to run first;
     * onCreate keeps that order, and the menu callbacks, back press and onDestroy all reach this
     * one instance.
     */
    private val issueDetailFragment by lazy { IssueDetailFragment.newInstance(issueUuid) }

    companion object {
        /**
         * A null requestCode uses startActivity; otherwise startActivityForResult. The let block
         * returns Unit, which is non-null, so the elvis branch runs only for null; start(a, id, 5)
         * gives startActivityForResult(intent, 5).
         */
        fun start(activity: Activity, issueUuid: String, requestCode: Int?) {
            val intent = Intent(activity, IssueDetailActivity::class.java)
            intent.putExtra("ISSUE_UUID", issueUuid)
            requestCode?.let {
                activity.startActivityForResult(intent, requestCode)
            } ?: activity.startActivity(intent)
        }
    }

    /**
     * Returning true here does not stop tracking: setupCollapsingToolbar calls
     * AnalyticsHelper.trackPage itself.
     */
    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityIssueDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding?.root)
        WindowInsetsHelper.applyTopInsetsListener(viewBinding?.coordinator)
        WindowInsetsHelper.applyInsetsPaddingListener(viewBinding?.layoutBottom)

        // Sets issueUuid and, when the issue exists, the toolbar; the check below and the fragment
        // both depend on it having run.
        loadIssue()

        //获取Issue出错时退出，并给出报错Toast提示
        if (IssueDataHelper.getInstance().loadIssue(issueUuid) == null) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            // Returning here leaves the fragment unadded; onDestroy then becomes its first reader,
            // creates it and, since it is not added, calls disposeSubscriptions.
            return
        }

        addIssueDetailFragment()
    }

    /**
     * 显示底部按钮
     */
    fun addBottomView(rootView: View) {
        // Clearing before adding leaves exactly rootView in layoutBottom, however often this is
        // called.
        viewBinding?.layoutBottom?.visibility = View.VISIBLE
        viewBinding?.layoutBottom?.removeAllViews()
        viewBinding?.layoutBottom?.addView(rootView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.house_menu_save_issue, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_save)?.let {
            // Full white when the fragment has unsaved edits or a pending change, dimmed white
            // otherwise; refreshOptionsMenu re-runs this after the flags change.
            val stringId = if (issueDetailFragment.isModified || issueDetailFragment.isHasPendingChange) {
                R.color.white
            } else {
                R.color.white_4f
            }
            val spannableTitle = SpannableString(it.title)
            // The span runs from 0 to the title's full length, so the whole title takes the
            // colour.
            spannableTitle.setSpan(ForegroundColorSpan(resources.getColor(stringId)), 0, spannableTitle.length, 0)
            it.title = spannableTitle
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPrepareOptionsPanel(view: View?, menu: Menu): Boolean {
        // Runs each time the panel is prepared, hiding the save item whenever status4 is 60 or 70.
        if (issueDetailFragment.status4 == 60 || issueDetailFragment.status4 == 70) {
            menu.findItem(R.id.action_save)?.let {
                it.isVisible = false
            }
        }
        return super.onPrepareOptionsPanel(view, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_save -> {
                // With nothing modified or pending, the tap does nothing but is still consumed by
                // the true below.
                if (issueDetailFragment.isModified || issueDetailFragment.isHasPendingChange) {
                    issueDetailFragment.preSaveIssue()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every fragment held by supportFragmentManager gets the result, and super runs only
        // afterwards.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Without edits the screen closes at once; result 10 is set only if isLoadedFlag is true,
        // otherwise no result is set here.
        if (!issueDetailFragment.isModified) {
            if (issueDetailFragment.isLoadedFlag) {
                setResult(10)
            }
            finish()
            return
        }
        // With edits a dialog asks first: OK goes to onLeaveConfirmed, Cancel only dismisses and
        // the screen stays open.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.hint)
            .setMessage(getString(R.string.building_error_msg_confirm_leave_issue))
            .setPositiveButton(R.string.ok, ::onLeaveConfirmed)
            .setNegativeButton(R.string.cancel, ::dismissDialog)
            .show()
    }

    override fun onDestroy() {
        // Subscriptions are disposed only when the fragment is not added, and before super.onDestroy().
        if (!issueDetailFragment.isAdded) {
            issueDetailFragment.disposeSubscriptions()
        }
        super.onDestroy()
    }

    fun refreshOptionsMenu() {
        // Invalidating makes onPrepareOptionsMenu and onPrepareOptionsPanel run again, so the save
        // item's colour and visibility follow the fragment's current state.
        invalidateOptionsMenu()
    }

    private fun onLeaveConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Leaving after confirmation sets result 9 and finishes without the save_success toast.
        setResult(9)
        finish()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Shows the success toast, then returns the caller-given code and closes.
     */
    fun finishWithResult(resultCode: Int) {
        ToastUtils.showToast(this, getString(R.string.save_success))
        setResult(resultCode)
        finish()
    }

    private fun loadIssue() {
        // A missing extra falls back to an empty string.
        issueUuid = intent.getStringExtra("ISSUE_UUID") ?: ""

        setPageTitle("\u79fb\u52a8\u9a8c\u623f-App-\u95ee\u9898\u8be6\u60c5\u9875")

        // If no issue is found the toolbar stays unset and onCreate then finishes the activity.
        val issue = IssueDataHelper.getInstance().loadIssue(issueUuid) ?: return

        setupCollapsingToolbar(issue.plan_end_on, issue.status)
    }

    private fun addIssueDetailFragment() {

        // replace swaps out any fragment already in frame_add_issue; the TAG lets it be found
        // again by tag.
        supportFragmentManager.beginTransaction()
             .replace(R.id.frame_add_issue, issueDetailFragment, IssueDetailFragment.TAG)
             .commit()

    }

    /**
     * Clears the toolbar title and installs it as the action bar with an up arrow, feeds status
     * and planEndOn to both header views, picks the background, then watches scrolling. Each call
     * adds another offset listener.
     */
    fun setupCollapsingToolbar(planEndOn: Long?, status: Int) {
        AnalyticsHelper.trackPage(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val appBarLayout: AppBarLayout = findViewById(R.id.app_bar_layout)
        val linearLayout: LinearLayout = findViewById(R.id.ll_expand)
        val collapseLayout: IssueDetailTopView = findViewById(R.id.issueDetailTopView_collapsed)
        val expandLayout: IssueDetailTopView = findViewById(R.id.issueDetailTopView_expand)

        val collapsingToolbarLayout: CollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout)
        val coordinatorLayout: CoordinatorLayout = findViewById(R.id.coordinator_layout)

        collapseLayout.updateStatusView(status, false)
        expandLayout.updateStatusView(status, false)

        collapseLayout.showOverdueDays(planEndOn, status)
        expandLayout.showOverdueDays(planEndOn, status)
        setupBgColor(status, collapsingToolbarLayout, coordinatorLayout)

        //判断时expand还是collapse
        appBarLayout.addOnOffsetChangedListener { changedLayout, verticalOffset ->
            updateToolbarState(linearLayout, collapseLayout, appBarLayout, changedLayout, verticalOffset)
        }

    }

    private fun setupBgColor(
        status: Int,
        collapsingToolbarLayout: CollapsingToolbarLayout,
        coordinatorLayout: CoordinatorLayout
    ) {
        // Each listed status puts one drawable on both the collapsing toolbar and the coordinator;
        // any other status leaves the backgrounds as they were.
        when (status) {
            10 -> {
                val resID = R.drawable.base_bg_issue_status_record
                collapsingToolbarLayout.setBackgroundResource(resID)
                coordinatorLayout.setBackgroundResource(resID)
            }
            20 -> {
                val resID = R.drawable.base_bg_issue_status_wait_appoint
                collapsingToolbarLayout.setBackgroundResource(resID)
                coordinatorLayout.setBackgroundResource(resID)

            }
            30 -> {
                val resID = R.drawable.base_bg_issue_status_wait_repair
                collapsingToolbarLayout.setBackgroundResource(resID)
                coordinatorLayout.setBackgroundResource(resID)
            }
            50 -> {
                val resID = R.drawable.base_bg_issue_status_wait_audit
                collapsingToolbarLayout.setBackgroundResource(resID)
                coordinatorLayout.setBackgroundResource(resID)
            }
            60 -> {
                val resID = R.drawable.base_bg_issue_status_pass_audit
                collapsingToolbarLayout.setBackgroundResource(resID)
                coordinatorLayout.setBackgroundResource(resID)
            }
            90 -> {
                val resID = R.drawable.base_bg_issue_status_repaired_wait_confirm
                collapsingToolbarLayout.setBackgroundResource(resID)
                coordinatorLayout.setBackgroundResource(resID)
            }
            70 -> {
                val resID = R.drawable.base_bg_issue_status_cancel
                collapsingToolbarLayout.setBackgroundResource(resID)
                coordinatorLayout.setBackgroundResource(resID)
            }
            else -> {
                //nothing to do
            }
        }
    }

    private fun updateToolbarState(
        topLL: LinearLayout,
        topTv: IssueDetailTopView,
        appBarLayout: AppBarLayout,
        changedLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        when {
            // Offset 0 means fully expanded. With totalScrollRange 300, offset -300 counts as
            // collapsed, and -150 falls to intermediate.
            verticalOffset == 0 -> when (collapsingState) {
                CollapsingToolbarLayoutState.EXPANDED -> {
                    // 折叠状态没有更改，其他状态变化时则更新状态
                }
                else -> {
                    collapsingState = CollapsingToolbarLayoutState.EXPANDED
                    topLL.visibility = View.VISIBLE
                    topTv.visibility = View.INVISIBLE
                }
            }
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> when (collapsingState) {
                CollapsingToolbarLayoutState.COLLAPSED -> {
                    // 折叠状态没有更改，其他状态变化时则更新状态
                }
                else -> {
                    topLL.visibility = View.GONE
                    topTv.visibility = View.VISIBLE
                    collapsingState = CollapsingToolbarLayoutState.COLLAPSED
                }
            }
            else -> when (collapsingState) {
                CollapsingToolbarLayoutState.INTERMEDIATE -> {
                    // 折叠状态没有更改，其他状态变化时则更新状态
                }
                else -> {
                    // Coming from COLLAPSED, the header stays in its collapsed look; coming from
                    // EXPANDED or null, the views are left alone. The expanded header only
                    // reappears at offset 0.
                    if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                        topLL.visibility = View.GONE
                        topTv.visibility = View.VISIBLE
                    }
                    collapsingState = CollapsingToolbarLayoutState.INTERMEDIATE

                }
            }
        }
    }

    /**
     * Lets updateToolbarState change visibility only when the state actually changes, not on every
     * scroll pixel.
     */
    private enum class CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

}
