/*
 * Shows one issue's detail screen: it reads the issue's ids from the launching intent, asks
 * GroupDetailViewModel to load the issue group, and only then places IssueDetailFragment into the
 * frame. If the group comes back null, the user is asked to retry or leave. The collapsing app bar
 * swaps between an expanded and a collapsed IssueDetailTopView as it scrolls, and both views plus
 * the page background are coloured from the issue's status. Back navigation, keyboard hiding and
 * result forwarding all route through the shared fragment instance, which saves the issue or
 * reports RESULT_OK to the caller.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders
import app.base2.DefaultValues
import app.base3.BaseActivity
import cn.nordalix.bizbase.util.NoOpAnalytics
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationHttpInitializer
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.vm.GroupDetailViewModel
import cn.nordalix.collaboration.ui.fragment.IssueDetailFragment
import cn.nordalix.collaboration.ui.widget.IssueDetailTopView
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.WindowInsetsHelper
import collaboration.binding.IssueDetailBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import analytics.AnalyticsHelper
import com.alibaba.android.arouter.facade.annotation.Route
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.math.abs

/**
 * 问题详情页面
 */
@Route(path = "/collaboration/activity/issue_detail")
class IssueDetailActivity : BaseActivity() {

    /**
     * Stays null until the first app bar offset callback, so that first callback always applies
     * its visibility changes.
     */
    private var toolbarState: CollapsingToolbarLayoutState? = null
    private var binding: IssueDetailBinding? = null

    /**
     * Each id starts as the invalid marker and is overwritten by readIntentExtras; an extra
     * missing from the intent keeps the marker.
     */
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueType: Int = DefaultValues.INTEGER_INVALID_NUMBER
    private var issueUuid: String = ""

    /**
     * Defaults to false when the extra is absent; only start() sets it, through its optional last
     * parameter.
     */
    private val isFromCreate: Boolean by lazy {
        intent?.getBooleanExtra("is_from_create", false) ?: false
    }

    /**
     * Built on first access from the current id fields, so it must not be touched before
     * readIntentExtras runs or it would keep the invalid defaults. The same instance serves
     * showFragment, the keyboard listener and back handling.
     */
    private val issueDetailFragment: IssueDetailFragment by lazy {
        IssueDetailFragment.newInstance(
            jobClsId, groupId, projectId, issueGrpId,
            issueUuid, issueType
        )
    }

