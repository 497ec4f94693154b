/*
 * Lets the user tick issues from one task's issue list and apply a single action to all of them,
 * chosen by the batch type passed to start(): 10 assigns a person or a time, 20 saves every ticked
 * issue with status 50 plus a description and photos, and 30 audits them. onCreate reads the task
 * id and batch type, then initViews sets the visible buttons, builds a fixed filter condition for
 * that type, fills the checkbox list and wires the clicks. The ticked uuids live in the adapter;
 * updateBatchTexts adds their count to the button labels, and the callback Runnable reloads the
 * list and the labels after each action or filter change. Results from the picker screens come
 * back through onActivityResult, which passes them to both dialogs and to the filter view.
 */
package cn.nordalix.building.ui.activity.issue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.widget.Toolbar
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.login.LoginInfo
import cn.nordalix.bizbase.util.FilePathUtils
import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao
import cn.nordalix.building.BuildingConstants
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.AssignHelper
import cn.nordalix.building.biz.presenter.BatchIssueContract
import cn.nordalix.building.biz.presenter.BatchIssuePresenter
import cn.nordalix.building.biz.service.BuildingIssueService
import cn.nordalix.building.biz.service.SquadManager
import cn.nordalix.building.biz.service.TaskService
import cn.nordalix.building.domain.biz.IssueFilterCondition
import cn.nordalix.building.domain.biz.IssueListRefreshParam
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.building.ui.SelectPersonActivity
import cn.nordalix.building.ui.activity.AreaListActivity
import cn.nordalix.building.ui.activity.AssignRepairerActivity
import cn.nordalix.building.ui.activity.SelectCheckItemActivity
import cn.nordalix.building.ui.adapter.IssueListAdapter
import cn.nordalix.building.ui.fragment.AuditIssueDialogFragment
import cn.nordalix.building.widget.filter.FilterView
import cn.nordalix.util.common.ToastUtils
import util.DensityUtils
import cn.nordalix.widget.adapter.AdapterDividerHelper
import cn.nordalix.widget.base.BaseActivity
import cn.nordalix.widget.decoration.DividerDecoration
import widget.dialog.LoadingDialogManager
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.widget.listener.FilterChangeListeners
import cn.nordalix.widget.listener.ResultListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import androidx.recyclerview.widget.RecyclerView

class IssueBatchActivity : BaseActivity(), BatchIssueContract.View {
    /**
     * Each of these getters calls findViewById again on every access, so nothing is cached and the
     * layout must already be set before any of them is read.
     */
    private val rv_issue_list get() = findViewById<RecyclerView>(R.id.rv_issue_list)
    private val tv_cancel_appoint get() = findViewById<TextView>(R.id.tv_cancel_appoint)
    private val tv_appoint_all get() = findViewById<TextView>(R.id.tv_appoint_all)
    private val tv_appoint_person get() = findViewById<TextView>(R.id.tv_appoint_person)
    private val tv_appoint_time get() = findViewById<TextView>(R.id.tv_appoint_time)
    private val tv_batch_repair get() = findViewById<TextView>(R.id.tv_batch_repair)
    private val tv_batch_audit get() = findViewById<TextView>(R.id.tv_batch_audit)
    private val v_divider get() = findViewById<View>(R.id.v_divider)

    /**
     * Lazily resolves to the activity itself; it is used where the listener objects need a
     * Context.
     */
    private val context: Context by lazy { this }
    /**
     * Starts at 0 and is replaced in parseIntent; it becomes LONG_INVALID_NUMBER when the extra is
     * missing.
     */
    private var taskId: Long = 0
    /**
     * Stays 0 when the extra is missing, and 0 matches no branch of the when blocks below, so no
     * action button is set up and neither dialog is built.
     */
    private var batchType: Int = 0
    private lateinit var mIssueListAdapter: IssueListAdapter
    private lateinit var presenter: BatchIssueContract.Presenter
    private var issueCountText: String? = null
    /**
     * Assigned near the end of initViews; it runs only from clicks, filter changes and dialog
     * results, which all come after onCreate has returned.
     */
    private lateinit var callback: Runnable
    /**
     * Only the string that matches the batch type is ever assigned in applyBatchTypeUi, and
     * updateBatchTexts reads only that same branch.
     */
    private lateinit var batchPersonText: String
    private lateinit var batchTimeText: String
    private lateinit var batchRepairText: String
    private lateinit var batchAuditText: String
    /**
     * Created only for batch type 30; for other types it stays null, and show calls through ?. do
     * nothing.
     */
    private var auditDialog: AuditIssueDialogFragment? = null
    private var addDescDialog: AddDescAndPhotoDialogFragment? = null
    private var filterView: FilterView? = null
    /**
     * Shared by the filter view and the adapter, so a change made in the filter view takes effect
     * at the next setFilter call.
     */
    private val filterCondition = IssueFilterCondition()
    private val refreshParam = IssueListRefreshParam().apply {
        showType = 0
        showWholeAreaPath = true
    }

