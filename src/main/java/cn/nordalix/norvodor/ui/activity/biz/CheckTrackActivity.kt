/*
 * Tracks check progress for one project. The user picks a category and then a root area, and the
 * sub-area items with their per-area status and plan values are then loaded on an IO thread and
 * shown in a list. Picks arrive through onActivityResult, pass through onCategorySelected and
 * onAreaSelected, and end in loadCheckAreaData, which refills the shared areaStatusMap and
 * areaPlanMap read by the adapter, PlanCallback and open plan dialogs. Tapping an area goes
 * through openCheckTasks to CheckDetailActivity, while batch mode sends the tasks of all selected
 * areas through openCheckDetail.
 */
package cn.nordalix.norvodor.ui.activity.biz

import app.norvodor.area.CheckAreaAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import app.norvodor.binding.CategoryAreaBindingBase
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask
import cn.nordalix.norvodor.R
import cn.nordalix.norvodor.biz.manager.AreaManager
import cn.nordalix.norvodor.biz.manager.CategoryManager
import cn.nordalix.norvodor.biz.manager.CheckAreaManager
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager
import cn.nordalix.norvodor.biz.manager.TaskRoleManager
import cn.nordalix.norvodor.domain.biz.CheckAreaItem
import cn.nordalix.norvodor.ui.fragement.dialog.CheckTrackPlanDialogFragment
import cn.nordalix.norvodor.ui.fragement.dialog.RequestCheckAreaPlanDialogFragment
import cn.nordalix.util.common.ToastUtils
import androidx.collection.LongSparseArray
import app.path.NorvoDorPaths
import widget.dialog.LoadingDialogManager
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.name.UserSession

class CheckTrackActivity : TitleActivity() {
    /**
     * Set in initView from the PROJECT_ID extra, falling back to LONG_INVALID_NUMBER; every task
     * query below passes it on.
     */
    private var projectId: Long? = null
    /**
     * Category and root area stay null until picked; openCheckDetail refuses to run while either
     * is null.
     */
    private var categoryId: String? = null
    private var areaId: Long? = null

    /**
     * Maps an area id to a status code. openCheckTasks shows a toast for 0 and opens tasks for 1
     * and 2; PlanCallback treats a missing id as 0.
     */
    private val areaStatusMap = LongSparseArray<Int>()
    /**
     * Filled alongside areaStatusMap and handed to the adapter and plan dialogs; this class copies
     * it but never reads single entries.
     */
    private val areaPlanMap = LongSparseArray<Int>()

    /**
     * Drives menu visibility, the batch bar and select-all, and is passed to each plan dialog.
     */
    private var batchCheckMode: Boolean = false
    /**
     * Fixed once in initView from the role check.
     */
    private var batchCheckAllowed: Boolean = false
    private lateinit var mRequestCheckAreaAdapter: CheckAreaAdapter
    private lateinit var mBinding: CategoryAreaBindingBase
    private var taskList: List<CheckAreaItem>? = null
    /**
     * Holds the load subscription so onDestroy can drop a pending result.
     */
    private val disposables = CompositeDisposable()

    override fun isPageStatsDisabled() = false

