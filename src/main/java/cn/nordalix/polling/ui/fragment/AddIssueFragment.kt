/*
 * Shows a form for entering a new issue against a task and saves it through AddIssueViewModel.
 * createController rebuilds an Epoxy list from AddIssueState: a condition chooser, the check item
 * path, photos, a description with audio, the area, a tile position and, unless the condition is
 * -2, the repairer and repair time rows. Picker screens open through ARouter with request codes
 * 103, 104, 105 and 134, and onActivityResult routes each result by that code. Results land either
 * in fragment fields (repairerId, repairerFollowerIds, selectedArea, planArea, posX/posY,
 * repairTime) or in view-model state. trySave validates that state and, if anything changed, hands
 * a SaveIssueBO and a SaveDescBO to viewModel.saveIssue before finishing the host activity.
 */
package cn.nordalix.polling.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.issue.SaveDescBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.ui.activity.IssueDetailActivity
import cn.nordalix.polling.ui.epoxy.view.IssueConditionRow
import cn.nordalix.polling.ui.epoxy.view.issueConditionRow
import cn.nordalix.polling.ui.epoxy.vm.AddIssueState
import cn.nordalix.polling.ui.epoxy.vm.AddIssueViewModel
import cn.nordalix.polling.ui.widget.planview.PlanView
import cn.nordalix.publicui.ui.activity.SelectPersonActivity
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRowModel
import cn.nordalix.publicui.ui.epoxy.view.basicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.basicIssueCheckItemView
import cn.nordalix.publicui.ui.epoxy.view.basicIssueItemView
import cn.nordalix.publicui.ui.epoxy.view.basicPersonItemView
import cn.nordalix.publicui.ui.epoxy.view.basicIssueEditTextWithAudioRow
import cn.nordalix.publicui.ui.epoxy.view.basicSpace
import com.airbnb.epoxy.OnModelClickListener
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import java.io.Serializable
import audio.AudioPlayer
import app.base2.DefaultValues
import logging.Logger
import polling.filter.PollingIssueHelper
import com.alibaba.android.arouter.launcher.ARouter

class AddIssueFragment : BaseEpoxyFragment() {

    /**
     * Read from the "TASK_INFO" argument; supplies the task id and project id used for every
     * database lookup below.
     */
    private var taskInfo: TaskInfoBO? = null
    private var categoryKey: String? = null
    /**
     * Task row looked up by taskInfo.taskId. Its project_id and id are both required by
     * buildSaveIssueBO, and its area_ids limits the area picker.
     */
    private var task: PollingTask? = null
    /**
     * Area whose drawing the plan dialog opens. resolvePlanArea derives it from the picked area,
     * so it may be that area's parent rather than selectedArea itself.
     */
    private var planArea: Area? = null
    /**
     * Area the user picked, either in the area screen or through the plan dialog; saved into
     * SaveIssueBO.area when not null.
     */
    private var selectedArea: Area? = null
    /**
     * Point confirmed in the plan dialog. It is reset to 0 whenever a different area is picked,
     * and a null value is saved as 0.
     */
    private var posX: Int? = null
    private var posY: Int? = null
    private var roleList: List<*>? = null
    private var category: Category? = null
    /**
     * Chosen leader repairer, filled from request 103; 0 means none chosen or none returned.
     */
    private var repairerId: Long = 0L
    /**
     * Repair deadline in milliseconds. It starts as the task's plan end from the view model, the
     * date picker stores the end of the picked day, and 0 means cleared, which blocks trySave
     * unless the condition is -2.
     */
    private var repairTime: Long = 0L
    /**
     * Audio player handed over by the description row through onManagerReady; it is stopped before
     * the screen finishes and after the record screen is launched.
     */
    private var recorder: AudioPlayer? = null
        set(value) {
            field = value
        }
    /**
     * Set only by markIssueChanged; while false, trySave finishes with result 9 instead of saving.
     */
    private var modified: Boolean = false
    private val viewModel: AddIssueViewModel by fragmentViewModel()

    /**
     * Comma-joined id string returned by the multi-select person screen (request 104). It is sent
     * back as the preselection and saved unchanged.
     */
    private var repairerFollowerIds: String = ""

