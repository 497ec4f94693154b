/*
 * Shows the task form as epoxy rows built from AddTaskState, and on submit turns that state into
 * an OwnerTask, its OwnerTaskDetail and its OwnerTaskChecker rows. onViewCreated reads the
 * arguments that create stores, decides edit rights and asks the view model to load the task. Text
 * rows keep typed text in the *Result fields next to the loaded value, and both the rows and
 * submit prefer the typed text. The region, area class, root category and date pickers write their
 * choice straight into the view model; checkers come back through onActivityResult. A submit
 * drives the loading dialog through the view model's loading LiveData and closes the activity with
 * a result.
 */
package cn.nordalix.prirerio.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import app.base2.DefaultValues
import app.db.QueryUtils
import app.exception.BizExceptions
import callback.DialogCallback
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail
import cn.nordalix.huaweilocation.LocationInfo
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.helper.SelectPersonHelper
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.ui.epoxy.view.BasicLocationItemViewModel
import cn.nordalix.prirerio.ui.epoxy.view.HouseDetailAddressEditTextRowModel
import cn.nordalix.prirerio.ui.epoxy.view.HouseNameEditTextRowModel
import cn.nordalix.prirerio.ui.epoxy.view.OwnerPhoneEditTextRowModel
import cn.nordalix.prirerio.ui.epoxy.view.TaskHouseEditTextRowModel
import cn.nordalix.prirerio.ui.epoxy.vm.AddTaskState
import cn.nordalix.prirerio.ui.epoxy.vm.AddTaskViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRowModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.alibaba.android.arouter.launcher.ARouter
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

/**
 * 任务基本信息：creates a task, edits the one given by TASK_UUID, or (task type 2) copies it into a
 * new one. Online the task goes to the server at once; offline a new or edited task is stored
 * locally and goes up with the next upload.
 */
class AddTaskFragment : BaseEpoxyFragment() {

