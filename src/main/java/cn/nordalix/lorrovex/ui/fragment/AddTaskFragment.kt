/*
 * Builds an Epoxy form from AddTaskState and writes each row's edits and picks back into
 * AddTaskViewModel. Region, area class, root category and date are picked in dialogs, and checkers
 * come back from another screen as activity result 104. The submit button reads the current state
 * with withState, checks the three required fields, and then builds or updates a NodeTask, its
 * NodeTaskDetail and one NodeTaskChecker per checker id. These are saved locally when there is no
 * network, or sent with submitTask otherwise. checkerIds and checkDate are plain view model
 * properties outside the state. The host activity reads isSubmitting and calls observeCancelEvent.
 */
package cn.nordalix.lorrovex.ui.fragment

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
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.SelectPersonNavigator
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.ui.epoxy.view.HouseDetailAddressEditTextRowModel
import cn.nordalix.lorrovex.ui.epoxy.view.HouseNameEditTextRowModel
import cn.nordalix.lorrovex.ui.epoxy.view.OwnerPhoneEditTextRowModel
import cn.nordalix.lorrovex.ui.epoxy.view.TaskHouseEditTextRowModel
import cn.nordalix.lorrovex.ui.epoxy.vm.AddTaskState
import cn.nordalix.lorrovex.ui.epoxy.vm.AddTaskViewModel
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
import widget.dialog.LoadingDialogManager

/**
 * 任务基本信息：creates a task, or edits the one given by TASK_UUID. Online the task goes to the
 * server at once; offline it is stored locally and goes up with the next upload.
 */
class AddTaskFragment : BaseEpoxyFragment() {

