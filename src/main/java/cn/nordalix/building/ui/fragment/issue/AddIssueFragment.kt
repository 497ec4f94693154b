/*
 * Runs the form that adds a building inspection issue or record, or edits one loaded by uuid, as
 * an Epoxy list backed by AddIssueViewModel. onViewCreated calls loadArguments, which resolves the
 * task, area, plan area and check item from the arguments. When an existing issue loads, its
 * fields are copied into both the fragment and the view-model state. Ids, marker position, repair
 * time and status are kept as plain fragment fields beside AddIssueState, so picker results in
 * onActivityResult must update both. Submitting runs preSaveIssue's checks, then saveIssue, which
 * merges those fields with the current state into SaveIssueInfo and SaveDescInfo.
 */
package cn.nordalix.building.ui.fragment.issue

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.BuildingRouter
import cn.nordalix.building.biz.helper.PartnerDisplaySetting
import cn.nordalix.building.domain.biz.AreaFilterCondition
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.building.ui.SelectPersonActivity
import cn.nordalix.building.ui.activity.issue.AddIssueActivity
import cn.nordalix.building.ui.epoxy.vm.AddIssueState
import cn.nordalix.building.ui.epoxy.vm.AddIssueViewModel
import cn.nordalix.building.ui.fragment.dialog.PlanLayerDialogFragment
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueCheckItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueTypeViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicPersonItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.media.PlayerSettings
import cn.nordalix.bizbase.entity.PhotoInfo
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.alibaba.android.arouter.launcher.ARouter
import com.nordalix.audiorecordsdk.domain.AudioInfo
import app.base2.DefaultValues
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import logging.Logger
import app.building.helper.BuildingIssueManager
import app.building.helper.AreaCache
import category.CategoryClsUtil
import app.building.helper.AssignUserLogCache
import app.building.helper.CategoryCache
import app.building.helper.CheckItemCache
import app.building.helper.FileResourceHelper
import app.building.helper.FixingPresetHelper
import app.building.helper.IssueDescLogHelper
import app.building.helper.IssueStatusHelper
import app.building.helper.ProjCustomSettingHelper
import app.building.helper.ProjSettingHelper
import app.building.helper.UserService2
import app.db.QueryUtils
import app.print.IssuePrintBean
import app.print.PrintTemplateBuilder
import app.print.TextTruncator
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.publicui.util.BlePrinterHelper
import cn.nordalix.util.common.TimeUtils
import audio.AudioPlayer
import setting.SettingValues

/**
 * Plain fields are filled from the arguments each time loadArguments runs in onViewCreated. The
 * text, media and selected-user lists live in AddIssueState in the view model.
 */
class AddIssueFragment : BaseEpoxyFragment() {
    /**
     * Read with null-safe calls throughout; a missing task makes projectId LONG_INVALID_NUMBER and
     * issue_desc_status fall back to 10.
     */
    private var task: BuildingTask? = null
    /**
     * Taken from the check item's category_key whenever checkItemKey is set. Without a check item
     * it only changes through the 129 and 18 picker results.
     */
    private var categoryKey: String? = null
    private var checkItemKey: String? = null
    /**
     * The area whose drawing_md5 is non-empty, either the issue area itself or its father. It
     * drives the plan layer dialog, the area list in openAreaSelect and the no-plan hint.
     */
    private var planArea: Area? = null
    private var area: Area? = null
    /**
     * Photos handed over through the arguments; they reach the view model only when the list is
     * non-empty.
     */
    private var mediaInfoList: List<PhotoInfo>? = null
    /**
     * Besides seeding the description, a non-null value here picks the task-named toast in
     * notifySaveSuccess.
     */
    private var desc: String? = null
    /**
     * Millis at the start of a day, or 0 for no deadline; the printed correction date is blank
     * when it is 0.
     */
    private var repairTime = 0L
    /**
     * 0 means no responsible unit. The request 1 branch fills it from the chosen repairer only
     * while it is still 0.
     */
    private var partnerId = 0L
    private var issueUuid: String? = null
    /**
     * Stopped through clearLeaderRepairerSelection before a new recording starts; while it is null
     * the safe call does nothing.
     */
    internal var leaderRepairerDialog: AudioPlayer? = null
    internal var repairerFollowerDialog: AudioPlayer? = null
    /**
     * Scoped to this fragment; it owns AddIssueState, which createController renders on every
     * state change.
     */
    internal val viewModel: AddIssueViewModel by fragmentViewModel()

    // 30: 问题, 10: 记录
    private var status = 30

    /**
     * Stays LONG_INVALID_NUMBER when the TASK_ID argument is absent, and getTask is then asked for
     * that value.
     */
    private var taskId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Marker coordinates on the plan drawing. updateMarkHint treats a positive coordinate as
     * marked, and showPlanLayerDialog unwraps both with !!, so they must be non-null by then.
     */
    private var posX: Int? = 0
    private var posY: Int? = 0
    /**
     * 0 means no lead repairer; the picker result can also leave
     * SelectPersonActivity.zeroId here.
     */
    private var repairerId: Long? = 0
    /**
     * Follower user ids in the form read by QueryUtils.parseLongIds and written by the follower
     * picker; the empty string means no followers.
     */
    private var repairerFollowerIds: String = ""

    /**
     * Set by preSaveIssue and forwarded into SaveIssueInfo.
     */
    private var onlyModifyMemoAudio: Boolean = false

    //编辑图层问题
    private var issueList = mutableListOf<BuildingIssue>()

    /**
     * Resolved through ARouter at construction and used for the project settings
     * PROJ_ISSUE_CONDITION and PROJ_ISSUE_POSITION_MARK.
     */
    private var settingService: SettingService = ARouter.getInstance()
            .navigation(SettingService::class.java)

