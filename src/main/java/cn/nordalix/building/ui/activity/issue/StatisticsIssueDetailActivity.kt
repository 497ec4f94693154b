/*
 * Shows the detail of one statistics issue by hosting a StatisticsIssueDetailFragment built from
 * three intent extras, and lets that fragment drive a collapsing header. Launcher.start writes the
 * task id, category and issue uuid extras, the lazy properties read them back, and onCreate places
 * the fragment in the layout. Through updateHeader, the hosted fragment sets up the toolbar and
 * fills both header views. That call also registers an offset listener that swaps between the
 * expanded and collapsed header, keeping the last position in toolbarState. Activity results and
 * destruction are passed on to the fragment.
 */
package cn.nordalix.building.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base3.BaseActivity
import cn.nordalix.building.R
import cn.nordalix.building.ui.fragment.issue.StatisticsIssueDetailFragment
import cn.nordalix.building.widget.IssueDetailTopView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.base2.DefaultValues
import analytics.AnalyticsHelper
import kotlin.math.abs

class StatisticsIssueDetailActivity : BaseActivity() {
    /**
     * Three positions of the app bar; the offset listener only changes views when the new position
     * differs from the stored one.
     */
    private enum class CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERMEDIATE
    }

    /**
     * Null until the first offset callback, so that first callback always counts as a change and
     * applies its branch.
     */
    private var toolbarState: CollapsingToolbarLayoutState? = null

    /**
     * Read from the intent on first access; a missing extra yields
     * DefaultValues.LONG_INVALID_NUMBER instead of failing.
     */
    private val taskId: Long by lazy {
        intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    private val categoryCls: Int by lazy {
        intent.getIntExtra("CATEGORY_CLS", DefaultValues.INTEGER_INVALID_NUMBER)
    }

    private val uuid: String by lazy {
        // A missing uuid extra falls back to an empty string, so the fragment always receives a
        // non-null value.
        intent.getStringExtra("ISSUE_UUID") ?: ""
    }

    /**
     * Built on first use in initFragment from the three extras; onDestroy reaches this same
     * instance.
     */
    private val statisticsIssueDetailFragment: StatisticsIssueDetailFragment by lazy {
        StatisticsIssueDetailFragment.newInstance(taskId, categoryCls, uuid)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result to each attached fragment before the activity's own handling, so a
        // fragment sees results of requests it started.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_activity_issue_detail)
        initFragment()
    }

    override fun onDestroy() {
        // Stops the fragment's audio before the activity is torn down.
        statisticsIssueDetailFragment.onAudioStop()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = when (item.itemId) {
            // The toolbar's up arrow, enabled in updateHeader, behaves like the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun isPageStatsDisabled(): Boolean = true

    private fun initFragment() {
        // replace swaps out whatever sits in frame_add_issue, so the container holds just this
        // detail fragment under its TAG.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frame_add_issue, statisticsIssueDetailFragment, StatisticsIssueDetailFragment.TAG)
                .commit()
        AnalyticsHelper.trackPage(this)
    }

    /**
     * Both header views get the same status and time, so they match whichever one the offset
     * listener shows.
     */
    fun updateHeader(status: Int, time: Long) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        val expandLayout = findViewById<LinearLayout>(R.id.ll_expand)
        val collapsedView = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_collapsed)
        val expandView = findViewById<IssueDetailTopView>(R.id.issueDetailTopView_expand)
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)

        collapsedView.updateStatus(status, false)
        collapsedView.setTimeText(time)
        expandView.updateStatus(status, false)
        expandView.setTimeText(time)
        // Statuses 10, 20, 30, 50 and 60 each pick one background drawable, applied to both the
        // collapsing toolbar and the coordinator; any other status leaves both backgrounds as they
        // were.
        if (status == 10) {
            val bg = R.drawable.base_bg_issue_status_record
            collapsingToolbarLayout.setBackgroundResource(bg)
            coordinatorLayout.setBackgroundResource(bg)
        } else if (status == 20) {
            val bg = R.drawable.base_bg_issue_status_wait_appoint
            collapsingToolbarLayout.setBackgroundResource(bg)
            coordinatorLayout.setBackgroundResource(bg)
        } else if (status == 30) {
            val bg = R.drawable.base_bg_issue_status_wait_repair
            collapsingToolbarLayout.setBackgroundResource(bg)
            coordinatorLayout.setBackgroundResource(bg)
        } else if (status == 50) {
            val bg = R.drawable.base_bg_issue_status_wait_audit
            collapsingToolbarLayout.setBackgroundResource(bg)
            coordinatorLayout.setBackgroundResource(bg)
        } else if (status == 60) {
            val bg = R.drawable.base_bg_issue_status_pass_audit
            collapsingToolbarLayout.setBackgroundResource(bg)
            coordinatorLayout.setBackgroundResource(bg)
        }

        // Each offset change is routed to onOffsetChanged together with the views looked up above.
        appBarLayout.addOnOffsetChangedListener { appBarLayout1: AppBarLayout?, verticalOffset: Int ->
            onOffsetChanged(expandLayout, collapsedView, appBarLayout, appBarLayout1, verticalOffset)
        }
    }

    private fun onOffsetChanged(expandLayout: LinearLayout,
                                collapsedView: IssueDetailTopView,
                                appBarLayout: AppBarLayout,
                                appBarLayout1: AppBarLayout?,
                                verticalOffset: Int) {
        // An offset of 0 means fully expanded: the expanded layout shows, and the collapsed view
        // is hidden but keeps its space.
        if (verticalOffset == 0) {
            if (toolbarState !== CollapsingToolbarLayoutState.EXPANDED) {
                toolbarState = CollapsingToolbarLayoutState.EXPANDED
                expandLayout.visibility = View.VISIBLE
                collapsedView.visibility = View.INVISIBLE
            }
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (toolbarState !== CollapsingToolbarLayoutState.COLLAPSED) {
                expandLayout.visibility = View.GONE
                collapsedView.visibility = View.VISIBLE
                toolbarState = CollapsingToolbarLayoutState.COLLAPSED
            }
        } else {
            // Between the ends the views keep their last setup: leaving the collapsed state keeps
            // the collapsed view showing, and leaving the expanded state changes nothing, so the
            // header only switches at the two ends.
            if (toolbarState !== CollapsingToolbarLayoutState.INTERMEDIATE) {
                if (toolbarState === CollapsingToolbarLayoutState.COLLAPSED) {
                    expandLayout.visibility = View.GONE
                    collapsedView.visibility = View.VISIBLE
                }
                toolbarState = CollapsingToolbarLayoutState.INTERMEDIATE
            }
        }
    }

    companion object Launcher {
        /**
         * Writes the extras under the same keys the lazy properties read.
         */
        fun start(activity: Activity, taskId: Long, categoryCls: Int, uuid: String) {
            val intent = Intent(activity, StatisticsIssueDetailActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("CATEGORY_CLS", categoryCls)
            intent.putExtra("ISSUE_UUID", uuid)
            activity.startActivity(intent)
        }
    }

}
