/*
 * Shows a paged, day-grouped list of figure-progress records for one team and project, with a
 * search box, a filter panel and pull-to-refresh. Each page comes from the view model's online
 * pull or, when offline on page 1, from local records. Either way it is sorted by check time and
 * has date header rows inserted before the adapter gets it. Two sync connections, attached with
 * ids 11 and 12, drive refreshes: the first updates the add and graph buttons from project
 * settings, and the second reloads the list and the pending-upload banner. Nothing loads until the
 * host calls setProjectAndTeam, because both ids start invalid.
 */
package cn.nordalix.building.ui.fragment.figureprogress

import cn.nordalix.widget.recyclerview.DividerItemDecoration
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.bizsync.entity.SyncProgress
import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.building.R
import cn.nordalix.building.biz.service.figureprogress.FigureAreaSettingService
import cn.nordalix.building.biz.service.figureprogress.FigureProjectSettingService
import cn.nordalix.building.biz.service.figureprogress.FigureRecordService
import cn.nordalix.building.biz.vm.FigureRecordSyncViewModel
import cn.nordalix.building.domain.biz.BuildingFigureRecord
import cn.nordalix.building.domain.condition.RecordFilterCondition
import cn.nordalix.building.ui.AreaSelectWithTypeActivity
import cn.nordalix.building.ui.activity.SelectCheckItemActivity3
import cn.nordalix.building.ui.activity.figureprogress.AddRecordActivity
import cn.nordalix.building.ui.activity.figureprogress.MainActivity
import cn.nordalix.building.ui.activity.figureprogress.RecordDetailActivity
import cn.nordalix.building.widget.filter.figureprogress.FigureRecordFilterView
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.filter.BaseConditionFilterView3
import cn.nordalix.widget.fragment.BaseFragment

import com.google.gson.reflect.TypeToken

import building.figure.FigureRecordAdapter

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import app.name.UserSession
import com.jakewharton.rxbinding2.widget.RxTextView
import app.building.helper.AreaCache
import app.building.helper.CategoryCache
import app.building.helper.CheckItemCache
import app.building.helper.UserService2
import app.base2.DefaultValues
import callback.DialogCallback
import util.DensityUtils
import app.exception.BizExceptions
import widget.dialog.DialogUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.upload.FigureUploadHelper
import app.db.QueryUtils

class FigureRecordListFragment : BaseFragment() {
    private var rootView: View? = null
    private var recordAdapter: FigureRecordAdapter? = null
    private var filterView: FigureRecordFilterView? = null
    /**
     * Set to true the first time the search box holds text, and never cleared. Until then every
     * search emission is dropped, so the initial empty emission from textChanges does not trigger
     * a reload.
     */
    private var hasSearchInput = false
    /**
     * Both ids start invalid. pullRecordListData returns early while either one is invalid, and
     * updateReportData returns early while projectId is invalid.
     */
    private var projectId: Long = DefaultValues.invalidLong
    private var teamId: Long = DefaultValues.invalidLong
    private var projectSettingService =
        ARouter.getInstance().navigation(FigureProjectSettingService::class.java)
    private val areaSettingService = ARouter.getInstance().navigation(FigureAreaSettingService::class.java)
    private val recordService = ARouter.getInstance().navigation(FigureRecordService::class.java)

    /**
     * One condition object is shared with the filter view through initFilters. It is passed to
     * every online pull and local query, so edits in the panel apply to the next reload.
     */
    private val filterCondition = RecordFilterCondition()
    /**
     * Sent with every pull. An empty value means no search term.
     */
    private var keyword = ""
    /**
     * Holds the last day label written, carried across pages. If page 2 begins on the same day
     * that page 1 ended on, no second header is added. Cleared on page 1 and in clearRecordList.
     */
    private var lastDateLabel = ""

    /**
     * Scoped to this fragment. It holds currentPage and totalPage, which clearRecordList resets
     * and the pull advances.
     */
    private val recordViewModel by lazy {
        ViewModelProviders.of(this).get(FigureRecordSyncViewModel::class.java)
    }