    companion object {
        // Class simple name, available as a tag for callers.
        val logTag: String = AddIssueFragment::class.java.simpleName
        // Only non-null values are put, and an empty checkItemKey is dropped too, so loadArguments
        // sees absence as its default. For example, planAreaId null leaves PLAN_AREA_ID unset,
        // getLong returns LONG_INVALID_NUMBER, and planArea stays null.
        fun newInstance(
                taskId: Long,
                planAreaId: Long?,
                areaId: Long?,
                checkItemKey: String?,
                posX: Int?,
                posY: Int?,
                mediaInfoList: ArrayList<PhotoInfo>?,
                Desc: String?,
                issueUuid: String?
        ): AddIssueFragment {
            val fragment = AddIssueFragment()
            val args = Bundle()
            args.putLong("TASK_ID", taskId)
            if (planAreaId != null) {
                args.putLong("PLAN_AREA_ID", planAreaId)
            }
            if (areaId != null) {
                args.putLong("AREA_ID", areaId)
            }
            if (!TextUtils.isEmpty(checkItemKey)) {
                args.putString("CHECK_ITEM_KEY", checkItemKey)
            }
            if (posX != null) {
                args.putInt("ISSUE_POS_X", posX)
            }
            if (posY != null) {
                args.putInt("ISSUE_POS_Y", posY)
            }
            if (mediaInfoList != null) {
                args.putSerializable("media_info_array_list", mediaInfoList)
            }
            if (Desc != null) {
                args.putString("DESC", Desc)
            }
            if (issueUuid != null) {
                args.putString("ISSUE_UUID", issueUuid)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stops the description-audio player and turns off the audio row's notify flag in state, so
     * the row is not refreshed while another recording starts.
     */
    private fun clearLeaderRepairerSelection() {
        leaderRepairerDialog?.stop()
        viewModel.setNeedNotifyAudioUI(false)
    }
    /**
     * Does the same as the method above for the memo-audio player and its notify flag.
     */
    private fun clearRepairerFollowerSelection() {
        repairerFollowerDialog?.stop()
        viewModel.setNeedNotifyMemoAudioUI(false)
    }
    /**
     * Called by preSaveIssue after saveIssue has passed the data to the view model; it shows the
     * confirmation and ends the screen.
     */
    private fun notifySaveSuccess() {
        // An add-on-time save skips the toast and goes on to the sync screen; otherwise the screen
        // finishes with result 11.
        val activity = (activity as? AddIssueActivity)
        // With a host that is not AddIssueActivity the cast gives null, the comparison with false
        // fails, and no toast is shown. The safe cast below then also skips syncOrFinish.
        if (activity?.isAddOnTime() == false) {
            // Uses the fragment's desc field from the arguments or the loaded issue, not
            // state.desc, to pick the message; task name falls back to an empty string.
            if (desc != null) {
                ToastUtils.showToast(context, String.format(getString(R.string.building_safety_link_task_save_success), task?.name ?: ""))
            } else {
                ToastUtils.showToast(context, getString(R.string.save_success))
            }
        }
        (activity as? AddIssueActivity)?.syncOrFinish(11)
    }
    /**
     * Ids, position, status and repair time come from fragment fields, while severity, reason
     * texts, description and media come from the passed state. The uuid is set to null, and
     * issueList goes along so extra plan positions are saved with the issue.
     */
    private fun saveIssue(state: AddIssueState) {
        val relate_user_id = repairerId

        // The view model may change status according to the repairer, and the result is written
        // back to the fragment field. Later list builds therefore see the normalized value.
        status = viewModel.normalizeIssuePhotoStatus(status, relate_user_id)
        val saveIssueInfo = SaveIssueInfo()
        saveIssueInfo.setUuid(null)
        saveIssueInfo.setTask(task)
        saveIssueInfo.setCategoryKey(categoryKey)
        saveIssueInfo.setCheckItemKey(checkItemKey)
        saveIssueInfo.setRepairerId(repairerId)
        saveIssueInfo.setRepairerFollowerIds(repairerFollowerIds)
        saveIssueInfo.setRepairTime(repairTime)
        saveIssueInfo.setStatus(status)
        // preSaveIssue rejects a null area before calling this, so on that path the area id is
        // set.
        if (area != null) {
            saveIssueInfo.setAreaId(area!!.id)
        }
        // A severity that was never picked is stored as 0.
        saveIssueInfo.setCondition(state.orderOfSeverity ?: 0)
        saveIssueInfo.setPos_x(posX)
        saveIssueInfo.setPos_y(posY)
        saveIssueInfo.setIssue_reason(state.issueReason)
        saveIssueInfo.setIssue_reason_detail(state.issueReasonDetail)
        saveIssueInfo.setIssue_suggest(state.issueSuggest)
        saveIssueInfo.setPotential_risk(state.potentialRisk)
        saveIssueInfo.setPreventive_action_detail(state.preventiveActionDetail)
        saveIssueInfo.setOnlyModifyMemoAudio(onlyModifyMemoAudio)
        saveIssueInfo.setPartner_id(partnerId)
        val saveDescInfo = SaveDescInfo()
        saveDescInfo.setDesc(state.desc)
        saveDescInfo.setPhotoInfoList(state.photoInfoList)
        saveDescInfo.setAudioInfoList(state.audioInfoList)
        saveDescInfo.setAddMemoAudioInfoList(state.memoAudioInfoList)
        // The description is logged per check item only when one is chosen; a category key alone
        // records nothing.
        if (!TextUtils.isEmpty(checkItemKey)) {
            IssueDescLogHelper.getInstance().recordIssueDesc(checkItemKey!!, saveDescInfo.desc)
        }
        viewModel.saveIssueWithPositions(saveIssueInfo, saveDescInfo, issueList)
    }
    /**
     * Needs a check item, a category and an area, and looks up presets under the area's
     * rootBuildingId. A preset user replaces the repairer and the repairer list. With no preset
     * user, only repairTime is cleared and the current repairer stays. A preset day count of -1
     * means no preset deadline.
     */
    private fun autoAssignRepairer() {
        if (!TextUtils.isEmpty(checkItemKey) && !TextUtils.isEmpty(categoryKey) && area != null) {
            val buildingId = area!!.rootBuildingId
            //自动分配整改人
            val user = FixingPresetHelper.getInstance().getDefaultUser(taskId, buildingId, checkItemKey)
            if (user != null) {
                repairerId = user.id
                viewModel.setRepairerUserList(mutableListOf(user))
                Logger.debug("自动分配整改人：" + user.real_name)
            } else {
                // This clearing happens before the day lookup, so a preset day count below still
                // sets a new deadline.
                repairTime = 0L
            }
            //自动分配整改时间
            val remind_days = FixingPresetHelper.getInstance().getPresetDays(buildingId, checkItemKey)
            if (remind_days != -1) {
                // Anchored to midnight of calibrated server time. With remind_days 3 and today
                // midnight T, repairTime becomes T plus three calendar days, which Calendar.add
                // handles across month ends.
                val currentDate = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis())
                val calendar: Calendar = Calendar.getInstance()
                calendar.timeInMillis = currentDate
                calendar.add(Calendar.DATE, remind_days)
                repairTime = calendar.timeInMillis
                viewModel.updateRepairTime(status, repairTime)
                Logger.debug("自动分配整改时间：$remind_days")
            }
        }
    }

    /**
     * Choosing issue (30) clears the severity when the project demands a condition, so it must be
     * picked again. Choosing record (10) wipes every issue-only field through resetIssueFields.
     */
    internal fun onIssueConditionChanged(isIssue: Boolean) {
        if (isIssue) {
            status = 30
            // The severity is cleared only when the setting is non-empty and equal to
            // SettingValues.YES; other values keep the current severity.
            val conditionRequired = settingService.getProjectSettingValue(projectId, "PROJ_ISSUE_CONDITION")
            if (!TextUtils.isEmpty(conditionRequired)) {
                if (conditionRequired == SettingValues.YES) {
                    viewModel.setOrderOfSeverity(null)
                }
            }
        } else {
            status = 10
            resetIssueFields()
        }
        // status is a fragment field, not part of AddIssueState, so rows that depend on it only
        // change after an explicit rebuild.
        recyclerView.requestModelBuild()
    }
    /**
     * Builds an IssuePrintBean for a label printer. Length limits are counted in GB18030 bytes
     * rather than characters, because the template limits are byte widths. A check item or
     * category must be chosen first.
     */
    private fun doPrintIssue() {
        val charset = Charset.forName("GB18030")
        withState(viewModel) { addIssueState ->
            if (categoryKey == null) {
                // Without a category key there is nothing to print as the check item, so printing
                // stops with a hint.
                ToastUtils.showToast(context, resources.getString(R.string.house_print_check_check_item))
                return@withState
            }
            // The category path is split on "-". For "A-B-C" the last two parts give firstName "B"
            // and secondName "C", which are rejoined below as "B-C".
            val subCategoryString = viewModel.getCategoryPathName(categoryKey!!)
            var categoryKeys = subCategoryString.split("-")

            // For a one-part path, size - 2 is -1, getOrNull returns null and firstName becomes
            // "", so only secondName is printed.
            var secondName = categoryKeys.getOrNull(categoryKeys.size - 1) ?: ""
            var firstName = categoryKeys.getOrNull(categoryKeys.size - 2) ?: ""

            if (TextUtils.isEmpty(secondName)) {
                ToastUtils.showToast(context, resources.getString(R.string.house_print_check_check_item))
                return@withState
            }

            secondName = if (TextUtils.isEmpty(firstName)) {
                secondName
            } else {
                "$firstName-$secondName"
            }
            //检查项最多为32个字节，超过32个字节需要截取
            secondName = if (secondName.toByteArray(charset).size > 32) {
                // Paths longer than 32 encoded bytes are cut at byte 32 by TextTruncator and
                // marked with an ellipsis.
                TextTruncator.decodeSegment(secondName, 0, 32) + "..."
            } else {
                secondName
            }
            //最大为20个字节，超过20个截取
            var taskName = viewModel.getTaskDisplayName(taskId)
            // Task names are measured the same way against a 20-byte limit.
            val bytes = taskName.toByteArray(charset)
            taskName = if (bytes.size > 20) {
                TextTruncator.decodeSegment(taskName, 0, 20) + "..."
            } else {
                taskName
            }
            //获取备注信息，如果备注信息包括特定选项则不添加
            val otherPlaceholder = viewModel.getCheckItemName(checkItemKey) ?: ""

            // Removes the default description placeholder text so it does not print as a remark; a
            // null description prints as an empty remark.
            var commentText = addIssueState.desc?.replace(resources.getString(R.string.house_desc_default), "") ?: ""

            // When the check item's name contains either "other" string, only the remark is
            // printed. Otherwise the name is joined with a full-width semicolon, so item "Crack"
            // and remark "wall" give "Crack；wall". With no check item, the remark starts with the
            // bare separator.
            commentText = if (otherPlaceholder.contains(resources.getString(R.string.other)) || otherPlaceholder.contains(resources.getString(R.string.house_other))) {
                commentText
            } else {
                otherPlaceholder + "；" + commentText
            }
            //备注信息
            var (other_desc, lineCount) = TextTruncator.splitText(commentText)

            //整改人
            val repairName = addIssueState.repairUserList?.getOrNull(0)?.real_name ?: ""

            // Only the first repairer's name is printed, cut at 26 bytes with no ellipsis.
            var repairName1 = if (repairName.toByteArray(
                            charset).size > 26) TextTruncator.decodeSegment(repairName, 0, 26) else repairName

            // A deadline of 0 prints as an empty date; otherwise it is printed as yy/MM/dd.
            val correctionTimeStr = if (repairTime > 0)
                TimeUtils.formatDateWithPattern(repairTime, "yy/MM/dd")
            else ""


            // The second argument is true in record mode (status 10). The line count from
            // splitText goes along so the template can lay out the remark.
            val issue = IssuePrintBean(
                    taskName,
                    status == 10,
                    "",
                    secondName,
                    other_desc,
                    repairName1,
                    correctionTimeStr!!,
                    lineCount
            )
            // The built template is handed to BlePrinterHelper.printData, and the toast is shown
            // once that call returns.
            val size = PrintTemplateBuilder.getPrintTemplate(context, issue)
            BlePrinterHelper.printData(size)
            ToastUtils.showToast(context, resources.getString(R.string.print_prepare))
        }
    }

    /**
     * Reuses the repairer history that the request 1 branch stores through saveHistoryRepairer.
     * The first entry's id becomes repairerId, or 0 when there is no history.
     */
    private fun loadDefaultRepairer() {
        val defaultRepairer = viewModel.getHistoryRepairer(task)
        repairerId = defaultRepairer?.getOrNull(0)?.id ?: 0L
        viewModel.setRepairerUserList(defaultRepairer)
    }

    /**
     * 初始化底部图层
     */
    private fun initBottomLayout() {
        // Inflated without a parent and handed to addContentView. The print button is decided once
        // here from the printer connection and the status at that moment; onIssueConditionChanged
        // later rebuilds only the list.
        val customLayout: View = LayoutInflater.from(context).inflate(R.layout.layout_bottom_two_btn, null)
        val btnWhite = customLayout.findViewById<Button>(R.id.btn_white)
        val btnBlue = customLayout.findViewById<Button>(R.id.btn_blue)
        if (BlePrinterHelper.isPddPrinterConnected()) {
            if (status != 10) {
                btnWhite.text = resources.getString(R.string.building_print)
                btnWhite.visibility = View.VISIBLE
                btnWhite.setOnClickListener { _ -> doPrintIssue() }
            } else {
                btnWhite.visibility = View.GONE
            }
        } else {
            btnWhite.visibility = View.GONE
        }
        btnBlue.setText(R.string.submit)
        // withState reads the state at click time, so preSaveIssue checks the latest photos and
        // description.
        btnBlue.setOnClickListener { _ -> withState(viewModel) { state -> preSaveIssue(state) } }
        addContentView(customLayout)
    }

    /**
     * Order matters here. The task is loaded first because projectId, used by the later field
     * checks, comes from it. Areas come next, then an existing issue overrides the argument
     * values. Without an issue, one of three branches picks the area or a default repairer. The
     * check item path, description and media are pushed last.
     */
    private fun loadArguments() {
        val args = arguments
        taskId = args?.getLong("TASK_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        task = viewModel.getTask(taskId)

        projectId = task?.project_id ?: DefaultValues.LONG_INVALID_NUMBER
        // An absent position argument yields INTEGER_INVALID_NUMBER rather than 0; null occurs
        // only when there are no arguments at all.
        posX = arguments?.getInt("ISSUE_POS_X", DefaultValues.INTEGER_INVALID_NUMBER)
        posY = arguments?.getInt("ISSUE_POS_Y", DefaultValues.INTEGER_INVALID_NUMBER)
        checkItemKey = arguments?.getString(
                "CHECK_ITEM_KEY")
        val planAreaId = arguments?.getLong(
                "PLAN_AREA_ID", DefaultValues.LONG_INVALID_NUMBER)

        val areaId = arguments?.getLong(
                "AREA_ID", DefaultValues.LONG_INVALID_NUMBER)

        if (planAreaId != DefaultValues.LONG_INVALID_NUMBER) {
            planArea = AreaCache.getInstance().loadArea(planAreaId)
        }
        if (areaId != DefaultValues.LONG_INVALID_NUMBER) {
            area = AreaCache.getInstance().loadArea(areaId)
        }
        // The type check guards the cast. The element type is not checked, so the list is trusted
        // to hold PhotoInfo.
        if (null != arguments?.getSerializable("media_info_array_list") &&
                arguments?.getSerializable("media_info_array_list") is ArrayList<*>) {
            mediaInfoList = arguments?.getSerializable("media_info_array_list") as? ArrayList<PhotoInfo>
        }
        desc = arguments?.getString("DESC")
        issueUuid = arguments?.getString("ISSUE_UUID")

        // An issue is loaded only for a non-empty uuid. Without one the form is a new entry.
        val buildingIssue = if (!TextUtils.isEmpty(issueUuid)) {
            BuildingIssueManager.getInstance().loadIssue(issueUuid)
        } else null

        if (buildingIssue != null) {
            // isEdit is true for any stored status other than 10, including null, and it becomes
            // issueFlag in state for the issue-type row.
            val isEdit = buildingIssue.status == null || buildingIssue.status != 10
            viewModel.setIssueFlag(isEdit)

            // The stored check item replaces any CHECK_ITEM_KEY argument.
            checkItemKey = buildingIssue.check_item_key

            area = AreaCache.getInstance().loadArea(buildingIssue.area_id)
            if (area != null) {
                // Unlike applyArea, the father is used as the plan area without checking that it
                // has a drawing.
                planArea = if (!TextUtils.isEmpty(area!!.drawing_md5)) {
                    area
                } else {
                    AreaCache.getInstance().loadArea(area!!.father_id)
                }
                viewModel.setAreaPath(AreaCache.getInstance().getAreaFullNameById(area!!.id))
            }
            // The mark hint is refreshed only when field 5 is enabled, the same flag that shows
            // the tile row in createController.
            if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 5)) {
                updateMarkHint()
            }

            posX = buildingIssue.pos_x
            posY = buildingIssue.pos_y
            desc = buildingIssue.content
            repairerId = buildingIssue.repairer_id
            repairerFollowerIds = buildingIssue.repairer_follower_ids
            if (buildingIssue.plan_end_on != null && buildingIssue.plan_end_on != 0L) {
                val current = buildingIssue.plan_end_on
                val older = buildingIssue.client_create_at.toLong()
                //返回整改剩余时间
                val current_old_days = Math.ceil((current - older).toDouble() / 86400000).toInt()
                // Reapplies the issue's original span from today. Created at noon on day 0 with
                // plan_end_on at midnight of day 3, the span is 2.5 days, ceil gives 3, and the
                // deadline becomes today's midnight plus 3 days.
                val currentDate = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis())
                val calendar: Calendar = Calendar.getInstance()
                calendar.timeInMillis = currentDate
                calendar.add(Calendar.DATE, current_old_days)
                repairTime = calendar.timeInMillis
                viewModel.updateRepairTime(status, repairTime)
            }

            // partner_id is widened to Long. A non-zero value shows the unit name, and it also
            // stops the request 1 branch from overriding the unit.
            partnerId = buildingIssue.partner_id.toLong()
            if (partnerId != 0L) {
                viewModel.setResponsibleName(viewModel.getPartnerName(partnerId))
            }
            //问题等级
            viewModel.setOrderOfSeverity(buildingIssue.condition)
            // The repairer row is filled only when the issue has a repairer and that user can
            // still be found.
            if (IssueStatusHelper.getInstance().hasRepairer(buildingIssue)) {
                val user = UserService2.getInstance().getUserById(repairerId)
                //设置问题直接负责人
                if (user != null) {
                    viewModel.setRepairerUserList(arrayListOf(user))
                }
            }

            if (IssueStatusHelper.getInstance().hasRepairerFollowers(buildingIssue)) {
                val users = UserService2.getInstance().getUsersByIds(QueryUtils.parseLongIds(repairerFollowerIds))
                //设置问题抄送负责人
                viewModel.setRepairFollowerUserList(if (users != null) users else null)
            }

            if (IssueStatusHelper.getInstance().isValidId(buildingIssue.plan_end_on)) {
                viewModel.updateRepairTime(status, repairTime)
            }
            //问题原因
            viewModel.setIssueReason(buildingIssue.detail.issue_reason)
            // The reason is kept as an id plus free text, and a combined label is built for
            // display. The custom-setting row for PROJ_ISSUE_REASON_NAME shows this label.
            viewModel.setIssueReasonDetail(buildingIssue.detail.issue_reason_detail)
            viewModel.setIssueReasonStr(
                    ProjCustomSettingHelper.getInstance().buildDisplayName(buildingIssue.detail.issue_reason, buildingIssue.detail.issue_reason_detail))
            //修复建议
            viewModel.setIssueSuggest(buildingIssue.detail.issue_suggest)
            //潜在风险
            viewModel.setPotentialRisk(buildingIssue.detail.potential_risk)
            //预防措施
            viewModel.setPreventiveActionDetail(buildingIssue.detail.preventive_action_detail)
        } else if (area != null) {
            // A new entry with a known area goes through applyArea, which also sets the marker
            // position and auto-assigns the repairer.
            applyArea(area!!)
        } else if (planArea != null) {
            // A plan area without child areas becomes the issue area itself. With children, the
            // user still has to pick one, so only the history repairer is loaded.
            var areas = AreaCache.getInstance().queryChildAreasById(planArea!!.id)
            if (ListUtil.isEmpty(areas)) {
                applyArea(planArea!!)
            } else {
                loadDefaultRepairer()
            }
        } else {
            loadDefaultRepairer()
        }

        // The category is derived from the chosen check item, so both keys stay consistent for
        // saving and printing.
        if (!TextUtils.isEmpty(checkItemKey)) {
            categoryKey = CheckItemCache.getInstance().getCheckItem(checkItemKey).category_key
        }
        // Shows the check item path when there is one, else the category's full name. For a fresh
        // entry both can be empty.
        val checkItemPath = if (!TextUtils.isEmpty(checkItemKey))
            CheckItemCache.getInstance().getCheckItemPath(checkItemKey)
        else
            CategoryCache.getInstance().getCategoryFullName(categoryKey)
        viewModel.setCheckItemWholePath(checkItemPath)
        viewModel.setDesc(desc)

        // The list is copied with toList before it goes into state.
        if (!ListUtil.isEmpty(mediaInfoList)) {
            viewModel.setPhotoInfoList(mediaInfoList!!.toList())
        }
    }

