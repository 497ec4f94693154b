/*
 * Shows and edits one inspection issue of a task as an Epoxy list built from IssueDetailViewModel
 * state: photos, check item, description, condition, label categories, area, rectification
 * suggestion, and optional tip, recheck and delete rows. onViewCreated reads the task info and
 * issue uuid from the arguments, asks the view model to load data, then adds a bottom bar whose
 * cancel and save buttons stay hidden until a row reports a user change through setEditing(true).
 * While editing, back presses and cancel both ask for confirmation first. Saving checks that a
 * check item and an area are set, writes the issue, detail and attachment records through the view
 * model, queues uploads and finishes with the issue uuid. Deleting takes a local, offline or
 * server path depending on the issue's sync state and the network.
 */
package cn.nordalix.lorrovex.ui.fragment

import app.name.UserSession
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
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.ConditionSettingHelper
import cn.nordalix.lorrovex.biz.helper.IssueRecheckHelper
import cn.nordalix.lorrovex.biz.helper.IssueSyncHelper
import cn.nordalix.lorrovex.biz.helper.NodeAcceptanceNavigator
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.viewmodel.IssueDetailState
import cn.nordalix.lorrovex.biz.viewmodel.IssueDetailViewModel
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.bo.getTaskId
import cn.nordalix.lorrovex.ui.activity.IssueDetailActivity
import cn.nordalix.lorrovex.ui.epoxy.view.OwnerSuggestTipTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicGreyButtonRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueCheckItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import callback.DialogCallback
import app.exception.BizExceptions

class IssueDetailFragment : BaseEpoxyFragment(), BaseFragment.BackPressedListener {

    /**
     * Holds the invalid sentinel until onViewCreated copies it from the task info; if it is still
     * the sentinel there, the screen closes before any data loads.
     */
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Stays empty when the task info is missing, and an empty value also makes onViewCreated close
     * the screen.
     */
    private var taskUuid: String = ""
    private var taskInfo: TaskInfoBo? = null
    private var issueUuid: String? = null
    /**
     * Turned on by every row listener and by returned editor results, and turned off only by the
     * confirmed cancel path; it controls the bottom buttons and whether back presses ask for
     * confirmation.
     */
    private var isEditing = false

    /**
     * Both buttons come from the bottom layout inflated in initBottomLayout and are null until it
     * runs, so the safe calls in setEditing do nothing before then.
     */
    private var cancelButton: Button? = null
    private var saveButton: Button? = null

    /**
     * Validates the arguments written by newInstance before loading anything. The order matters:
     * the view model starts loading before the bottom bar is added. For example, a bundle without
     * ISSUE_UUID leaves issueUuid null, so a load error toast is shown and the activity finishes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast gives null when the extra is missing or has another type, and that null
        // leads to the sentinel and empty values checked below.
        taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBo
        issueUuid = arguments?.getString("ISSUE_UUID")
        projectId = taskInfo?.projectId ?: DefaultValues.LONG_INVALID_NUMBER
        taskUuid = taskInfo?.taskUuid ?: ""
        // The return also skips submitIssue and initBottomLayout, so the view model never loads
        // with only some of the arguments.
        if (projectId == DefaultValues.LONG_INVALID_NUMBER || TextUtils.isEmpty(taskUuid) || issueUuid == null) {
            ToastUtils.showToast(context, R.string.load_data_error)
            activity?.finish()
            return
        }
        // Loads the issue into view model state, which the controller below renders.
        submitIssue()
        initBottomLayout()
    }

    /**
     * A lazily created view model scoped to this fragment; the controller, the bottom buttons, the
     * dialogs and onActivityResult all read and write issue data through it.
     */
    private val viewModel by fragmentViewModel(IssueDetailViewModel::class)

