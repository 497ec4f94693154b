/*
 * Hosts one issue-detail fragment, built from four long extras in the launching intent, and routes
 * the toolbar, options menu, back key and activity results to it. The fragment's two change flags
 * decide three things: whether leaving asks for confirmation, whether the save item is tinted
 * bright or dimmed, and whether save calls preSaveIssue. Its status hides the save item for two
 * values. Public methods let other code restyle the collapsing header for an issue status, redraw
 * the menu, fill the bottom bar and finish with a result code.
 */
package cn.nordalix.building.ui.activity.issue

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
import cn.nordalix.building.R
import cn.nordalix.building.ui.fragment.issue.NoticeIssueDetailFragment
import cn.nordalix.building.widget.IssueDetailTopView
import cn.nordalix.widget.WindowInsetsHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.base2.DefaultValues
import app.binding.IssueDetailBinding

class NoticeIssueDetailActivity : BaseActivity() {

    companion object {

        /**
         * 获取问题相关的详情
         *
         * @param activity 当前 activity
         * @param issueId  问题编号
         */
        fun start(activity: Activity, requestCode: Int?, projectId: Long, taskId: Long, issueId: Long, moduleAppId: Long) {
            // The extra keys here must match the ones read by the lazy properties below, or the
            // fragment receives the fallback values.
            val intent = Intent(activity, NoticeIssueDetailActivity::class.java).apply {
                putExtra("PROJECT_ID", projectId)
                putExtra("TASK_ID", taskId)
                putExtra("ISSUE_ID", issueId)
                putExtra("MODULE_APP_ID", moduleAppId)
            }
            // A null requestCode starts the screen without expecting a result. Otherwise the code
            // set through finishWithResult, such as 9 from back, reaches the caller's
            // onActivityResult.
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Set in onCreate. Every use goes through ?., so a call made before inflation does nothing
     * instead of throwing.
     */
    private var binding: IssueDetailBinding? = null
    /**
     * Starts as null, which equals no state, so the first offset callback always applies one of
     * its branches.
     */
    private var toolbarState: CollapsingToolbarLayoutState? = null
    /**
     * Each id is read from the intent on first access. A missing extra falls back to
     * DefaultValues.LONG_INVALID_NUMBER, while moduleAppId falls back to 0.
     */
    private val projectId by lazy { intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) }
    private val taskId by lazy { intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER) }
    private val issueId by lazy { intent.getLongExtra("ISSUE_ID", DefaultValues.LONG_INVALID_NUMBER) }
    private val moduleAppId by lazy { intent.getLongExtra("MODULE_APP_ID", 0L) }

    /**
     * Built once from the four ids. This same instance is placed by initFragment and queried by
     * the back, menu and destroy code.
     */
    private val noticeIssueDetailFragment: NoticeIssueDetailFragment by lazy {
        NoticeIssueDetailFragment.newInstance(projectId, taskId, issueId, moduleAppId)
    }

    /**
     * Returns true, and initFragment reports the page itself through AnalyticsHelper.trackPage.
     */
    override fun isPageStatsDisabled(): Boolean = true