    private val groupDetailViewModel: GroupDetailViewModel by lazy {
        ViewModelProviders.of(this).get(GroupDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IssueDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Extras are read before the view model is set up because loadIssueGroup consumes
        // projectId, jobClsId and issueGrpId straight away.
        CollaborationHttpInitializer.initBizServices(this)
        WindowInsetsHelper.applyTopInsetsListener(binding?.coordinatorLayout)
        WindowInsetsHelper.applyInsetsPaddingListener(binding?.llBottom)

        readIntentExtras()
        setupViewModelAndListeners()

        if (isFromCreate) {
            NoOpAnalytics.onFragmentEvent(this, "collaboration-createIssue-2022")
        }
    }

    /**
     * The keys must match those written in start(); a key mismatch silently yields the invalid
     * default, not an error.
     */
    private fun readIntentExtras() {
        jobClsId = intent?.getLongExtra(
            "job_cls_id",
            DefaultValues.LONG_INVALID_NUMBER
        ) ?: DefaultValues.LONG_INVALID_NUMBER
        groupId = intent?.getLongExtra(
            "GROUP_ID",
            DefaultValues.LONG_INVALID_NUMBER
        ) ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = intent?.getLongExtra(
            "PROJECT_ID",
            DefaultValues.LONG_INVALID_NUMBER
        ) ?: DefaultValues.LONG_INVALID_NUMBER
        issueGrpId = intent?.getLongExtra(
            "issue_grp_id",
            DefaultValues.LONG_INVALID_NUMBER
        ) ?: DefaultValues.LONG_INVALID_NUMBER
        issueType = intent?.getIntExtra(
            "ISSUE_TYPE",
            DefaultValues.INTEGER_INVALID_NUMBER
        ) ?: DefaultValues.INTEGER_INVALID_NUMBER
        issueUuid = intent?.getStringExtra("ISSUE_UUID") ?: ""
    }

    /**
     * Sets up the toolbar first, so the status views are drawn before any group result arrives.
     */
    private fun setupViewModelAndListeners() {
        setupToolbar()
        // One shared loading dialog follows the view model's loading flag: true shows it, false
        // dismisses it.
        groupDetailViewModel.loadingLiveData.observe(this) { loading ->
            if (loading) {
                LoadingDialogManager.getInstance().showLoading(this)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
        // A null group means the load failed, and the user gets a retry prompt; any non-null group
        // attaches the fragment, and repeated results replace it with the same instance.
        groupDetailViewModel.groupLiveData.observe(this) { group ->
            if (null == group) {
                showReloadDialog()
            } else {
                showFragment()
            }
        }
        groupDetailViewModel.loadIssueGroup(this, projectId, jobClsId, issueGrpId)
        SoftKeyboardHelper.attach(
            this,
            object : SoftKeyboardHelper.SoftKeyboardChangeListener {
                override fun onKeyboardShown(offset: Int) {}
                // Hiding the keyboard counts as the end of an edit, so the fragment saves the
                // issue each time; this also creates the fragment lazily if it did not exist yet.
                override fun onKeyboardHidden(offset: Int) {
                    issueDetailFragment.saveIssue()
                }
            })
    }

    private fun setupToolbar() {
        AnalyticsHelper.trackPage(this)
        // The !! makes a layout without these ids fail here with an exception.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)!!
        val expandLayout = findViewById<LinearLayout>(R.id.ll_expand)!!
        val collapsedView = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_collapsed)!!
        // The offset is 0 when fully expanded and falls to minus totalScrollRange when fully
        // collapsed. With a range of 300, an offset of 0 expands, -300 collapses and -150 is
        // intermediate. Views change only when the state changes, not on every pixel.
        appBarLayout.addOnOffsetChangedListener { appBar: AppBarLayout, offset: Int ->
            when {
                offset == 0 -> {
                    if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                        toolbarState = CollapsingToolbarLayoutState.EXPANDED
                        expandLayout.visibility = View.VISIBLE
                        collapsedView.visibility = View.INVISIBLE
                    }
                }
                abs(offset) >= appBarLayout.totalScrollRange -> {
                    if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                        expandLayout.visibility = View.GONE
                        collapsedView.visibility = View.VISIBLE
                        toolbarState = CollapsingToolbarLayoutState.COLLAPSED
                    }
                }
                else -> {
                    // Entering the middle band from collapsed keeps the collapsed header showing;
                    // entering it from expanded leaves the expanded header as it was, so the
                    // header switches only at the two ends.
                    if (toolbarState != CollapsingToolbarLayoutState.INTERMEDIATE) {
                        if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
                            expandLayout.visibility = View.GONE
                            collapsedView.visibility = View.VISIBLE
                        }
                        toolbarState = CollapsingToolbarLayoutState.INTERMEDIATE
                    }
                }
            }
        }
        // Colours the headers once at setup; this method is public, so it can be called again to
        // refresh after the issue changes.
        updateStatusViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_add_issue, issueDetailFragment, IssueDetailFragment.TAG)
            .commit()
    }

    /**
     * Yes repeats the same group load and loops back through the groupLiveData observer; No closes
     * the screen.
     */
    private fun showReloadDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(R.string.collaboration_reload_issue_group_hint)
            setPositiveButton(R.string.yes) { dialog, which ->
                groupDetailViewModel.loadIssueGroup(this@IssueDetailActivity, projectId, jobClsId, issueGrpId)
            }
            setNegativeButton(R.string.no) { dialog, which ->
                finish()
            }
            show()
        }
    }

    /**
     * Hands the result to every attached fragment before the base class sees it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        supportFragmentManager.fragments.forEach { f ->
            f.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * While the fragment reports editing, leaving needs confirmation, and confirming finishes
     * without saving or setting a result; Cancel just closes the dialog.
     */
    override fun onBackPressed() {
        if (issueDetailFragment.isEditing) {
            AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).apply {
                setTitle(R.string.hint)
                setMessage(getString(R.string.collaboration_add_issue_clear_tip))
                setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    this@IssueDetailActivity.finish()
                }
                setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                show()
            }
        } else {
            // Otherwise the issue is saved first, and RESULT_OK is set only when the fragment's
            // save flag is on, so the caller that started this screen for a result can tell
            // whether to refresh.
            issueDetailFragment.saveIssue()
            if (issueDetailFragment.isSaveEnabled) {
                setResult(Activity.RESULT_OK)
            }
            super.onBackPressed()
        }
    }

    /**
     * Passes the remaining audit time straight to the tip view; it does nothing if binding is not
     * yet inflated.
     */
    fun updateAuditTimeLeft(timeLeft: Long) {
        binding?.auditTimeTip?.setAuditTimeLeft(timeLeft)
    }

    /**
     * Rebuilds the options menu on demand.
     */
    fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * Looks up the issue by uuid through the routed IssueService and pushes its status and an
     * audit info flag into both header views, so the collapsed and expanded headers always match.
     */
    fun updateStatusViews() {
        val issueDetailTopViewExpand = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_expand)!!
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)!!
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)!!
        val issueDetailTopViewCollapsed = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_collapsed)!!
        // A missing issue gives a null status, which matches no branch below.
        val issue = ARouter.getInstance().navigation(IssueService::class.java)
            .getIssueByUuid(issueUuid)
        val sourceId = CollaborationModuleHelper.getCurrentSourceId()
        issueDetailTopViewCollapsed.updateStatus(
            sourceId,
            issue?.status,
            !ListUtil.isEmpty(issue?.audit_info)
        )
        issueDetailTopViewExpand.updateStatus(
            CollaborationModuleHelper.getCurrentSourceId(),
            issue?.status,
            !ListUtil.isEmpty(issue?.audit_info)
        )
        // Each known status code picks one drawable for both the collapsing toolbar and the
        // coordinator. Any other value, null included, leaves the current backgrounds unchanged.
        when (issue?.status) {
            5 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_record)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_record)
            }
            10 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_not_start)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_not_start)
            }
            20 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
            }
            30 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
            }
            40 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_auditing)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_auditing)
            }
            50 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
            }
            51 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_spot_check_pass)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_spot_check_pass)
            }
            -1 -> {
                collapsingToolbarLayout.setBackgroundResource(R.drawable.base_bg_issue_status_closed)
                coordinatorLayout.setBackgroundResource(R.drawable.base_bg_issue_status_closed)
            }
        }
    }

    /**
     * Holds one bottom view at a time: any earlier view is removed before the new one is added at
     * full width and its own height.
     */
    fun addBottomView(rootView: View) {
        binding?.llBottom?.visibility = View.VISIBLE
        binding?.llBottom?.removeAllViews()
        binding?.llBottom?.addView(rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Tracks which of the three app bar positions was last applied.
     */
    private enum class CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERMEDIATE
    }

    companion object {
        /**
         * The only place that writes the extras read by readIntentExtras and isFromCreate; the key
         * strings on both sides must stay the same.
         */
        fun start(
                activity: Activity,
                jobClsId: Long,
                groupId: Long,
                projectId: Long,
                issueGrpId: Long,
                uuid: String,
                type: Int,
                isFromCreate: Boolean = false
        ) {
            val intent = Intent(activity, IssueDetailActivity::class.java).apply {
                putExtra("job_cls_id", jobClsId)
                putExtra("GROUP_ID", groupId)
                putExtra("PROJECT_ID", projectId)
                putExtra("issue_grp_id", issueGrpId)
                putExtra("ISSUE_UUID", uuid)
                putExtra("ISSUE_TYPE", type)
                putExtra("is_from_create", isFromCreate)
            }
            // Starts for a result so the caller receives the RESULT_OK set in onBackPressed.
            activity.startActivityForResult(intent, 5)
        }
    }
}
