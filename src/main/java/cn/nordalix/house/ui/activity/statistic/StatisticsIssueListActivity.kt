/*
 * Shows a list of statistic issues for one of four query kinds, fetched page by page and shown in
 * a RecyclerView. onCreate reads the Intent extras and starts the first request, then initViews
 * binds the adapter to the shared issueList. loadIssues picks one request path, each response
 * appends to issueList and hands the whole list back to the adapter, and a load-more callback
 * raises pageNo and re-enters loadIssues. Every subscription is held in pendingRequests until
 * onDestroy clears it.
 */
package cn.nordalix.house.ui.activity.statistic

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import house.adapter.IssueRepairAdapter
import house.api.HouseHttpService
import app.base3.TitleActivity
import callback.DialogCallback
import cn.nordalix.bizbase.entity.js.biz.StatisticsIssueIdInfo
import cn.nordalix.bizbase.entity.js.biz.StatisticsPersonalIssue
import cn.nordalix.house.R
import cn.nordalix.house.domain.statistics.StatisticsIssue
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueRepair
import cn.nordalix.house.domain.upload.UploadStatisticIssueIdData
import cn.nordalix.house.domain.upload.UploadStatisticPersonData
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import app.base2.DefaultValues
import app.exception.BizExceptions
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.disposables.CompositeDisposable

@Route(path = "/house/activity/statistics/issue_list")
class StatisticsIssueListActivity : TitleActivity() {

    /**
     * Only set by initViews, so it stays null until onCreate has read the extras and started the
     * first request.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: IssueRepairAdapter? = null
    /**
     * Holds the server's total from the last successful response.
     */
    private var total: Int = 0
    /**
     * A non-empty value chooses the stat-key request and turns off load-more in initViews.
     */
    private var statKeys: String? = null
    private var title: String? = null //问题的标题
    /**
     * Each paged request asks for 10 issues, and pageNo starts at 1 and only grows through
     * onLoadMore.
     */
    private val pageSize = 10
    private var pageNo = 1
    private var projectId: Long? = null
    private var taskId: Long? = null
    private var areaId: Long? = null
    private var repairType = 0
    private var timeBeginOn: Long = 0
    private var timeEndOn: Long = 0
    private var source: String? = null
    private var isLeafNode = 0
    private var issueIdInfo: StatisticsIssueIdInfo? = null
    private var personalIssue: StatisticsPersonalIssue? = null
    private var categoryKey: String? = null
    /**
     * Backs the adapter and grows by one page per successful response; it is never cleared, so a
     * retried page is appended again.
     */
    private val issueList = mutableListOf<StatisticsTaskIssueRepair>()
    /**
     * Every request adds its Disposable here so that onDestroy can drop all outstanding responses
     * at once.
     */
    private val pendingRequests = CompositeDisposable()

    override fun onDestroy() {
        // Clearing before super.onDestroy stops pending callbacks from touching dialogs or the
        // adapter of a finished Activity.
        pendingRequests.clear()
        super.onDestroy()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.house_activity_statistics_issue_list)
        val bundle = intent.extras
        bundle?.let {
            // Missing IDs fall back to LONG_INVALID_NUMBER, while missing AREA_ID, repair type,
            // times and IS_LEAF_NODE fall back to 0.
            projectId = it.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
            taskId = it.getLong("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
            areaId = it.getLong("AREA_ID")
            repairType = it.getInt("STATISTICS_REPAIR_TYPE")
            timeBeginOn = it.getLong("TIME_BEGIN_ON")
            timeEndOn = it.getLong("TIME_END_ON")
            title = it.getString("TITLE")
            categoryKey = it.getString("CATEGORY_KEY", "")
            source = it.getString("SOURCE")//查看问题的来源
            statKeys = it.getString("STAT_KEYS")
            isLeafNode = it.getInt("IS_LEAF_NODE")
            // The is-check drops a serialized value of any other type, so the field stays null and
            // that request path is not taken.
            it.getSerializable("statistics_person_issue")?.let { issue ->
                if (issue is StatisticsPersonalIssue) {
                    personalIssue = issue
                }
            }
            it.getSerializable("statistics_issue_id_info")?.let { idInfo ->
                if (idInfo is StatisticsIssueIdInfo) {
                    issueIdInfo = idInfo
                }
            }
            // The first request starts only when the Intent has extras, so with no extras the list
            // stays empty.
            loadIssues()
        }
        initViews()
    }