    /**
     * Position and the multi-pin list reset only when the area actually changes, so picking the
     * same area id keeps existing marks. The path, auto position, hint and repairer assignment run
     * on every call.
     */
    private fun applyArea(area: Area) {
        if (this.area == null || this.area!!.id != area.id) {
            posX = 0
            posY = 0
            this.area = area

            issueList.clear()

            // If neither the area nor its father has a drawing, planArea keeps its earlier value.
            if (!TextUtils.isEmpty(this.area!!.drawing_md5)) {
                planArea = area
            } else {
                val father = AreaCache.getInstance().loadArea(area.father_id)
                if (father != null && !TextUtils.isEmpty(father.drawing_md5)) {
                    planArea = father
                }
            }
        }
        viewModel.setAreaPath(AreaCache.getInstance().getAreaFullNameById(area.id))

        // Auto-positioning compares the setting with SettingValues.YES.
        val base_position_mark = settingService.getProjectSettingValue(projectId, "PROJ_ISSUE_POSITION_MARK")
        // Automatic centring runs only when the project setting is exactly SettingValues.YES;
        // otherwise the reset (0,0) position stays.
        if (base_position_mark != null && base_position_mark == SettingValues.YES) {
            updatePosition(area)
        }
        updateMarkHint()
        // Runs last so presets are looked up under the new area's rootBuildingId.
        autoAssignRepairer()
    }

