/*
 * Shows a task's floor list screen and hosts a SelectFloorFragment that renders it. initData
 * resolves the task info either from a routed SelectFloorPage extra or from the TASK_INFO and
 * AREA_ID extras, then looks up the task through the presenter. The presenter builds the area tree
 * off the main thread. The result feeds both the header (tabs, and sometimes a unit spinner) and
 * the fragment. Which header is built depends on whether the module for the task's category is
 * enabled. initData must run before the lazy fragment is first touched, because the fragment
 * captures taskInfoBO and areaId.
 */
package cn.nordalix.house.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.name.UserSession
import app.base3.TitleActivity
import cn.nordalix.bizbase.entity.js.biz.SelectFloorPage
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.house.R
import cn.nordalix.house.domain.area.FloorAreaSection
import cn.nordalix.house.biz.presenter.area.AreaCallback
import cn.nordalix.house.biz.presenter.area.AreaView
import cn.nordalix.house.biz.presenter.area.SelectFloorPresenter
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.ui.fragment.SelectFloorFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.spinner.BaseStatusSpinner
import com.google.android.material.tabs.TabLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import house.binding.SelectFloorBinding2
import widget.dialog.LoadingDialogManager
import app.house.helper.TaskRolePermission
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 户列表
 * @see SelectFloorPage for entry.
 * */
@Route(path = "/house/activity/select_floor")
class SelectFloorActivity : TitleActivity(), AreaCallback {
    /**
     * Assigned in initData from one of the two intent sources; reading it earlier throws.
     */
    private lateinit var taskInfoBO: TaskInfoBO
    /**
     * Stays unassigned when the presenter finds no task, but the activity finishes in that case
     * before anything reads it.
     */
    private lateinit var task: HouseTask

    lateinit var mPresenter: AreaView
    /**
     * Only the AREA_ID extra sets this; on the SelectFloorPage path it keeps the invalid default
     * and area_id goes into taskInfoBO.areaId instead.
     */
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * The factory reads taskInfoBO and areaId on first access, which is addFragment in initData,
     * so later changes to either are not seen by the fragment.
     */
    private val selectFloorFragment: SelectFloorFragment by lazy { SelectFloorFragment.newInstance(taskInfoBO, areaId) }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    private var binding: SelectFloorBinding2? = null

    /**
     * Holds the current tree load so a reload can cancel the previous one and onDestroy can drop
     * it.
     */
    private var loadDisposable: Disposable? = null

    /**
     * 不同户型
     */
    private var apartmentType = ""

    /**
     * A result for request code 24 with RESULT_OK reloads the tree; the result is forwarded to
     * every attached fragment regardless of code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            loadListByDb()
        }
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectFloorBinding2.inflate(layoutInflater)
        setContentView(binding?.root)
        setPageTitle("移动验房-App-户列表页")
        initData()
    }

    /**
     * Disposing first keeps a late emission from updating views or the fragment after destruction.
     */
    override fun onDestroy() {
        loadDisposable?.dispose()
        LoadingDialogManager.getInstance().dismiss()
        super.onDestroy()
    }

    /**
     * Order matters: the presenter is needed for getTask, and taskInfoBO and areaId must be set
     * before addFragment creates the lazy fragment.
     */
    private fun initData() {
        mPresenter = SelectFloorPresenter(this)

        val selectFloorPageParams = intent.getSerializableExtra("select_floor_data")
        if (selectFloorPageParams is SelectFloorPage) {
            val taskInfoBo = TaskInfoBO(selectFloorPageParams.task_id)
            taskInfoBo.areaId = selectFloorPageParams.area_id

            taskInfoBo.projectId = selectFloorPageParams.project_id
            // Role types are looked up for the signed-in user on this task.
            taskInfoBo.roleTypeList = TaskRolePermission.getInstance().getRoleTypeList(UserSession.getInstance().userId, selectFloorPageParams.task_id)

            taskInfoBO = taskInfoBo
        } else {
            // The cast throws if neither extra was supplied.
            taskInfoBO = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
            areaId = intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        }

        // A missing task shows a toast and finishes; the return skips addFragment and loading, so
        // the lateinit task is never read.
        task = mPresenter.getTask(taskInfoBO.taskId) ?: run {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }
        // Module enabled gives APARTMENT_TYPE_ALL, which builds one tab per unit; otherwise
        // apartment and public tabs are used.
        apartmentType =
            if (ModulePermissionHelper.isModuleEnabled(task.category_cls)) {
                "APARTMENT_TYPE_ALL"
            } else {
                "APARTMENT_TYPE_APARTMENT"
            }
        addFragment()
        loadListByDb()
    }