    /**
     * Scoped to this fragment, so the form state lives as long as the fragment does.
     */
    private val viewModel: AddTaskViewModel by fragmentViewModel()
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)

    /**
     * Stays invalid until onViewCreated reads the arguments; if it is still invalid there, the
     * screen closes.
     */
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Only 2 is treated specially: it copies the TASK_UUID task into a new one. Any other value
     * creates or edits.
     */
    private var taskType = 0
    private var taskUuid: String? = null
    /**
     * One locator per fragment; updates are stopped in onDestroyView.
     */
    private val locationInfo = LocationInfo()

    /**
     * False for a stored task whose basic info the team settings lock; such rows are read-only.
     */
    var isBasicInfoEditable = true
        private set

    /**
     * True only while the loading LiveData holds true; null counts as not loading.
     */
    val isLoading: Boolean
        get() = viewModel.getLoadingLiveData().value == true

    /**
     * Set when the user leaves while a submit runs, so its late answer closes nothing.
     */
    private var cancelled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        projectId = arguments?.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        taskType = arguments?.getInt("TASK_TYPE", 0) ?: 0
        taskUuid = arguments?.getString("TASK_UUID")
        // A copy, a new task or a stored task the view model allows to be edited are editable, so
        // a copy stays editable even when its source is locked.
        isBasicInfoEditable = taskType == 2 || taskUuid.isNullOrEmpty() || viewModel.isTaskEditable(taskUuid)
        // An invalid project shows a toast and finishes; the return also skips the observer, the
        // task load and the submit button.
        if (projectId == DefaultValues.LONG_INVALID_NUMBER) {
            ToastUtils.showToast(context, R.string.load_data_error)
            activity?.finish()
            return
        }
        // Observed with the view's lifecycle, so the dialog stops following the flag once the view
        // is gone.
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) {
            if (it == true) LoadingDialogManager.getInstance().showLoading(context) else LoadingDialogManager.getInstance().dismiss()
        }
        viewModel.initTaskInfo(taskUuid)
        initBottomLayout()
    }

    /**
     * Rebuilt on each state change. Each row shows the typed text first, falls back to the loaded
     * value and hands edits to a view model setter. The area class, checker, check date and root
     * category rows stay clickable even when the basic info is locked, because only the other rows
     * use isBasicInfoEditable.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        OwnerPhoneEditTextRowModel()
                .withId("owner_name")
                .setTitle(getString(R.string.owner_task_owner_name))
                .setClickable(isBasicInfoEditable)
                .setFieldInputType(100)
                .setMaxLength(20)
                .setResultText(state.ownerNameResult ?: state.ownerName)
                .setOnDescriptionChanged { text: String -> viewModel.setOwnerNameResult(text) }
                .addTo(this)

        // The phone row takes at most 11 characters.
        OwnerPhoneEditTextRowModel()
                .withId("owner_phone")
                .setTitle(getString(R.string.owner_task_owner_phone))
                .setClickable(isBasicInfoEditable)
                .setFieldInputType(110)
                .setMaxLength(11)
                .setResultText(state.ownerPhoneResult ?: state.ownerPhone)
                .setOnDescriptionChanged { text: String -> viewModel.setOwnerPhoneResult(text) }
                .addTo(this)

        // Shows state.houseName while typing goes to houseNameResult; submit uses the typed name
        // when there is one and refuses an empty name.
        HouseNameEditTextRowModel()
                .withId("house_name")
                .setTitle(getString(R.string.owner_task_house_name))
                .setIsKeyRequired(true)
                .setClickable(isBasicInfoEditable)
                .setMaxLength(50)
                .setResultText(state.houseName)
                .setOnDescriptionChanged { text: String -> viewModel.setHouseNameResult(text) }
                .addTo(this)

        // A tap opens the region picker at the top level with an empty pick list; the locate
        // button fills the same address from the phone's position instead.
        BasicLocationItemViewModel()
                .withId("house_address")
                .setNameTitle(getString(R.string.owner_task_house_address))
                .setNoResultHintText(getString(R.string.please_select))
                .setResultText(state.houseAddressStr)
                .setClickable(isBasicInfoEditable)
                .setListener { showRegionPicker(0L, mutableListOf()) }
                .setLocate(state.isLocateHouse)
                .setLocateListener { locateHouse() }
                .addTo(this)

        HouseDetailAddressEditTextRowModel()
                .withId("house_detail_address")
                .setTitle(getString(R.string.owner_task_house_detail_address))
                .setClickable(isBasicInfoEditable)
                .setMaxLength(100)
                .setResultText(state.houseDetailAddress)
                .setOnDescriptionChanged { text: String -> viewModel.setHouseDetailAddressResult(text) }
                .addTo(this)

        TaskHouseEditTextRowModel()
                .id("house_location")
                .title(getString(R.string.owner_task_house_location))
                .clickable(isBasicInfoEditable)
                .locationResultText(state.houseLocation)
                .onDescriptionChanged { text: String -> viewModel.setHouseLocationResult(text) }
                .addTo(this)

        // The picked id goes straight to the view model; submit stores it, or 0 when none is
        // picked.
        BasicSelectItemRowModel()
                .id("remodel")
                .setHint(getString(R.string.owner_task_house_remodel))
                .setSelectedItems(viewModel.getHouseRemodelItems(requireContext()))
                .setBackgroundColor(state.houseRemodel)
                .setEnabled(isBasicInfoEditable)
                .setListener(object : BasicSelectItemRow.OnSelectListener {
                    override fun onSelected(selectedId: Int) {
                        viewModel.setHouseRemodel(selectedId)
                    }
                })
                .addTo(this)

        BasicSelectItemRowModel()
                .id("structure")
                .setHint(getString(R.string.owner_task_house_structure))
                .setSelectedItems(viewModel.getHouseStructureItems(requireContext()))
                .setBackgroundColor(state.houseStructure)
                .setEnabled(isBasicInfoEditable)
                .setListener(object : BasicSelectItemRow.OnSelectListener {
                    override fun onSelected(selectedId: Int) {
                        viewModel.setHouseStructure(selectedId)
                    }
                })
                .addTo(this)

        BasicIssueItemViewModel()
                .id("area_class")
                .isKeyRequired(false)
                .enabled(true)
                .title(getString(R.string.owner_task_house_type))
                .noResultHintText(getString(R.string.please_select))
                .resultText(state.areaClassName)
                .clickable(true)
                .listener { showAreaClassPicker() }
                .addTo(this)

        OwnerPhoneEditTextRowModel()
                .withId("house_area")
                .setTitle(getString(R.string.owner_task_house_area))
                .setClickable(isBasicInfoEditable)
                .setFieldInputType(120)
                .setMaxLength(10)
                .setResultText(state.houseAreaStr)
                .setOnDescriptionChanged { text: String -> viewModel.setHouseAreaStr(text) }
                .addTo(this)

        // Names are joined with ";", and a user without a real name adds an empty entry, e.g.
        // "A;;B".
        BasicIssueItemViewModel()
                .id("checker")
                .isKeyRequired(true)
                .enabled(true)
                .title(getString(R.string.building_checker_person))
                .noResultHintText(getString(R.string.please_select))
                .resultText(state.checkerUserList?.joinToString(";") { it.real_name ?: "" })
                .clickable(true)
                .listener { selectCheckers() }
                .addTo(this)

        BasicIssueItemViewModel()
                .id("check_date")
                .isKeyRequired(false)
                .enabled(true)
                .title(getString(R.string.owner_task_check_date))
                .noResultHintText(getString(R.string.please_select))
                .resultText(state.checkDateStr)
                .clickable(true)
                .listener { showDatePicker() }
                .addTo(this)

        BasicIssueItemViewModel()
                .id("root_category")
                .isKeyRequired(true)
                .enabled(true)
                .title(getString(R.string.owner_task_root_category))
                .noResultHintText(getString(R.string.please_select))
                .resultText(state.rootCategoryStr)
                .clickable(true)
                .listener { showRootCategoryPicker() }
                .addTo(this)
    }

    /**
     * Fills province, city and district from where the phone is, and the detail address when the
     * row is still empty.
     */
    private fun locateHouse() {
        if (ClickFilter.isFastClick()) return
        // The flag marks the row as locating until the regions come back, when it is cleared.
        viewModel.setIsLocateHouse(true)
        locationInfo.startLocate(requireActivity()) { location ->
            viewModel.getLocateRegionList(this, location) { regions ->
                viewModel.setIsLocateHouse(false)
                // An empty region list leaves the address as it was.
                if (regions.isNotEmpty()) viewModel.setHouseAddress(regions.toMutableList())
                // Reads the latest state, so the located detail address fills the row only when
                // the user has typed nothing and the location has a detail area.
                withState(viewModel) { state ->
                    if (state.houseDetailAddressResult.isNullOrEmpty() && !location?.detailArea.isNullOrEmpty()) {
                        viewModel.setHouseDetailAddress(location?.detailArea)
                        viewModel.setHouseDetailAddressResult(location?.detailArea)
                    }
                }
            }
        }
    }

    /**
     * Locating was started from this view, so it is stopped together with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        locationInfo.stopLocationUpdates()
    }

    /**
     * One dialog per level, starting at the top (father key 0); a region that is not the last
     * level opens its children.
     */
    private fun showRegionPicker(fatherKey: Long, picked: MutableList<AreaRegion>) {
        // Only the top level filters fast taps; deeper dialogs open straight from a selection, so
        // a filter there could drop them.
        if (fatherKey == 0L && ClickFilter.isFastClick()) return
        val regions = viewModel.getRegionList(fatherKey)
        // With no child regions, whatever was picked so far becomes the address; at the top level
        // with nothing picked, nothing changes.
        if (ListUtil.isEmpty(regions)) {
            if (picked.isNotEmpty()) viewModel.setHouseAddress(picked)
            return
        }
        AlertDialog.Builder(context)
                .setTitle(R.string.select_region)
                .setItems(regions.map { it.text }.toTypedArray()) { _, which ->
                    val region = regions[which]
                    picked.add(region)
                    // At most three levels are taken, feeding the province, city and district
                    // fields in submit; picking a province and then a city whose is_last is 1
                    // stops at two.
                    if (region.is_last == 1 || picked.size >= 3) {
                        viewModel.setHouseAddress(picked)
                    } else {
                        showRegionPicker(region.value, picked)
                    }
                }
                .show()
    }

    private fun showAreaClassPicker() {
        if (ClickFilter.isFastClick()) return
        // An empty list shows a toast instead of an empty dialog.
        val areaClasses = AreaClassHelper.queryAreaClassesByProject(projectId)
        if (ListUtil.isEmpty(areaClasses)) {
            ToastUtils.showToast(context, R.string.empty_area_info)
            return
        }
        AlertDialog.Builder(context)
                .setTitle(R.string.owner_task_house_type_select)
                .setItems(areaClasses.map { it.name }.toTypedArray()) { _, which ->
                    viewModel.setAreaClass(areaClasses[which])
                }
                .show()
    }

    private fun showRootCategoryPicker() {
        if (ClickFilter.isFastClick()) return
        val categories = viewModel.getRootCategoryList()
        // An empty list returns without any message.
        if (ListUtil.isEmpty(categories)) return
        AlertDialog.Builder(context)
                .setTitle(R.string.owner_task_root_category)
                .setItems(categories.map { it.name }.toTypedArray()) { _, which ->
                    viewModel.setRootCategory(categories[which])
                }
                .show()
    }

    private fun selectCheckers() {
        // The picked users come back as request 104.
        SelectPersonHelper.openSelectPersonWithConfirm(requireActivity(), true,
                getString(R.string.building_checker_person), viewModel.getCheckerIds(), "", null)
    }

    private fun showDatePicker() {
        if (ClickFilter.isFastClick()) return
        // The dialog opens at the current check date.
        SelectDateBottomDialogFragment(viewModel.getCheckDate(), object : SelectDateBottomDialogFragment.SelectCallback {
            override fun onTimeSelected(time: Long) {
                // A picked day counts to its end; 0 clears the date.
                viewModel.setCheckDate(if (time == 0L) 0L else TimeUtils.endOfDayMillis(time))
                // The text is formatted from the value just stored, so it shows the picked day.
                viewModel.setCheckDateStr(if (time == 0L) null else TimeUtils.formatDate(viewModel.getCheckDate()))
            }

            override fun onDismiss() {
            }
        }).show(childFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 104 with RESULT_OK is handled; a missing USER_IDS extra keeps the old
        // checkers.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            val userIds = data?.getStringExtra("USER_IDS") ?: return
            viewModel.setCheckerIds(userIds)
            // The ids are stored first, and the users are looked up from the same string, so the
            // row's names match the stored ids.
            viewModel.setCheckerUserList(viewModel.getUsersByIds(userIds).toMutableList())
        }
    }

    private fun initBottomLayout() {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_bottom_btn, null)
        val button = layout.findViewById<Button>(R.id.btn_bottom)
        button.setText(R.string.submit)
        button.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            // withState hands submit the state as it is at the moment of the tap.
            withState(viewModel) { submit(it) }
        }
        addContentView(layout)
    }

    /**
     * The checks run in order for the house name, the checkers and the root category; the first
     * one missing is named in a toast, and nothing is built.
     */
    private fun submit(state: AddTaskState) {
        val houseName = state.houseNameResult ?: state.houseName
        if (TextUtils.isEmpty(houseName)) {
            ToastUtils.showToast(context, String.format(getString(R.string.owner_task_need_input_first), getString(R.string.owner_task_house_name)))
            return
        }
        if (TextUtils.isEmpty(viewModel.getCheckerIds())) {
            ToastUtils.showToast(context, String.format(getString(R.string.owner_task_need_input_first), getString(R.string.building_checker_person)))
            return
        }
        if (state.rootCategoryId == null || state.rootCategoryId == 0L) {
            ToastUtils.showToast(context, String.format(getString(R.string.owner_task_need_input_first), getString(R.string.owner_task_root_category)))
            return
        }
        val now = System.currentTimeMillis()
        // Null for a new task, and for an unknown uuid.
        val source = viewModel.getTaskByUuid(taskUuid)
        // A copy starts as a new task; its id stays the source's id, which the copy request names.
        val stored = if (taskType == 2) null else source
        // A new task takes its id from getTaskId(null), a fresh uuid, the current user as owner
        // and creator, and now as its creation time.
        val task = stored ?: OwnerTask().apply {
            id = if (taskType == 2 && source != null) source.id else viewModel.getTaskId(null)
            uuid = StringUtils.generateUuid()
            project_id = projectId
            user_id = viewModel.getCurrentUserId()
            creator = viewModel.getCurrentUserId()
            client_create_at = now
        }
        // 1 marks a task the server has not seen yet, 2 an edit of a known one.
        task.need_update = if (stored == null || stored.need_update == 1) 1 else 2
        task.client_update_at = now
        // A changed house name resets house_id to 0, unlinking the house; an unchanged name keeps
        // its link.
        if (houseName != task.house_name) {
            task.house_name = houseName
            task.house_id = 0L
        }
        // A missing area class is stored as 0.
        task.area_class_id = state.areaClassId ?: 0L
        task.root_category_id = state.rootCategoryId
        task.check_date = viewModel.getCheckDate()

        // An edit updates the stored detail. A new task, a copy, or an edit with no stored detail
        // gets a new detail under the task's id.
        val detail = stored?.let { taskService.getTaskDetail(it.id) } ?: OwnerTaskDetail().apply {
            id = task.id
            project_id = projectId
            create_at = now
        }
        detail.update_at = now
        detail.owner_name = state.ownerNameResult ?: state.ownerName ?: ""
        detail.owner_phone = state.ownerPhoneResult ?: state.ownerPhone ?: ""
        // Regions that were not picked are stored as 0.
        detail.province = state.houseAddressProvince ?: 0L
        detail.city = state.houseAddressCity ?: 0L
        detail.distinct = state.houseAddressDistinct ?: 0L
        detail.house_address = state.houseDetailAddressResult ?: state.houseDetailAddress ?: ""
        detail.house_location = state.houseLocationResult ?: state.houseLocation ?: ""
        detail.remodel = state.houseRemodel ?: 0
        detail.structure = state.houseStructure ?: 0
        detail.house_area = state.houseAreaStr?.toDoubleOrNull() ?: 0.0

        // One checker row per id parsed from the id string. Row ids are now plus the index, so
        // three checkers at time T get T, T+1 and T+2.
        val checkers = QueryUtils.parseLongIds(viewModel.getCheckerIds()).mapIndexed { index, userId ->
            OwnerTaskChecker().apply {
                id = now + index
                project_id = projectId
                task_id = task.id
                user_id = userId
                create_at = now
            }
        }

        if (!NetworkUtil.isNetworkConnected(context)) {
            // A copy is made by the server, so it needs the network.
            if (taskType == 2) {
                DialogUtils.showNoNetworkDialog(context)
                return
            }
            // Offline the task waits locally for the next upload.
            viewModel.saveTaskInfo(task, detail, checkers)
            finishWithResult(stored?.uuid)
            return
        }
        // Set with value, on the main thread; the observer from onViewCreated shows the dialog.
        viewModel.getLoadingLiveData().value = true
        // Both callbacks clear the loading flag before checking cancelled, so the dialog closes
        // even after the user has left.
        val listener = object : AddTaskViewModel.TaskListener {
            override fun onSuccess(taskUUId: String?) {
                viewModel.getLoadingLiveData().value = false
                if (!cancelled) finishWithResult(stored?.uuid)
            }

            override fun onError(portKey: String, e: BizException) {
                viewModel.getLoadingLiveData().value = false
                if (cancelled) return
                BizExceptions.showExceptionDialog(activity, e, true, true, object : DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        // A retry re-reads the current state and runs submit again from the
                        // checks, with a new time and new checker row ids; a new task also gets a
                        // fresh uuid.
                        withState(viewModel) { submit(it) }
                    }
                })
            }
        }
        // A copy is sent through copyTask and everything else through submitTask, both with the
        // same listener.
        if (taskType == 2) {
            viewModel.copyTask(projectId, task, detail, checkers, listener)
        } else {
            viewModel.submitTask(projectId, task, detail, checkers, listener)
        }
    }

    /**
     * An edited task hands its uuid back so the list refreshes that row; a new one makes the list
     * reload.
     */
    private fun finishWithResult(editedUuid: String?) {
        val data = Intent()
        editedUuid?.let { data.putExtra("TASK_UUID", it) }
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    /**
     * The user left while a submit runs: its answer is dropped.
     */
    fun recordCancelEvent() {
        cancelled = true
    }

    companion object {
        val TAG: String = AddTaskFragment::class.java.simpleName

        fun tag(): String = TAG

        /**
         * Builds the fragment with the arguments that onViewCreated reads; a null uuid is left out
         * and reads back as null, and a missing task type reads as 0.
         */
        fun create(projectId: Long, taskType: Int, taskUuid: String?): AddTaskFragment {
            return AddTaskFragment().apply {
                arguments = Bundle().apply {
                    putLong("PROJECT_ID", projectId)
                    putInt("TASK_TYPE", taskType)
                    taskUuid?.let { putString("TASK_UUID", it) }
                }
            }
        }
    }
}