    /**
     * The first selected pin's issue supplies the area and coordinates. The areas of the other
     * pins are appended to the path, separated by ";". Auto-assignment runs against the first
     * pin's area.
     */
    private fun applyPlanIssues(issuePosition: BuildingIssue, issues: List<BuildingIssue>) {
        area = AreaCache.getInstance().loadArea(issuePosition.area_id)
        posX = issuePosition.pos_x
        posY = issuePosition.pos_y
        val area_strsb = StringBuffer(AreaCache.getInstance().getAreaFullNameById(
                area!!.id))
        autoAssignRepairer()
        for (i in issues.indices) {
            area_strsb.append(";").append(AreaCache.getInstance().getAreaFullNameById(issues[i].area_id))
        }
        viewModel.setAreaPath(area_strsb.toString())
        updateMarkHint()
    }

    /**
     * Uses the drawing centre when the task's area types include this area's type and the area has
     * a drawing. Otherwise it uses the centre point of this.area, which applyArea has already set
     * to an area with the same id.
     */
    private fun updatePosition(area: Area) {
        var point: Point
        if (task?.areaTypeList?.contains(area.type) == true && !TextUtils.isEmpty(area.drawing_md5)) {
            point = AreaCache.getInstance().getDrawingCenter(area)
        } else {
            point = AreaCache.getInstance().getAreaCenterPoint(
                    this.area!!.id!!, true)
        }
        posX = point.x
        posY = point.y
    }