    private fun initViews() {
        // An empty or null title leaves the title bar text as TitleActivity set it.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title)
        }

        recyclerView = findViewById<View>(R.id.rv_issue_list) as RecyclerView
        adapter = IssueRepairAdapter(issueList)
        recyclerView?.run {
            addItemDecoration(DividerItemDecoration(this@StatisticsIssueListActivity, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@StatisticsIssueListActivity)
            adapter = this@StatisticsIssueListActivity.adapter
        }
        // ClickFilter drops rapid repeat taps, and the tapped item's task_id, category_cls and
        // uuid open the single-issue screen.
        adapter?.setOnItemClickListener { baseQuickAdapter, _, position ->
            if (!ClickFilter.isFastClick()) {
                adapter?.getRepairItem(baseQuickAdapter, position)?.run {
                    StatisticsViewIssueActivity.start(this@StatisticsIssueListActivity, task_id.toLong(), category_cls, uuid)
                }
            }
        }
        // The stat-key request is not paged, so load-more is wired only for the other three paths.
        if (TextUtils.isEmpty(statKeys)) {
            adapter?.registerEventListener()
            adapter?.setRepairCallback { onLoadMore() }
        }
    }

    /**
     * Maps each StatisticsIssue to a StatisticsTaskIssueRepair in the same order, so the adapter
     * gets a single item type whichever request filled it.
     */
    private fun toRepairList(issueList: List<StatisticsIssue>): List<StatisticsTaskIssueRepair> {
        val issueRepairList: ArrayList<StatisticsTaskIssueRepair> = arrayListOf()
        issueList.forEach {
            StatisticsTaskIssueRepair().apply {
                id = it.id
                project_id = it.project_id
                task_id = it.task_id
                category_cls = it.category_cls
                uuid = it.uuid
                // The single path name becomes a one-element list, or an empty list when it is
                // null.
                area_path_name = listOfNotNull(it.area_path_name)
                category_path_name = it.category_path_name
                check_item_path_name = it.check_item_path_name
                title = it.title
                typ = it.typ
                content = it.content
                condition = it.condition
                status = it.status
                attachment_url_list = it.attachment_url_list
                client_create_at = it.client_create_at
                plan_end_on = it.plan_end_on
                update_at = it.update_at
            }.let {
                issueRepairList.add(it)
            }
        }
        return issueRepairList
    }