    /**
     * Builds the rows from each state snapshot in a fixed order: photos, check item, description,
     * condition, one read-only row per label category except the condition category, area,
     * suggestion, then the conditional tip, recheck and delete rows. In-row changes write to the
     * view model and call setEditing(true). Rows edited on another screen only launch that screen
     * here; their values come back through onActivityResult.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->

        BasicAddPhotoRowModel().also {
            it.key("picture")
                .nameTitle(getString(R.string.node_add_issue_photo))
                .config(PlayerSettings().also { ps ->
                    ps.muted = true
                    ps.retryCount = 10
                    ps.fullscreen = false
                    ps.showProgress = true
                    ps.showTitle = true
                    ps.paused = true
                })
                .showAlbum(true)
                .cameraFeature(3)
                .moduleLocalName("nodes_acceptance")
                .resourceType(1)
                .resourceBizType(1)
                .photoInfos(state.photoInfoList)
                .projectId(projectId)
                .onPhotoCountChangeListener(object :
                    BasicAddPhotoRow.OnPhotoCountChangeListener {
                    // isInitPhoto is not read, so every callback replaces the whole photo list in
                    // state and turns editing on, whatever the flag.
                    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isInitPhoto: Boolean) {
                        viewModel.setPhotoInfoList(photoInfoList.toMutableList())
                        setEditing(true)
                    }
                })
        }.let { add(it) }

        // A tap on the row opens the check item selector, and the custom listener opens the
        // attachments of the check item that is currently chosen.
        BasicIssueCheckItemViewModel().also {
            it.id("check_item")
                .setKeyRequired(true)
                .setLastItem(false)
                .setNameTitle(getString(R.string.check_item))
                .setNoResultHintText(resources.getString(R.string.please_select))
                .setResultText(state.checkItemWholePath)
                .setClickable(true)
                .setListener { selectCheckItem() }
                .setCustomListener { showCheckItemDetail() }

        }.let { add(it) }

        BasicIssueEditTextRowModel().also {
            it.id("issue_desc")
                .title(getString(R.string.node_add_issue_desc))
                .resultText(state.desc)
                .clickable(true)
                .noResultHintText(resources.getString(R.string.owner_issue_detail_desc_hint))
                .onDescriptionChanged(OnModelClickListener<BasicIssueEditTextRowModel, BasicIssueEditTextRow> { model, _, _, _ ->
                    val descText = model.resultText

                    // Repeated fast taps are dropped, so the editor screen opens once. This
                    // listener only launches the editor and does not change the description in
                    // state.
                    if (ClickFilter.isFastClick()) {
                        return@OnModelClickListener
                    }
                    // Besides the text, the editor receives the current check item key and the
                    // paths of the current photos.
                    NodeAcceptanceNavigator.editIssueDesc(requireActivity(), descText, null, viewModel.getCheckItemKey(), viewModel.getPhotoPaths())
                })
                .recognizeAudioTextEnable(true)
                .onAudioRecognizedListener(object : BasicIssueEditTextRow.AudioRecognizedListener {
                    override fun onRecognized(newResultText: String) {
                        // The recognized text is stored as the whole description in state, and the
                        // row shows it on the next build.
                        viewModel.setDesc(newResultText)
                        setEditing(true)
                    }
                })
        }.let { add(it) }

        BasicSelectItemRowModel().also {
            it.id("condition")
                .setHint(resources.getString(R.string.node_issue_condition))
                .setChecked(false)
                .setSelectedItems(ConditionSettingHelper.buildItems(projectId))
                .setItems(ConditionSettingHelper.buildColorItems(context, projectId))
                .setTextColor(state.conditionTextColor)
                .setBackgroundColor(state.condition)
                .setEnabled(true)
                .setListener(object : BasicSelectItemRow.OnSelectListener {
                    override fun onSelected(selectedPosition: Int) {
                        // The view model turns the selected position into a condition value for
                        // this project; that value sets the colors of this row and decides whether
                        // the serious-condition tip row is added on the next build.
                        viewModel.setCondition(context, projectId, selectedPosition)
                        setEditing(true)
                    }
                })
        }.let { add(it) }

        // When labelClsList is null, no label rows are added. When no check item is chosen, each
        // label row gets a null result and shows the select-check-item hint; once a check item is
        // set, a category with no mapped label shows -- instead. The condition category is skipped
        // by matching its name against the string resource.
        val labelClsList = state.labelClsList
        //所有标签分类
        labelClsList?.forEach { labelCls ->
            //忽略问题状况这个分类，上面已经显示了
            if (labelCls.name != resources.getString(R.string.node_issue_condition)) {
                //没有标签结果时用 -- 占位
                val labelResult = if (TextUtils.isEmpty(viewModel.getCheckItemKey())) null
                else viewModel.getCategoryLabelMap(viewModel.getCheckItemKey(), labelCls.id)?.label_name ?: "--"
                BasicIssueItemViewModel().also {
                    // The id is built from the category id, so each label row gets its own Epoxy
                    // id.
                    it.id("label_cl_${labelCls.id}")
                        .isKeyRequired(false)
                        .enabled(false)
                        .title(labelCls.name)
                        .noResultHintText(resources.getString(R.string.node_please_select_check_item))
                        .resultText(labelResult)
                        .clickable(false)
                }.let { add(it) }
            }
        }

        // The area row is display-only; tapping it opens selectArea, which offers a list of area
        // classes.
        BasicIssueItemViewModel().also {
            it.id("area")
                .isKeyRequired(true)
                .enabled(false)
                .title(getString(R.string.node_add_issue_area))
                .noResultHintText(resources.getString(R.string.please_select))
                .resultText(state.areaPath)
                .clickable(true)
                .listener { selectArea() }
        }.let { add(it) }

        BasicIssueEditTextRowModel().also {
            it.id("suggestion")
                .title(getString(R.string.node_add_issue_suggestion))
                .resultText(state.issueSuggest)
                .clickable(true)
                .noResultHintText(resources.getString(R.string.not_input))
                .onDescriptionChanged(OnModelClickListener<BasicIssueEditTextRowModel, BasicIssueEditTextRow> { model, _, _, _ ->
                    val suggestText = model.resultText
                    // Opens the suggestion editor with the current text; the edited value comes
                    // back through onActivityResult.
                    openRectificationSuggestion(suggestText)
                })
                .recognizeAudioTextEnable(true)
                .onAudioRecognizedListener(object : BasicIssueEditTextRow.AudioRecognizedListener {
                    override fun onRecognized(newResultText: String) {
                        // Recognized speech replaces the whole suggestion in state, as in the
                        // description row.
                        viewModel.setIssueSuggest(newResultText)
                        setEditing(true)
                    }
                })
        }.let { add(it) }

        // Checked again on every build, so changing the condition in the row above can add or
        // remove the tip.
        if (ConditionSettingHelper.isSerious(requireContext(), projectId, state.condition)) {
            OwnerSuggestTipTextRowModel().also {
                it.id("suggestion_tip")
            }.let { add(it) }
        }

        // The recheck row, and the spacer before it, are shown only for tasks that
        // IssueRecheckHelper reports as repaired.
        if (IssueRecheckHelper.isTaskRepaired(taskUuid)) {
            BasicSpaceModel().also {
                it.id("space")
                    .heightInDp(10f)
            }.let { add(it) }

            BasicSelectItemRowModel().also {
                it.id("recheck")
                    .setHint(resources.getString(R.string.node_recheck))
                    .setChecked(false)
                    .setSelectedItems(IssueRecheckHelper.getRecheckStatusItems(requireContext()))
                    .setItems(IssueRecheckHelper.getRecheckStatusColors())
                    .setBackgroundColor(state.recheck)
                    .setEnabled(true)
                    .setMultiSelect(true)
                    .setTextColor(state.recheckTextColor)
                    .setListener(object : BasicSelectItemRow.OnSelectListener {
                        override fun onSelected(selectedPosition: Int) {
                            // The row allows multi-select, and the view model receives the tapped
                            // position and updates the recheck value and text color that the row
                            // shows on the next build.
                            viewModel.setRecheck(selectedPosition)
                            setEditing(true)
                        }
                    })
            }.let { add(it) }
        }

        // Delete needs a role check: delete permission or being a checker of the task.
        if (viewModel.isDeletePermitted(projectId) || NodeTaskHelper.isCurrentUserChecker(projectId, taskUuid)) {
            // The delete button is added only when the view model grants delete permission for the
            // project or the current user is a checker of this task.
            BasicGreyButtonRowModel().also {
                it.id("btn_delete")
                it.buttonHint(getString(R.string.owner_issue_delete_title))
                    .count(resources.getColor(R.color.base_text_black_3))
                    .listener { showDeleteDialog() }
            }.let { add(it) }
        }

    }

    /**
     * Inflates the shared three-button bottom bar and adds it below the list. Cancel and save stay
     * hidden until setEditing(true) shows them.
     */
    private fun initBottomLayout() {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_bottom_three_btn, null)
        // This module prints nothing, so the first button stays hidden.
        layout.findViewById<Button>(R.id.btn_1).visibility = View.GONE
        cancelButton = layout.findViewById(R.id.btn_2)
        saveButton = layout.findViewById(R.id.btn_3)
        cancelButton?.visibility = View.GONE
        saveButton?.visibility = View.GONE