    /**
     * 检测问题是否满足条件，并保存问题
     */
    private fun preSaveIssue(state: AddIssueState) {
        // Repeated taps within the ClickFilter window are ignored, so one submission does not save
        // twice.
        if (ClickFilter.isFastClick()) {
            return
        }
        // issue_desc_status picks the content rule. 30 needs a photo, 20 needs text, and 40 needs
        // both. 50 fills in the task's default text when both are missing. Any other value,
        // including the fallback 10, needs at least one of the two.
        val issueDescStatus = task?.issue_desc_status ?: 10

        // Photos come from state; a non-empty description counts as text.
        val hasPhoto = !state.photoInfoList.isEmpty()
        //问题描述
        val hasDesc = !TextUtils.isEmpty(state.desc)
        when (issueDescStatus) {
            30 -> {
                if (!hasPhoto) {
                    ToastUtils.showToast(context, getString(R.string.issue_photo_hint))
                    return
                }
            }
            20 -> {
                if (!hasDesc) {
                    ToastUtils.showToast(context, getString(R.string.building_issue_text_hint))
                    return
                }
            }
            40 -> {
                if (!hasPhoto) {
                    ToastUtils.showToast(context, getString(R.string.issue_photo_hint))
                    return
                }
                if (!hasDesc) {
                    ToastUtils.showToast(context, getString(R.string.building_issue_text_hint))
                    return
                }
            }
            50 -> {
                if (!hasDesc && !hasPhoto) {
                    // Instead of blocking the save, the task's default description, or an empty
                    // string, is put into state and saving continues.
                    viewModel.setDesc(task?.issue_default_desc ?: "")
                }
            }
            else -> {
                if (!hasDesc && !hasPhoto) {
                    ToastUtils.showToast(context, getString(R.string.building_issue_or_photo_hint))
                    return
                }
            }
        }
        // Either a check item or a category counts, but an area is required in every case. Without
        // one, the need-content hint is shown.
        val hasCheckItem = !TextUtils.isEmpty(checkItemKey) || !TextUtils.isEmpty(categoryKey)
        if (!if (area != null) hasCheckItem else false) {
            ToastUtils.showToast(context, getString(R.string.building_please_input_need_content))
            return
        }
        // In record mode the issue-only fields are cleared in the fragment and in state before
        // saving, so none of them are stored.
        if (status == 10) {
            //问题没确定的话，其他字段默认置空
            resetIssueFields()
        }

        // hasChanged comes from isSaveEnabled.
        val hasChanged = isSaveEnabled()
        val hasMemoAudio = !ListUtil.isEmpty(state.memoAudioInfoList)
        // onlyModifyMemoAudio is true only when nothing else changed and memo audio is present.
        this.onlyModifyMemoAudio = if (!hasChanged && hasMemoAudio) true else false
        // When nothing changed and there is no memo audio, the screen ends with result 9 instead
        // of the saved result 11.
        if (!hasChanged && !hasMemoAudio) {
            Logger.debug("问题没有修改,不需要保存")
            ((activity) as? AddIssueActivity)?.syncOrFinish(9)
            return
        } else {
            // The state is read again here instead of reusing the parameter captured at click
            // time.
            withState(viewModel) { state -> saveIssue(state) }
        }
        notifySaveSuccess()
    }

    /**
     * Counts the primary pin plus the extra pins, so two extra pins show "(3)". Without a positive
     * coordinate, the please-mark hint appears. A plan area without a drawing overrides both with
     * the no-plan hint.
     */
    private fun updateMarkHint() {
        if (IssueStatusHelper.getInstance().hasAnyPositive(posX, posY)) {
            val had_mark = resources.getString(R.string.building_had_mark)
            val markText = """$had_mark(${issueList.size + 1})"""
            viewModel.setTileTip(markText)
        } else {
            viewModel.setTileTip(resources.getString(R.string.building_please_mark))
        }
        if (planArea != null) {
            if (TextUtils.isEmpty(planArea!!.drawing_md5)) {
                viewModel.setTileTip(resources.getString(R.string.building_no_plan))
            }
        }
    }

    /**
     * Tasks whose category_cls needs tree selection open the area screen, whose result is handled
     * outside this dialog. Otherwise planArea must be set, since it is unwrapped with !!, and its
     * child areas are listed.
     */
    private fun openAreaSelect() {
        if (ClickFilter.isFastClick()) {
            return
        }
        if (task?.category_cls != null && CategoryClsUtil.needTreeAreaSelect(
                        task?.category_cls!!)) {
            BuildingRouter.startSelectArea(
                    requireActivity(), taskId, false)
            return
        }
        val condition = AreaFilterCondition()
        condition.setFatherId(planArea!!.id)
        val areas = AreaCache.getInstance().queryAreas(condition)
        val areaNames: Array<String?>
        // With no child areas, the plan area itself is added as the only choice, keeping areas and
        // areaNames index-aligned.
        if (areas.isEmpty()) {
            areaNames = arrayOfNulls(1)
            areaNames[0] = planArea!!.name
            areas.add(planArea)
        } else {
            areaNames = arrayOfNulls(areas.size)
            for (i in areaNames.indices) {
                areaNames[i] = ""
            }
            for (i in areas.indices) {
                areaNames[i] = areas[i].name
            }
        }
        val dialog = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
        dialog.setTitle(null)
        // which indexes the areas list built above, and the choice is applied through applyArea.
        dialog.setItems(areaNames) { dialogInterface, which ->
            val area = areas[which]
            applyArea(area)
            dialogInterface.dismiss()
        }
        dialog.setNegativeButton(R.string.cancel) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        val alert = dialog.create()
        // listView exists only after create(), so the selector is set before show().
        alert.listView.setSelector(R.drawable.building_selector_common_list_item)
        alert.listView.setDrawSelectorOnTop(true)
        alert.show()
    }

    /**
     * Passes the current category and check item so the picker can show them as selected.
     */
    private fun openCheckItemSelect() {
        if (ClickFilter.isFastClick()) {
            return
        }
        BuildingRouter.startSelectSingleCategory(requireActivity(), projectId, task, categoryKey, checkItemKey)
    }

    /**
     * Clears each fragment field together with its view-model mirror, so saveIssue and the
     * rendered rows agree. It is used when switching to or saving in record mode.
     */
    private fun resetIssueFields() {
        viewModel.setOrderOfSeverity(null)
        repairerId = 0L
        viewModel.setRepairerUserList(null)
        repairerFollowerIds = ""
        viewModel.setRepairFollowerUserList(null)
        repairTime = 0L
        viewModel.setRepairTimeStr(null)
        viewModel.setIssueReason(null)
        viewModel.setIssueReasonDetail(null)
        viewModel.setIssueReasonStr(null)
        viewModel.setIssueSuggest(null)
        viewModel.setPotentialRisk(null)
        viewModel.setPreventiveActionDetail(null)
    }

    /**
     * Does nothing without a check item; attachments open only when the cache returns the item.
     */
    private fun openCheckItemDetail() {
        if (ClickFilter.isFastClick()) {
            return
        }
        if (TextUtils.isEmpty(checkItemKey)) {
            return
        }
        val checkItem = CheckItemCache.getInstance().getCheckItem(checkItemKey)
        checkItem?.let { AttachmentDisplayHelper.openCheckItemAttachments(requireContext(), it) }
    }

    /**
     * Passes the current text for the setting's key; the reason setting edits the detail text, not
     * the display label. The setting id travels along, and the request 16 branch looks the setting
     * up by id and routes DESC by its s_key.
     */
    private fun showCustomSettingInput(setting: BuildingProjCustomSetting) {
        withState(viewModel) { state ->
            val content = when (setting.s_key) {
                "PROJ_ISSUE_SUGGEST_NAME" -> state.issueSuggest
                "PROJ_POTENTIAL_RISK_NAME" -> state.potentialRisk
                "PROJ_ISSUE_REASON_NAME" -> state.issueReasonDetail
                "PROJ_PREVENTIVE_ACTION_NAME" -> state.preventiveActionDetail
                else -> null
            }
            BuildingRouter.startEditCustomDesc(requireActivity(), content, setting.id, null)
        }
    }