    /**
     * INTERMEDIATE covers any offset strictly between 0 and the full scroll range.
     */
    private enum class CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every attached fragment receives the result before the base class handles it, so results
        // for requests started by the fragment are delivered to it.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // With no repairer or issue change, leave at once. Otherwise ask for confirmation, and on OK finish
        // with result code 9 so the caller can tell it apart from other exits.
        if (!noticeIssueDetailFragment.isRepairerChanged()
                && !noticeIssueDetailFragment.isIssueChanged()) {
            finish()
        } else {
            val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            builder.setTitle(R.string.hint)
                .setMessage(getString(R.string.building_error_msg_confirm_leave_issue))
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    finishWithResult(9)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before initFragment, because the replace
        // targets R.id.frame_add_issue inside this layout.
        binding = IssueDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        WindowInsetsHelper.applyTopInsetsListener(binding?.coordinatorLayout)
        WindowInsetsHelper.applyInsetsPaddingListener(binding?.llBottom)
        initFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only inflates the item. Its colour and visibility are set later in onPrepareOptionsMenu
        // and onPrepareOptionsPanel.
        menuInflater.inflate(R.menu.building_menu_save_issue, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Stops the fragment's audio before super.onDestroy() runs the rest of the teardown.
        noticeIssueDetailFragment.resetAllAudioStates()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow goes through the same back logic, so it also asks for
            // confirmation when something changed.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_save -> {
                // Save acts only when the repairer or the issue changed. The click is consumed
                // either way, so an unchanged save does nothing.
                if (noticeIssueDetailFragment.isRepairerChanged()
                        || noticeIssueDetailFragment.isIssueChanged()) {
                    noticeIssueDetailFragment.preSaveIssue()
                }
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_save)?.also {
            // The tint signals whether save will act: white when something changed, white_4f
            // otherwise, mirroring the check in onOptionsItemSelected.
            val colorId = if (noticeIssueDetailFragment.isRepairerChanged()
                    || noticeIssueDetailFragment.isIssueChanged()) {
                R.color.white
            } else {
                R.color.white_4f
            }
            val str = SpannableString(it.title)// 得到要显示的文字
            // The span runs from index 0 to the title's length, so the whole title takes the
            // colour.
            str.setSpan(ForegroundColorSpan(resources.getColor(colorId)), 0, str.length, 0)
            //字体颜色
            it.title = str
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPrepareOptionsPanel(view: View?, menu: Menu): Boolean {
        noticeIssueDetailFragment.status
        // For status 60 or 70 the save action is hidden. It stays visible for every other value.
        if (noticeIssueDetailFragment.status == 60
                || noticeIssueDetailFragment.status == 70) {
            menu.findItem(R.id.action_save)?.also { it.isVisible = false }
        }
        return super.onPrepareOptionsPanel(view, menu)
    }

    private fun initFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frame_add_issue, noticeIssueDetailFragment, NoticeIssueDetailFragment.TAG)
            commit()
        }
        AnalyticsHelper.trackPage(this)
    }

    fun updateIssueStatusView(issueStatus: Int, repairedTime: Long) {
        // Clears the title and installs this toolbar as the action bar on every call before the
        // header is styled.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        val llExpand = findViewById<LinearLayout>(R.id.ll_expand)

        val issueDetailTopViewCollapsed = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_collapsed)
        val issueDetailTopViewExpand = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_expand)

        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)

        // Both header views receive the same status and time. One shows when the bar is collapsed,
        // the other sits in the expanded block.
        issueDetailTopViewCollapsed.updateStatus(issueStatus, false)
        issueDetailTopViewCollapsed.setTimeText(repairedTime)

        issueDetailTopViewExpand.updateStatus(issueStatus, false)
        issueDetailTopViewExpand.setTimeText(repairedTime)

        // Only 10, 20, 30, 50 and 60 set a background. Any other value, for example 40 or 70,
        // leaves the current backgrounds in place.
        when (issueStatus) {
            10 -> {
                val drawableId = R.drawable.base_bg_issue_status_record
                collapsingToolbarLayout.setBackgroundResource(drawableId)
                coordinatorLayout.setBackgroundResource(drawableId)
            }
            20 -> {
                val drawableId = R.drawable.base_bg_issue_status_wait_appoint
                collapsingToolbarLayout.setBackgroundResource(drawableId)
                coordinatorLayout.setBackgroundResource(drawableId)
            }
            30 -> {
                val drawableId = R.drawable.base_bg_issue_status_wait_repair
                collapsingToolbarLayout.setBackgroundResource(drawableId)
                coordinatorLayout.setBackgroundResource(drawableId)
            }
            50 -> {
                val drawableId = R.drawable.base_bg_issue_status_wait_audit
                collapsingToolbarLayout.setBackgroundResource(drawableId)
                coordinatorLayout.setBackgroundResource(drawableId)
            }
            60 -> {
                val drawableId = R.drawable.base_bg_issue_status_pass_audit
                collapsingToolbarLayout.setBackgroundResource(drawableId)
                coordinatorLayout.setBackgroundResource(drawableId)
            }
        }

        // 监听 toolbar 位置变化，显示/隐藏头部
        appBarLayout.addOnOffsetChangedListener { appBar, verticalOffset ->
            if (verticalOffset == 0) {
                // An offset of 0 means fully expanded. INVISIBLE hides the collapsed header but
                // keeps its space in the layout.
                if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                    toolbarState = CollapsingToolbarLayoutState.EXPANDED
                    llExpand.visibility = View.VISIBLE
                    issueDetailTopViewCollapsed.visibility = View.INVISIBLE
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                // Offsets are zero or negative, so with a scroll range of 300, an offset of -300
                // gives abs 300 ≥ 300, which counts as collapsed.
                if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                    llExpand.visibility = View.GONE
                    issueDetailTopViewCollapsed.visibility = View.VISIBLE
                    toolbarState = CollapsingToolbarLayoutState.COLLAPSED
                }
            } else {
                if (toolbarState != CollapsingToolbarLayoutState.INTERMEDIATE) {
                    // Moving from collapsed to intermediate keeps the collapsed header. Moving
                    // from expanded changes no views, so the last applied layout remains. Each
                    // call to updateIssueStatusView adds another listener, and all of them share
                    // toolbarState.
                    if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
                        llExpand.visibility = View.GONE
                        issueDetailTopViewCollapsed.visibility = View.VISIBLE
                    }
                    toolbarState = CollapsingToolbarLayoutState.INTERMEDIATE
                }
            }
        }

    }

    fun refreshOptionsMenu() {
        // Makes the menu prepare callbacks run again, so the save tint and the status-based hiding
        // reflect the fragment's current flags.
        invalidateOptionsMenu()
    }

    fun addBottomView(rootView: View) {
        // Shows the bar and removes earlier children, so only the given view remains after
        // repeated calls.
        binding?.llBottom?.visibility = View.VISIBLE
        binding?.llBottom?.removeAllViews()
        binding?.llBottom?.addView(rootView)
    }

    fun finishWithResult(resultCode: Int) {
        // The result is set before finish so the caller's onActivityResult receives this code.
        setResult(resultCode)
        finish()
    }

}