    fun isModified(): Boolean {
        return modified
    }

    /**
     * Reads the bundle written by newInstance and seeds the view model. A missing
     * "ISSUE_CONDITION" comes back as -1. Runs from onViewCreated, so task, category and
     * repairTime are only filled after that point.
     */
    private fun loadArguments() {
        taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBO
        categoryKey = arguments?.getString("CATEGORY_KEY")
        val issueCondition = arguments?.getInt("ISSUE_CONDITION", -1)
        roleList = taskInfo?.roleList
        task = viewModel.queryTask(taskInfo?.taskId)
        category = viewModel.queryCategory(categoryKey)
        // The initial repair time is the plan end for this project and task; it is also pushed to
        // the view model so the repair time row shows it right away.
        repairTime = viewModel.getPlanEndOn(taskInfo?.projectId, taskInfo?.taskId)
        viewModel.updateRepairTime(context, null, repairTime)
        viewModel.setCheckItemWholePath(viewModel.queryCategoryWholePath(categoryKey))
        // Builds the condition list that the condition row shows. The issue condition passed in is
        // used as the starting choice.
        viewModel.setSelectableCondition(context, categoryKey, issueCondition)
    }

    /**
     * Every user edit goes through here. It flags the form as changed and, only when hosted by
     * IssueDetailActivity, asks that activity to rebuild its options menu.
     */
    private fun markIssueChanged() {
        modified = true
        (activity as? IssueDetailActivity)?.refreshOptionsMenu()
    }

    /**
     * Result code 10 signals a completed save to the caller; trySave uses 9 when nothing changed.
     */
    private fun showSaveSuccessAndExit() {
        ToastUtils.showToast(context, getString(cn.nordalix.polling.R.string.save_successfully))
        finishWithResult(10)
    }

    /**
     * Copies the fragment fields and the view-model state into the two save objects. Every
     * assignment uses ?., so if buildSaveIssueBO returns null, null is passed to saveIssue.
     * Example: condition 3 copies repairerId, repairerFollowerIds and repairTime and leaves status
     * null.
     */
    private fun saveIssueFromState(state: AddIssueState) {
        val saveIssueBO = buildSaveIssueBO()
        selectedArea?.let { area ->
            saveIssueBO?.area = area
        }
        // Condition -2 skips the repair assignment and saves the issue with status 10
        if (state.condition == null || state.condition!! != -2) {
            saveIssueBO?.repairerId = repairerId
            saveIssueBO?.repairerFollowerIds = repairerFollowerIds
            saveIssueBO?.repairTime = repairTime
        }
        saveIssueBO?.condition = state.condition
        // Unmarked positions are saved as 0,0 rather than null.
        saveIssueBO?.posX = posX ?: 0
        saveIssueBO?.posY = posY ?: 0
        if (state.condition != null && state.condition == -2) {
            saveIssueBO?.status = 10
        } else {
            saveIssueBO?.status = null
        }
        val saveDescBO = SaveDescBO().apply {
            // A null description is saved as an empty string; photos and audio are passed as the
            // state holds them.
            desc = state.desc ?: ""
            photoInfoList = state.photoInfoList
            audioInfoList = state.audioInfoList
        }
        viewModel.saveIssue(saveIssueBO, saveDescBO)
        showSaveSuccessAndExit()
    }