    /**
     * Checks run in order: a plan area exists, its cached copy has drawing_md5, the drawing file
     * exists locally, and the image size is non-zero. Each failure shows its own toast and stops.
     */
    private fun showPlanLayerDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        if (planArea == null) {
            ToastUtils.showToast(context, getString(R.string.building_no_area_info))
            return
        }
        // Reloads the plan area from the cache instead of using the held object, so the drawing
        // check uses the cached record.
        val area = AreaCache.getInstance().loadArea(planArea!!.id)
        //无图纸
        if (TextUtils.isEmpty(area.drawing_md5)) {
            ToastUtils.showToast(context, R.string.building_no_plan)
            return
        }
        //找不到图纸源文件
        val newFileId = FileResourceHelper.getInstance().getResourcePath(area.drawing_md5)
        if (!FileUtil.isExistingFile(newFileId)) {
            ToastUtils.showToast(context, R.string.building_can_not_find_plan_file)
            return
        }
        val org: Point = ImageUtils.getImageSize(newFileId)
        //打开图纸失败
        if (org.x == 0 || org.y == 0) {
            ToastUtils.showToast(context, R.string.building_load_plan_error)
            return
        }
        val categoryCls = task?.category_cls

        // The current area id and issueList are passed in so existing pins are shown. posX and
        // posY are unwrapped with !!.
        PlanLayerDialogFragment.newInstance(
                true,
                categoryCls,
                area,
                20,
                posX!!,
                posY!!,
                object : PlanLayerDialogFragment.PinSelectionListener {
                    override fun onMultiPinSelected(issueListForPosition: List<BuildingIssue>) {
                        val issuePosition = issueListForPosition[0]
                        // The pins after the first are copied with toMutableList, so issueList
                        // does not share the dialog's list.
                        issueList = issueListForPosition.subList(1, issueListForPosition.size).toMutableList()
                        applyPlanIssues(issuePosition, issueList)
                    }

                    override fun onPinSelected(issuePosition: BuildingIssue) {
                        // A single pin drops earlier extra positions before it is applied.
                        issueList.clear()
                        applyPlanIssues(issuePosition, issueList)
                    }
                },
                this.area?.id,
                issueList,
                true
        ).show(parentFragmentManager, PlanLayerDialogFragment.TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // loadArguments fills fields and state before the bottom bar is built.
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
        initBottomLayout()
    }

    fun isSaveEnabled(): Boolean {
        return true
    }