    /**
     * When offline it only shows the no-network dialog and starts no request, so no loading dialog
     * is left open.
     */
    private fun loadIssues() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
        } else {
            LoadingDialogManager.getInstance().showLoading(this@StatisticsIssueListActivity)
            // The checks run in a fixed order: personalIssue wins even when issueIdInfo or
            // statKeys are also set, and the old repair-list request is the fallback.
            if (personalIssue != null) {
                pullIssueListWithPerson()
            } else if (issueIdInfo != null) {
                pullIssueListWithIdList()
            } else if (!TextUtils.isEmpty(statKeys)) {
                pullIssueListWithStatKey()
            } else {
                pullIssueListOld()
            }
        }
    }

    private fun pullIssueListOld() {
        HouseHttpService.getInstance().getTaskIssueRepairList(
                projectId,
                // The project's statistics give no task: the list of the whole project asks with none.
                taskId?.takeIf { it != DefaultValues.LONG_INVALID_NUMBER },
                areaId,
                timeBeginOn / 1000,
                timeEndOn / 1000,
                0L,
                repairType,
                pageNo,
                pageSize,
                source)
                .subscribe({ payload ->
                    total = payload.total
                    // An empty page marks load-more as ended, so the first empty response stops
                    // further paging.
                    if (!ListUtil.isEmpty(payload.issue_list)) {
                        issueList.addAll(payload.issue_list)
                        // The whole accumulated list is handed back to the adapter rather than
                        // only the new page.
                        adapter!!.setList(issueList)
                        adapter!!.loadMoreModule.loadMoreComplete()
                    } else {
                        adapter!!.loadMoreModule.loadMoreEnd()
                    }
                    LoadingDialogManager.getInstance().dismiss()
                }, { throwable ->
                    adapter!!.loadMoreModule.loadMoreFail()
                    // The wrapping code differs per request path, so each error dialog can be
                    // traced to the call that failed.
                    val e = BizExceptions.wrapException(throwable, "House61")
                    BizExceptions.showDialogDefault(context as Activity, e, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            // Retry calls loadIssues with the same pageNo, so a failed load-more
                            // page is asked for again, not the next one.
                            loadIssues()
                            dialog.dismiss()
                        }
                    })
                    LoadingDialogManager.getInstance().dismiss()
                }).let { pendingRequests.add(it) }
    }

    private fun pullIssueListWithIdList() {
        // Every request argument comes from the StatisticsIssueIdInfo passed in the Intent; when
        // it is null, no request is made and the loading dialog stays up.
        issueIdInfo?.run {
            HouseHttpService.getInstance().getStatisticIssueList(UploadStatisticIssueIdData(
                    group_id,
                    project_id,
                    ids,
                    category_cls,
                    pageNo,
                    pageSize
            )).subscribe({ payload ->
                total = payload.total
                if (!ListUtil.isEmpty(payload.issue_list)) {
                    // This endpoint returns StatisticsIssue items, so they go through toRepairList
                    // before being added.
                    issueList.addAll(toRepairList(payload.issue_list))
                    adapter?.setList(issueList)
                    adapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    adapter?.loadMoreModule?.loadMoreEnd()
                }
                LoadingDialogManager.getInstance().dismiss()
            }, { throwable ->
                adapter?.loadMoreModule?.loadMoreFail()
                val e = BizExceptions.wrapException(throwable, "House81")
                BizExceptions.showDialogDefault(context as Activity, e, object : DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        loadIssues()
                        dialog.dismiss()
                    }
                })
                LoadingDialogManager.getInstance().dismiss()
            }).let { pendingRequests.add(it) }
        }
    }

    private fun pullIssueListWithPerson() {
        personalIssue?.run {
            // The role is sent as its own argument, and null checker or repairer IDs are sent as
            // 0.
            HouseHttpService.getInstance().getPersonalIssueList(role, UploadStatisticPersonData(
                    project_id,
                    source,
                    task_ids,
                    start_time,
                    end_time,
                    metric,
                    checker_id ?: 0L,
                    repairer_id ?: 0L,
                    pageNo,
                    pageSize

            ))
                    .subscribe({ payload ->
                        total = payload.total
                        if (!ListUtil.isEmpty(payload.issue_list)) {
                            issueList.addAll(payload.issue_list)
                            adapter?.setList(issueList)
                            adapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            adapter?.loadMoreModule?.loadMoreEnd()
                        }
                        LoadingDialogManager.getInstance().dismiss()
                    }, { throwable ->
                        adapter?.loadMoreModule?.loadMoreFail()
                        // A role of exactly "checker" gets one error code, and any other role,
                        // null included, gets the other.
                        val e = BizExceptions.wrapException(throwable,
                                if ("checker" == role)
                                    "House78"
                                else
                                    "House79")
                        BizExceptions.showDialogDefault(context as Activity, e, object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                loadIssues()
                                dialog.dismiss()
                            }
                        })
                        LoadingDialogManager.getInstance().dismiss()
                    }).let { pendingRequests.add(it) }
        }
    }

    private fun pullIssueListWithStatKey() {
        // This call takes no pageNo or pageSize, so the whole result comes back in one response.
        HouseHttpService.getInstance().getTaskCheckItemIssueList(
                projectId,
                taskId,
                areaId,
                timeBeginOn / 1000,
                timeEndOn / 1000,
                0L,
                statKeys,
                isLeafNode)
                .subscribe({ payload ->
                    total = payload.total
                    // No load-more state is set in this success branch or in its error branch,
                    // because load-more is never registered for stat keys.
                    if (!ListUtil.isEmpty(payload.issue_list)) {
                        issueList.addAll(payload.issue_list)
                        adapter?.setList(issueList)
                    }
                    LoadingDialogManager.getInstance().dismiss()
                }, { throwable ->
                    val e = BizExceptions.wrapException(throwable, "House66")
                    BizExceptions.showDialogDefault(context as Activity, e, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            loadIssues()
                            dialog.dismiss()
                        }
                    })
                    LoadingDialogManager.getInstance().dismiss()
                }).let { pendingRequests.add(it) }
    }

    /**
     * Offline, load-more is marked failed and pageNo is left as it is, so a later attempt asks for
     * the same page.
     */
    private fun onLoadMore() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            adapter?.loadMoreModule?.loadMoreFail()
            return
        }
        // pageNo is raised before the request, for example from 1 to 2, and it stays raised if
        // that request fails.
        pageNo++
        loadIssues()
    }

    companion object {
        /**
         * 启动问题查看列表界面
         *
         * @param activity       启动该界面的 Activity 对象
         * @param title          显示在界面标题栏中的文字内容
         * @param projectId      project_id
         * @param taskId         task_id
         * @param areaId         区域 id
         * @param repairType     类型
         */
        @JvmStatic
        fun launchIssueList(activity: Activity, title: String?,projectId: Long, taskId: Long, areaId: Long, repairType: Int, timeBeginOn: Long, timeEndOn: Long, source: String) {
            // No STAT_KEYS or serialized issue extras are added, so loadIssues falls through to
            // the paged repair-list request.
            val intent = Intent(activity, StatisticsIssueListActivity::class.java)
            val bundle = Bundle().apply {
                // A null title is stored as is, and initViews then leaves the title bar unchanged.
                putString("TITLE", title)//问题的标题
                putLong("PROJECT_ID", projectId)
                putLong("TASK_ID", taskId)
                putLong("AREA_ID", areaId)
                putInt("STATISTICS_REPAIR_TYPE", repairType)
                putLong("TIME_BEGIN_ON", timeBeginOn)
                putLong("TIME_END_ON", timeEndOn)
                putString("SOURCE", source)//查看问题的来源
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        /**
         * 根据统计项 key 打开问题查看列表界面
         *
         * @param isLeafNode 树的叶子节点
         */
        @JvmStatic
        fun launchIssueListByStatKeys(activity: Activity, title: String?, projectId: Long, taskId: Long, areaId: Long, timeBeginOn: Long, timeEndOn: Long, statKeys: String, isLeafNode: Int) {
            // No repair type or source is added, so those read back as 0 and null.
            val intent = Intent(activity, StatisticsIssueListActivity::class.java)
            val bundle = Bundle().apply {
                putString("TITLE", title)//标题
                putLong("PROJECT_ID", projectId)
                putLong("TASK_ID", taskId)
                putLong("AREA_ID", areaId)
                putLong("TIME_BEGIN_ON", timeBeginOn)
                putLong("TIME_END_ON", timeEndOn)
                // Only a non-empty statKeys chooses the stat-key request; an empty string falls
                // through to the paged repair-list request with load-more on.
                putString("STAT_KEYS", statKeys)
                putInt("IS_LEAF_NODE", isLeafNode)//树的叶子节点
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