    /**
     * Connected with id 11 and paired with recordSyncListener. Its plan is built by buildSyncPlan
     * in startRecordSync.
     */
    private val recordSyncConnection: SyncConnection = SyncConnection()
    /**
     * Connected with id 12 and paired with secondarySyncListener. Its plan is built by
     * buildSyncPlanFull in startSecondarySync.
     */
    private val secondarySyncConnection: SyncConnection = SyncConnection()

    private val recordSyncListener: SyncConnection.SyncConnectionListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {}
        // The dialog's positive button retries this same sync. The spinner is hidden right away,
        // whatever the user picks.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            BizExceptions.showDialogDefault(hostActivity, bizException, object : DialogCallback {
                override fun onPositiveClick(dialog: DialogInterface) {
                    startRecordSync()
                }

                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }
            })
            hideRefreshing()
        }

        override fun onStateChanged(syncState: SyncState) {
            // A count of 1, 2 or 3 re-reads the project setting so the buttons match synced data.
            // A count of 0 shows the mobile-network tip.
            when (syncState.count) {
                1, 2, 3 -> {
                    refreshProjectSetting()
                    hideRefreshing()
                }
                0 -> SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
            }
        }
    }
    private val secondarySyncListener: SyncConnection.SyncConnectionListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {}
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            BizExceptions.showDialogDefault(hostActivity, bizException, object : DialogCallback {
                override fun onPositiveClick(dialog: DialogInterface) {
                    startSecondarySync()
                }

                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }
            })
            hideRefreshing()
        }

        override fun onStateChanged(syncState: SyncState) {
            // Unlike the first listener, a count of 1 to 3 here refreshes the pending-upload
            // banner and reloads the list from page 1.
            when (syncState.count) {
                1, 2, 3 -> {
                    updateReportData()
                    reloadRecords()
                    hideRefreshing()
                }
                0 -> SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is cached, so initView and its listeners are wired only once per
        // fragment instance, even when onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_figure_progress_record_list, container, false)
            initPlaceholder()
            initView()
        }
        return rootView
    }

    private fun initPlaceholder() {

    }

    /**
     * Takes teamId first, then projectId. Resetting runs before the project id is written into the
     * condition, and only then does the full reload start.
     */
    fun setProjectAndTeam(teamId: Long, projectId: Long) {
        this.projectId = projectId
        this.teamId = teamId
        resetProjectState()
        filterCondition.projectId = projectId
        reloadAllData()
    }

    /**
     * Hides and disables the add button and hides the graph button. They stay hidden until
     * refreshProjectSetting finds a setting for the new project.
     */
    fun resetProjectState() {
        rootView?.findViewById<Button>(R.id.btn_add_record)?.apply {
            isEnabled = false
            visibility = View.GONE
        }
        (activity as? MainActivity)?.hideGraphButton()
        filterView?.reset()
        filterCondition.resetCondition()
    }

    /**
     * Blocks an io thread on a latch until pullRecordListData has run its create block, or has
     * taken its early return for invalid ids. Only then, on the main thread, it updates the
     * banner, hides the spinner and starts the record sync. In the online case the latch is
     * counted down once pullRecordList returns, not when its callback delivers the list.
     */
    private fun reloadAllData() {
        clearRecordList()
        showRefreshing()
        Completable.create { emitter ->
            val latch = CountDownLatch(1)
            pullRecordListData(latch)
            latch.await()
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe {
                    updateReportData()
                    hideRefreshing()
                    startRecordSync()
                }
    }

    private fun initView() {
        rootView?.apply {
            findViewById<RecyclerView>(R.id.rv_record_list)?.apply {
                recordAdapter = FigureRecordAdapter(mutableListOf())
                this.adapter = recordAdapter
                // Load-more calls pull with no latch. The page it fetches is whatever the view
                // model's currentPage holds at that moment.
                recordAdapter?.loadMoreModule?.setOnLoadMoreListener {
                    pullRecordListData()
                }
                this.layoutManager = LinearLayoutManager(context)
                recordAdapter?.setOnItemClickListener { adapter, view, position ->
                    if (ClickFilter.isFastClick()) {
                        return@setOnItemClickListener
                    }
                    val item = recordAdapter?.getItem(position) as? BuildingFigureRecord
                    if (item?.record != null) {
                        RecordDetailActivity.start(context, recordViewModel.getGroupId(), teamId, projectId, item.record.uuid)
                    }
                }
                addItemDecoration(
                        DividerItemDecoration(context)
                )

            }
            findViewById<ImageView>(R.id.image_filter)?.setOnClickListener {
                initFilter()
                filterView?.show()
            }
            findViewById<Button>(R.id.btn_add_record)?.setOnClickListener {
                AddRecordActivity.start(requireActivity(), projectId)
            }
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
                // If uploads are pending, the full sync runs, and its listener reloads the list
                // when it reaches count 1 to 3. Otherwise the list reloads directly from page 1.
                if (FigureUploadHelper.countRecords(projectId) != 0) {
                    startSecondarySync()
                } else {
                    reloadRecords()
                }
            }

            findViewById<AppCompatEditText>(R.id.et_search)?.let {
                // throttleLast emits at most the latest text every 600 ms. For example, typing
                // "ab" and then deleting both letters ends with an empty emission. Because
                // hasSearchInput is already true, that clears keyword and reloads from inside the
                // filter, then drops the emission.
                RxTextView.textChanges(it)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .filter { charSequence ->
                            if (charSequence.isNotEmpty()) {
                                hasSearchInput = true
                            }
                            if (!hasSearchInput) {
                                return@filter false
                            }
                            if (charSequence.isEmpty()) {
                                keyword = ""
                                reloadRecords()
                                return@filter false
                            }
                            return@filter true
                        }
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { t -> t.toString() }
                        .subscribe {
                            keyword = it
                            reloadRecords()
                        }
            }
        }
    }


    // 更新数据
    private fun pullRecordListData(latch: CountDownLatch? = null) {
        // The latch must be counted down even here, or the await in reloadAllData would block
        // forever.
        if (teamId == DefaultValues.invalidLong || projectId == DefaultValues.invalidLong) {
            latch?.countDown()
            return
        }
        // The page this call asks for: the view model advances currentPage before the result
        // arrives here, and keeps it after a failed online page, which is then asked again.
        val page = recordViewModel.currentPage
        // A first page starts a fresh list, so the carried header label is cleared to make the
        // first record get its own header.
        if (page == 1) lastDateLabel = ""

        // Emits one pair: true with online records, or false with local records or an empty list.
        // Offline, only page 1 reads local storage, and any later page gets an empty list.
        Observable.create<Pair<Boolean, List<BuildingFigureRecord>>> { e ->
            if (NetworkUtil.isNetworkConnected(context)) {
                recordViewModel.pullRecordList(teamId, projectId, keyword, filterCondition) { recordList ->
                    e.onNext(Pair(true, recordList.toBuildingFigureRecords()))
                }
            } else if (recordViewModel.currentPage == 1) {
                val items = recordViewModel.queryLocalRecords(projectId, keyword, filterCondition).toBuildingFigureRecords()
                e.onNext(Pair(false, items))
            } else {
                val items = mutableListOf<BuildingFigureRecord>()
                e.onNext(Pair(false, items))
            }
            // Runs after whichever branch above has finished. This is what releases reloadAllData.
            latch?.countDown()
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (fetchSuccess, items) ->
                    if (fetchSuccess) {
                        // Online and empty means no more pages. On page 1 the list simply stays as
                        // cleared.
                        if (items.isEmpty()) {
                            recordAdapter?.loadMoreModule?.loadMoreEnd()
                            recordAdapter?.notifyDataSetChanged()
                        } else if (page == 1) {
                            // Page 1 replaces the adapter's data. Later pages append and mark
                            // load-more complete.
                            recordAdapter?.setNewData(items.toMutableList())
                        } else {
                            recordAdapter?.addData(items)
                            recordAdapter?.loadMoreModule?.loadMoreComplete()
                            recordAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        // Offline on page 1, the list is rebuilt from local records and load-more
                        // is ended, since the local query is not paged. Offline on a later page,
                        // load-more is marked failed so the user can retry it.
                        if (recordViewModel.currentPage == 1) {
                            clearRecordList()
                            recordAdapter?.setNewData(items.toMutableList())
                            recordAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            recordAdapter?.loadMoreModule?.loadMoreFail()
                        }
                        recordAdapter?.notifyDataSetChanged()
                    }
                    hideRefreshing()
                }, { t ->
                    hideRefreshing()
                    t.printStackTrace()
                })
    }


    /**
     * Sorts the records newest first by check_at and adds a header row whenever the day label
     * changes from lastDateLabel, which it updates as it goes. For example, with lastDateLabel
     * empty and labels A, A, B, the result is [header A, A1, A2, header B, B1], and lastDateLabel
     * becomes B. Sorting applies only within one page.
     */
    private fun List<FigureRecord>.toBuildingFigureRecords(): MutableList<BuildingFigureRecord> {
        val items = mutableListOf<BuildingFigureRecord>()
        sortedWith(compareByDescending { it.check_at })
                .forEach { record ->
                    val month = TimeUtils.formatDateWithPattern(Date(record.check_at),
                            resources.getString(R.string.building_figure_month_and_day_format))
                    if (lastDateLabel != month) {
                        items.add(BuildingFigureRecord(month))
                    }
                    lastDateLabel = month
                    items.add(BuildingFigureRecord(record))
                }
        return items
    }

    /**
     * Puts a newly saved record at the top without reloading, and does nothing if the uuid is not
     * found. The record's day label is compared with the name of the first row. If they differ, or
     * the list is empty (so the name is ""), a header and the record go in at index 0. Otherwise
     * the record goes in at index 1, just under the existing header.
     */
    private fun insertRecord(uuid: String) {
        val record = recordService.getRecordByUuid(uuid) ?: return
        val items = mutableListOf<BuildingFigureRecord>()

        val fmtMonthDay = resources.getString(R.string.building_figure_month_and_day_format)
        val createMonthDay = TimeUtils.formatDateWithPattern(Date(record.check_at), fmtMonthDay)

        val topMonthDay = recordAdapter?.data?.let { items ->
            items.takeIf { it.isNotEmpty() }?.let {
                return@let (it[0] as? BuildingFigureRecord)?.name
            }
        } ?: ""
        if (topMonthDay != createMonthDay) {
            items.add(BuildingFigureRecord(TimeUtils.formatDateWithPattern(Date(record.check_at), resources.getString(R.string.building_figure_month_and_day_format))))
            items.add(BuildingFigureRecord(record))
            recordAdapter?.addData(0, items)
        } else {
            items.add(BuildingFigureRecord(record))
            recordAdapter?.addData(1, items)
        }
        recordAdapter?.notifyDataSetChanged()
    }

    /**
     * Restarts from page 1 with the current keyword and filter, showing the spinner until the pull
     * hides it.
     */
    private fun reloadRecords() {
        showRefreshing()
        clearRecordList()
        pullRecordListData()
    }

    private fun clearRecordList() {
        // Resets paging and the header carry-over together. If lastDateLabel kept a stale day, the
        // first group of the new list would have no header.
        recordViewModel.currentPage = 1
        recordViewModel.totalPage = 1
        lastDateLabel = ""
        recordAdapter?.data?.clear()
        recordAdapter?.notifyDataSetChanged()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The ids passed here, 11 and 12, are the same ones passed to resumePlan in onDetach.
        recordSyncConnection.connect(context!!, 11, recordSyncListener)
        secondarySyncConnection.connect(context!!, 12, secondarySyncListener)
    }

    override fun onDetach() {
        super.onDetach()
        // For each connection, resumePlan is called with its id before it disconnects.
        recordSyncConnection.resumePlan(11)
        recordSyncConnection.disconnect(context!!)
        secondarySyncConnection.resumePlan(12)
        secondarySyncConnection.disconnect(context!!)
    }

    private fun startRecordSync() {
        // Offline, no sync starts, but the project setting is still re-read from local data so the
        // buttons reflect it. Online, the plan from the view model is handed to pausePlan.
        if (!NetworkUtil.isNetworkConnected(context!!)) {
            DialogUtils.showNoNetworkDialog(context!!)
            refreshProjectSetting()
            return
        }
        refreshProjectSetting()
        val syncPlan = recordViewModel.buildSyncPlan(context!!, projectId)
        recordSyncConnection.pausePlan(syncPlan)
    }

    private fun startSecondarySync() {
        if (!NetworkUtil.isNetworkConnected(context!!)) {
            DialogUtils.showNoNetworkDialog(context!!)
            // With no sync started, no listener callback will arrive to stop the spinner, so it is
            // stopped here.
            hideRefreshing()
            return
        }
        val syncPlan = recordViewModel.buildSyncPlanFull(context!!, projectId)
        secondarySyncConnection.pausePlan(syncPlan)
    }

    private fun refreshProjectSetting() {
        // With no setting stored, nothing changes, and the buttons keep the state
        // resetProjectState left them in.
        val projectSetting = projectSettingService.getProjectSetting(projectId) ?: return
        rootView?.findViewById<Button>(R.id.btn_add_record)?.apply {

            isEnabled = projectId != DefaultValues.invalidLong
            // The add button is shown only when the current user id is in the project's checker
            // list.
            visibility = if (projectSetting.checker.contains(UserSession.getInstance().userId)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // The graph button is shown only when summary_viewer is present and contains the current
        // user id.
        val isReportViewer = projectSetting.summary_viewer != null &&
                projectSetting.summary_viewer.contains(UserSession.getInstance().userId)
        val mainActivity = getActivity()
        if (isReportViewer) {
            (mainActivity as? MainActivity)?.showGraphButton()
        } else {
            (mainActivity as? MainActivity)?.hideGraphButton()
        }
    }

    private fun updateReportData() {
        if (projectId == DefaultValues.invalidLong) {
            return
        }
        // The banner shows the number of records FigureUploadHelper counts for the project and is
        // hidden when that number is zero.
        val count = FigureUploadHelper.countRecords(projectId)
        if (count == 0) {
            rootView?.findViewById<LinearLayout>(R.id.ll_report_data)?.visibility = View.GONE
        } else {
            rootView?.findViewById<LinearLayout>(R.id.ll_report_data)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.tv_report_data)?.let {
                it.text = resources.getString(R.string.building_safety_report_data, count.toString())
            }
        }
    }

    private fun showRefreshing() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    private fun hideRefreshing() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Handles the multi-select person picker, which is launched with request code 2.
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = data?.extras
                    val userIdsStr = bundle?.getString("USER_IDS") ?: ""
                    // USER_IDS is parsed into ids, and only the users found are kept. Their names
                    // and re-joined comma ids are then set on the filter.
                    val recorders = UserService2.getInstance().getUsersByIds(QueryUtils.parseLongIds(userIdsStr))
                    val recipientNames = UserService2.getInstance().joinRealNames(recorders)
                    val recipientIds = TextUtils.join(",", recorders.map { member -> member.id })
                    filterView?.setRecipientSelection(recipientIds, recipientNames)
                }
            }
            12 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val area = data?.getSerializableExtra("area") as Area
                    val areaName = AreaCache.getInstance().getAreaFullNameById(area.id)
                    filterView?.setAreaSelection(area.id, areaName)
                }
            }
            // Request 23 with result code 10 refreshes the banner, inserts the record named by
            // RECORD_UUID at the top, then runs the full sync.
            23 -> {
                if (resultCode == 10) {
                    updateReportData()
                    data?.getStringExtra("RECORD_UUID")?.let { insertRecord(it) }
                    startSecondarySync()
                }
            }
            18 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val categoryKey = data?.getStringExtra("CATEGORY_KEY")
                    val checkItemKey = data?.getStringExtra("CHECK_ITEM_KEY")
                    // When both keys come back, the check item wins over the category.
                    if (!checkItemKey.isNullOrEmpty()) {
                        val checkItemName = CheckItemCache.getInstance().getCheckItem(checkItemKey).name
                        filterView?.setStageByCheckItem(checkItemKey, checkItemName)
                    } else if (!categoryKey.isNullOrEmpty()) {
                        val checkItemName = CategoryCache.getInstance().getCategory(categoryKey).name
                        filterView?.setStageByCategory(categoryKey, checkItemName)
                    }
                }
            }
        }

    }

    /**
     * Builds the filter view only on its first use; later taps reuse it with its current
     * selections. A change reported as updated reloads from page 1.
     */
    private fun initFilter() {
        if (filterView == null) {
            filterView = FigureRecordFilterView(hostActivity)
            val condition = filterCondition
            filterView?.initFilters(condition, childFragmentManager)
            filterView?.setFilterViewChangeListener(object : BaseConditionFilterView3.ConditionFilterListener3 {
                override fun onFilterChanged(updated: Boolean) {
                    if (updated) {
                        reloadRecords()
                    }
                }
            })
            filterView?.setStageResultListener {
                // The stage picker opens at the project's root category and returns through
                // request 18.
                val intent = Intent(filterView!!.context, SelectCheckItemActivity3::class.java)
                val rootCategoryId = projectSettingService.getProjectSetting(projectId)
                intent.putExtra("CATEGORY_KEY", rootCategoryId?.root_category_id)
                intent.putExtra("SHOW_THIS_LEVEL", true)
                startActivityForResult(intent, 18)
            }
            filterView?.setAreaResultListener {
                val areaSettings = areaSettingService.listAllAreaSettings()
                val projectSetting = projectSettingService.getProjectSetting(projectId)
                // Banned area ids are sent as JSON array text, for example ids 3 and 7 become
                // "[3,7]". If the project has none, "" is sent.
                val ignoreAreaIds = projectSetting?.ban_area_ids?.let {
                    return@let GsonUtil.getGson().toJson(it, object : TypeToken<List<Long>>() {}.type)
                } ?: ""
                AreaSelectWithTypeActivity.launch(activity!!, projectId, ArrayList(areaSettings), ignoreAreaIds)
            }
            filterView?.setRecipientResultListener {
                // The person picker is limited to one group, this project's id, with multiple
                // selection on and nothing preselected. It returns through request 2.
                val list = mutableListOf<SelectPersonTagInfo>()
                val groupList = arrayListOf<String>()
                groupList.add(projectId.toString())
                val selectInfo = SelectPersonTagInfo("", groupList)
                list.add(selectInfo)
                val bundle = Bundle()
                bundle.putString("USER_IDS", "")
                bundle.putBoolean("IS_MULTIPLE", true)
                bundle.putString("NAME", filterView!!.resources.getString(R.string.building_figure_select_recipient))
                bundle.putString("PATH", "/building/service/select/recorder")
                bundle.putSerializable("LIST", ArrayList(list))
                ARouter.getInstance().build("/publicui/activity/select_person")
                        .with(bundle)
                        .navigation(activity, 2)
            }
            // On pads, the panel height is set from the app's content area.
            if (DensityUtils.isPad(hostActivity)) {
                filterView?.setFilterViewHeight(DensityUtils.getAppContentRect(hostActivity))
            }
        }
    }

    companion object {
        val TAG: String = FigureRecordListFragment::class.java.simpleName
    }

}