    /**
     * Rebuilt from AddIssueState, but many rows also depend on fragment fields such as status,
     * task and projectId. Changes to those need requestModelBuild.
     */
    override fun createController(): MvRxEpoxyController {
        return simpleController(viewModel) { addIssueState ->
            recyclerView.setDescendantFocusability(
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS)

            // Same fallback of 10 as preSaveIssue, so required markers match the validation rules.
            val issueDescStatus = task?.issue_desc_status ?: 10

            add(BasicIssueTypeViewModel().apply {
                setTitle("issue_type")
                setListener(AddIssueTypeListener(this@AddIssueFragment))
                setIssueText(if (task?.category_cls == 29) resources.getText(
                        R.string.building_aqjc_add_issue) else resources.getText(R.string.building_add_issue))
                // Each type button is visible when record_type_list is null or empty; otherwise it
                // shows only when the list contains "issue" or "record".
                setIssueButtonVisible(if (task?.record_type_list != null) {
                    if (task?.record_type_list?.isEmpty() == true) true else task?.record_type_list?.contains("issue") == true
                } else true)
                setRecordButtonVisible(if (task?.record_type_list != null) {
                    if (task?.record_type_list?.isEmpty() == true) true else task?.record_type_list?.contains("record") == true
                } else true)
                setIssueFlag(addIssueState.issueFlag)
            })
            add(BasicAddPhotoRowModel().apply {
                key("picture")
                nameTitle(getString(R.string.building_issue_picture))
                // muted: photos can be added; retryCount: the most photos
                val config = PlayerSettings()
                // The photo count limit comes from retryCount, and the column count from step.
                config.muted = true
                config.retryCount = 50
                // step: grid columns
                config.step = 3
                showAlbum(viewModel.isIssuePhotoEditable(taskId))
                config(config)
                // The photo required marker shows for 30, 40 and the fallback 10. preSaveIssue
                // strictly demands a photo only for 30 and 40, and for 10 accepts text instead.
                keyRequired(issueDescStatus == 30 || issueDescStatus == 10 || issueDescStatus == 40)
                cameraFeature(3)
                moduleLocalName("gongcheng")
                resourceType(1)
                resourceBizType(1)
                photoInfos(addIssueState.photoInfoList)
                projectId(this@AddIssueFragment.projectId)
                onPhotoCountChangeListener(AddIssuePhotoCountListener(this@AddIssueFragment))
            })
            add(BasicIssueCheckItemViewModel().apply {
                id("check_item")
                setKeyRequired(true)
                setNameTitle(getString(R.string.building_check_item))
                setNoResultHintText(resources.getString(R.string.please_select))
                setResultText(addIssueState.checkItemWholePath)
                setClickable(true)
                setListener { _ ->
                    openCheckItemSelect()
                }
                setCustomListener { _ -> openCheckItemDetail() }
            })
            add(BasicIssueEditTextWithAudioRowModel().apply {
                setId("issue_desc")
                setTitle(if (status == 10) getString(R.string.building_record_desc) else getString(R.string.building_issue_desc))
                setAudioClickable(BuildingIssueManager.getInstance().isFieldEnabled(projectId, 3))
                setShowEditText(true)
                setMaxAudioNum(5)
                setAudioInfoList(addIssueState.audioInfoList)
                // The text marker shows for 20, 40 and 10, which mirrors the photo rule above.
                setIsKeyRequired(issueDescStatus == 20 || issueDescStatus == 10 || issueDescStatus == 40)
                setDescription(addIssueState.desc)
                setNeedNotifyUI(addIssueState.needNotifyAudioUI)
                setOnManagerListener(AddIssueLeaderManagerListener(this@AddIssueFragment))
                // Opens the description editor; its DESC result is handled by the request 132
                // branch.
                setListener { model, _, _, _ ->
                    if (ClickFilter.isFastClick()) {
                        return@setListener
                    }
                    BuildingRouter.startEditIssueDesc(requireActivity(), (model as BasicIssueEditTextWithAudioRowModel).getDescription(), categoryKey, checkItemKey)
                }
                setDescClickable(true)
                setAddAudioListener { _, _, _, _ ->
                    val bundle = Bundle()
                    // Description recordings go to media dir index 0 and return under request 134.
                    // The memo row below uses index 1 with request 135. resetSelections then stops
                    // any playing audio.
                    bundle.putString("audio_dir_path",
                            FileDirUtil.getMediaDir(context, "gongcheng", 2, 0))
                    ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle)
                            .navigation(context as Activity, 134)
                    resetSelections()
                }
                setOnNotifierListener(object : BaseMyMp3RecyclerView.NotifierListener {
                    override fun onListChanged(list: List<*>) {
                        // filterIsInstance drops entries that are not AudioInfo before the list is
                        // stored.
                        viewModel.setAudioInfoList(list.filterIsInstance<AudioInfo>())
                    }

                    override fun onPlay() {}
                })
            })

            // The memo audio row has no text field and appears only when field 6 is enabled.
            if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 6)) {
                add(BasicIssueEditTextWithAudioRowModel().apply {
                    setId("issue_bwl")
                    setTitle(getString(R.string.building_memo))
                    setAudioClickable(true)
                    setShowEditText(false)
                    setMaxAudioNum(5)
                    setAudioInfoList(addIssueState.memoAudioInfoList)
                    setNeedNotifyUI(addIssueState.needNotifyMemoAudioUI)
                    setOnManagerListener(AddIssueFollowerManagerListener(this@AddIssueFragment))
                    setAddAudioListener { _, _, _, _ ->
                        val bundle = Bundle()
                        bundle.putString("audio_dir_path",
                                FileDirUtil.getMediaDir(context, "gongcheng", 2, 1))
                        bundle.putBoolean("audio_is_only_record", true)
                        ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle)
                                .navigation(context as Activity, 135)
                        resetSelections()
                    }
                    setOnNotifierListener(object : BaseMyMp3RecyclerView.NotifierListener {
                        override fun onListChanged(list: List<*>) {
                            viewModel.setMemoAudioInfoList(list.filterIsInstance<AudioInfo>())
                        }

                        override fun onPlay() {}
                    })
                })
            }
            // The area row opens openAreaSelect and shows the path that applyArea or
            // applyPlanIssues set.
            if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 4)) {
                add(BasicIssueItemViewModel().apply {
                    id("area")
                    isKeyRequired(true)
                    title(getString(R.string.building_issue_area))
                    noResultHintText(resources.getString(R.string.please_select))
                    resultText(addIssueState.areaPath)
                    clickable(true)
                    listener { _ ->
                        openAreaSelect()
                    }
                })
            }
            if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 5)) {
                add(BasicIssueItemViewModel().apply {
                    id("tile")
                    title(getString(R.string.building_tile_position))
                    noResultHintText(resources.getString(R.string.please_select))
                    resultText(addIssueState.tileTip)
                    clickable(true)
                    listener { _ ->
                        showPlanLayerDialog()
                    }
                })
            }
            // Hidden in record mode. The text turns red when the state flags repairTimeHighLine.
            if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 9) && status != 10) {
                add(BasicIssueItemViewModel().apply {
                    id("repair_time")
                    // fieldInputType holds the result text colour resource
                    fieldInputType(if (addIssueState.repairTimeHighLine)
                        R.color.base_red_1
                    else
                        R.color.issue_field_result_input_done)
                    title(getString(R.string.building_corrective_time))
                    noResultHintText(resources.getString(R.string.please_select))
                    resultText(addIssueState.repairTimeStr)
                    clickable(true)
                    listener { _ ->
                        pickRepairTime()
                    }
                })
            }
            add(BasicSpaceModel().apply {
                id("space_1")
                heightInDp(14f)
            })
            // The responsible-unit row needs both the partner display setting and issue mode.
            if (PartnerDisplaySetting.INSTANCE.isShowPartner()) {
                if (status != 10) {
                    add(BasicIssueItemViewModel().apply {
                        id("partner")
                        title(getString(R.string.responsible_unit))
                        noResultHintText(resources.getString(R.string.please_select))
                        resultText(addIssueState.responsibleName)
                        clickable(true)
                        listener { _ ->
                            if (ClickFilter.isFastClick()) {
                                return@listener
                            }
                            openResponsibleUnitPicker()
                        }
                    })
                }
            }
            // The leader and follower rows carry user lists through setAudioInfoList, and each
            // opens its own picker.
            if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 7) && (status != 10)) {
                add(BasicPersonItemViewModel().apply {
                    setTitle("leader_repairer")
                    setDescription(getString(R.string.building_leader_repairer))
                    setAudioInfoList(addIssueState.repairUserList)
                    setExpand(true)
                    setOnClickIndicatorListener { _ ->
                        openLeaderRepairerPicker()
                    }
                })
            }
            if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 8) && (status != 10)) {
                add(BasicPersonItemViewModel().apply {
                    setTitle("repairer_follower")
                    setDescription(getString(R.string.building_common_repairer))
                    setAudioInfoList(addIssueState.repairFollowerUserList)
                    setExpand(true)
                    setOnClickIndicatorListener { _ ->
                        openCommonRepairerPicker()
                    }
                })
            }
            // The severity row needs field 10, the PROJ_ISSUE_CONDITION setting equal to YES, and
            // issue mode. onIssueConditionChanged checks the same setting when it clears the
            // severity.
            val issueConDitionSetting = settingService.getProjectSettingValue(projectId, "PROJ_ISSUE_CONDITION")
            if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 10)
                            && !TextUtils.isEmpty(issueConDitionSetting)
                            && issueConDitionSetting == SettingValues.YES
                            && status != 10) {
                add(BasicSpaceModel().apply {
                    id("space_2")
                    heightInDp(14f)
                })
                add(BasicSelectItemRowModel().apply {
                    id("orderOfSeverity")
                    setHint(getString(R.string.building_issue_condition))
                    setSelectedItems(viewModel.getIssueConditionList(requireContext()))
                    // setBackgroundColor holds the selected item id
                    setBackgroundColor(addIssueState.orderOfSeverity)
                    setEnabled(true)
                    setListener(object : BasicSelectItemRow.OnSelectListener {
                        override fun onSelected(selectedId: Int) {
                            viewModel.setOrderOfSeverity(selectedId)
                        }
                    })
                })
            }
            // Task category_cls values 29, 32, 33 and 34 skip the custom rows, as does record
            // mode. Each custom setting gets a row keyed by its id.
            if (!listOf(29, 32, 33, 34).contains(task?.category_cls) && (status != 10)) {
                val customSettings = viewModel.getIssueCustomSettings(projectId)
                for (setting in customSettings) {
                    add(BasicIssueItemViewModel().apply {
                        id("custom_setting_${setting.id}")
                        title(setting.value)
                        clickable(true)
                        listener { _ ->
                            showCustomSettingInput(setting)
                        }
                        // Unknown keys leave the result text empty. The reason row shows the
                        // combined label, not the raw detail.
                        when (setting.s_key) {
                            "PROJ_ISSUE_SUGGEST_NAME" -> {
                                resultText(addIssueState.issueSuggest)
                            }
                            "PROJ_POTENTIAL_RISK_NAME" -> {
                                resultText(addIssueState.potentialRisk)
                            }
                            "PROJ_ISSUE_REASON_NAME" -> {
                                resultText(addIssueState.issueReasonStr)
                            }
                            "PROJ_PREVENTIVE_ACTION_NAME" -> {
                                resultText(addIssueState.preventiveActionDetail)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Public entry point to stop both audio players and their row notifications.
     */
    fun clearSelections() {
        resetSelections()
    }

    // 整改人
    private fun openLeaderRepairerPicker() {
        val title = getString(R.string.building_leader_repairer)
        // The current repairer id is passed as a string so the picker can preselect it; the result
        // comes back through request 1 as USER_ID.
        BuildingRouter.startSelectRepairerByClassify(requireActivity(), projectId, taskId, false, title, repairerId.toString())
    }

    /**
     * Both players must be stopped before a recorder starts, so neither keeps playing over the
     * recording.
     */
    private fun resetSelections() {
        clearLeaderRepairerSelection()
        clearRepairerFollowerSelection()
    }


    // 抄送人
    private fun openCommonRepairerPicker() {
        // The current follower id string is passed for preselection; the result returns through
        // request 2 as USER_IDS.
        val title = getString(R.string.building_common_repairer)
        BuildingRouter.startSelectRepairerByClassify(requireActivity(), projectId, taskId, true, title, repairerFollowerIds)
    }

    private fun openResponsibleUnitPicker() {
        val title = getString(R.string.select_responsible_unit)
        // The current unit id is passed as a string; the result returns through request 148.
        BuildingRouter.startSelectResponsibleUnit(requireActivity(), projectId, title, partnerId.toString())
    }

    /**
     * Opens after a unit with users is picked, limiting the repairer choice to that unit's user
     * ids.
     */
    private fun pickPartnerRepairer(partnerUserIds: String) {
        val title = getString(R.string.building_select_repairer)
        BuildingRouter.startSelectRepairerById(requireActivity(), projectId, task?.task_id, title, partnerUserIds, repairerId.toString())
    }

    /**
     * When the project locks preset deadlines and the area and check item have a preset, the date
     * cannot be changed by hand.
     */
    private fun pickRepairTime() {
        if (ClickFilter.isFastClick()) {
            return
        }
        if (ProjSettingHelper.getInstance().isFixingPresetDayLimitLocked(projectId)) {
            val remindDays = if (area != null && checkItemKey != null) {
                FixingPresetHelper.getInstance().getPresetDays(area!!.rootBuildingId, checkItemKey)
            } else {
                -1
            }
            if (remindDays != -1) {
                ToastUtils.showToast(context, R.string.building_no_change_prefix_time)
                return
            }
        }
        SelectDateBottomDialogFragment(repairTime, object : SelectDateBottomDialogFragment.SelectCallback {
            // 0 clears the deadline and its label. Any other pick is truncated to the start of its
            // day before the label is updated.
            override fun onTimeSelected(time: Long) {
                if (time == 0L) {
                    repairTime = time
                    viewModel.setRepairTimeStr(null)
                } else {
                    repairTime = TimeUtils.startOfDayMillis(time)
                    viewModel.updateRepairTime(status, repairTime)
                }
            }

            override fun onDismiss() {}
        }).show(parentFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }

    /**
     * Cancelled or failed results are ignored, and no field changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // 整改负责人
            1 -> {
                // A missing extra yields SelectPersonActivity.zeroId, which, like a null intent,
                // clears the repairer list.
                repairerId = intent?.getLongExtra("USER_ID", SelectPersonActivity.zeroId)
                if (repairerId != null && repairerId != SelectPersonActivity.zeroId) {
                    val person = UserService2.getInstance().getUserById(repairerId)
                    if (area != null && !TextUtils.isEmpty(categoryKey) && !TextUtils.isEmpty(checkItemKey)) {
                        val rootAreaId = area!!.rootBuildingId
                        // A manual pick outside the preset for this building and check item is
                        // logged through AssignUserLogCache.
                        val isUseCheckItemMode = !FixingPresetHelper.getInstance().isUserInPreset(rootAreaId, checkItemKey, repairerId)
                        if (isUseCheckItemMode) {
                            AssignUserLogCache.getInstance().saveAssignUserLog(rootAreaId, categoryKey, checkItemKey, repairerId)
                        }
                    }
                    // The chosen user is saved to the task's history, which loadDefaultRepairer
                    // reads for later new entries.
                    val repairers = mutableListOf(person)
                    viewModel.saveHistoryRepairer(task, repairers)
                    viewModel.setRepairerUserList(repairers)
                } else {
                    viewModel.setRepairerUserList(null)
                }

                // A unit already chosen by hand or loaded from the issue is not replaced by the
                // repairer's own unit.
                if (partnerId == 0L) {
                    val pPartnerId = viewModel.getPartnerId(repairerId)
                    if (pPartnerId != null) {
                        partnerId = pPartnerId
                        viewModel.setResponsibleName(viewModel.getPartnerName(partnerId))
                    }
                }
            }

            // 抄送人
            2 -> {
                // Missing extras give the empty string, which clears the follower list below.
                val repairPersonIds = intent?.extras?.getString("USER_IDS", "")
                        ?: ""
                repairerFollowerIds = repairPersonIds
                if (repairerFollowerIds != "") {
                    val persons = UserService2.getInstance().getUsersByIds(QueryUtils.parseLongIds(repairerFollowerIds))
                    viewModel.setRepairFollowerUserList(persons)
                } else {
                    viewModel.setRepairFollowerUserList(null)
                }
            }

            // 区域
            131 -> {
                // getLongExtra yields a non-null value whenever an intent exists, so a missing
                // AREA_ID reaches loadArea as LONG_INVALID_NUMBER.
                val areaId = intent?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
                if (areaId != null) {
                    val area = AreaCache.getInstance().loadArea(areaId)
                    applyArea(area)
                }
            }

            // 检查项
            129 -> {
                // Unlike the 18 branch, the category key is re-derived from the check item when
                // one is returned. Both branches then update the path and rerun auto-assignment.
                categoryKey = intent?.getStringExtra("CATEGORY_KEY")
                checkItemKey = intent?.getStringExtra("CHECK_ITEM_KEY")
                val checkItemPath = if (!TextUtils.isEmpty(checkItemKey)) {
                    categoryKey = CheckItemCache.getInstance().getCheckItem(checkItemKey).category_key
                    CheckItemCache.getInstance().getCheckItemPath(checkItemKey)
                } else
                    CategoryCache.getInstance().getCategoryFullName(categoryKey)
                viewModel.setCheckItemWholePath(checkItemPath)
                autoAssignRepairer()
            }

            // 检查项
            18 -> {
                // The category key is taken exactly as returned, even when a check item is
                // present.
                categoryKey = intent?.getStringExtra("CATEGORY_KEY")
                checkItemKey = intent?.getStringExtra("CHECK_ITEM_KEY")

                val checkItemPath = if (!TextUtils.isEmpty(checkItemKey)) CheckItemCache.getInstance().getCheckItemPath(checkItemKey) else CategoryCache.getInstance().getCategoryFullName(categoryKey)
                viewModel.setCheckItemWholePath(checkItemPath)
                autoAssignRepairer()
            }

            // 责任单位
            148 -> {
                // A missing PARTNER_ID leaves partnerId at LONG_INVALID_NUMBER rather than 0. A
                // unit with known users opens the repairer picker for them.
                partnerId = intent?.getLongExtra("PARTNER_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
                val partnerName = intent?.getStringExtra("PARTNER_NAME") ?: ""
                viewModel.setResponsibleName(partnerName)
                val partnerUserIds = viewModel.getRepairerIdsString(task?.task_id, partnerId)
                if (partnerUserIds.isNotEmpty()) {
                    pickPartnerRepairer(partnerUserIds)
                }
            }

            // 自定义设置输入
            16 -> {
                // The setting id arrives nested in the QUERY_ARGS bundle, and the text is routed
                // by the setting's s_key.
                val settingId = intent?.getBundleExtra("QUERY_ARGS")
                        ?.getLong("PROJECT_CUSTOM_SETTING_ID", DefaultValues.LONG_INVALID_NUMBER)
                        ?: DefaultValues.LONG_INVALID_NUMBER
                val projCustomSetting = ProjCustomSettingHelper.getInstance().getSettingById(settingId)
                if (projCustomSetting != null) {
                    when (projCustomSetting.s_key) {
                        "PROJ_ISSUE_SUGGEST_NAME" -> {
                            viewModel.setIssueSuggest(intent?.getStringExtra("DESC"))
                        }
                        "PROJ_POTENTIAL_RISK_NAME" -> {
                            viewModel.setPotentialRisk(intent?.getStringExtra("DESC"))
                        }
                        "PROJ_PREVENTIVE_ACTION_NAME" -> {
                            viewModel.setPreventiveActionDetail(intent?.getStringExtra("DESC"))
                        }
                        "PROJ_ISSUE_REASON_NAME" -> {
                            // The reason setting also returns a category id, stored with the text,
                            // and a combined label is built for its row.
                            val id = intent?.getLongExtra("CUSTOM_DESCRIPTION_CATEGORY_ID", DefaultValues.LONG_INVALID_NUMBER)
                            val desc = intent?.getStringExtra("DESC")
                            viewModel.setIssueReason(id)
                            viewModel.setIssueReasonDetail(desc)
                            viewModel.setIssueReasonStr(ProjCustomSettingHelper.getInstance().buildDisplayName(id, desc))
                        }
                    }
                }
            }

            // 描述语音
            134 -> {
                // The recording and its transcribed text are appended separately, so the
                // description can grow without audio and the reverse.
                val audioInfo = intent?.getSerializableExtra("audio_info")
                val info = audioInfo as? AudioInfo
                if (info != null) {
                    viewModel.appendAudioInfo(info)
                }
                val desc = intent?.getStringExtra("audio_text")
                if (desc != null) {
                    viewModel.appendDesc(desc)
                }

            }

            // 备忘语音
            135 -> {
                // Memo recordings append audio only; no text is taken.
                val audioInfo = intent?.getSerializableExtra("audio_info")
                val info = audioInfo as? AudioInfo
                if (info != null) {
                    viewModel.appendMemoAudioInfo(info)
                }
            }
            // 问题描述
            132 -> {
                // The edited text replaces the description in state, and a null result clears it.
                val userDesc = intent?.getStringExtra("DESC")
                viewModel.setDesc(userDesc)
            }
        }
    }

}