        cancelButton?.setText(R.string.owner_issue_cancel_edit)
        cancelButton?.setBackgroundResource(R.drawable.selector_common_theme_v2_button_bg_2)
        cancelButton?.setTextColor(resources.getColor(R.color.base_text_black_3))
        // After confirmation, submitIssue runs the view model's initData again for the same task
        // and issue, and then editing is turned off. Dismissing the dialog keeps the screen in
        // editing mode.
        cancelButton?.setOnClickListener {
            confirmLeaveEdit {
                submitIssue()
                setEditing(false)
            }
        }

        saveButton?.setText(R.string.owner_issue_save_edit)
        saveButton?.setOnClickListener {
            // withState hands over the state snapshot at the moment of the click, so saveEdit
            // checks and saves the latest values.
            withState(viewModel) { state ->
                saveEdit(state)
            }
        }

        addContentView(layout)
    }

    /**
     * Checks run in a fixed order and stop at the first failure. For example, with neither a check
     * item nor an area set, only the check item message appears. Fast repeated taps are dropped
     * before any check.
     */
    private fun saveEdit(state: IssueDetailState) {
        if (ClickFilter.isFastClick()) {
            return
        }
        if (TextUtils.isEmpty(viewModel.getCheckItemKey())) {
            // The shared format string receives the label of the missing field, so one message
            // template serves both checks.
            val msg = String.format(resources.getString(R.string.node_task_need_input_first), resources.getString(R.string.check_item))
            ToastUtils.showToast(context, msg)
            return
        }
        if (viewModel.getAreaClass() == null) {
            val msg = String.format(resources.getString(R.string.node_task_need_input_first), resources.getString(R.string.node_add_issue_area))
            ToastUtils.showToast(context, msg)
            return
        }
        saveIssueDetail(state)
    }

    /**
     * Used by both the cancel button and the back press. The given action runs only on the
     * positive button, before the dialog is dismissed; the negative button just closes the dialog
     * and leaves the editing state as it was.
     */
    private fun confirmLeaveEdit(confirmCancel: () -> Unit) {
        val dialog = AlertDialog.Builder(context)
            .setMessage(resources.getString(R.string.owner_issue_cancel_edit_tip))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                confirmCancel()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        dialog.show()
        // Reports the shown dialog to the GrowingIO autotrack SDK; the call comes after show().
        DialogInjector.alertDialogShow(dialog)
    }

    /**
     * Handles results for three request codes and ignores all others. The first branch checks only
     * that data is non-null, not the result code. The other two need RESULT_OK and read the "DESC"
     * extra, which may be null and is passed to the view model as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 选择检查项
            129 -> {
                if (data != null) {
                    val checkItemKey = data.getStringExtra("CHECK_ITEM_KEY")
                    // A missing or empty key gives an empty path instead of a lookup; otherwise
                    // the view model's short name for the key is shown.
                    val categoryWholePathName = if (checkItemKey.isNullOrEmpty()) "" else viewModel.getCheckItemShortName(checkItemKey)
                    viewModel.setCheckItemKey(checkItemKey)
                    viewModel.setCheckItemWholePath(categoryWholePathName)
                    // The area class is checked again for the new check item, keeping the current
                    // area if it still fits.
                    viewModel.validateAreaClass(taskInfo, viewModel.getAreaClass()?.id, checkItemKey)
                    // The condition is derived from the new check item through the label
                    // categories in the current state snapshot.
                    withState(viewModel) { state ->
                        viewModel.setConditionByName(requireContext(), projectId, checkItemKey, state.labelClsList)
                    }

                    // Even a cleared check item marks the screen as edited, as long as result data
                    // arrived.
                    setEditing(true)
                }
            }
            // 编辑问题描述
            132 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val desc = data?.getStringExtra("DESC")
                    viewModel.setDesc(desc)
                    setEditing(true)
                }
            }
            // 编辑整改建议
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val suggestion = data?.getStringExtra("DESC")
                    viewModel.setIssueSuggest(suggestion)
                    setEditing(true)
                }
            }
        }
    }

    /**
     * 显示检查项详情（如果有）
     */
    private fun showCheckItemDetail() {
        // Returns without any feedback when no check item is chosen or the view model has no check
        // item for the key.
        if (ClickFilter.isFastClick()) {
            return
        }
        val checkItemKey = viewModel.getCheckItemKey()
        if (checkItemKey.isNullOrEmpty()) {
            return
        }
        val checkItem = viewModel.getCheckItem(checkItemKey)
        if (checkItem != null) {
            AttachmentDisplayHelper.openCheckItemAttachments(context, checkItem)
        }
    }

    /**
     * 选择部位
     */
    private fun selectArea() {
        // Needs the task's area class id, offers only the area classes that fit the current check
        // item, and after a pick checks the check item against the new area. Both failure cases
        // show the same empty-area toast.
        if (ClickFilter.isFastClick()) {
            return
        }
        val taskInfo = this.taskInfo ?: return
        val task = viewModel.getTaskByUuid(taskInfo.taskUuid)
        val areaClassId = task?.area_class_id
        // A missing task, a missing area class id and the invalid sentinel are all treated as a
        // task with no area.
        if (areaClassId == null || areaClassId == DefaultValues.LONG_INVALID_NUMBER) {
            // 没有部位则提示
            ToastUtils.showToast(context, R.string.node_add_issue_area_empty)
            return
        }

        val areaClasses = viewModel.filterAreaClasses(areaClassId, viewModel.getCheckItemKey())
        if (ListUtil.isEmpty(areaClasses)) {
            ToastUtils.showToast(context, R.string.node_add_issue_area_empty)
            return
        }

        // The dialog items are the area names in the filtered list's order, so the clicked index
        // picks the matching entry in areaClasses.
        AlertDialog.Builder(context)
            .setTitle(resources.getString(R.string.node_task_house_type_select))
            .setItems(areaClasses.map { it.name }.toTypedArray()) { _, which ->
                viewModel.setAreaClass(areaClasses[which])
                viewModel.setAreaPath(viewModel.getAreaClass()?.name)
                // The area is set first, so this check runs against the newly chosen area;
                // selecting a check item does the same check on the area.
                viewModel.validateCheckItemKey(taskInfo, viewModel.getAreaClass(), viewModel.getCheckItemKey())
                setEditing(true)
            }
            .create()
            .show()
    }

    /**
     * 修改检查项
     */
    private fun selectCheckItem() {
        // With an area chosen, the selector only offers that area's check items, and an empty list
        // stops here with a toast. Without an area, the selector opens with no list. The state
        // snapshot is not read.
        withState(viewModel) {
            if (taskInfo == null) {
                return@withState
            }
            val areaClass = viewModel.getAreaClass()
            if (areaClass != null) {
                val checkItemKeysAll = viewModel.getCheckItemKeysByArea(taskInfo!!, areaClass)
                if (ListUtil.isEmpty(checkItemKeysAll)) {
                    ToastUtils.showToast(context, resources.getString(R.string.node_no_check_item_can_select))
                    return@withState
                }
                NodeAcceptanceNavigator.selectSingleCategory(requireActivity(), projectId, taskUuid, viewModel.getCheckItemKey(), checkItemKeysAll)
            } else {
                NodeAcceptanceNavigator.selectSingleCategory(requireActivity(), projectId, taskUuid, viewModel.getCheckItemKey())
            }
        }
    }

    /**
     * Returning true consumes the back press while editing, and the activity finishes only after
     * confirmation. Returning false leaves the back press to the default handling.
     */
    override fun onBackPressed(): Boolean {
        if (isEditing) {
            confirmLeaveEdit {
                activity?.finish()
            }
            return true
        }
        return false
    }

    /**
     * Deletion starts only after confirmation. Fast repeated taps are dropped, so only one dialog
     * appears.
     */
    private fun showDeleteDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val builder = AlertDialog.Builder(context)
        builder.setMessage(getString(R.string.owner_issue_delete_tip))
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            deleteIssue()
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
        DialogInjector.alertDialogShow(dialog)
    }

    /**
     * Takes one of three paths. If the view model reports isNeedUpdate, the issue is removed
     * locally. If the device is offline, the issue's state is updated in the view model. Otherwise
     * the server delete runs, and the local copy is removed only after it succeeds. Each path ends
     * in onDeleteSuccess, and a missing uuid does nothing.
     */
    private fun deleteIssue() {
        val uuid = issueUuid
        if (uuid.isNullOrEmpty()) {
            return
        }
        // When the view model reports isNeedUpdate, the issue is removed through IssueSyncHelper
        // with no network call.
        if (viewModel.isNeedUpdate(uuid)) {
            IssueSyncHelper.deleteIssues(listOf(uuid))
            onDeleteSuccess()
            return
        }
        // Offline, no request is sent: the view model updates the issue's state for this task, and
        // the screen reports success right away.
        if (!NetworkUtil.isNetworkConnected(context)) {
            viewModel.updateIssueState(taskUuid, uuid)
            onDeleteSuccess()
            return
        }

        // The task id falls back to the invalid sentinel when taskInfo is null, and the server id
        // is looked up from the uuid through the view model.
        viewModel.deleteIssue(this, projectId, taskInfo?.getTaskId()
                ?: DefaultValues.LONG_INVALID_NUMBER, viewModel.getIssueIdByUuid(uuid), object : IssueDetailViewModel.IssueDeleteListener {
            override fun onSuccess() {
                // The local copy is removed only after the server confirms, and then the screen
                // closes as deleted.
                IssueSyncHelper.deleteIssues(listOf(issueUuid!!))
                onDeleteSuccess()
            }

            override fun onError(exception: BizException) {
                // The negative button only closes the error dialog, so the issue stays and the
                // screen stays open.
                BizExceptions.showExceptionDialog(activity, exception, true, true, object : DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        // Confirming the error dialog runs the whole delete flow again, including
                        // the offline and isNeedUpdate checks.
                        deleteIssue()
                    }
                })
            }
        })
    }

    /**
     * The toast always shows, but the result code is set and the activity finished only when the
     * host is IssueDetailActivity; any other host stays open.
     */
    private fun onDeleteSuccess() {
        ToastUtils.showToast(context, getString(R.string.owner_issue_delete_success))
        val activity = activity
        if (activity is IssueDetailActivity) {
            activity.setResultAndFinish(12)
        }
    }

    /**
     * Opens the rectification suggestion editor for the team and check item. The edited text comes
     * back through onActivityResult, where it is stored in state.
     */
    private fun openRectificationSuggestion(content: String?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        NodeAcceptanceNavigator.editCustomDesc(requireActivity(), content, viewModel.getTeamId(),
            "check_item", "rectification_suggestions",
            viewModel.getCheckItemKey())
    }

    /**
     * Keeps the editing flag and the visibility of both bottom buttons in step, and is the only
     * place either one changes.
     */
    private fun setEditing(isEditing: Boolean) {
        this.isEditing = isEditing
        if (isEditing) {
            cancelButton?.visibility = View.VISIBLE
            saveButton?.visibility = View.VISIBLE
        } else {
            cancelButton?.visibility = View.GONE
            saveButton?.visibility = View.GONE
        }
    }

    /**
     * Copies the view model and state values onto the stored issue and its detail, builds fresh
     * attachment records, saves the local photos that have no url, queues uploads and then
     * finishes. If the issue or its detail cannot be found, it returns silently without saving,
     * and the screen stays open. Null state values fall back to 0 or "".
     */
    private fun saveIssueDetail(state: IssueDetailState) {
        val timeStamp = System.currentTimeMillis()
        val uuid = issueUuid
        if (!uuid.isNullOrEmpty()) {
            val issue = viewModel.getIssueByUuid(uuid) ?: return
            issue.user_id = UserSession.getInstance().userId
            issue.status = 10
            issue.check_item_key = viewModel.getCheckItemKey()
            issue.area_class_id = viewModel.getAreaClass()?.id ?: 0L
            issue.condition = state.condition ?: 0
            issue.recheck = state.recheck ?: 0
            issue.client_update_at = timeStamp
            // 已是 1 的保持不变，否则标记为 2
            issue.need_update = if (issue.need_update == 1) {
                1
            } else {
                2
            }

            // The detail is looked up by the issue's id, so it depends on the issue loaded above.
            val detail = viewModel.getIssueDetail(issue.id) ?: return
            detail.desc = state.desc ?: ""
            detail.rectification_suggestions = state.issueSuggest ?: ""
            detail.update_at = timeStamp

            // Attachments get one record per photo in the current order. Ids are the timestamp
            // plus the index, so with timestamp T and three photos the ids are T, T+1 and T+2.
            val issueAttachments = mutableListOf<NodeIssueAttachment>()
            state.photoInfoList.forEachIndexed { index, photo ->
                NodeIssueAttachment().also { attach ->
                    attach.id = index + timeStamp
                    attach.issue_id = issue.id
                    attach.type = photo.mediaType
                    attach.md5 = photo.md5
                    attach.thumbnail = photo.thumbnailMd5
                    issueAttachments.add(attach)
                }
            }

            // 只处理还没有 url 的本地附件
            val attachmentMd5s = mutableListOf<String>()
            // Only photos with an empty url are saved and queued. For each one its md5 is
            // collected, and for mediaType 1 its thumbnail md5 is collected as well.
            val attachments = state.photoInfoList.filter { TextUtils.isEmpty(it.url) }
            if (attachments.isNotEmpty()) {
                attachments.forEach {
                    it.md5?.let { md5 -> attachmentMd5s.add(md5) }
                    if (it.mediaType == 1) {
                        it.thumbnailMd5?.let { md5 -> attachmentMd5s.add(md5) }
                    }
                }
                IssueSyncHelper.savePhotos(attachments)
            }

            // Called even when the md5 list is empty, and it runs before the records are saved in
            // finishWithResult.
            IssueSyncHelper.uploadAttachments(projectId, attachmentMd5s, taskUuid)
            finishWithResult(issue, detail, issueAttachments)
        }
    }

    /**
     * The view model saves all three records first. The issue uuid then goes back to the caller
     * with RESULT_OK, and the activity finishes.
     */
    private fun finishWithResult(issue: NodeIssue, detail: NodeIssueDetail, issueAttachments: List<NodeIssueAttachment>) {
        viewModel.saveIssue(issue, detail, issueAttachments)
        val data = Intent()
        data.putExtra("ISSUE_UUID", issueUuid)
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    /**
     * Runs at start and again after a confirmed cancel, each time with the same task info and
     * issue uuid.
     */
    private fun submitIssue() {
        viewModel.initData(context, taskInfo, issueUuid)
    }

    companion object {
        val TAG: String = IssueDetailFragment::class.java.simpleName

        fun getFragmentTag(): String = TAG

        /**
         * Values that are null are left out of the bundle, so onViewCreated reads them as missing
         * and closes the screen with a load error.
         */
        fun newInstance(taskInfo: TaskInfoBo?, issueUuid: String?): IssueDetailFragment {
            val fragment = IssueDetailFragment()
            val args = Bundle()
            if (taskInfo != null) {
                args.putSerializable("TASK_INFO", taskInfo)
            }
            if (issueUuid != null) {
                args.putString("ISSUE_UUID", issueUuid)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