    /**
     * MvRx view model scoped to this fragment; the epoxy controller redraws from its state.
     */
    private val viewModel: AddTaskViewModel by fragmentViewModel()
    /**
     * Used only by submit, to load the stored detail of an edited task.
     */
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)

    /**
     * Stays at the invalid value until the arguments are read; submit copies it into the task, the
     * detail and every checker.
     */
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    /**
     * null means a new task is being created.
     */
    private var taskUuid: String? = null

    /**
     * Set when the user leaves while a submit runs, so its late answer closes nothing.
     */
    private var cancelled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the invalid value when there are no arguments or no PROJECT_ID.
        projectId = arguments?.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        taskUuid = arguments?.getString("TASK_UUID")
        // Without a project the activity closes before the loading observer, initAddTask or the
        // submit button are set up.
        if (projectId == DefaultValues.LONG_INVALID_NUMBER) {
            ToastUtils.showToast(context, R.string.load_data_error)
            activity?.finish()
            return
        }
        // submit sets loadingState around the network call, and its callbacks clear it.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it == true) LoadingDialogManager.getInstance().showLoading(context) else LoadingDialogManager.getInstance().dismiss()
        }
        // taskUuid is passed as is, so it is null for a new task.
        viewModel.initAddTask(taskUuid)
        initBottomLayout()
    }

    /**
     * Edit rows prefer the typed *Result value over the loaded one. For example, the owner name
     * row shows ownerNameResult once the user has typed, and ownerName before that.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        OwnerPhoneEditTextRowModel()
                .identifier("owner_name")
                .setTitle(getString(R.string.node_task_owner_name))
                .setClickable(true)
                .setFieldInputType(100)
                .setMaxLength(20)
                .setResultText(state.ownerNameResult ?: state.ownerName)
                .setOnDescriptionChanged { text: String -> viewModel.setOwnerNameResult(text) }
                .addTo(this)

        // Limited to 11 characters, with field input type 110 passed through to the row.
        OwnerPhoneEditTextRowModel()
                .identifier("owner_phone")
                .setTitle(getString(R.string.node_task_owner_phone))
                .setClickable(true)
                .setFieldInputType(110)
                .setMaxLength(11)
                .setResultText(state.ownerPhoneResult ?: state.ownerPhone)
                .setOnDescriptionChanged { text: String -> viewModel.setOwnerPhoneResult(text) }
                .addTo(this)

        // Shows state.houseName. submit reads houseNameResult first and falls back to houseName.
        HouseNameEditTextRowModel()
                .setId("house_name")
                .setTitle(getString(R.string.node_task_house_name))
                .setKeyRequired(true)
                .setClickable(true)
                .setMaxLength(50)
                .setResultText(state.houseName)
                .setOnDescriptionChanged { text: String -> viewModel.setHouseNameResult(text) }
                .addTo(this)

        // Every tap starts at the top level with a fresh list, so earlier picks are discarded
        // until a new address is committed.
        BasicIssueItemViewModel()
                .id("house_address")
                .isKeyRequired(false)
                .enabled(true)
                .title(getString(R.string.node_task_house_address))
                .noResultHintText(getString(R.string.please_select))
                .resultText(state.houseAddressStr)
                .clickable(true)
                .listener { showRegionPicker(0L, mutableListOf()) }
                .addTo(this)

        HouseDetailAddressEditTextRowModel()
                .setId("house_detail_address")
                .setTitle(getString(R.string.node_task_house_detail_address))
                .setClickable(true)
                .setMaxLength(100)
                .setResultText(state.houseDetailAddress)
                .setOnDescriptionChanged { text: String -> viewModel.setHouseDetailAddressResult(text) }
                .addTo(this)

        // The typed location is stored as houseLocationResult, which submit prefers over
        // houseLocation.
        TaskHouseEditTextRowModel()
                .setId("house_location")
                .setTitle(getString(R.string.node_task_house_location))
                .setClickable(true)
                .locationResultText(state.houseLocation)
                .setOnDescriptionChanged { text: String -> viewModel.setHouseLocationResult(text) }
                .addTo(this)

        // The picked id is stored through setAcceptance, and submit writes state.acceptance, or 0
        // when unset, into the detail.
        BasicSelectItemRowModel()
                .id("acceptance")
                .setHint(getString(R.string.node_task_house_acceptance))
                .setSelectedItems(viewModel.getAcceptanceItems(requireContext()))
                .setBackgroundColor(state.acceptance)
                .setEnabled(true)
                .setListener(object : BasicSelectItemRow.OnSelectListener {
                    override fun onSelected(selectedId: Int) {
                        viewModel.setAcceptance(selectedId)
                    }
                })
                .addTo(this)

        BasicSelectItemRowModel()
                .id("structure")
                .setHint(getString(R.string.node_task_house_structure))
                .setSelectedItems(viewModel.getStructureItems(requireContext()))
                .setBackgroundColor(state.houseStructure)
                .setEnabled(true)
                .setListener(object : BasicSelectItemRow.OnSelectListener {
                    override fun onSelected(selectedId: Int) {
                        viewModel.setHouseStructure(selectedId)
                    }
                })
                .addTo(this)

        // Opens the picker built from the project's area classes; submit stores areaClassId, or 0
        // when none is picked.
        BasicIssueItemViewModel()
                .id("area_class")
                .isKeyRequired(false)
                .enabled(true)
                .title(getString(R.string.node_task_house_type))
                .noResultHintText(getString(R.string.please_select))
                .resultText(state.areaClassName)
                .clickable(true)
                .listener { showAreaClassPicker() }
                .addTo(this)

        OwnerPhoneEditTextRowModel()
                .identifier("house_area")
                .setTitle(getString(R.string.node_task_house_area))
                .setClickable(true)
                .setFieldInputType(120)
                .setMaxLength(10)
                .setResultText(state.houseAreaStr)
                .setOnDescriptionChanged { text: String -> viewModel.setHouseAreaStr(text) }
                .addTo(this)

        // Picked checkers' real names joined with ";". A missing name becomes an empty part.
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

        // Shows checkDateStr, which the date picker sets or clears along with checkDate.
        BasicIssueItemViewModel()
                .id("check_date")
                .isKeyRequired(false)
                .enabled(true)
                .title(getString(R.string.node_task_check_date))
                .noResultHintText(getString(R.string.please_select))
                .resultText(state.checkDateStr)
                .clickable(true)
                .listener { showDatePicker() }
                .addTo(this)

        // Required, and submit refuses a null or 0 rootCategoryId.
        BasicIssueItemViewModel()
                .id("root_category")
                .isKeyRequired(true)
                .enabled(true)
                .title(getString(R.string.node_task_root_category))
                .noResultHintText(getString(R.string.please_select))
                .resultText(state.rootCategoryStr)
                .clickable(true)
                .listener { showRootCategoryPicker() }
                .addTo(this)
    }

    /**
     * One dialog per level, starting at the top (father key 0); a region that is not the last
     * level opens its children.
     */
    private fun showRegionPicker(fatherKey: Long, picked: MutableList<AreaRegion>) {
        // Only the top-level call is filtered, so the nested dialogs opened from a selection are
        // not throttled.
        if (fatherKey == 0L && ClickFilter.isFastClick()) return
        val regions = viewModel.queryRegionList2(fatherKey)
        // An empty level commits what is already picked. An empty top level does nothing.
        if (ListUtil.isEmpty(regions)) {
            if (picked.isNotEmpty()) viewModel.setHouseAddress(picked)
            return
        }
        AlertDialog.Builder(context)
                .setTitle(R.string.select_region)
                .setItems(regions.map { it.text }.toTypedArray()) { _, which ->
                    val region = regions[which]
                    picked.add(region)
                    // Commits at a last-level region or after three picks, for example province,
                    // city, district reaches size 3.
                    if (region.is_last == 1 || picked.size >= 3) {
                        viewModel.setHouseAddress(picked)
                    } else {
                        // Recurses with the picked region's value as the next father key, sharing
                        // the same list.
                        showRegionPicker(region.value, picked)
                    }
                }
                .show()
    }

    private fun showAreaClassPicker() {
        if (ClickFilter.isFastClick()) return
        val areaClasses = viewModel.queryAreaClasses(projectId)
        // No area classes: a toast is shown and no dialog opens.
        if (ListUtil.isEmpty(areaClasses)) {
            ToastUtils.showToast(context, R.string.empty_area_info)
            return
        }
        AlertDialog.Builder(context)
                .setTitle(R.string.node_task_house_type_select)
                .setItems(areaClasses.map { it.name }.toTypedArray()) { _, which ->
                    viewModel.setAreaClass(areaClasses[which])
                }
                .show()
    }

    private fun showRootCategoryPicker() {
        if (ClickFilter.isFastClick()) return
        val categories = viewModel.queryRootCategories()
        // No root categories: the tap is silently ignored.
        if (ListUtil.isEmpty(categories)) return
        AlertDialog.Builder(context)
                .setTitle(R.string.node_task_root_category)
                .setItems(categories.map { it.name }.toTypedArray()) { _, which ->
                    viewModel.setRootCategory(categories[which])
                }
                .show()
    }

    /**
     * The current checkerIds string is passed in as the existing selection.
     */
    private fun selectCheckers() {
        // The picked users come back as request 104.
        SelectPersonNavigator.openSelectPerson(requireActivity(), true,
                getString(R.string.building_checker_person), viewModel.checkerIds, "", null)
    }

    private fun showDatePicker() {
        if (ClickFilter.isFastClick()) return
        // The current checkDate is passed in as the starting date.
        SelectDateBottomDialogFragment(viewModel.checkDate, object : SelectDateBottomDialogFragment.SelectCallback {
            override fun onTimeSelected(time: Long) {
                // A picked day counts to its end; 0 clears the date.
                viewModel.checkDate = if (time == 0L) 0L else TimeUtils.endOfDayMillis(time)
                // Formats the stored end-of-day value; null clears the shown date.
                viewModel.setCheckDateStr(if (time == 0L) null else TimeUtils.formatDate(viewModel.checkDate))
            }

            override fun onDismiss() {
            }
        }).show(childFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is handled only for RESULT_OK. A missing USER_IDS extra is ignored.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            val userIds = data?.getStringExtra("USER_IDS") ?: return
            // The raw id string is kept for submit, and the users are looked up from it for the
            // names row.
            viewModel.checkerIds = userIds
            viewModel.setCheckerUserList(viewModel.queryUsersByIds(userIds))
        }
    }

    private fun initBottomLayout() {
        // Inflated without a parent; addContentView attaches it below the form.
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_bottom_btn, null)
        val button = layout.findViewById<Button>(R.id.btn_bottom)
        button.setText(R.string.submit)
        button.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            // withState hands submit the state as it is at tap time.
            withState(viewModel) { submit(it) }
        }
        addContentView(layout)
    }

    private fun submit(state: AddTaskState) {
        // Checked in order: house name, checkers, root category. Only the first missing one gets a
        // toast.
        val houseName = state.houseNameResult ?: state.houseName
        if (TextUtils.isEmpty(houseName)) {
            ToastUtils.showToast(context, String.format(getString(R.string.node_task_need_input_first), getString(R.string.node_task_house_name)))
            return
        }
        if (TextUtils.isEmpty(viewModel.checkerIds)) {
            ToastUtils.showToast(context, String.format(getString(R.string.node_task_need_input_first), getString(R.string.building_checker_person)))
            return
        }
        if (state.rootCategoryId == null || state.rootCategoryId == 0L) {
            ToastUtils.showToast(context, String.format(getString(R.string.node_task_need_input_first), getString(R.string.node_task_root_category)))
            return
        }
        val now = System.currentTimeMillis()
        // With a null or unknown uuid there is no stored task, and a new one is built.
        val stored = viewModel.queryTaskByUuid(taskUuid)
        val task = stored ?: NodeTask().apply {
            // getTaskIdByUuid(null) supplies the id for a new task, and the detail and checkers
            // share it.
            id = viewModel.getTaskIdByUuid(null)
            uuid = StringUtils.generateUuid()
            project_id = projectId
            user_id = viewModel.currentUserId
            creator = viewModel.currentUserId
            client_create_at = now
        }
        // 1 marks a task the server has not seen yet, 2 an edit of a known one.
        task.need_update = if (stored == null || stored.need_update == 1) 1 else 2
        task.client_update_at = now
        // A renamed house drops its house_id to 0. The same name keeps the old id.
        if (houseName != task.house_name) {
            task.house_name = houseName
            task.house_id = 0L
        }
        task.area_class_id = state.areaClassId ?: 0L
        task.root_category_id = state.rootCategoryId
        task.check_date = viewModel.checkDate

        // An edit loads the existing detail by task id. If that gives null, or the task is new, a
        // fresh detail with the task's id is created.
        val detail = stored?.let { taskService.getTaskDetail(it.id) } ?: NodeTaskDetail().apply {
            id = task.id
            project_id = projectId
            create_at = now
        }
        detail.update_at = now
        detail.owner_name = state.ownerNameResult ?: state.ownerName ?: ""
        detail.owner_phone = state.ownerPhoneResult ?: state.ownerPhone ?: ""
        // Address parts left unpicked are stored as 0.
        detail.province = state.houseAddressProvince ?: 0L
        detail.city = state.houseAddressCity ?: 0L
        detail.distinct = state.houseAddressDistinct ?: 0L
        detail.house_address = state.houseDetailAddressResult ?: state.houseDetailAddress ?: ""
        detail.house_location = state.houseLocationResult ?: state.houseLocation ?: ""
        detail.acceptance = state.acceptance ?: 0
        detail.structure = state.houseStructure ?: 0
        // For example "85.5" gives 85.5, while "" or "abc" gives 0.0.
        detail.house_area = state.houseAreaStr?.toDoubleOrNull() ?: 0.0

        // A new checker list is built on every submit, with ids now + index. With now = 1000 and
        // three users, the ids are 1000, 1001 and 1002.
        val checkers = QueryUtils.parseLongIds(viewModel.checkerIds).mapIndexed { index, userId ->
            NodeTaskChecker().apply {
                id = now + index
                project_id = projectId
                task_id = task.id
                user_id = userId
                create_at = now
            }
        }

        if (!NetworkUtil.isNetworkConnected(context)) {
            // Offline the task waits locally for the next upload.
            viewModel.saveTask(task, detail, checkers)
            // A new task passes a null uuid, so the list reloads instead of refreshing one row.
            finishWithResult(stored?.uuid)
            return
        }
        // Set before the request, so isSubmitting reports true until a callback clears it.
        viewModel.loadingState.value = true
        viewModel.submitTask(projectId, task, detail, checkers, object : AddTaskViewModel.SaveListener {
            override fun onSuccess() {
                viewModel.loadingState.value = false
                // After the user has left, a late success neither sets a result nor finishes.
                if (!cancelled) finishWithResult(stored?.uuid)
            }

            override fun onFailure(portKey: String, e: BizException) {
                viewModel.loadingState.value = false
                if (cancelled) return
                // The positive button runs submit again on fresh state, so the time, checker ids
                // and stored task are all read anew.
                BizExceptions.showExceptionDialog(activity, e, true, true, object : DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        withState(viewModel) { submit(it) }
                    }
                })
            }
        })
    }

    /**
     * An edited task hands its uuid back so the list refreshes that row; a new one makes the list
     * reload.
     */
    private fun finishWithResult(editedUuid: String?) {
        // TASK_UUID is added only for an edit; the result is RESULT_OK either way.
        val data = Intent()
        editedUuid?.let { data.putExtra("TASK_UUID", it) }
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    /**
     * True only between the start of an online submit and its callback.
     */
    fun isSubmitting(): Boolean = viewModel.loadingState.value == true

    /**
     * The user left while a submit runs: its answer is dropped.
     */
    fun observeCancelEvent() {
        // Never reset, so once the user has left, every later answer of this fragment's submits is
        // dropped.
        cancelled = true
    }

    companion object {
        val TAG: String = AddTaskFragment::class.java.simpleName

        fun getFragmentTag(): String = TAG

        /**
         * TASK_UUID is left out when null, so onViewCreated reads null and creates a new task.
         */
        fun newInstance(projectId: Long, taskUuid: String?): AddTaskFragment {
            return AddTaskFragment().apply {
                arguments = Bundle().apply {
                    putLong("PROJECT_ID", projectId)
                    taskUuid?.let { putString("TASK_UUID", it) }
                }
            }
        }
    }
}