    /**
     * Returns a SaveIssueBO only when the task's project id, the task id and the category are all
     * present; otherwise it returns null.
     */
    private fun buildSaveIssueBO(): SaveIssueBO? {
        val projectId = task?.project_id
        val taskId = task?.id
        val category = this.category
        if (projectId != null && taskId != null && category != null) {
            return SaveIssueBO(projectId, taskId, category)
        }
        return null
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise it sets the result, finishes the
     * activity and stops any audio playback.
     */
    private fun finishWithResult(resultCode: Int) {
        activity?.run {
            setResult(resultCode)
            finish()
            resetRecorder()
        }
    }

    /**
     * Picks the area that carries a drawing. An area with a non-empty drawing_md5 is used as is.
     * Otherwise its parent is looked up, but only one level up, and father_id 0 yields null.
     * Example: an area with an empty md5 and father_id 12 resolves to area 12 from queryArea2.
     */
    private fun resolvePlanArea(selectedArea: Area?): Area? {
        if (selectedArea == null) {
            return null
        }
        return when {
            !TextUtils.isEmpty(selectedArea.drawing_md5) -> selectedArea
            else -> {
                if (selectedArea.father_id == 0L) null
                else {
                    viewModel.queryArea2(selectedArea.father_id)
                }
            }
        }
    }

    /**
     * Sets the tile row text to had_mark or please_mark, depending on what
     * PollingIssueHelper.hasAnyCount returns for the current coordinates.
     */
    private fun checkPositionMarked() {
        if (PollingIssueHelper.hasAnyCount(posX, posY)) {
            viewModel.setTileTip(context?.getString(cn.nordalix.polling.R.string.had_mark))
        } else {
            viewModel.setTileTip(context?.getString(cn.nordalix.polling.R.string.please_mark))
        }
    }

    /**
     * Opens the area picker; the result comes back under request 105.
     */
    private fun openAreaSelect() {
        if (ClickFilter.isFastClick()) {
            return
        }
        var areaIds = task?.area_ids
        // With no area_ids on the task, every area of the project is offered. Example: project
        // areas with ids 4 and 9 give "4,9".
        if (TextUtils.isEmpty(areaIds)) {
            areaIds = TextUtils.join(
                ",",
                viewModel.queryAreas(task?.project_id)
                    .map { area -> area.id }
            )
        }
        val bundle = Bundle()
        bundle.putString("AREA_IDS", areaIds)
        // The cast requires the host context to be an Activity so that the result reaches
        // onActivityResult.
        ARouter.getInstance()
            .build("/publicui/activity/area_select")
            .with(bundle)
            .navigation(context as Activity, 105)
    }

    /**
     * Opens the person screen in single-select mode, preselecting the current repairerId ("0" when
     * none). The result comes back under request 103.
     */
    private fun openLeaderSelect() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val selectPersonTagInfoList = mutableListOf<SelectPersonTagInfo>()
        val userIdList = arrayListOf<String>()
        // The one tag entry holds the task id as a string, or an empty string when there is no
        // task.
        userIdList.add(task?.id?.toString() ?: "")
        selectPersonTagInfoList.add(SelectPersonTagInfo("", userIdList))
        val extras = Bundle().apply {
            putString("USER_IDS", repairerId.toString())
            putBoolean("IS_MULTIPLE", false)
            putString("NAME", getString(cn.nordalix.polling.R.string.leader_repairer))
            putString("PATH", "/polling/service/select_repairer")
            putSerializable("LIST", selectPersonTagInfoList as Serializable)
        }
        ARouter.getInstance()
            .build("/publicui/activity/select_person")
            .with(extras)
            .navigation(context as Activity, 103)
    }

    /**
     * Opens a bottom date dialog seeded with the current repairTime.
     */
    private fun showDatePicker() {
        if (ClickFilter.isFastClick()) {
            return
        }
        SelectDateBottomDialogFragment(
            repairTime,
            object : SelectDateBottomDialogFragment.SelectCallback {
                override fun onTimeSelected(time: Long) {
                    // A returned 0 clears the shown text and stores 0. Any other value is shown as
                    // picked, then stored as the end of that day through TimeUtils.endOfDayMillis.
                    var newRepairTime = time
                    if (newRepairTime == 0L) {
                        viewModel.setRepairTimeStr(null)
                    } else {
                        viewModel.updateRepairTime(context, null, newRepairTime)
                        newRepairTime = TimeUtils.endOfDayMillis(newRepairTime)
                    }
                    repairTime = newRepairTime
                    markIssueChanged()
                }

                override fun onDismiss() {
                }
            }
        ).show(childFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }

    /**
     * Same screen as openLeaderSelect, but multi-select, preselected with repairerFollowerIds, and
     * answered under request 104.
     */
    private fun openRepairerSelect() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val selectPersonTagInfoList = mutableListOf<SelectPersonTagInfo>()
        val userIdList = arrayListOf<String>()
        userIdList.add(task?.id?.toString() ?: "")
        selectPersonTagInfoList.add(SelectPersonTagInfo("", userIdList))
        val extras = Bundle().apply {
            putString("USER_IDS", repairerFollowerIds)
            putBoolean("IS_MULTIPLE", true)
            putString("NAME", getString(cn.nordalix.polling.R.string.common_repairer))
            putString("PATH", "/polling/service/select_repairer")
            putSerializable("LIST", selectPersonTagInfoList as Serializable)
        }
        ARouter.getInstance()
            .build("/publicui/activity/select_person")
            .with(extras)
            .navigation(context as Activity, 104)
    }