    /**
     * Passed both as the category when building the repair photo path and to the audit dialog.
     */
    private val category = "gongcheng"

    companion object Starter {
        /**
         * Passes the task id and batch type as the TASK_ID and BATCH_TYPE extras that parseIntent
         * reads back.
         */
        fun start(activity: Activity, taskId: Long, batchType: Int) {
            val intent = Intent(activity, IssueBatchActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("BATCH_TYPE", batchType)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.building_activity_batch_issue)
        // Must come before initViews, because the batch type chooses the buttons, the filter
        // condition and the dialog built there.
        parseIntent()
        initViews()
    }

    private fun parseIntent() {
        taskId = intent.getLongExtra("TASK_ID", BuildingConstants.LONG_INVALID_NUMBER)
        batchType = intent.getIntExtra("BATCH_TYPE", 0)
    }

    private fun initViews() {
        presenter = BatchIssuePresenter(this)

        // The filter entry is a plain TextView added to the toolbar at runtime instead of a menu
        // item; tapping it opens the filter view.
        val filterTV = TextView(this)
        filterTV.text = getText(R.string.filter)
        // getDimension returns pixels, so the size is set with the pixel unit rather than sp.
        filterTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.primary_text_size))
        filterTV.setTextColor(Color.WHITE)
        val params = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT)
        // Only the right margin is set, keeping the label off the toolbar's right edge.
        params.setMargins(0, 0, resources.getDimension(R.dimen.activity_horizontal_margin).toInt(), 0)
        toolbar.addView(filterTV, params)
        // Runs before the adapter and filter exist; for types 20 and 30 it also builds the
        // matching dialog, which reads taskId, so parseIntent must already have run.
        applyBatchTypeUi()
        issueCountText = getString(R.string.building_batch_issue_count)

        // init adapter
        mIssueListAdapter = IssueListAdapter(this, null)
        // Select mode with visible checkboxes makes a tap toggle an issue's selection instead of
        // opening it.
        mIssueListAdapter.isSelectMode = true
        mIssueListAdapter.isShowCheckBox = true
        rv_issue_list.addItemDecoration(DividerDecoration.DividerBuilder(AdapterDividerHelper.getDefaultDivider()).build())
        rv_issue_list.adapter = mIssueListAdapter
        rv_issue_list.layoutManager = LinearLayoutManager(this)

        // init filter
        initFilterCondition()
        initFilterView()

        // First load of the list with the condition built for this batch type.
        mIssueListAdapter.setFilter(filterCondition, refreshParam)

        // register listener
        rv_issue_list.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // When getIssue returns null nothing is toggled, but the labels are still
                // refreshed.
                val issue = mIssueListAdapter.getIssue(adapter, position)
                if (issue != null) {
                    mIssueListAdapter.toggleSelect(issue.uuid)
                }

                updateBatchTexts()
            }
        })

        tv_cancel_appoint.setOnClickListener { mIssueListAdapter.clearSelection(); updateBatchTexts() }
        // Passes the current condition and every uuid in the list to the presenter, which reports
        // the chosen uuids back through onIssueUuidsChanged.
        tv_appoint_all.setOnClickListener { this.presenter.appointAll(filterCondition, mIssueListAdapter.allUuids) }
        tv_appoint_person.setOnClickListener { this.startAppointPerson() }

        // Reloads the list with the current condition and refreshes the counts; saved issues can
        // drop out of the list when their new status no longer matches the condition.
        callback = Runnable {
            mIssueListAdapter.setFilter(filterCondition, refreshParam)
            updateBatchTexts()
        }

        tv_appoint_time.setOnClickListener {
            val issueUuidList = mIssueListAdapter.selectedUuids
            // AssignHelper gets the callback so the list can be reloaded once the time is
            // assigned.
            AssignHelper.assignTime(this, issueUuidList, callback)
        }

        tv_batch_repair.setOnClickListener {
            if (mIssueListAdapter.selectedUuids.isEmpty()) {
                ToastUtils.showToast(context, context.getString(R.string.building_no_issue_to_repair))
            } else {
                // Only reachable for batch type 20, where this button is visible and the dialog
                // was built in showRepairDialog.
                addDescDialog?.show(supportFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
            }
        }

        tv_batch_audit.setOnClickListener {
            if (mIssueListAdapter.selectedUuids.isEmpty()) {
                ToastUtils.showToast(context, context.getString(R.string.building_no_issue_to_audit))
            } else {
                auditDialog?.show(supportFragmentManager.beginTransaction(), "AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
            }
        }
        filterTV.setOnClickListener { filterView?.show() }
    }

    private fun initFilterView() {
        // Builds the filter view only once; later calls leave the existing one and its listeners
        // unchanged.
        if (filterView == null) {
            filterView = FilterView(this, supportFragmentManager)
            if (DensityUtils.hasNavigationBar(this)) {
                // Limits the panel's height to the app content area when the device shows a
                // navigation bar.
                filterView?.setFilterViewHeight(DensityUtils.getAppContentRect(this))
            }
            // These listeners only open picker screens; their answers come back in
            // onActivityResult and are pushed into the filter view there.
            filterView?.setCategoryResultListener(object : ResultListener {
                override fun onResult() {
                    SelectCheckItemActivity.start(this@IssueBatchActivity, taskId)
                }
            })
            filterView?.setAreaResultListener(object : ResultListener {
                override fun onResult() {
                    AreaListActivity.start(this@IssueBatchActivity, null, taskId)
                }
            })

            filterView?.setRepairerResultListener(object : ResultListener {
                override fun onResult() {
                    AssignRepairerActivity.start(this@IssueBatchActivity, taskId, filterView?.getUserIdsStr())
                }
            })

            filterView?.setFilterViewChangeListener(object : FilterChangeListeners.FilterChangeListener {
                override fun onFilterChanged(changed: Boolean) {
                    // The list reloads only when the filter view reports an actual change.
                    if (changed) {
                        callback.run()
                    }
                }
            })
            filterView?.setShowRepairTime(false)
            filterView?.setShowIssueStatus(false)
            // For type 20 the condition already limits repairers to the current user, so the
            // repairer filter is hidden.
            if (batchType == 20) {
                filterView?.setShowRepairer(false)
            }
            // Seeds the filter view from the condition built in initFilterCondition.
            filterView?.initFilter(filterCondition, null, false)
        }
    }

    override fun onIssueUuidsChanged(uuidList: List<String>) {
        // Replaces the whole selection with the presenter's list rather than merging it into the
        // current one.
        mIssueListAdapter.selectedUuids = uuidList
        updateBatchTexts()
    }

    private fun applyBatchTypeUi() {
        when (batchType) {
            10 -> {
                batchPersonText = getString(R.string.building_appoint_person2)
                batchTimeText = getString(R.string.building_appoint_time)
                tv_appoint_person.visibility = View.VISIBLE
                v_divider.visibility = View.VISIBLE
                tv_appoint_time.visibility = View.VISIBLE
                tv_batch_repair.visibility = View.GONE
                tv_batch_audit.visibility = View.GONE
                setToolbarTitle(R.string.building_batch_appoint)
            }
            20 -> {
                batchRepairText = getString(R.string.building_batch_repair2)
                tv_appoint_person.visibility = View.GONE
                v_divider.visibility = View.GONE
                tv_appoint_time.visibility = View.GONE
                tv_batch_repair.visibility = View.VISIBLE
                tv_batch_audit.visibility = View.GONE
                setToolbarTitle(R.string.building_batch_repair)

                // The repair dialog is built here but shown only when the repair button is tapped
                // with at least one issue ticked.
                showRepairDialog()
            }
            30 -> {
                batchAuditText = getString(R.string.building_batch_audit)
                tv_appoint_person.visibility = View.GONE
                v_divider.visibility = View.GONE
                tv_appoint_time.visibility = View.GONE
                tv_batch_repair.visibility = View.GONE
                tv_batch_audit.visibility = View.VISIBLE
                setToolbarTitle(R.string.building_batch_audit)

                showAuditDialog()
            }
        }
    }

    private fun initFilterCondition() {
        // Every type lists the newest updates first, within this task only.
        filterCondition.orderProperty = BuildingIssueDao.Properties.Update_at
        filterCondition.orderAscOrDesc = "desc"
        filterCondition.taskId = taskId
        val loginInfo = LoginInfo.getInstance()
        val userId = loginInfo.userId

        when (batchType) {
            10 -> {
                // Type 10 lists issues with status 20 or 30 among the squad users SquadManager
                // returns for appointing.
                val statusList = ArrayList<Int>()
                statusList.add(20)
                statusList.add(30)
                filterCondition.statusList = statusList
                filterCondition.squadUserIdList = SquadManager.getInstance().getAppointSquadUserIds(userId, taskId)
            }
            20 -> {
                // Type 20 lists status 30 issues whose repairer is the current user; the task's
                // follower permission decides whether issues the user follows are included too.
                filterCondition.status = 30
                val repairerIds = ArrayList<Long>()
                repairerIds.add(userId)
                filterCondition.repairerIdList = repairerIds
                filterView?.setShowRepairer(false)
                val task = TaskService.getInstance().getTaskById(taskId)
                // Safe call: when the task is not found, followers are left out.
                if (task?.repairer_follower_permission == 20) {
                    filterCondition.containeFollowers = true
                }
            }
            30 -> {
                val statusList = ArrayList<Int>()
                // Status 50 is always included and 30 only for a squad leader; for example a
                // leader gets [30, 50] and any other user gets [50].
                if (SquadManager.getInstance().isSquadLeader(userId, taskId)) {
                    statusList.add(30)
                }
                statusList.add(50)
                filterCondition.statusList = statusList

                val squadUserIdList = SquadManager.getInstance().getSquadUserIds(userId, taskId)
                filterCondition.squadUserIdList = squadUserIdList
                // When the task has no repairer squad, issues where the current user is the
                // repairer or a follow repairer are excluded.
                if (!SquadManager.getInstance().hasRepairerSquad(taskId)) {
                    filterCondition.notRepairerId = userId
                    filterCondition.notFollowRepairerId = userId
                }
            }
        }
    }

    private fun updateBatchTexts() {
        // Example: with 3 issues ticked a label becomes its base text followed by the count string
        // formatted with 3; with 0 ticked it shows the base text alone.
        val issueCount = mIssueListAdapter.selectedUuids.size

        when (batchType) {
            10 -> {
                val batchPersonText = if (issueCount > 0) batchPersonText + getString(R.string.building_batch_issue_count, issueCount) else batchPersonText
                val batchTimeText = if (issueCount > 0) batchTimeText + getString(R.string.building_batch_issue_count, issueCount) else batchTimeText
                tv_appoint_person.text = batchPersonText
                tv_appoint_time.text = batchTimeText
            }
            20 -> {
                val batchRepairText = if (issueCount > 0) batchRepairText + getString(R.string.building_batch_issue_count, issueCount) else batchRepairText
                tv_batch_repair.text = batchRepairText
            }
            30 -> {
                val batchAuditText = if (issueCount > 0) batchAuditText + getString(R.string.building_batch_issue_count, issueCount) else batchAuditText
                tv_batch_audit.text = batchAuditText
            }
        }
    }

    private fun showRepairDialog() {
        val task = TaskService.getInstance().getTaskById(taskId)
        val title = context.getString(R.string.building_repairer_description)
        val desc = context.getString(R.string.building_already_finish_repair)
        // The photo path is built from the category constant and two fixed arguments passed
        // straight to FilePathUtils.
        val photoPath = FilePathUtils.getFilePath(context, category, 1, 1)
        val userName = LoginInfo.getInstance().userName
        val bundle = Bundle()
        bundle.putString("TITLE", title)
        bundle.putString("DESC", desc)
        bundle.putString("PATH", photoPath)
        bundle.putString("NAME", userName)
        // Photos are required when the task's repaired_picture_status is 20; the !! throws if the
        // task lookup returns null.
        bundle.putBoolean("IS_PHOTO_REQUIRED", task!!.repaired_picture_status == 20)
        addDescDialog = AddDescAndPhotoDialogFragment(bundle, object : AddDescAndPhotoDialogFragment.DescListener {
            override fun onSubmit(desc: String, photoInfoList: List<PhotoInfo>) {
                LoadingDialogManager.getInstance().showLoading(context)
                // The selected uuids are read on the main thread before the background work
                // starts.
                val issueUuidList = mIssueListAdapter.selectedUuids
                // save every selected issue with status 50 in the background
                Completable.create { emitter ->
                    val saveDescInfo = SaveDescInfo()
                    // One SaveDescInfo is shared, so every issue gets the same description and
                    // photos.
                    saveDescInfo.desc = desc
                    saveDescInfo.photoInfoList = photoInfoList
                    for (uuid in issueUuidList) {
                        val saveIssueInfo = SaveIssueInfo()
                        saveIssueInfo.uuid = uuid
                        saveIssueInfo.status = 50
                        BuildingIssueService.getInstance().saveIssue(saveIssueInfo, saveDescInfo)
                    }
                    emitter.onComplete()
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                        LoadingDialogManager.getInstance().dismiss()
                        ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_repair_success))
                        callback.run()
                    }

                    // An exception thrown inside Completable.create arrives here; issues saved
                    // before the failure stay saved, and the list is not reloaded.
                    override fun onError(e: Throwable) {
                        LoadingDialogManager.getInstance().dismiss()
                        ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_repair_fail))
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
            }

            override fun onCancel() {

            }
        })
    }

    private fun showAuditDialog() {
        // The audit dialog gets an empty first argument, the category and true.
        auditDialog = AuditIssueDialogFragment("", category, true, object : AuditIssueDialogFragment.AuditListener {
            override fun onAudit(isPassed: Boolean, desc: String, photoInfoList: List<PhotoInfo>) {
                LoadingDialogManager.getInstance().showLoading(this@IssueBatchActivity)
                // passed issues get status 60, the others go back to 30
                Completable.create { emitter ->
                    val issueUuidList = mIssueListAdapter.selectedUuids
                    val saveDescInfo = SaveDescInfo()
                    saveDescInfo.desc = desc
                    saveDescInfo.photoInfoList = photoInfoList
                    for (uuid in issueUuidList) {
                        val saveIssueInfo = SaveIssueInfo()
                        saveIssueInfo.uuid = uuid
                        if (isPassed) {
                            saveIssueInfo.status = 60
                        } else {
                            saveIssueInfo.status = 30
                        }
                        // Every issue in the batch is saved with the same description and photos.
                        BuildingIssueService.getInstance().saveIssue(saveIssueInfo, saveDescInfo)
                    }
                    emitter.onComplete()
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                        LoadingDialogManager.getInstance().dismiss()
                        ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_audit_success))
                        callback.run()
                    }

                    // As with repair, a failure part way leaves the earlier issues saved and skips
                    // the reload.
                    override fun onError(e: Throwable) {
                        LoadingDialogManager.getInstance().dismiss()
                        ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_audit_fail))
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
            }

            override fun onCancel() {

            }
        })
    }

    private fun startAppointPerson() {
        // 如果没有选择问题，弹出提示并不往下执行
        if (mIssueListAdapter.selectedUuids.size <= 0) {
            ToastUtils.showToast(this, getString(R.string.building_no_issue_to_appoint))
            return
        }

        // onActivityResult's request code 1 branch reads a USER_ID extra and assigns the ticked
        // issues to that user.
        SelectPersonActivity.start(this, taskId, 10, null)
    }

    override fun showProgress() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun hideProgress() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both dialogs get every result before the null-data check, so they receive results even
        // when no data Intent comes back.
        auditDialog?.onActivityResult(requestCode, resultCode, data)
        addDescDialog?.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // Only results with RESULT_OK and non-null data reach the filter and assignment handling
        // below.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    18 -> {
                        val categoryKey = data.getStringExtra("CATEGORY_KEY")
                        val checkItemKey = data.getStringExtra("CHECK_ITEM_KEY")
                        // A category key takes precedence; the check item key is used only when no
                        // category key is present.
                        if (categoryKey != null) {
                            filterView?.setCategory(categoryKey)
                        } else if (checkItemKey != null) {
                            filterView?.setCheckItem(checkItemKey)
                        }
                    }
                    1 -> {
                        // When USER_ID is missing, the cancel value from SelectPersonActivity is
                        // passed on to assignPerson unchanged.
                        val userId = data.getLongExtra("USER_ID",
                                SelectPersonActivity.RESULT_CANCEL_SINGLE_SELECT_VALUE)
                        val issueUuidList = mIssueListAdapter.selectedUuids
                        AssignHelper.assignPerson(this, userId, issueUuidList, callback)
                    }
                    12 -> {
                        val defaultId = BuildingConstants.LONG_INVALID_NUMBER
                        val areaId = data.getLongExtra("AREA_ID", defaultId)
                        // An area id equal to the invalid default is ignored, so the filter keeps
                        // its current area.
                        if (defaultId != areaId) {
                            filterView?.setAreaId(areaId)
                        }
                    }
                    2 -> {
                        val userIdsStr = data.getStringExtra("USER_IDS_STR")
                        // The string goes to the filter view as-is, even when the extra is missing
                        // and the value is null.
                        filterView?.setUserIds(userIdsStr)
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

}