    private fun updateFloorView(floorList: List<FloorAreaSection>) {
        binding?.tabContainerLayout?.visibility = View.VISIBLE
        binding?.dividerView?.visibility = View.GONE

        // Units are listed for taskInfoBO.areaId, not for the areaId field.
        val unitList = mPresenter.listAreas(taskInfoBO.areaId)
        if (isNotAllApartmentType) {
            binding?.floorTabLayout?.visibility = View.VISIBLE
            binding?.floorTabLayout?.clearOnTabSelectedListeners()
            binding?.floorTabLayout?.removeAllTabs()
            binding?.floorTabLayout?.setSelectedTabIndicator(0)
            binding?.floorTabLayout?.let {
                it.addTab(
                    it.newTab().setText(resources.getString(R.string.house_type_apartment))
                )
                it.addTab(
                    it.newTab().setText(resources.getString(R.string.house_type_public))
                )
            }
            // The listener is attached after the tabs are added, so the automatic selection of the
            // first tab is not reported to the fragment; the selectTab calls below are reported.
            binding?.floorTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    ViewClickInjector.tabLayoutOnTabSelected(this, tab)
                    selectFloorFragment.onApartmentTypeTabSelected(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // 更新 TabLayout 选中 Tab
            when {
                // For example, area_type "6" always opens on the public tab (index 1).
                task.area_type == "6" -> {
                    binding?.floorTabLayout?.selectTab(binding?.floorTabLayout?.getTabAt(1))
                }
                // For category 30, an area_type containing "6", such as "1,6", switches to the
                // public tab only while not all areas are selected.
                task.category_cls == 30 -> {
                    task.area_type?.let {
                        if (it.contains("6")
                            && !mPresenter.isAllAreasSelected(floorList)) {
                            binding?.floorTabLayout?.selectTab(binding?.floorTabLayout?.getTabAt(1))
                        }
                    }
                }
                else -> {
                    // In other categories the public tab also requires every area to be valid.
                    if (!mPresenter.isAllAreasSelected(floorList)) {
                        task.area_type?.let {
                            if (it.contains("6")
                                && mPresenter.isEveryAreaValid(floorList)) {
                                binding?.floorTabLayout?.selectTab(binding?.floorTabLayout?.getTabAt(1))
                            }
                        }
                    }
                }
            }
            // The divider and unit spinner appear only when units exist.
            if (!ListUtil.isEmpty(unitList)) {
                binding?.dividerView?.visibility = View.VISIBLE
                setupSpinner(unitList, floorList)
            }
        } else {
            if (!ListUtil.isEmpty(unitList)) {
                binding?.floorTabLayout?.visibility = View.VISIBLE
                binding?.floorTabLayout?.let { tabLayout ->
                    tabLayout.clearOnTabSelectedListeners()
                    tabLayout.removeAllTabs()
                    unitList.forEach {
                        tabLayout.addTab(tabLayout.newTab().setText(it))
                    }
                    // An extra "other" tab is appended when any area has changed.
                    if (mPresenter.isAnyAreaChanged(floorList)) {
                        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.other)))
                    }
                }
                binding?.floorTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        ViewClickInjector.tabLayoutOnTabSelected(this, tab)
                        selectFloorFragment.onApartmentTypeTabSelected(tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })
                // unitList is non-empty here, so this is the first unit's name.
                selectFloorFragment.setUnitFilterQuietly(unitList.firstOrNull().orEmpty())
            } else {
                // With no units the whole header is hidden.
                binding?.tabContainerLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Each unit name is used as both key and value of its spinner entry.
     */
    private fun setupSpinner(unitList: List<String>, floorList: List<FloorAreaSection>) {
        val unitEntityList = mutableListOf<BasicStatusItemEntity>()
        unitList.forEach {
            unitEntityList.add(BasicStatusItemEntity(it, it))
        }
        if (mPresenter.isAnyAreaChanged(floorList)) {
            unitEntityList.add(
                BasicStatusItemEntity(
                    resources.getString(R.string.other),
                    resources.getString(R.string.other)
                )
            )
        }
        binding?.unitSpinner?.let { spinner ->
            spinner.setOnOperationSpinnerListener(object : BaseStatusSpinner.OnOperationSpinnerListener {
                override fun onSpinnerExpanded() {
                    spinner.showDropDown()
                }

                // A pick updates both the title and the fragment's unit filter with the entry's
                // value.
                override fun onItemSelected(item: BasicStatusItemEntity, position: Int) {
                    spinner.setTitleName(item.value)
                    selectFloorFragment.setUnitFilter(item.value)
                }
            })
            // Title and quiet filter start on the first entry; callers pass a non-empty unitList,
            // so that is the first unit.
            spinner.setData(unitEntityList)
            spinner.setTitleName(unitEntityList.firstOrNull()?.value.orEmpty())
            selectFloorFragment.setUnitFilterQuietly(unitEntityList.firstOrNull()?.value.orEmpty())
        }
        binding?.unitSpinner?.visibility = View.VISIBLE
    }

    /**
     * Replaces any fragment in frameContent under SelectFloorFragment.TAG; commit is asynchronous.
     */
    private fun addFragment() {
        supportFragmentManager
                .beginTransaction()
                .replace(
R.id.frameContent,
                    selectFloorFragment,
                    SelectFloorFragment.TAG
                )
                .commit()
    }

    /**
     * Runs from initData and after a request-24 result; any load still in flight is disposed
     * before a new one starts.
     */
    private fun loadListByDb() {
        LoadingDialogManager.getInstance().showLoading(this)
        loadDisposable?.dispose()
        // Emits one tree and never completes; an exception thrown by buildAreaTree reaches the
        // error consumer.
        loadDisposable = Observable.create<List<FloorAreaSection>> { emitter: ObservableEmitter<List<FloorAreaSection>> ->
            emitter.onNext(
                    mPresenter.buildAreaTree(task, taskInfoBO, areaId)
            )
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { floorList: List<FloorAreaSection> ->
                    updateFloorView(floorList)
                    // The fragment gets the list after the header has been rebuilt from it.
                    selectFloorFragment.setFloorStateList(floorList)
                    LoadingDialogManager.getInstance().dismiss()
                }
            ) { throwable: Throwable ->
                throwable.printStackTrace()
                LoadingDialogManager.getInstance().dismiss()
                // On failure the header and fragment keep their previous state.
                ToastUtils.showToast(this, R.string.load_data_error)
            }
    }

    /**
     * True for APARTMENT_TYPE_APARTMENT, selecting the apartment/public tab layout.
     */
    private val isNotAllApartmentType get() = apartmentType != "APARTMENT_TYPE_ALL"

    companion object Launcher{
        /**
         * Passes only TASK_INFO and AREA_ID, so initData takes its non-SelectFloorPage branch; the
         * default areaId is the invalid marker.
         */
        fun start(context: Context, bo: TaskInfoBO, areaId: Long = DefaultValues.LONG_INVALID_NUMBER) {
            val intent = Intent(context, SelectFloorActivity::class.java)
            intent.putExtra("TASK_INFO", bo)
            intent.putExtra("AREA_ID", areaId)
            context.startActivity(intent)
        }
    }

}