    /**
     * Checks each step in turn before opening the plan dialog: a planArea exists, it has a drawing
     * md5, that md5 maps to an existing local file, and the image reports a non-zero width and
     * height. Each failed step shows its own toast and stops there.
     */
    private fun openPlanLayerDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val area = planArea
        if (area == null) {
            ToastUtils.showToast(context, getString(cn.nordalix.polling.R.string.no_area_info))
            return
        }
        val drawingMd5 = area.drawing_md5
        if (TextUtils.isEmpty(drawingMd5)) {
            ToastUtils.showToast(context, cn.nordalix.polling.R.string.no_plan)
            return
        }
        val path = viewModel.queryFileResourceByMd5(drawingMd5!!)?.path
        if (FileUtil.isExistingFile(path).not()) {
            ToastUtils.showToast(context, cn.nordalix.polling.R.string.can_not_find_plan_file)
            return
        }
        val imageSize = ImageUtils.getImageSize(path)
        if (imageSize.x == 0 || imageSize.y == 0) {
            ToastUtils.showToast(context, cn.nordalix.polling.R.string.load_plan_error)
            return
        }
        PlanLayerDialogFragment.newInstance(
            true,
            planArea!!.id,
            path,
            posX!!,
            posY!!,
            object : PlanView.OnPositionConfirmListener {
                // Stores the confirmed point and refreshes the tile text. When the dialog reports
                // a different area, that area becomes selectedArea and the area path is refreshed;
                // planArea is left as it was.
                override fun onPositionConfirm(point: Point, needSetSelectedArea: Boolean, areaId: Long?) {
                    posX = point.x
                    posY = point.y
                    checkPositionMarked()
                    if (needSetSelectedArea) {
                        selectedArea = viewModel.queryArea2(areaId)
                        viewModel.setAreaPath(
                            viewModel.queryAreaWholePathName(selectedArea?.id)
                        )
                    }
                }
            }
        ).show(childFragmentManager, PlanLayerDialogFragment.TAG)
    }

    /**
     * Used on exit and after launching recording; delegates to dismissRecorder.
     */
    private fun resetRecorder() {
        dismissRecorder()
    }

    /**
     * Public stop for the host to call. Any exception from stop is caught and printed; unlike
     * dismissRecorder, it leaves needNotifyAudioUI untouched.
     */
    fun releaseRecorder() {
        try {
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops playback and clears the audio row's notify flag that onPlay set.
     */
    private fun dismissRecorder() {
        recorder?.stop()
        viewModel.setNeedNotifyAudioUI(false)
    }

    /**
     * Reads the current state once and checks it in a fixed order. A fast click is ignored. Then
     * it requires a condition, then a description or at least one photo, then a repair time unless
     * the condition is -2, then an area when the task and category form an area category. Only
     * after all checks pass does the modified flag decide between finishing with 9 and saving.
     */
    fun trySave() {
        withState(viewModel) { state ->
            if (ClickFilter.isFastClick()) {
                return@withState
            }
            if (state.condition == null) {
                ToastUtils.showToast(context,
                    resources.getString(cn.nordalix.polling.R.string.please_input_need_content))
            } else {
                if (TextUtils.isEmpty(state.desc)
                    && ListUtil.isEmpty(state.photoInfoList)
                ) {
                    ToastUtils.showToast(context,
                        resources.getString(cn.nordalix.polling.R.string.polling_issue_text_hint))
                } else if (state.condition != -2
                    && repairTime == 0L
                ) {
                    ToastUtils.showToast(context,
                        resources.getString(cn.nordalix.polling.R.string.please_input_need_content))
                } else if (selectedArea == null
                    && viewModel.isAreaCategory(taskInfo?.taskId, categoryKey)
                ) {
                    ToastUtils.showToast(context,
                        resources.getString(cn.nordalix.polling.R.string.please_input_need_content))
                } else {
                    // Leaves without saving when no edit was recorded.
                    if (!isModified()) {
                        Logger.log("问题没有修改,不需要保存")
                        finishWithResult(9)
                        return@withState
                    }
                    saveIssueFromState(state)
                }
            }
        }
    }

    /**
     * Arguments load only after the base view setup has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
    }

    /**
     * Rebuilds every row from AddIssueState on each state change; click and result callbacks write
     * back into the view model or into fragment fields.
     */
    override fun createController(): MvRxEpoxyController {
        return simpleController(viewModel) { state ->
            basicSpace {
                id("space_1")
                heightInDp(10F)
            }
            // The condition row appears only when there are conditions to choose from.
            if (!ListUtil.isEmpty(state.selectableConditionList)) {
                issueConditionRow {
                    withId("condition")
                    withKeyRequired(true)
                    withSelectableConditionList(state.selectableConditionList)
                    withSelectedPosition(state.selectedPosition)
                    withOnSelectListener(object : IssueConditionRow.OnConditionSelectListener {
                        override fun onConditionSelected(position: Int, condition: String) {
                            if (ClickFilter.isFastClick()) {
                                return
                            }
                            // The view model turns the picked label and position into the stored
                            // condition value.
                            val selectedCondition = viewModel.resolveConditionValue(context, condition, position)
                            viewModel.updateCondition(selectedCondition)
                            markIssueChanged()
                        }
                    })
                }
            } else {
                // With no selectable conditions, the condition becomes -1 on every build, so
                // trySave's first check passes.
                viewModel.updateCondition(-1)
            }
            basicSpace {
                id("space_2")
                heightInDp(10F)
            }
            basicIssueCheckItemView {
                id("check_item")
                setKeyRequired(false)
                setLastItem(false)
                setNameTitle(getString(cn.nordalix.polling.R.string.check_item))
                setNoResultHintText(
                    resources.getString(cn.nordalix.polling.R.string.please_select))
                setResultText(state.checkItemWholePath)
                // Display only; the check item path comes from loadArguments.
                setClickable(false)
            }
            basicAddPhotoRow {
                key("picture")
                // Video playback in the photo row is muted and not fullscreen; the title is the
                // module's media directory for "xunjian" with arguments 1 and 1.
                config(PlayerSettings().apply {
                    muted = true
                    fullscreen = false
                    showProgress = true
                    title = FileDirUtil.getMediaDir(
                        context,
                        "xunjian",
                        1,
                        1)!!
                })
                showAlbum(true)
                nameTitle(getString(cn.nordalix.polling.R.string.polling_issue_photo))
                cameraFeature(1)
                moduleLocalName("xunjian")
                resourceType(1)
                resourceBizType(1)
                photoInfos(state.photoInfoList)
                // A missing project id falls back to DefaultValues.invalidLong.
                projectId(
                    (taskInfo?.projectId
                        ?: DefaultValues.invalidLong)!!)
                onPhotoCountChangeListener(object :
                    BasicAddPhotoRow.OnPhotoCountChangeListener {
                    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isTakePhoto: Boolean) {
                        // Any change in the photo count replaces the state list with a copy and
                        // counts as an edit.
                        viewModel.setPhotoInfoList(photoInfoList.toMutableList())
                        markIssueChanged()
                    }
                })
            }
            basicIssueEditTextWithAudioRow {
                setId("issue_desc")
                setTitle(getString(cn.nordalix.polling.R.string.polling_issue_desc))
                // At most 5 audio clips are allowed next to the text description.
                setMaxAudioNum(5)
                setIsKeyRequired(true)
                setShowEditText(true)
                setAudioInfoList(state.audioInfoList)
                setDescription(state.desc)
                setNeedNotifyUI(state.needNotifyAudioUI)
                setDescClickable(true)
                // Tapping the description hands its current text to
                // PollingIssueHelper.openEditDesc.
                setListener(OnModelClickListener<BasicIssueEditTextWithAudioRowModel, BasicIssueEditTextWithAudioRow> { model, _, _, _ ->
                    if (ClickFilter.isFastClick()) {
                        return@OnModelClickListener
                    }
                    PollingIssueHelper.openEditDesc(requireActivity(), model.description)
                })
                setOnManagerListener(
                    object : BasicIssueEditTextWithAudioRow.OnManagerListener {
                        override fun onManagerReady(manager: AudioPlayer) {
                            // Keeps the row's player so resetRecorder and releaseRecorder can stop
                            // it.
                            recorder = manager
                        }
                    }
                )
                setOnNotifierListener(object : BaseMyMp3RecyclerView.NotifierListener {
                    override fun onListChanged(updateAudioList: List<*>) {
                        // Copies the row's list into state as AudioInfo items; this path does not
                        // call markIssueChanged.
                        viewModel.setAudioInfoList(ArrayList(updateAudioList as List<AudioInfo>))
                    }

                    override fun onPlay() {
                        // Set when playback starts; cleared again by dismissRecorder.
                        viewModel.setNeedNotifyAudioUI(true)
                    }

                })
                // Launches the record screen under request 134, asking for a text-only recognition
                // result and a "xunjian" media directory. Playback is stopped right after the
                // launch.
                setAddAudioListener(OnModelClickListener<BasicIssueEditTextWithAudioRowModel, BasicIssueEditTextWithAudioRow> { _, _, _, _ ->
                    ARouter.getInstance()
                        .build("/publicui/activity/record_audio")
                        .with(Bundle().apply {
                            putBoolean("audio_recognize_only_text_result", true)
                            putString("audio_dir_path", FileDirUtil.getMediaDir(
                                context,
                                "xunjian",
                                2,
                                0))
                        })
                        .navigation(context as Activity, 134)
                    resetRecorder()
                })
                setAudioClickable(true)
                setShowRecognizeAudioText(true)
            }
            basicIssueItemView {
                id("area")
                isKeyRequired(false)
                // Tapping the row still opens the area picker through listener and clickable.
                enabled(false)
                title(getString(cn.nordalix.polling.R.string.issue_area))
                noResultHintText(getString(cn.nordalix.polling.R.string.please_select))
                resultText(state.areaPath)
                clickable(true)
                listener { _ -> openAreaSelect() }
            }
            basicIssueItemView {
                id("tile")
                enabled(false)
                // The tile position is marked required only for area categories, matching the area
                // check in trySave.
                isKeyRequired(viewModel.isAreaCategory(taskInfo?.taskId, categoryKey))
                title(getString(cn.nordalix.polling.R.string.tile_position))
                resultText(state.tileTip)
                clickable(true)
                listener { _ -> openPlanLayerDialog() }
            }
            basicSpace {
                id("space_3")
                heightInDp(10F)
            }
            // Repairer and repair time rows are left out for condition -2, which
            // saveIssueFromState also skips.
            if (state.condition == null
                || state.condition != -2
            ) {
                basicPersonItemView {
                    id("leader_repairer")
                    setNeedNotifyUI(false)
                    setDescription(getString(cn.nordalix.polling.R.string.repair_manager))
                    setAudioInfoList(state.repairUserList)
                    setExpand(true)
                    setOnClickIndicatorListener { _ -> openLeaderSelect() }
                }
                basicPersonItemView {
                    id("repairer_follower")
                    setNeedNotifyUI(false)
                    setDescription(getString(cn.nordalix.polling.R.string.repairer))
                    setAudioInfoList(state.repairFollowerUserList)
                    setExpand(true)
                    setOnClickIndicatorListener { _ ->
                        openRepairerSelect()
                    }
                }
                basicIssueItemView {
                    id("repair_time")
                    enabled(true)
                    // The field turns red when the view model flags the repair time through
                    // repairTimeHighLine.
                    fieldInputType(if (state.repairTimeHighLine) R.color.base_red_1 else
                        cn.nordalix.polling.R.color.issue_field_result_input_done)
                    // Inside this branch the expression is always true, so the repair time row is
                    // always marked required.
                    isKeyRequired(state.condition == null || state.condition != -2)
                    title(getString(cn.nordalix.polling.R.string.repair_time))
                    resultText(state.repairTimeStr)
                    clickable(true)
                    listener { _ -> showDatePicker() }
                }
            }
        }
    }

    /**
     * Routes results by the request codes used above. Only 132 and 103 return early on cancel; the
     * other codes treat missing data as empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            132 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    return
                }
                // A missing "DESC" extra replaces the description with an empty string.
                val desc = data?.getStringExtra("DESC") ?: ""
                viewModel.setDesc(desc)
                markIssueChanged()
            }
            103 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    return
                }
                // A missing extra gives 0L. A user that queryUser2 cannot find clears the shown
                // list, while repairerId keeps the returned value.
                repairerId = data?.getLongExtra("USER_ID", 0L) ?: 0L
                val repairer = viewModel.queryUser2(repairerId)
                if (repairer != null) {
                    viewModel.setRepairerUserList(mutableListOf(repairer))
                } else {
                    viewModel.setRepairerUserList(null)
                }
                markIssueChanged()
            }
            104 -> {
                // The returned id string is kept as-is for saving. When it equals
                // SelectPersonActivity.EMPTY_TEXT, the shown follower list is cleared; otherwise
                // those users are looked up and shown.
                repairerFollowerIds = data?.extras?.getString("USER_IDS", "") ?: ""
                if (repairerFollowerIds != SelectPersonActivity.EMPTY_TEXT) {
                    viewModel.setRepairFollowerUserList(ArrayList(
                        viewModel.queryUsersByIdStr(repairerFollowerIds)))
                } else {
                    viewModel.setRepairFollowerUserList(null)
                }
                markIssueChanged()
            }
            105 -> {
                // A blank id is ignored, and an id that matches no area returns early. Re-picking
                // the same area keeps the marked position and planArea; a different area resets
                // the position to 0,0 and recomputes planArea.
                val areaId = data?.getStringExtra("AREA_ID") ?: ""
                if (!TextUtils.isEmpty(areaId)) {
                    val area = viewModel.queryArea2(areaId.toLong())
                    if (area == null) {
                        return
                    }
                    if (selectedArea == null || selectedArea!!.id != area.id) {
                        posX = 0
                        posY = 0
                        planArea = resolvePlanArea(area)
                        selectedArea = area
                    }
                    // The area path is refreshed for any found area, including a re-pick of the
                    // same one.
                    viewModel.setAreaPath(
                        viewModel.queryAreaWholePathName(selectedArea?.id))
                }
            }
            134 -> {
                // Appends the recorded clip and the recognized text when present; the form is
                // marked changed even if both are missing.
                val audioInfo = data?.getSerializableExtra("audio_info") as? AudioInfo
                audioInfo?.let { viewModel.appendAudioInfo(it) }
                data?.getStringExtra("audio_text")?.let { viewModel.appendDesc(it) }
                markIssueChanged()
            }
            else -> return
        }
    }

    companion object {
        val TAG: String = AddIssueFragment::class.java.simpleName

        /**
         * Stores only the non-null values. An absent condition is later read back as -1 by
         * loadArguments.
         */
        fun newInstance(
            taskInfo: TaskInfoBO?,
            categoryKey: String?,
            issueCondition: Int?
        ): AddIssueFragment {
            return AddIssueFragment().apply {
                val extras = Bundle()
                taskInfo?.let { extras.putSerializable("TASK_INFO", taskInfo) }
                categoryKey?.let { extras.putString("CATEGORY_KEY", categoryKey) }
                issueCondition?.let { extras.putInt("ISSUE_CONDITION", issueCondition) }
                arguments = extras
            }
        }
    }
}
