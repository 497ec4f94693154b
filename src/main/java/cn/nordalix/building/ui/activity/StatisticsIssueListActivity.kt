/*
 * Reads the list mode and its filters from the start intent, then loads issues one page at a time
 * and shows them as sections in a RecyclerView. loadPage picks one of three server queries by
 * listType, and onPageLoaded puts the page into the adapter and advances page, so page always
 * names the next page to ask for. The adapter's load-more callback calls loadPage again, and after
 * a failed request the error dialog offers a retry of the same page. The companion start methods
 * write the extras that onCreate reads.
 */
package cn.nordalix.building.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.building.adapter.RepairSectionAdapter
import app.exception.BizExceptions
import app.figure.BuildingHttpService
import callback.DialogCallback
import cn.nordalix.building.R
import cn.nordalix.building.domain.statistics.StatisticsTaskIssueRepairSection
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueRepair
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.Single
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

/**
 * Issue list opened from the statistics pages, one page of 10 issues at a time. What it lists
 * depends on how it was started: a project's issues of a category, a task's issues of a category
 * or repair state, or a project's issues of a status.
 */
@Route(path = "/building/activity/issue_list")
class StatisticsIssueListActivity : TitleActivity() {

    private lateinit var adapter: RepairSectionAdapter
    private val pageSize = 10
    /**
     * This is the next page to request, starting at 1. It moves forward only after a page arrives,
     * so a retry after a failure asks for the same page again.
     */
    private var page = 1
    /**
     * Without extras, or without a LIST_TYPE extra, the screen runs as a task list.
     */
    private var listType = TYPE_TASK
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var taskId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Defaults to 0 when the extra is absent, and the task start method also writes 0 for a null
     * area id.
     */
    private var areaId: Long = 0
    /**
     * Holds a repair state for task lists and an issue status for status lists, depending on which
     * start method wrote STATUS.
     */
    private var status = 0
    private var issueType: String? = null
    private var categoryKey: String? = null
    private var beginTime: Long = 0
    private var endTime: Long = 0

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_activity_statistics_issue_list)
        // extras is null when the intent carries none, and then every field keeps its default.
        intent.extras?.let {
            listType = it.getInt("LIST_TYPE", TYPE_TASK)
            projectId = it.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
            taskId = it.getLong("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
            areaId = it.getLong("AREA_ID", 0)
            status = it.getInt("STATUS", 0)
            issueType = it.getString("ISSUE_TYPE")
            categoryKey = it.getString("CATEGORY_KEY")
            beginTime = it.getLong("TIME_BEGIN_ON", 0)
            endTime = it.getLong("TIME_END_ON", 0)
            val title = it.getString("TITLE")
            // An empty or missing title keeps the screen's default title.
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title)
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_issue_list)
        adapter = RepairSectionAdapter(this, ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this))
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            if (!ClickFilter.isFastClick()) {
                // When getIssueAt yields null for the position, nothing opens; a null category_cls
                // is sent as 0.
                adapter.getIssueAt(baseQuickAdapter, position)?.let {
                    StatisticsViewIssueActivity.start(this, it.task_id, it.category_cls ?: 0, it.uuid)
                }
            }
        }
        // The load-more callback fetches the next page, because the previous onPageLoaded has
        // already advanced page.
        adapter.setListener { loadPage() }
        loadPage()
    }

    private fun loadPage() {
        // With no network a dialog shows and no request is made, so page and the list stay as they
        // are.
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            return
        }
        val service = BuildingHttpService.getInstance()
        // Each list type has its own query, and all of them take page and pageSize. The task
        // query's result is reduced to its issue_list, and a null issue_list becomes an empty
        // list, which onPageLoaded treats as the last page.
        val single: Single<List<StatisticsTaskIssueRepair>> = when (listType) {
            TYPE_PROJECT -> service.getCategoryIssueList(projectId, categoryKey, areaId, page, pageSize)
            // Status lists pass the taskId read from the extras. The status start method writes no
            // TASK_ID, so taskId keeps its default here.
            TYPE_STATUS -> service.getTaskIssueList(status, issueType, projectId, taskId, page, pageSize, null)
            else -> service.getTaskIssueRepairList(projectId, taskId, areaId, beginTime, endTime, 0L, status,
                    categoryKey, page, pageSize, null).map { it.issue_list ?: emptyList() }
        }
        // The loading dialog is shown before the request and dismissed on both success and
        // failure.
        LoadingDialogManager.getInstance().showLoading(this)
        // compose(bindToLifecycle()) binds the request to this screen's lifecycle.
        single.compose(bindToLifecycle()).subscribe({ issues ->
            LoadingDialogManager.getInstance().dismiss()
            onPageLoaded(issues)
        }, { throwable ->
            LoadingDialogManager.getInstance().dismiss()
            // Marks the load-more state as failed, while page stays where it was.
            adapter.loadMoreModule.loadMoreFail()
            // The error is wrapped with the code B62 for the dialog. The positive button reloads
            // the same page, and the negative button only closes the dialog.
            BizExceptions.showDialogDefault(this, BizExceptions.wrapException(throwable, "B62"), object : DialogCallback {
                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onPositiveClick(dialog: DialogInterface) {
                    dialog.dismiss()
                    loadPage()
                }
            })
        })
    }

    /**
     * A page shorter than the page size is the last one.
     */
    private fun onPageLoaded(issues: List<StatisticsTaskIssueRepair>) {
        // Each issue is wrapped in a section item, which is what RepairSectionAdapter holds.
        val sections = issues.map { StatisticsTaskIssueRepairSection(it) }
        // The first page replaces whatever the list held, and later pages are appended.
        if (page == 1) {
            adapter.setList(sections)
        } else {
            adapter.addData(sections)
        }
        // For example, a first page of 10 issues leaves page at 2 and keeps load-more open. A
        // following page of 4 leaves page at 3 and ends loading, because 4 < 10.
        page++
        if (issues.size < pageSize) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    companion object {
        /**
         * These are the LIST_TYPE values written by the start methods; loadPage sends any other
         * value to the task query.
         */
        private const val TYPE_PROJECT = 1
        private const val TYPE_TASK = 2
        private const val TYPE_STATUS = 3

        /**
         * A project's issues of a category, optionally within an area.
         */
        @JvmStatic
        fun startProjectIssueList(activity: Activity?, title: String?, projectId: Long, categoryKey: String?, areaId: Long) {
            // A null activity starts nothing.
            activity ?: return
            activity.startActivity(Intent(activity, StatisticsIssueListActivity::class.java).apply {
                putExtra("LIST_TYPE", TYPE_PROJECT)
                putExtra("TITLE", title)
                putExtra("PROJECT_ID", projectId)
                putExtra("CATEGORY_KEY", categoryKey)
                putExtra("AREA_ID", areaId)
            })
        }

        /**
         * A task's issues of a category in a time range; planStatus selects the repair state.
         */
        @JvmStatic
        fun startTaskIssueList(activity: Activity?, title: String?, projectId: Long?, taskId: Long?, planStatus: Int,
                               categoryKey: String?, areaId: Long?, beginTime: Long?, endTime: Long?, categoryCls: Int) {
            // Forwards to the task-list start, with the arguments reordered and planStatus passed
            // as the repair condition.
            start(activity, title, projectId, taskId, areaId, planStatus, beginTime, endTime, categoryCls, categoryKey)
        }

        /**
         * A task's issues in a building and time range by repair state.
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity?, title: String?, projectId: Long?, taskId: Long?, areaId: Long?, repairCondition: Int,
                  beginTime: Long?, endTime: Long?, categoryCls: Int, categoryKey: String? = null) {
            activity ?: return
            activity.startActivity(Intent(activity, StatisticsIssueListActivity::class.java).apply {
                putExtra("LIST_TYPE", TYPE_TASK)
                putExtra("TITLE", title)
                // Null ids become LONG_INVALID_NUMBER, and a null area or null times become 0.
                // These are the same defaults onCreate uses for absent extras.
                putExtra("PROJECT_ID", projectId ?: DefaultValues.LONG_INVALID_NUMBER)
                putExtra("TASK_ID", taskId ?: DefaultValues.LONG_INVALID_NUMBER)
                putExtra("AREA_ID", areaId ?: 0L)
                putExtra("STATUS", repairCondition)
                putExtra("TIME_BEGIN_ON", beginTime ?: 0L)
                putExtra("TIME_END_ON", endTime ?: 0L)
                putExtra("CATEGORY_KEY", categoryKey)
            })
        }

        /**
         * A project's issues of a status; issueType is the server's comma-joined type filter.
         */
        @JvmStatic
        fun start(activity: Activity?, title: String?, projectId: Long?, status: Int, issueType: String?, categoryCls: Int) {
            activity ?: return
            activity.startActivity(Intent(activity, StatisticsIssueListActivity::class.java).apply {
                putExtra("LIST_TYPE", TYPE_STATUS)
                putExtra("TITLE", title)
                // A status list writes no TASK_ID, AREA_ID, time or CATEGORY_KEY extras, so
                // onCreate leaves those fields at their defaults.
                putExtra("PROJECT_ID", projectId ?: DefaultValues.LONG_INVALID_NUMBER)
                putExtra("STATUS", status)
                putExtra("ISSUE_TYPE", issueType)
            })
        }
    }
}