    override fun onDestroy() {
        // Clearing first stops an in-flight load from reaching onComplete on a destroyed activity;
        // the loading dialog is dismissed in case that load showed it.
        disposables.clear()
        LoadingDialogManager.getInstance().dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.norvodor_activity_check_track, null, false)
        setContentView(mBinding.root)
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.norvodor_menu_batch_check_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            val batchMenu = menu.findItem(R.id.action_batch_check)
            if (batchMenu != null) {
                // Example: allowed and not in batch mode shows the item; entering batch mode hides
                // it. setBatchMode calls invalidateOptionsMenu so this runs again.
                batchMenu.isVisible = !batchCheckMode && batchCheckAllowed
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_batch_check -> {
                setBatchMode(true)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 14 with RESULT_OK is handled as a category pick; a missing key is passed on
        // as an empty string.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            val categoryKey = data?.getStringExtra("CATEGORY_KEY") ?: ""
            onCategorySelected(categoryKey)
        }
        if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
            val areaId = data!!.getLongExtra("AREA_ID", NorvoDorPaths.LONG_INVALID_NUMBER)
            onAreaSelected(areaId)
        }
        // Request code 18 reloads only for result code 2; any other result leaves the list
        // unchanged.
        if (requestCode == 18 && resultCode == 2) {
            loadCheckAreaData()
        }
    }

    private fun initView() {
        projectId = intent.getLongExtra("PROJECT_ID", NorvoDorPaths.LONG_INVALID_NUMBER)
        val menuKeys = TaskRoleManager.getInstance().
                getUserRoleTypes(projectId!!,
                        UserSession.getInstance().userId)
        // Role type 20 enables batch checks; it is not re-checked later.
        batchCheckAllowed = menuKeys.contains(20)

        setTitleRes(R.string.norvodor_check_track)
        mBinding.llSelectCategoryRoot.setOnClickListener { SelectCategoryActivity.start(this, projectId, categoryId) }
        mBinding.llSelectAreaRoot.setOnClickListener { SelectRootAreaActivity.start(this, projectId, categoryId) }
        // A zero-delay post opens the category picker after onCreate returns rather than during
        // it.
        mBinding.tvSelectCategoryResult.postDelayed({ SelectCategoryActivity.start(this, projectId, categoryId) }, 0)
        // Data starts null and arrives later through setData; a row tap goes to openCheckTasks
        // with that row's status, and selection changes refresh the count text.
        mRequestCheckAreaAdapter = CheckAreaAdapter(this, null, 1, object : CheckAreaAdapter.AreaSelectListener {
            override fun onSelectionChanged() {
                updateSelectedCountText()
            }

            override fun onAreaSelected(areaId: Long, areaTaskStatus: Int) {
                openCheckTasks(areaId, areaTaskStatus)
            }
        })
        mBinding.rvAreaList.adapter = mRequestCheckAreaAdapter
        mBinding.rvAreaList.layoutManager = LinearLayoutManager(this)
        mRequestCheckAreaAdapter.addChildClickViewIds(R.id.tv_show_by_plan)
        mRequestCheckAreaAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_show_by_plan) {
                val item = mRequestCheckAreaAdapter.data[position] as CheckAreaItem
                val area = item.titleArea!!
                val requestCheckSet = mRequestCheckAreaAdapter.getSelectedAreaIds()
                val subTaskList = item.hasTaskSubAreaIdList

                // The dialog receives the shared maps themselves, the current selection, the
                // item's sub-area ids and a PlanCallback, so picks made in it flow back here.
                val fragment = CheckTrackPlanDialogFragment(area, areaStatusMap, requestCheckSet, subTaskList, areaPlanMap, batchCheckMode, PlanCallback(this))
                fragment.show(supportFragmentManager, RequestCheckAreaPlanDialogFragment::class.java.simpleName)
            }
        }

        mBinding.btnDoBatchCheck.setOnClickListener {
            openCheckDetail(mRequestCheckAreaAdapter.getSelectedAreaIds().toMutableList())
        }
        updateSelectedCountText()
        mBinding.btnCancelBatchCheck.setOnClickListener {
            // Selection is cleared before leaving batch mode so a later batch starts empty.
            mRequestCheckAreaAdapter.clearSelection()
            setBatchMode(false)
        }
        // Applies the initial mode, false, so the batch bar starts hidden.
        setBatchMode(batchCheckMode)
    }

    /**
     * The parameter shadows the field, which is why the posted lambda reads it through
     *  A previously chosen area is kept only if it still has tasks under
     * the new category. Otherwise it is cleared and the area picker opens.
     */
    private fun onCategorySelected(categoryId: String?) {
        this.categoryId = categoryId
        this.mBinding.tvSelectCategoryResult.text = CategoryManager.getInstance().getCategoryByKey(categoryId).name
        if (areaId != null) {
            if (!KeyProTaskManager.getInstance().hasTasksInPath(projectId, areaId, categoryId, false)) {
                areaId = null
                mBinding.tvSelectAreaResult.text = getString(R.string.please_select)
            }
        }
        if (areaId == null) {
            // The lambda reads the field through this@CheckTrackActivity, which by now holds the
            // value assigned above.
            mBinding.tvSelectCategoryResult.postDelayed({ SelectRootAreaActivity.start(this@CheckTrackActivity, projectId, this@CheckTrackActivity.categoryId) }, 0)
        } else {
            loadCheckAreaData()
        }
    }

    /**
     * Nested rather than inner, so it holds the activity explicitly; being declared inside it, it
     * can still reach the private maps, adapter and methods.
     */
    class PlanCallback(private val activity: CheckTrackActivity) : CheckTrackPlanDialogFragment.SelectionListener {
        override fun onAreaSelected(areaId: Long) {
            // An area missing from the map gets 0, which leads openCheckTasks to its
            // not-yet-requested toast.
            val areaStatus = activity.areaStatusMap.get(areaId, 0)
            activity.openCheckTasks(areaId, areaStatus)
        }

        override fun onSelectionChanged(selectedAreaIdSet: java.util.HashSet<Long>, batchCheck: Boolean) {
            // The dialog's set replaces the adapter selection outright, the whole list is redrawn,
            // and batch mode follows the dialog's flag.
            activity.mRequestCheckAreaAdapter.setSelectedAreaIds(selectedAreaIdSet)
            activity.mRequestCheckAreaAdapter.notifyDataSetChanged()
            activity.setBatchMode(batchCheck)
        }

        override fun onBatchCheck(selectedSubAreaIdList: List<Long>) {
            activity.openCheckDetail(selectedSubAreaIdList)
        }
    }

    private fun openCheckDetail(selectedAreas: List<Long>) {
        // Guards run in order (category, area, selection); each failure shows its own toast and
        // stops.
        if (categoryId == null) {
            ToastUtils.showToast(this, getString(R.string.norvodor_please_select_category))
            return
        }

        if (areaId == null) {
            ToastUtils.showToast(this, getString(R.string.norvodor_please_select_area))
            return
        }

        if (selectedAreas.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.norvodor_at_least_select_one_check_area))
            return
        }

        // Status 1 with flag true picks the tasks to open; if none qualify, a toast replaces an
        // empty detail screen.
        val batchCheckTasks = KeyProTaskManager.getInstance().queryTasksByAreas(projectId, categoryId, selectedAreas, 1, true)
        if (batchCheckTasks.isEmpty()) {
            ToastUtils.showToast(this, R.string.norvodor_has_no_task_can_operator)
        } else {
            CheckDetailActivity.startFromTaskIds(this,
                    KeyProTaskManager.getInstance().getTaskIds(batchCheckTasks))
        }
    }

    private fun onAreaSelected(areaId: Long) {
        this.areaId = areaId

        val area = AreaManager.getInstance().getArea(this.areaId)
        mBinding.tvSelectAreaResult.text = area.name
        loadCheckAreaData()
    }

    private fun openCheckTasks(areaId: Long, areaStatus: Int) {
        // Any status other than 0, 1 or 2 is ignored.
        when (areaStatus) {
            0 -> {
                ToastUtils.showToast(this@CheckTrackActivity, getString(R.string.norvodor_area_item_did_not_request_check_yet))
            }
            1, 2 -> {
                val waitCheckTasks =
                        KeyProTaskManager.getInstance()
                                .queryTasksByAreas(projectId, categoryId, listOf(areaId), areaStatus, false)
                // Example: one matching task opens directly; with three, the flag-true query is
                // tried next, then the fallback chain.
                if (waitCheckTasks.size == 1) {
                    CheckDetailActivity.startFromTaskIds(this,
                            KeyProTaskManager.getInstance().getTaskIds(waitCheckTasks))
                } else {
                    val selectTasks =
                            KeyProTaskManager.getInstance().queryTasksByAreas(projectId, categoryId, listOf(areaId), areaStatus, true)
                    if (selectTasks.isEmpty()) {
                        // 没有可直接处理的任务时，依次按状态挑选要打开的任务
                        val areaTaskList = waitCheckTasks.filter {
                            it.work_status == 3
                        }
                        // The first non-empty group opens and returns, so later filters run only
                        // when earlier ones matched nothing.
                        if (areaTaskList.isNotEmpty()) {
                            CheckDetailActivity.startFromTaskIds(this,
                                    KeyProTaskManager.getInstance().getTaskIds(areaTaskList))
                            return
                        }

                        val areaTaskList2 = waitCheckTasks.filter {
                            // Tasks whose spot_check_status is also 3 are left for the next group.
                            it.check_status == 3 && it.spot_check_status != 3
                        }
                        if (areaTaskList2.isNotEmpty()) {
                            CheckDetailActivity.startFromTaskIds(this,
                                    KeyProTaskManager.getInstance().getTaskIds(areaTaskList2))
                            return
                        }

                        val areaTaskList3 = waitCheckTasks.filter {
                            it.spot_check_status == 3
                        }
                        if (areaTaskList3.isNotEmpty()) {
                            CheckDetailActivity.startFromTaskIds(this,
                                    KeyProTaskManager.getInstance().getTaskIds(areaTaskList3))
                            return
                        }

                        if (waitCheckTasks.size > 1) {
                            // 按更新时间倒序
                            waitCheckTasks.sortWith(UpdateTimeComparator())
                        }
                        // If no group matches, one task opens; after sorting, index 0 is the most
                        // recently updated.
                        CheckDetailActivity.startFromTask(this, waitCheckTasks[0])
                    } else {
                        CheckDetailActivity.startFromTaskIds(this, KeyProTaskManager.getInstance().getTaskIds(selectTasks))
                    }
                }
            }
            else -> {
            }
        }
    }

    class UpdateTimeComparator : Comparator<KeyProTask> {
        /**
         * Swapped arguments put larger update_at first; compareValues ranks null lowest, so tasks
         * without update_at end up last.
         */
        override fun compare(o1: KeyProTask, o2: KeyProTask): Int = compareValues(o2.update_at, o1.update_at)
    }

    private fun updateSelectedCountText() {
        val format = getString(R.string.norvodor_batch_check_select_count, mRequestCheckAreaAdapter.getSelectedAreaIds().size)
        this.mBinding.btnDoBatchCheck.text = format
    }

    private fun loadCheckAreaData() {
        // Results go into fresh maps on the worker and are copied into the fields only on the main
        // thread, so the shared maps are not modified off it.
        val statusMap = LongSparseArray<Int>()
        val planMap = LongSparseArray<Int>()
        var loadedList: List<CheckAreaItem>? = null
        Completable.create { emitter ->
            val checkTasks = KeyProTaskManager.getInstance().queryTasksOrdered(projectId, areaId, categoryId, false)
            val items = CheckAreaManager.getInstance().queryCheckAreaItemList2(this@CheckTrackActivity.categoryId, areaId, checkTasks)
            loadedList = items
            CheckAreaManager.getInstance().fillAreaStatusMaps(items, checkTasks, statusMap, planMap)

            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        // Registered for cancellation in onDestroy; the loading dialog shows on
                        // the subscribing thread.
                        disposables.add(d)
                        LoadingDialogManager.getInstance().showLoading(this@CheckTrackActivity)
                    }

                    override fun onComplete() {
                        taskList = loadedList
                        // Clear then putAll keeps the same map instances, so references handed out
                        // earlier, such as to a plan dialog constructor, see the new contents.
                        areaStatusMap.clear()
                        areaStatusMap.putAll(statusMap)
                        areaPlanMap.clear()
                        areaPlanMap.putAll(planMap)
                        mRequestCheckAreaAdapter.setData(taskList, areaStatusMap, areaPlanMap)
                        updateSelectedCountText()
                        // Open plan dialogs are refreshed only after the maps are updated.
                        refreshPlanDialogsInner()
                        LoadingDialogManager.getInstance().dismiss()
                    }

                    override fun onError(e: Throwable) {
                        // On failure the previous list and maps remain.
                        e.printStackTrace()
                        LoadingDialogManager.getInstance().dismiss()
                        ToastUtils.showToast(this@CheckTrackActivity, R.string.load_data_error)
                    }
                })
    }

    private fun refreshPlanDialogsInner() {
        // Each attached CheckTrackPlanDialogFragment gets the maps and reloads its plan; with none
        // open nothing happens.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is CheckTrackPlanDialogFragment) {
                fragment.setAreaStatusMaps(areaStatusMap, areaPlanMap)
                fragment.loadPlan()
            }
        }
    }

    private fun setBatchMode(batchMode: Boolean) {
        batchCheckMode = batchMode
        invalidateOptionsMenu()
        if (batchCheckMode) {
            mBinding.llBatchCheckRoot.visibility = View.VISIBLE
        } else {
            mBinding.llBatchCheckRoot.visibility = View.GONE
        }
        mRequestCheckAreaAdapter.setShowSelectAll(batchCheckMode)
    }

    companion object {
        /**
         * Stores the id under PROJECT_ID, the key initView reads.
         */
        fun start(context: Context, projectId: Long?) {
            Intent(context, CheckTrackActivity::class.java).let {
                it.putExtra("PROJECT_ID", projectId)
                context.startActivity(it)
            }
        }
    }
}
