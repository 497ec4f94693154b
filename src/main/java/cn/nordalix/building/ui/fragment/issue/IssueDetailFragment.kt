package cn.nordalix.building.ui.fragment.issue

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import audio.AudioPlayer
import category.CategoryClsHelper
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.brirevio.helper.CheckItemHelper
import cn.nordalix.brirevio.helper.ServerTimeUtil
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.BuildingRouter
import cn.nordalix.building.biz.helper.PartnerDisplaySetting
import cn.nordalix.building.domain.biz.AreaFilterCondition
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.building.ui.AreaSelectActivity
import cn.nordalix.building.ui.SelectPersonActivity
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState
import cn.nordalix.building.ui.epoxy.vm.IssueDetailViewModel
import cn.nordalix.building.ui.fragment.AuditIssueDialogFragment
import cn.nordalix.building.ui.fragment.DescDialogFragment
import cn.nordalix.building.ui.fragment.dialog.PlanLayerDialogFragment
import cn.nordalix.building.widget.SelectMoreOperateSpinner
import cn.nordalix.publicui.ui.epoxy.view.BasicButtonRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicDividerRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueCheckItemRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueIdRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLabelValueRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssuePhotoRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueRepairerRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueSelectRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueStatusRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceRowModel_
import cn.nordalix.publicui.ui.epoxy.view.BasicTextRowModel_
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.publicui.util.BlePrinterHelper
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ObjectUtil
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.widget.media.MediaControlConfig
import collection.CollectionsHelper
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.alibaba.android.arouter.launcher.ARouter
import com.nordalix.audiorecordsdk.domain.AudioInfo
import setting.SettingValues
import app.base2.DefaultValues
import dialog.DialogLoading
import util.DensityUtils
import logging.Logger
import app.building.helper.AreaCache
import app.building.helper.AssignUserLogCache
import app.building.helper.BuildingIssueManager
import app.building.helper.CategoryCache
import app.building.helper.CheckItemCache
import app.building.helper.FileResourceHelper
import app.building.helper.FixingPresetHelper
import app.building.helper.IssueDescLogHelper
import app.building.helper.IssueStatusHelper
import app.building.helper.ProjCustomSettingHelper
import app.building.helper.ProjSettingHelper
import app.building.helper.TaskRoleHelper
import app.building.helper.UserService2
import app.print.IssuePrintBean
import app.print.PrintTemplateBuilder
import app.print.TextTruncator
import app.name.UserSession
import app.setting.SettingManager
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Date

class IssueDetailFragment : BaseEpoxyFragment() {
    private val moduleAppName = "gongcheng"
    private val viewModel: IssueDetailViewModel by fragmentViewModel()

    /**
     * Replaced by the stored status in initData and rewritten by each action before saving.
     */
    var issueStatus = 30
    private var issueUuid = ""

    // 问题
    private var issue: BuildingIssue? = null
    private var taskId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var task: BuildingTask? = null
    /**
     * Pin position, reset to 0 whenever a different area is picked.
     */
    private var posX: Int? = 0
    private var posY: Int? = 0
    private var categoryKey: String? = null
    private var checkItemKey: String? = null

    // 关联的图纸区域
    private var drawingArea: Area? = null

    // 问题所在的区域
    private var selectedArea: Area? = null

    private var safetyLinkTip: String? = null

    /**
     * 0 means no deadline.
     */
    private var planEndOn: Long = 0
    /**
     * 0L means no repairer.
     */
    private var repairerId: Long? = 0L
    private var repairerFollowerIds = ""
    private var onlyModifyMemoAudio: Boolean? = false
    /**
     * Snapshots taken in initData. New audio is found by diffing against them.
     */
    private var originalAudioList: List<AudioInfo>? = null
    private val newAudioInfoList = ArrayList<AudioInfo>()
    private var originalMemoAudioList: List<AudioInfo>? = null
    private val newMemoAudioInfoList = ArrayList<AudioInfo>()

    var issueChanged = false
        private set
    var dataReady = false
        private set
    var refreshNeeded = false
        private set

    // 日志展开状态，key 为日志 uuid
    private val readStateMap = HashMap<String, Boolean>()
    private var descAudioPlayer: AudioPlayer? = null
    private var memoAudioPlayer: AudioPlayer? = null
    private var logAudioPlayer: AudioPlayer? = null
    /**
     * Null until initData. 0L lets the unit be filled from the chosen repairer.
     */
    private var partnerId: Long? = null
    /**
     * Other issues sharing the selected pin. They are saved together with this one.
     */
    private var positionIssueList: MutableList<BuildingIssue> = ArrayList()

    /**
     * Resolved through ARouter when the fragment is constructed.
     */
    private val settingService: SettingService =
        ARouter.getInstance().navigation(SettingService::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    companion object {
        val TAG: String = IssueDetailFragment::class.java.simpleName

        /**
         * initData reads this uuid back. A missing value becomes an empty string.
         */
        fun newInstance(uuid: String): IssueDetailFragment {
            val fragment = IssueDetailFragment()
            val bundle = Bundle()
            bundle.putString("ISSUE_UUID", uuid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun epoxyController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        val isSenderEditable = TaskRoleHelper.getInstance().isSenderEditable(
            UserSession.getInstance().userId,
            taskId,
            issue!!.sender_id
        )
        val canDeleteIssue = IssueStatusHelper.getInstance().canDeleteIssue(issue)
        val editable = viewModel.canEditIssue(taskId, issue!!.status, issue!!.sender_id)
        val repairRole = TaskRoleHelper.getInstance().getRepairRole(
            issue,
            UserSession.getInstance().userId,
            repairerFollowerIds
        )

        // ISSUE ID
        val issueIdModel = BasicIssueIdRowModel_()
        issueIdModel.id("issue_id")
        issueIdModel.tvIssueId(
            String.format(
                resources.getString(R.string.show_issue_id),
                issue?.name ?: ""
            )
        )
        add(issueIdModel)

        // 待审核或已审核时，显示整改后的描述和照片
        if (issueStatus == 50 || issueStatus == 60) {
            val afterStatusModel = BasicIssueStatusRowModel_()
            afterStatusModel.id("after_wait_audit")
            afterStatusModel.colors(resources.getColor(R.color.building_wait_audit_status))
            afterStatusModel.title(resources.getString(R.string.after_corrective))
            add(afterStatusModel)
            val emptyHint = resources.getString(R.string.empty_corrective_desc_and_photo)
            // findLast picks the most recent status-50 log when several exist.
            val repairLog = state.issueLogs?.findLast { it.status == 50 }
            if (repairLog != null) {
                val repairDesc =
                    if (!TextUtils.isEmpty(repairLog.customDesc)) repairLog.customDesc else repairLog.desc
                val repairAttachment = viewModel.toPhotoInfoList(repairLog.compatMediaMd5List)
                if (!ListUtil.isEmpty(repairAttachment)) {
                    // 整改图片
                    val repairPhotoModel = BasicIssuePhotoRowModel_()
                    repairPhotoModel.id("repair_picture")
                    val config = MediaControlConfig()
                    config.setCameraOpen(false)
                    config.setMaxCount(50)
                    config.setDefaultRow(5)
                    repairPhotoModel.formControlConfig(config)
                    // The photo row is marked required only when the repair log has no text.
                    repairPhotoModel.isRequired(TextUtils.isEmpty(repairDesc))
                    repairPhotoModel.titleSetter(14f)
                    repairPhotoModel.title(repairDesc)
                    repairPhotoModel.titleLines(3)
                    repairPhotoModel.moduleAppName(moduleAppName)
                    repairPhotoModel.migPhotoOpen(1)
                    repairPhotoModel.lowPhotoOpen(1)
                    repairPhotoModel.fileList(repairAttachment)
                    repairPhotoModel.projectId(projectId)
                    add(repairPhotoModel)
                } else {
                    val title = if (!TextUtils.isEmpty(repairDesc)) repairDesc else emptyHint
                    val emptyTitleModel = BasicTextRowModel_()
                    emptyTitleModel.id("repair_empty_title")
                    emptyTitleModel.title(title)
                    emptyTitleModel.textSize(14f)
                    emptyTitleModel.textColor(ContextCompat.getColor(context!!, R.color.base_text_grey_1))
                    emptyTitleModel.paddingTop(DensityUtils.dp2px(context, 14f))
                    emptyTitleModel.paddingBottom(DensityUtils.dp2px(context, 14f))
                    emptyTitleModel.mediaRowBackground(resources.getColor(R.color.white))
                    add(emptyTitleModel)
                }
            } else {
                val emptyTitleModel = BasicTextRowModel_()
                emptyTitleModel.id("repair_empty_title")
                emptyTitleModel.title(emptyHint)
                emptyTitleModel.textSize(14f)
                emptyTitleModel.textColor(ContextCompat.getColor(context!!, R.color.base_text_grey_1))
                emptyTitleModel.paddingTop(DensityUtils.dp2px(context, 14f))
                emptyTitleModel.paddingBottom(DensityUtils.dp2px(context, 14f))
                emptyTitleModel.mediaRowBackground(resources.getColor(R.color.white))
                add(emptyTitleModel)
            }
            val spaceModel = BasicSpaceRowModel_()
            spaceModel.id("space_before_wait_audit")
            spaceModel.itemHeight(10f)
            add(spaceModel)
            val beforeStatusModel = BasicIssueStatusRowModel_()
            beforeStatusModel.id("before_wait_audit")
            beforeStatusModel.colors(resources.getColor(R.color.building_wait_audit_status))
            beforeStatusModel.title(resources.getString(R.string.before_corrective))
            add(beforeStatusModel)
        }

        // The photo row is hidden when there are no photos and the issue cannot be edited.
        if (!ListUtil.isEmpty(state.photoInfoList) || editable) {
            // 图片
            val photoModel = BasicIssuePhotoRowModel_()
            photoModel.id("picture")
            val config = MediaControlConfig()
            config.setCameraOpen(editable)
            config.setMaxCount(50)
            config.setDefaultRow(5)
            photoModel.checkNewPicListener(viewModel.canAddPhoto(taskId))
            photoModel.deletePicListener(viewModel.canDeletePhoto(taskId))
            config.setShowCamera(true)
            config.setShowAlbum(true)
            photoModel.formControlConfig(config)
            photoModel.title(getString(R.string.building_issue_picture))
            photoModel.titleLines(3)
            photoModel.moduleAppName(moduleAppName)
            photoModel.migPhotoOpen(1)
            photoModel.lowPhotoOpen(1)
            photoModel.fileList(state.photoInfoList)
            photoModel.projectId(projectId)
            photoModel.onDistributeListener { onActivityUpdated() }
            photoModel.onCheckNewPicClickListener { stopAllAudio() }
            add(photoModel)
        }

        val checkItemModel = BasicIssueCheckItemRowModel_()
        checkItemModel.id("check_item")
        checkItemModel.isRequired(true)
        checkItemModel.hasMore(false)
        checkItemModel.label(getString(R.string.building_check_item))
        checkItemModel.hint(resources.getString(R.string.please_select))
        checkItemModel.value(state.checkItemName)
        // && binds tighter than ||: the row is enabled when editable, or when the user may delete
        // or edit as sender and the status is 30 or 20.
        checkItemModel.isEnable(editable || (canDeleteIssue || isSenderEditable) && (issueStatus == 30 || issueStatus == 20))
        checkItemModel.onRowClickListener(View.OnClickListener {
            BuildingRouter.startEditIssueDesc(activity!!, projectId, task, categoryKey, checkItemKey)
        })
        checkItemModel.onDetailClickListener(View.OnClickListener { showCheckItemDetail() })
        add(checkItemModel)

        val descModel = BasicIssueEditTextWithAudioRowModel_()
        descModel.id("issue_desc")
        descModel.label(getString(R.string.building_issue_desc))
        descModel.label(
            if (issueStatus == 10) getString(R.string.building_record_desc)
            else getString(R.string.building_issue_desc)
        )
        descModel.maxLinesCount(5)
        descModel.isAudioEnable(true)
        descModel.audioInfoList(state.descAudioList)
        descModel.text(state.issueDesc)
        descModel.prohibit(state.descAudioPlaying)
        descModel.isTextClickEnable(editable)
        descModel.onTextClickListener { model, _, _, _ ->
            if (!ServerTimeHelper.isTimeDeviated()) {
                BuildingRouter.startEditIssueDesc(activity!!, model.text(), categoryKey, checkItemKey)
            }
        }
        descModel.onAudioPlayListener { player ->
            descAudioPlayer = player
            viewModel.setDescAudioPlaying(true)
        }
        descModel.onAudioStopListener { stopDescAudio() }
        descModel.onRecordClickListener { _, _, _, _ ->
            // 录音并识别为文字
            val bundle = Bundle()
            // Request 134 returns both the recording and its recognized text.
            bundle.putBoolean("audio_recognize_only_text_result", true)
            bundle.putString(
                "audio_dir_path",
                FileDirUtil.getFileCachePath(context, "gongcheng", 2, 0)
            )
            ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle)
                .navigation(context as Activity, 134)
            stopAllAudio()
        }
        descModel.isRequired(editable)
        descModel.isEditable(editable)
        add(descModel)

        if (BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 6)) {
            // 语音备忘
            val memoModel = BasicIssueEditTextWithAudioRowModel_()
            memoModel.id("issue_bwl")
            memoModel.label(getString(R.string.building_memo))
            memoModel.isRequired(true)
            memoModel.maxLinesCount(5)
            memoModel.audioInfoList(state.memoAudioList)
            memoModel.prohibit(state.memoAudioPlaying)
            memoModel.onAudioPlayListener { player ->
                memoAudioPlayer = player
                viewModel.setMemoAudioPlaying(true)
            }
            memoModel.onRecordClickListener { _, _, _, _ ->
                // 仅录音
                val bundle = Bundle()
                bundle.putString(
                    "audio_dir_path",
                    FileDirUtil.getFileCachePath(context, moduleAppName, 2, 1)
                )
                // Request 135 returns a recording only, handled as a memo.
                bundle.putBoolean("audio_is_only_record", true)
                ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle)
                    .navigation(context as Activity, 135)
                stopAllAudio()
            }
            memoModel.onAudioStopListener { stopMemoAudio() }
            add(memoModel)
        }

        if (BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 4)) {
            // 区域
            val areaEnable = editable || canDeleteIssue && (issueStatus == 30 || issueStatus == 20)
            val areaModel = BasicIssueLabelValueRowModel_()
            areaModel.id("area")
            areaModel.isRequired(true)
            areaModel.hasMore(false)
            areaModel.label(getString(R.string.building_issue_area))
            areaModel.hint(if (areaEnable) getString(R.string.please_select) else getString(R.string.no_select))
            areaModel.value(state.areaName)
            areaModel.isEnable(areaEnable)
            areaModel.onRowClickListener(View.OnClickListener { showAreaPicker() })
            add(areaModel)
        }

        if (BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 5)) {
            // 图纸位置
            val tileModel = BasicIssueLabelValueRowModel_()
            tileModel.id("tile")
            tileModel.hasMore(false)
            tileModel.label(getString(R.string.building_tile_position))
            tileModel.value(state.markTitle)
            tileModel.isEnable(true)
            tileModel.onRowClickListener(View.OnClickListener { showPlanLayer() })
            add(tileModel)
        }

        if (BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 9) && issueStatus != 10) {
            // 整改期限
            val repairTimeEnable = editable || (issueStatus == 30 || issueStatus == 20) && repairRole == 1
            val repairTimeModel = BasicIssueLabelValueRowModel_()
            repairTimeModel.id("repair_time")
            repairTimeModel.hasMore(true)
            repairTimeModel.valueColor(if (state.overdue) R.color.base_red_1 else R.color.issue_field_result_input_done)
            repairTimeModel.label(getString(R.string.building_corrective_time))
            repairTimeModel.value(state.repairTimeText)
            repairTimeModel.isEnable(repairTimeEnable)
            repairTimeModel.onRowClickListener(View.OnClickListener { showPlanEndDatePicker() })
            add(repairTimeModel)
        }

        val dividerModel = BasicDividerRowModel_()
        dividerModel.id("space_1")
        dividerModel.diverHeight(14f)
        dividerModel.background(resources.getColor(R.color.base_bg_grey_1))
        add(dividerModel)

        if (PartnerDisplaySetting.INSTANCE.isShowPartner() && issueStatus != 10) {
            // 整改单位
            val partnerEnable = editable || (issueStatus == 30 || issueStatus == 20) && repairRole == 1
            val partnerModel = BasicIssueLabelValueRowModel_()
            partnerModel.id("partner")
            partnerModel.hasMore(false)
            partnerModel.label(getString(R.string.responsible_unit))
            partnerModel.hint(resources.getString(R.string.please_select))
            partnerModel.value(state.partnerName)
            partnerModel.isEnable(partnerEnable)
            partnerModel.onRowClickListener(View.OnClickListener {
                if (!ServerTimeHelper.isTimeDeviated()) {
                    selectResponsibleUnit()
                }
            })
            add(partnerModel)
        }

        if (BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 7) && issueStatus != 10) {
            // 负责人
            val leaderEnable = editable || (issueStatus == 30 || issueStatus == 20) && repairRole == 1
            val leaderModel = BasicIssueRepairerRowModel_()
            leaderModel.id("leader_repairer")
            leaderModel.hasMore(false)
            leaderModel.label(getString(R.string.building_leader_repairer))
            leaderModel.repairers(state.repairers)
            leaderModel.isEnable(leaderEnable)
            leaderModel.onRowClickListener(View.OnClickListener { selectLeaderRepairer() })
            add(leaderModel)
        }

        if (BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 8) && issueStatus != 10) {
            // 整改人
            val followerEnable = editable || (issueStatus == 30 || issueStatus == 20) && repairRole != 4
            val followerModel = BasicIssueRepairerRowModel_()
            followerModel.id("repairer_follower")
            followerModel.hasMore(false)
            followerModel.label(getString(R.string.building_common_repairer))
            followerModel.repairers(state.repairerFollowers)
            followerModel.isEnable(followerEnable)
            followerModel.onRowClickListener(View.OnClickListener { selectRepairer() })
            add(followerModel)
        }

        val conditionSetting = settingService.getProjectSettingValue(projectId, "PROJ_ISSUE_CONDITION")
        // The severity row needs the feature flag, the project setting switched on, and a status
        // other than 10.
        if (BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 10) && !TextUtils.isEmpty(conditionSetting)
            && conditionSetting == SettingValues.YES && issueStatus != 10
        ) {
            val conditionDividerModel = BasicDividerRowModel_()
            conditionDividerModel.id("space_2")
            conditionDividerModel.diverHeight(14f)
            conditionDividerModel.background(resources.getColor(R.color.base_bg_grey_1))
            add(conditionDividerModel)
            // 严重程度
            val conditionModel = BasicIssueSelectRowModel_()
            conditionModel.id("orderOfSeverity")
            conditionModel.title(getString(R.string.building_issue_condition))
            conditionModel.options(viewModel.getConditionOptions(context!!))
            conditionModel.selectedValue(state.condition)
            conditionModel.isEnable(issueStatus == 20)
            conditionModel.onSelectedListener { condition ->
                viewModel.setCondition(condition)
                onActivityUpdated()
            }
            add(conditionModel)
        }

        // 项目自定义字段
        if (!listOf(29, 32, 33, 34).contains(task?.category_cls) && issueStatus != 10) {
            viewModel.getCustomSettings(projectId).map { setting ->
                val settingModel = BasicIssueEditTextRowModel_()
                // Epoxy model ids must be unique, so each setting id and each log uuid is part of
                // its row id.
                settingModel.id("custom_setting_" + setting.id)
                settingModel.title(setting.value)
                settingModel.isEnable(issueStatus == 10 || issueStatus == 30 || issueStatus == 20)
                settingModel.onClickListener { _, _, _, _ -> showCustomSettingInput(setting) }
                // Setting keys outside these four leave the row text empty.
                when (setting.s_key) {
                    "PROJ_ISSUE_SUGGEST_NAME" -> settingModel.text(state.issueSuggest)
                    "PROJ_POTENTIAL_RISK_NAME" -> settingModel.text(state.potentialRisk)
                    "PROJ_ISSUE_REASON_NAME" -> settingModel.text(state.issueReasonText)
                    "PROJ_PREVENTIVE_ACTION_NAME" -> settingModel.text(state.preventiveActionDetail)
                }
                add(settingModel)
            }
        }

        // 问题日志
        val issueLogs = state.issueLogs
        if (issueLogs != null) {
            val logTitleModel = BasicTextRowModel_()
            logTitleModel.id("log_title")
            logTitleModel.title(resources.getString(R.string.building_issue_log_title))
            logTitleModel.textSize(16f)
            logTitleModel.textColor(ContextCompat.getColor(context!!, R.color.issue_field_result_input_done))
            add(logTitleModel)
            issueLogs.mapIndexed { _, log ->
                val logModel = BasicIssueLogItemRowModel_()
                logModel.id("log_" + log.uuid)
                logModel.expanded(state.logExpandMap[log.uuid])
                logModel.onExpandClickListener { model, _, _, _ ->
                    readStateMap[log.uuid] = !model.expanded()!!
                    viewModel.setLogExpandMap(readStateMap)
                    recyclerView.requestModelBuild()
                }
                logModel.onAudioPlayListener { player ->
                    logAudioPlayer = player
                    viewModel.setLogAudioPlaying(true)
                }
                logModel.onAudioStartListener { stopAllAudio() }
                logModel.onPhoneClickListener { }
                logModel.onAudioStopListener { stopLogAudio() }
                logModel.prohibit(state.logAudioPlaying)
                val sender = viewModel.getUser(log.sender_id)
                logModel.senderName(sender?.real_name)
                val senderUser = viewModel.getUser(log.sender_id)
                logModel.senderMobile(senderUser?.mobile)
                logModel.desc(if (!TextUtils.isEmpty(log.customDesc)) log.customDesc else log.desc)
                logModel.createTime(log.client_create_at)
                logModel.photoList(viewModel.toPhotoInfoList(log.compatMediaMd5List))
                logModel.audioList(FileResourceHelper.getInstance().getLogAudioList(log))
                add(logModel)
            }
        }

        if (IssueStatusHelper.getInstance().canDeleteIssue(issue)) {
            // 删除按钮
            val deleteModel = BasicButtonRowModel_()
            deleteModel.id("btn_delete")
            deleteModel.text(getString(R.string.delete))
            deleteModel.textColor(resources.getColor(R.color.base_red_1))
            deleteModel.onClickListener(View.OnClickListener { showDeleteConfirmDialog() })
            add(deleteModel)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, so a cancelled picker never touches state.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            1 -> {
                // 负责人
                val userId = data?.getLongExtra(
                    "USER_ID",
                    SelectPersonActivity.RESULT_CANCEL_SINGLE_SELECT_VALUE
                )
                // repairerId takes the returned value even when it is the cancel value. Only the
                // shown repairers are cleared in that case.
                repairerId = userId
                if (userId != null && userId != SelectPersonActivity.RESULT_CANCEL_SINGLE_SELECT_VALUE) {
                    val user = UserService2.getInstance().getUserById(repairerId)
                    if (selectedArea != null && !TextUtils.isEmpty(categoryKey) && !TextUtils.isEmpty(checkItemKey)) {
                        val selectedBuildingId: Long = selectedArea!!.rootBuildingId
                        // The assignment log is kept only for users who belong to the preset of
                        // this building and check item.
                        if (FixingPresetHelper.getInstance().isUserInPreset(selectedBuildingId, checkItemKey, repairerId)) {
                            AssignUserLogCache.getInstance()
                                .saveAssignLog(selectedBuildingId, categoryKey, checkItemKey, repairerId)
                        }
                    }
                    viewModel.setRepairers(mutableListOf(user!!))
                } else {
                    viewModel.setRepairers(null)
                }

                // Depending on the task, the issue's repairer is also added to the follower list.
                if (TaskRoleHelper.getInstance().isAutoAddRepairerToFollowers(taskId)) {
                    onSelectFollowerAfterPerson()
                }

                // 未选择整改单位时，按负责人自动带出
                val currentPartnerId = partnerId
                // The unit is filled from the repairer only when partnerId is exactly 0L. Null or
                // the invalid-number value leaves it alone.
                if (currentPartnerId != null && currentPartnerId == 0L) {
                    val partnerIdTemp = viewModel.getPartnerIdByRepairer(repairerId)
                    if (partnerIdTemp != null) {
                        partnerId = partnerIdTemp
                        viewModel.setPartnerName(viewModel.getPartnerName(partnerId))
                    }
                }

                onActivityUpdated()
            }

            2 -> {
                // 整改人
                repairerFollowerIds = data?.extras?.getString("USER_IDS", "") ?: ""
                if (repairerFollowerIds != "") {
                    val followers = UserService2.getInstance()
                        .getUsersByIds(CollectionsHelper.split(repairerFollowerIds))
                    viewModel.setRepairerFollowers(followers)
                } else {
                    viewModel.setRepairerFollowers(null)
                }

                onActivityUpdated()
            }

            12 -> {
                val area = data?.getSerializableExtra("area") as? Area
                if (area != null) {
                    onAreaSelected(area)
                }
                onActivityUpdated()
            }

            129 -> {
                categoryKey = data?.getStringExtra("CATEGORY_KEY")
                val selectedCheckItemKey = data?.getStringExtra("CHECK_ITEM_KEY")
                checkItemKey = selectedCheckItemKey
                val checkItemName = if (!TextUtils.isEmpty(selectedCheckItemKey)) {
                    CheckItemCache.getInstance().getCheckItemPath(checkItemKey)
                } else {
                    CategoryCache.getInstance().getCategoryFullName(categoryKey)
                }
                viewModel.setCheckItemName(checkItemName)
                // Follower ids are reset on a check item change only while the issue has not been
                // synced, or when no issue is loaded.
                val currentIssue = issue
                if (currentIssue != null) {
                    if (!currentIssue.sync_flag) {
                        repairerFollowerIds = ""
                        reloadRepairerFollowers()
                    }
                } else {
                    repairerFollowerIds = ""
                    reloadRepairerFollowers()
                }
                autoAssignRepairer()
                onActivityUpdated()
            }

            132 -> {
                val desc = data?.getStringExtra("DESC") ?: ""
                // The description is marked changed only when it differs from the stored content.
                if (desc != issue!!.content) {
                    viewModel.setIssueDesc(desc)
                    onActivityUpdated()
                }
            }

            148 -> {
                // 整改单位
                partnerId = if (data != null) {
                    data.getLongExtra("PARTNER_ID", DefaultValues.LONG_INVALID_NUMBER)
                } else {
                    DefaultValues.LONG_INVALID_NUMBER
                }
                val partnerName = data?.getStringExtra("PARTNER_NAME") ?: ""
                viewModel.setPartnerName(partnerName)
                val currentPartnerId = partnerId
                if (currentPartnerId != null && currentPartnerId != DefaultValues.LONG_INVALID_NUMBER) {
                    val repairerIds = viewModel.getRepairerIdsOfPartner(task?.task_id, currentPartnerId)
                    // The partner's repairer ids come back joined in one string, and the picker
                    // opens only when it is non-empty.
                    if (repairerIds.length > 0) {
                        selectFollowerRepairer(repairerIds)
                    }
                }
                onActivityUpdated()
            }

            15 -> {
                val desc = data?.getStringExtra("ISSUE_DESCRIPTION")
                if (desc != null) {
                    viewModel.setIssueDesc(desc)
                }
                onActivityUpdated()
            }

            16 -> {
                // 项目自定义字段
                val settingId = data?.getBundleExtra("QUERY_ARGS")
                    ?.getLong("PROJECT_CUSTOM_SETTING_ID", DefaultValues.LONG_INVALID_NUMBER)
                    ?: DefaultValues.LONG_INVALID_NUMBER
                // The setting id arrives inside the nested QUERY_ARGS bundle. An unknown id makes
                // the whole result a no-op.
                val setting = ProjCustomSettingHelper.getInstance().getSetting(settingId)
                if (setting != null) {
                    when (setting.s_key) {
                        "PROJ_ISSUE_SUGGEST_NAME" -> viewModel.setIssueSuggest(data?.getStringExtra("DESC"))
                        "PROJ_POTENTIAL_RISK_NAME" -> viewModel.setPotentialRisk(data?.getStringExtra("DESC"))
                        "PROJ_ISSUE_REASON_NAME" -> {
                            val reasonId = data?.getLongExtra(
                                "CUSTOM_DESCRIPTION_CATEGORY_ID",
                                DefaultValues.LONG_INVALID_NUMBER
                            )
                            val reasonDetail = data?.getStringExtra("DESC")
                            viewModel.setIssueReasonId(reasonId)
                            viewModel.setIssueReasonDetail(reasonDetail)
                            viewModel.setIssueReasonText(
                                ProjCustomSettingHelper.getInstance().getIssueReasonText(reasonId, reasonDetail)
                            )
                        }
                        "PROJ_PREVENTIVE_ACTION_NAME" -> viewModel.setPreventiveActionDetail(data?.getStringExtra("DESC"))
                    }
                    onActivityUpdated()
                }
            }

            134 -> {
                // 语音转文字
                val audioInfo = data?.getSerializableExtra("audio_info") as? AudioInfo
                if (audioInfo != null) {
                    viewModel.addDescAudio(audioInfo)
                }
                // Recognized text is appended to the current description, not put in its place.
                val audioText = data?.getStringExtra("audio_text")
                if (audioText != null) {
                    viewModel.appendDesc(audioText)
                }
                onActivityUpdated()
            }

            135 -> {
                // 语音备忘
                val audioInfo = data?.getSerializableExtra("audio_info") as? AudioInfo
                if (audioInfo != null) {
                    viewModel.addMemoAudio(audioInfo)
                    onMemoAudioAdded()
                }
            }
        }
    }

    /**
     * 将问题的负责人加入整改人
     */
    private fun onSelectFollowerAfterPerson() {
        val currentIssue = issue
        if (currentIssue != null) {
            val repairerIdTemp: Long = currentIssue.repairer_id!!
            // The issue's stored repairer_id is added only when it is greater than the cancel
            // value and the id text is not already in the string.
            if (repairerIdTemp > SelectPersonActivity.RESULT_CANCEL_SINGLE_SELECT_VALUE &&
                (TextUtils.isEmpty(repairerFollowerIds) || repairerFollowerIds.indexOf(repairerIdTemp.toString()) == -1)
            ) {
                repairerFollowerIds = repairerFollowerIds + "," + repairerIdTemp
                reloadRepairerFollowers()
            }
        }
    }

    /**
     * Every edit goes through here, so preSaveIssue can skip saving untouched issues.
     */
    private fun onActivityUpdated() {
        issueChanged = true
        (activity as? IssueDetailActivity)?.onIssueChanged()
    }

    private fun onMemoAudioAdded() {
        issueChanged = true
        (activity as? IssueDetailActivity)?.onIssueChanged()
    }

    /**
     * 重载当前问题的整改人
     */
    private fun reloadRepairerFollowers() {
        // An empty id string leaves the shown followers unchanged. Callers that need them cleared
        // call setRepairerFollowers(null).
        if (TextUtils.isEmpty(repairerFollowerIds)) {
            return
        }
        val followers = UserService2.getInstance()
            .getUsersByIds(CollectionsHelper.split(repairerFollowerIds))
        viewModel.setRepairerFollowers(followers)
    }

    private fun initData() {
        val arguments = arguments
        issueUuid = arguments?.getString("ISSUE_UUID") ?: ""

        val currentIssue = BuildingIssueManager.getInstance().loadIssue(issueUuid)
        issue = currentIssue
        if (currentIssue != null) {
            taskId = currentIssue.task_id
            task = viewModel.getTask(taskId)
            projectId = task?.project_id ?: DefaultValues.LONG_INVALID_NUMBER
            categoryKey = currentIssue.category_key
            checkItemKey = currentIssue.check_item_key
            issueStatus = currentIssue.status
            repairerId = currentIssue.repairer_id
            repairerFollowerIds = currentIssue.repairer_follower_ids
            planEndOn = currentIssue.plan_end_on
            posX = currentIssue.pos_x
            posY = currentIssue.pos_y
            partnerId = currentIssue.partner_id
            viewModel.setPartnerName(viewModel.getPartnerName(partnerId))
            val area = AreaCache.getInstance().loadArea(currentIssue.area_id)
            selectedArea = area
            if (area != null) {
                // The pin's drawing is the area's own drawing, or else its parent's.
                drawingArea = if (!TextUtils.isEmpty(area.drawing_md5)) {
                    selectedArea
                } else {
                    AreaCache.getInstance().loadArea(selectedArea?.father_id)
                }
                viewModel.setAreaName(AreaCache.getInstance().getAreaFullNameById(selectedArea!!.id))
            }
            if (BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 5)) {
                updateMarkTitle()
            }
            // 更新检查项
            if (!TextUtils.isEmpty(checkItemKey) && checkItemKey != "-1") {
                if (CheckItemCache.getInstance().getCheckItem(checkItemKey) != null) {
                    val checkItemValue = CheckItemCache.getInstance().getCheckItemPath(checkItemKey)
                    viewModel.setCheckItemName(checkItemValue)
                }
            } else if (!TextUtils.isEmpty(categoryKey) && CategoryCache.getInstance().getCategory(categoryKey) != null) {
                val categoryName = CategoryCache.getInstance().getCategoryFullName(categoryKey)
                viewModel.setCheckItemName(categoryName)
            }
            viewModel.setCondition(currentIssue.condition)
            // The repairer row is seeded from repairerId only while the issue is not synced.
            if (IssueStatusHelper.getInstance().isNotSynced(currentIssue)) {
                val repairer = UserService2.getInstance().getUserById(repairerId)
                if (repairer != null) {
                    viewModel.setRepairers(listOf(repairer))
                }
            }

            if (IssueStatusHelper.getInstance().hasRepairerRule(currentIssue)) {
                reloadRepairerFollowers()
            }

            if (IssueStatusHelper.getInstance().isValidId(currentIssue.plan_end_on)) {
                viewModel.setPlanEndOn(issueStatus, planEndOn)
            }
            if (issueStatus == 20) {
                viewModel.setCheckOverdue(true)
            }
            // Missing media is downloaded first, and the photo list is set in the callback, so
            // rows never point at files not yet on disk.
            if (currentIssue.compatMediaMd5List != null) {
                val missingMediaList = viewModel.getMissingMediaList(
                    currentIssue.attachment_md5_list,
                    currentIssue.issueLogs
                )
                if (!ListUtil.isEmpty(missingMediaList)) {
                    viewModel.downloadMedia(this, missingMediaList) {
                        viewModel.setPhotoMd5List(currentIssue.compatMediaMd5List)
                    }
                } else {
                    viewModel.setPhotoMd5List(currentIssue.compatMediaMd5List)
                }
            }
            viewModel.setIssueDesc(currentIssue.content)
            // 音频描述
            originalAudioList = viewModel.getDescAudioList(issueUuid)
            if (!ListUtil.isEmpty(originalAudioList)) {
                viewModel.setDescAudioList(originalAudioList?.toMutableList())
            }
            // 语音备忘
            originalMemoAudioList = viewModel.getMemoAudioList(issueUuid)
            if (!ListUtil.isEmpty(originalMemoAudioList)) {
                viewModel.setMemoAudioList(originalMemoAudioList)
            }
            viewModel.setIssueReasonId(currentIssue.detail.issue_reason)
            viewModel.setIssueReasonDetail(currentIssue.detail.issue_reason_detail)
            viewModel.setIssueReasonText(
                ProjCustomSettingHelper.getInstance().getIssueReasonText(
                    currentIssue.detail.issue_reason,
                    currentIssue.detail.issue_reason_detail
                )
            )
            viewModel.setIssueSuggest(currentIssue.detail.issue_suggest)
            viewModel.setPotentialRisk(currentIssue.detail.potential_risk)
            viewModel.setPreventiveActionDetail(currentIssue.detail.preventive_action_detail)

            // Logs and their expand map must be loaded before the bottom buttons are built.
            loadReadStates()

            // 添加底部按钮
            buildBottomButtons()
        }
        // initData runs from onViewCreated, so the view lifecycle owner exists here. It stops the
        // observer when the view is destroyed. The observer is registered even when no issue was
        // found.
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner, Observer { updateLoading(it) })
    }

    private fun updateLoading(isLoading: Boolean?) {
        if (isLoading!!) {
            DialogLoading.getInstance().show(context)
        } else {
            DialogLoading.getInstance().dismiss()
        }
    }

    private fun loadReadStates() {
        val issueLogs = viewModel.getIssueLogs(issueUuid)
        // With no logs, neither the log list nor the expand map is touched.
        if (!ListUtil.isEmpty(issueLogs)) {
            viewModel.setIssueLogs(issueLogs)
            readStateMap.clear()
            // Every log starts expanded.
            issueLogs.map { readStateMap[it.uuid] = true }
            viewModel.setLogExpandMap(readStateMap)
        }
    }

    /**
     * Builds the action lists from status and user roles, then passes them to addBottomButtons.
     */
    private fun buildBottomButtons() {
        val userId = UserSession.getInstance().userId
        val buttonMap = HashMap<String, View.OnClickListener>()

        val buttonRefundStr = getString(R.string.building_refund_issue)
        val buttonRepairerDescriptionStr = getString(R.string.building_repairer_description)
        val buttonOtherDescribeStr = getString(R.string.building_other_describe)
        val buttonFinishRepair = getString(R.string.building_finish_repair)
        val buttonAuditIssue = getString(R.string.building_audit_issue)
        val buttonCancelIssue = getString(R.string.building_cancel_issue)
        val buttonWithdrawStr = getString(R.string.building_audit_withdraw)
        val buttonPrintStr = getString(R.string.building_print)
        val buttonChangeToRecord = getString(R.string.building_change_issue_type_to_record)
        val buttonChangeToIssue = getString(R.string.building_change_record_type_to_issue)

        val moreButtonTitles: MutableList<String> = ArrayList()
        val bottomButtonTitles: MutableList<String> = ArrayList()

        // 退单
        if (issueStatus == 30) {
            val currentRepairerId = repairerId
            // 当前用户是负责人
            if (currentRepairerId != null && userId == currentRepairerId &&
                TaskRoleHelper.getInstance().canRefund(userId, taskId)
            ) {
                moreButtonTitles.add(buttonRefundStr)
                buttonMap[buttonRefundStr] = View.OnClickListener { doRefund() }
            }
        }

        // 维修说明
        if (issueStatus == 30 && TaskRoleHelper.getInstance().isRepairerFollower(userId, repairerFollowerIds)) {
            moreButtonTitles.add(buttonRepairerDescriptionStr)
            buttonMap[buttonRepairerDescriptionStr] = View.OnClickListener { doAddRepairDescQuick() }
        }

        // 其他说明
        if (BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 12)) {
            // Statuses 60 and 70 do not offer the other-description action.
            if (issueStatus != 60 && issueStatus != 70) {
                moreButtonTitles.add(buttonOtherDescribeStr)
                buttonMap[buttonOtherDescribeStr] = View.OnClickListener { doOtherDescription() }
            }
        }

        // Status 30 may add two primary buttons. Every other status adds at most one.
        if (issueStatus == 30) {
            // 完成整改
            if (TaskRoleHelper.getInstance().canFinishRepair(projectId, taskId, userId, issue!!.sender_id!!) ||
                ObjectUtil.isEqual(userId, repairerId) ||
                TaskRoleHelper.getInstance().canRepairAsFollower(userId, taskId, repairerFollowerIds)
            ) {
                bottomButtonTitles.add(buttonFinishRepair)
                buttonMap[buttonFinishRepair] = View.OnClickListener { doRepair() }
            }

            // 审核问题
            if (TaskRoleHelper.getInstance().canAudit(userId, taskId, issue!!.sender_id!!)) {
                if (TaskRoleHelper.getInstance().canAuditIssueOf(userId, issue!!.repairer_id!!, repairerFollowerIds, taskId) &&
                    TaskRoleHelper.getInstance().canAuditBeforeRepair(userId, taskId)
                ) {
                    bottomButtonTitles.add(buttonAuditIssue)
                    buttonMap[buttonAuditIssue] = View.OnClickListener { doAudit() }
                }
            }
        } else if (issueStatus == 50 &&
            TaskRoleHelper.getInstance().canAudit(userId, taskId, issue!!.sender_id!!) &&
            TaskRoleHelper.getInstance().canAuditIssueOf(userId, issue!!.repairer_id!!, repairerFollowerIds, taskId)
        ) {
            // 待审核
            bottomButtonTitles.add(buttonAuditIssue)
            buttonMap[buttonAuditIssue] = View.OnClickListener { doAudit() }
        } else if (issueStatus == 20 &&
            TaskRoleHelper.getInstance().canCancel(userId, taskId, issue!!.sender_id)
        ) {
            // 取消问题
            bottomButtonTitles.add(buttonCancelIssue)
            buttonMap[buttonCancelIssue] = View.OnClickListener { doCancel() }
        } else if (issueStatus == 60 &&
            TaskRoleHelper.getInstance().canAudit(userId, taskId, issue!!.sender_id) &&
            TaskRoleHelper.getInstance().canWithdrawAudit(taskId)
        ) {
            // 撤销审核
            bottomButtonTitles.add(buttonWithdrawStr)
            buttonMap[buttonWithdrawStr] = View.OnClickListener { doAuditWithdraw() }
        }

        // 打印
        if (BlePrinterHelper.isConnected()) {
            moreButtonTitles.add(buttonPrintStr)
            buttonMap[buttonPrintStr] = View.OnClickListener { doPrintIssue() }
        }

        // 转为问题或转为记录
        val canChangeIssueType = TaskRoleHelper.getInstance().isUserCanChangeIssueType(userId, taskId)
        // Status 10 can be turned into an issue, and 20 or 30 into a record. Other statuses get
        // neither action.
        if (canChangeIssueType) {
            if (issueStatus == 10) {
                moreButtonTitles.add(buttonChangeToIssue)
                buttonMap[buttonChangeToIssue] = View.OnClickListener { change2Issue() }
            } else if (issueStatus == 20 || issueStatus == 30) {
                moreButtonTitles.add(buttonChangeToRecord)
                buttonMap[buttonChangeToRecord] = View.OnClickListener { change2Record() }
            }
        }
        // 设置底部按钮
        addBottomButtons(moreButtonTitles, bottomButtonTitles, buttonMap)
    }

    /**
     * Lays out the row with the spinner first, then the secondary buttons, then the primary
     * buttons.
     */
    private fun addBottomButtons(
        moreButtonTitles: List<String>,
        bottomButtonTitles: List<String>,
        buttonMap: HashMap<String, View.OnClickListener>
    ) {
        val buttonLayout = LinearLayout(context)
        buttonLayout.orientation = LinearLayout.HORIZONTAL
        buttonLayout.gravity = Gravity.CENTER_VERTICAL
        buttonLayout.setPadding(DensityUtils.dp2px(context, 16f), 0, DensityUtils.dp2px(context, 16f), 0)
        // Worked example on a 1080px-wide screen at 3x density (16dp = 48px, 64dp = 192px): one
        // button 1080-96 = 984px; two (1080-96-48)/2 = 468px; three (1080-96-96)/3 = 296px. With
        // the 64dp spinner, (1080-96-96-192)/2 = 348px each.
        val oneButtonWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2
        val twoButtonWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2 -
                DensityUtils.dp2px(context, 16f)) / 2
        val threeButtonWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2 -
                DensityUtils.dp2px(context, 16f) * 2) / 3
        val withMoreButtonWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2 -
                DensityUtils.dp2px(context, 16f) * 2 - DensityUtils.dp2px(context, 64f)) / 2
        // The width is picked from the total count of both lists, not from the count of buttons
        // drawn in each section, so secondary and primary buttons share one width.
        val buttonSum = moreButtonTitles.size + bottomButtonTitles.size
        val moreButtonTitleList: MutableList<String> = ArrayList()
        val bottomButtonTitleList: MutableList<String> = ArrayList()

        // 1. 更多按钮
        if (!ListUtil.isEmpty(moreButtonTitles)) {
            val buttonWidth = when (buttonSum) {
                1 -> oneButtonWidth
                2 -> twoButtonWidth
                3 -> threeButtonWidth
                else -> withMoreButtonWidth
            }
            // When there are more than three buttons, the primary titles always stay visible and
            // the secondary ones fill the free slots, up to two in all; the rest go into the
            // spinner. For example, 2 secondary and 2 primary puts both secondary titles in the
            // spinner. 3 secondary and 1 primary shows the first secondary title as a button and
            // puts the other two in the spinner. 4 secondary and 0 primary shows the first two as
            // buttons and puts the last two in the spinner.
            if (buttonSum > 3) {
                // buildBottomButtons adds at most two primary titles, and only in status 30
                // (finish repair plus audit), so these three branches cover every case that
                // reaches here.
                if (bottomButtonTitles.size == 2) {
                    moreButtonTitleList.addAll(moreButtonTitles)
                } else if (bottomButtonTitles.size == 1) {
                    moreButtonTitleList.addAll(moreButtonTitles.subList(1, moreButtonTitles.size))
                    bottomButtonTitleList.add(moreButtonTitles[0])
                } else if (bottomButtonTitles.isEmpty()) {
                    moreButtonTitleList.addAll(moreButtonTitles.subList(2, moreButtonTitles.size))
                    bottomButtonTitleList.addAll(moreButtonTitles.subList(0, 2))
                }
            } else {
                bottomButtonTitleList.addAll(moreButtonTitles)
            }

            // The spinner appears only when some secondary title did not fit as a button.
            if (!moreButtonTitleList.isEmpty()) {
                val moreOperateSpinner = SelectMoreOperateSpinner(requireContext())
                moreOperateSpinner.setListener(object : SelectMoreOperateSpinner.OperateListener {
                    override fun onOpen() {
                        moreOperateSpinner.showItems(moreButtonTitleList)
                    }

                    // Spinner items come back only as their text, so the choice is matched against
                    // the same string resources that built the titles.
                    override fun onSelect(operateTitle: String?) {
                        if (operateTitle == getString(R.string.building_refund_issue)) {
                            doRefund()
                        } else if (operateTitle == getString(R.string.building_other_describe)) {
                            doOtherDescription()
                        } else if (operateTitle == getString(R.string.building_repairer_description)) {
                            doAddRepairDescQuick()
                        }
                    }

                    override fun onDismiss() {}
                })
                val layoutParams = LinearLayout.LayoutParams(
                    DensityUtils.dp2px(context, 64f),
                    DensityUtils.dp2px(context, 42f)
                )
                layoutParams.setMargins(0, DensityUtils.dp2px(context, 10f), 0, DensityUtils.dp2px(context, 10f))
                buttonLayout.addView(moreOperateSpinner, layoutParams)
            }
            if (!bottomButtonTitleList.isEmpty()) {
                // Views are added in reverse, so the last title in the list ends up leftmost, next
                // to the spinner if there is one.
                for (i in bottomButtonTitleList.size - 1 downTo 0) {
                    val button = Button(context)
                    button.isAllCaps = false
                    button.setBackgroundResource(R.drawable.base_selector_common_button_bg_2)
                    val buttonParams = LinearLayout.LayoutParams(buttonWidth, DensityUtils.dp2px(context, 42f))
                    // Only the first view added to the row drops its 16dp left margin. When the
                    // spinner is present it comes first, so every button keeps the margin.
                    val leftMargin = if (i == bottomButtonTitleList.size - 1 && moreButtonTitleList.isEmpty()) {
                        0
                    } else {
                        DensityUtils.dp2px(context, 16f)
                    }
                    buttonParams.setMargins(leftMargin, DensityUtils.dp2px(context, 10f), 0, DensityUtils.dp2px(context, 10f))
                    button.layoutParams = buttonParams
                    button.setPadding(DensityUtils.dp2px(context, 16f), 0, DensityUtils.dp2px(context, 16f), 0)
                    button.setTextColor(resources.getColor(R.color.base_text_black_3))
                    button.textSize = 16f
                    button.gravity = Gravity.CENTER
                    button.text = bottomButtonTitleList[i]
                    // Listeners are looked up by their visible title, so every title passed in
                    // must be a distinct string. Two buttons with the same text would share one
                    // listener.
                    button.setOnClickListener(buttonMap[bottomButtonTitleList[i]])
                    buttonLayout.addView(button)
                }
            }
        }
        // 2. 底部功能按钮
        if (!ListUtil.isEmpty(bottomButtonTitles)) {
            val buttonWidth = when (buttonSum) {
                1 -> oneButtonWidth
                2 -> twoButtonWidth
                3 -> threeButtonWidth
                else -> withMoreButtonWidth
            }
            for (i in bottomButtonTitles.size - 1 downTo 0) {
                val button = Button(context)
                button.isAllCaps = false
                button.setBackgroundResource(R.drawable.base_selector_common_button_bg)
                val buttonParams = LinearLayout.LayoutParams(buttonWidth, DensityUtils.dp2px(context, 42f))
                // The primary buttons drop the left margin only when there were no secondary
                // titles at all. Otherwise a spinner or secondary button is already on their left.
                buttonParams.setMargins(
                    if (moreButtonTitles.isEmpty() && i == bottomButtonTitles.size - 1) 0 else DensityUtils.dp2px(context, 16f),
                    DensityUtils.dp2px(context, 10f),
                    0,
                    DensityUtils.dp2px(context, 10f)
                )
                button.layoutParams = buttonParams
                button.setPadding(DensityUtils.dp2px(context, 16f), 0, DensityUtils.dp2px(context, 16f), 0)
                button.setTextColor(resources.getColor(R.color.white))
                button.textSize = 16f
                button.gravity = Gravity.CENTER
                button.text = bottomButtonTitles[i]
                button.setOnClickListener(buttonMap[bottomButtonTitles[i]])
                buttonLayout.addView(button)
            }
        }
        (activity as? IssueDetailActivity)?.addBottomView(buttonLayout)
    }

    private fun showPlanLayer() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        if (drawingArea == null) {
            ToastUtils.showToast(context, getString(R.string.building_no_area_info))
            return
        }
        val drawing = AreaCache.getInstance().loadArea(drawingArea!!.id)
        if (TextUtils.isEmpty(drawing.drawing_md5)) {
            ToastUtils.showToast(context, R.string.building_no_plan)
            return
        }
        val planImgFilePath = FileResourceHelper.getInstance().getResourcePath(drawing.drawing_md5)
        if (!FileUtil.isExistingFile(planImgFilePath)) {
            ToastUtils.showToast(context, R.string.building_can_not_find_plan_file)
            return
        }
        val size = ImageUtils.getImageSize(planImgFilePath)
        // A zero width or height means the image could not be measured, so control falls through
        // to the load-error toast.
        if (size.x != 0 && size.y != 0) {
            val categoryClass = task?.category_cls
            val editable = viewModel.canEditIssue(taskId, issue!!.status, issue!!.sender_id)
            // An issue not yet synced always lets the pin be moved.
            val hasAuth = !issue!!.sync_flag || editable
            val posXTemp: Int = posX!!
            val posYTemp: Int = posY!!
            val pinSelectionListener = object : PlanLayerDialogFragment.PinSelectionListener {
                override fun onMultiPinSelected(issueListForPosition: List<BuildingIssue>) {
                    // The first issue at the pin becomes the main one. The rest are copied into
                    // positionIssueList, which is saved with the issue.
                    val mainIssue = issueListForPosition[0]
                    positionIssueList = ArrayList(issueListForPosition.subList(1, issueListForPosition.size))
                    updatePlanIssues(mainIssue, positionIssueList)
                }

                override fun onPinSelected(issuePosition: BuildingIssue) {
                    positionIssueList.clear()
                    updatePlanIssues(issuePosition, positionIssueList)
                }
            }
            PlanLayerDialogFragment.newInstance(
                hasAuth,
                categoryClass,
                drawing,
                20,
                posXTemp,
                posYTemp,
                pinSelectionListener,
                selectedArea?.id,
                positionIssueList,
                false
            ).show(parentFragmentManager, PlanLayerDialogFragment.TAG)
            return
        }
        ToastUtils.showToast(context, R.string.building_load_plan_error)
    }

    /**
     * Replaces the area and pin with those of the chosen pin's issue and refreshes the names and
     * mark.
     */
    private fun updatePlanIssues(issue: BuildingIssue, positionIssueList: List<BuildingIssue>) {
        // The parameter shadows the issue field: the area and pin are taken from the chosen pin's
        // issue, not from this fragment's issue.
        selectedArea = AreaCache.getInstance().loadArea(issue.area_id)
        posX = issue.pos_x
        posY = issue.pos_y
        val areaName = AreaCache.getInstance().getAreaFullNameById(selectedArea!!.id)
        val areaNameStringBuffer = StringBuffer(areaName)
        // This runs after selectedArea is replaced, because the preset lookup uses the new area's
        // rootBuildingId.
        autoAssignRepairer()
        // Each extra issue at the pin adds its area name after a ";", giving for example "Area
        // A;Area B".
        for (positionIssue in positionIssueList) {
            areaNameStringBuffer.append(";")
            areaNameStringBuffer.append(AreaCache.getInstance().getAreaFullNameById(positionIssue.area_id))
        }
        viewModel.setAreaName(areaNameStringBuffer.toString())
        onActivityUpdated()
        updateMarkTitle()
    }

    /**
     * Sets the mark row text from the pin and the drawing area.
     */
    private fun updateMarkTitle() {
        if (IssueStatusHelper.getInstance().hasAnyPositive(posX, posY)) {
            val tipMark = resources.getString(R.string.building_had_mark)
            // The count includes the main pin, so two extra positions show "(3)".
            viewModel.setMarkTitle(tipMark + "(" + (positionIssueList.size + 1) + ")")
        } else {
            viewModel.setMarkTitle(resources.getString(R.string.building_no_mark))
        }
        val area = drawingArea
        // A drawing area without a drawing overrides any mark text with the no-plan message.
        if (area != null && TextUtils.isEmpty(area.drawing_md5)) {
            viewModel.setMarkTitle(resources.getString(R.string.building_no_plan))
        }
    }

    private fun showAreaPicker() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }

        if (task?.category_cls != null) {
            val categoryCls = task?.category_cls
            // Some task categories pick the area in a separate screen instead of this dialog.
            if (CategoryClsHelper.needSelectAreaInActivity(categoryCls!!)) {
                AreaSelectActivity.launch(activity!!, taskId)
                return
            }
        }
        val areaCondition = AreaFilterCondition()
        areaCondition.fatherId = drawingArea!!.id
        val areaList = AreaCache.getInstance().queryAreas(areaCondition)
        val areaNameList: Array<String>
        // With no child areas, the drawing area itself is offered as the only choice.
        if (areaList.isEmpty()) {
            areaNameList = arrayOf(drawingArea!!.name)
            areaList.add(drawingArea)
        } else {
            areaNameList = Array(areaList.size) { "" }
            for (i in 0 until areaList.size) {
                areaNameList[i] = areaList[i].name
            }
        }
        val areaPickerBuilder = AlertDialog.Builder(
            context!!,
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )
        areaPickerBuilder.setTitle(null)
        areaPickerBuilder.setItems(areaNameList) { dialogInterface, i ->
            onAreaDialogItemClicked(areaList, dialogInterface, i)
        }
        areaPickerBuilder.setNegativeButton(R.string.cancel) { dialogInterface, i ->
            onAreaDialogCancelled(dialogInterface, i)
        }
        val areaPickerDialog = areaPickerBuilder.create()
        areaPickerDialog.listView.setSelector(R.drawable.building_selector_common_list_item)
        areaPickerDialog.listView.setDrawSelectorOnTop(true)
        areaPickerDialog.show()
    }

    /**
     * The dialog's position indexes straight into areaList, which holds the names in the same
     * order.
     */
    private fun onAreaDialogItemClicked(areaList: List<Area>, dialog: DialogInterface, position: Int) {
        val area = areaList[position]
        onAreaSelected(area!!)
        dialog.dismiss()
    }

    private fun onAreaDialogCancelled(dialog: DialogInterface, position: Int) {
        dialog.dismiss()
    }

    /**
     * Applies a newly picked area and recomputes drawing, pin, mark and preset repairer.
     */
    private fun onAreaSelected(area: Area) {
        // Picking the area already selected keeps the current pin and extra positions. Only a
        // different area resets them.
        if (selectedArea == null || selectedArea!!.id != area.id) {
            posX = 0
            posY = 0
            selectedArea = area
            positionIssueList.clear()
            if (!TextUtils.isEmpty(selectedArea!!.drawing_md5)) {
                drawingArea = area
            } else {
                val parentArea = AreaCache.getInstance().loadArea(area.father_id)
                if (parentArea != null && !TextUtils.isEmpty(parentArea.drawing_md5)) {
                    drawingArea = parentArea
                }
            }
        }
        viewModel.setAreaName(AreaCache.getInstance().getAreaFullNameById(area.id))
        val isShowMark = settingService.getProjectSettingValue(projectId, "PROJ_ISSUE_POSITION_MARK")
        // The position moves to the area centre only when the project setting equals the localized
        // "yes" string.
        if (isShowMark != null && isShowMark == getString(R.string.yes)) {
            updatePositionByArea(area)
        }
        updateMarkTitle()
        autoAssignRepairer()
    }

    private fun updatePositionByArea(area: Area) {
        val areaTypeList = task?.areaTypeList
        val isAreaTypeInTask = areaTypeList != null && areaTypeList.contains(area.type)
        // The drawing's own centre is used only when the task lists this area type and the area
        // carries a drawing. Otherwise the area's centre point is used.
        val areaPoint = if (isAreaTypeInTask && !TextUtils.isEmpty(area.drawing_md5)) {
            AreaCache.getInstance().getDrawingCenter(area)
        } else {
            AreaCache.getInstance().getAreaCenterPoint(selectedArea!!.id!!, false)
        }
        posX = areaPoint.x
        posY = areaPoint.y
    }

    /**
     * 按检查项预设自动分配负责人和整改期限
     */
    private fun autoAssignRepairer() {
        // Both keys and a selected area are required. Otherwise the current repairer and deadline
        // are left untouched.
        if (!TextUtils.isEmpty(checkItemKey) && !TextUtils.isEmpty(categoryKey)) {
            val area = selectedArea
            if (area != null) {
                val rootBuildingId = area.rootBuildingId
                val user = FixingPresetHelper.getInstance().getPresetRepairer(taskId, rootBuildingId, checkItemKey)
                if (user != null) {
                    repairerId = user.id
                    viewModel.setRepairers(mutableListOf(user))
                    Logger.debug("\u81ea\u52a8\u5206\u914d\u6574\u6539\u4eba\uff1a" + user.real_name)
                } else {
                    // 0L is the "no repairer" value, also used by clearRepairInfo.
                    repairerId = 0L
                    repairerFollowerIds = ""
                    viewModel.setRepairers(null)
                    viewModel.setRepairerFollowers(null)
                    planEndOn = 0L
                }
                val presetDays = FixingPresetHelper.getInstance().getPresetDays(rootBuildingId, checkItemKey)
                // -1 means no preset. Otherwise the deadline is that many days after the start of
                // today in server time, not device time. For example, preset 7 gives midnight
                // seven days ahead.
                if (presetDays != -1) {
                    val today = TimeUtils.startOfDayMillis(Date(ServerTimeUtil.getServerTime()).time)
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = today
                    calendar.add(Calendar.DAY_OF_MONTH, presetDays)
                    planEndOn = calendar.timeInMillis
                    viewModel.setPlanEndOn(issueStatus, planEndOn)
                    Logger.debug("\u81ea\u52a8\u5206\u914d\u6574\u6539\u65f6\u95f4\uff1a" + presetDays)
                }
            }
        }
    }

    private fun showPlanEndDatePicker() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        if (ProjSettingHelper.getInstance().isFixingPresetDayLimitLocked(projectId)) {
            // When preset deadlines are locked, a deadline already stored on the issue cannot be
            // changed here. An issue without one may still be given one.
            if (issue!!.plan_end_on > 0L) {
                ToastUtils.showToast(context, R.string.building_no_change_prefix_time)
                return
            }
        }
        SelectDateBottomDialogFragment(
            planEndOn,
            object : SelectDateBottomDialogFragment.SelectCallback {
                override fun onTimeSelected(time: Long) {
                    // 0 clears the deadline. Any other value is normalized to the start of that
                    // day.
                    if (time == 0L) {
                        planEndOn = time
                        viewModel.setRepairTimeText(null)
                    } else {
                        planEndOn = TimeUtils.startOfDayMillis(time)
                        viewModel.setPlanEndOn(issueStatus, planEndOn)
                    }
                    onActivityUpdated()
                }

                override fun onDismiss() {}
            }
        ).show(parentFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.TAG)
    }

    private fun showCheckItemDetail() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        if (TextUtils.isEmpty(checkItemKey)) {
            return
        }
        val checkItem = CheckItemCache.getInstance().getCheckItem(checkItemKey)
        if (checkItem != null) {
            CheckItemHelper.showCheckItemDetail(context, checkItem)
        }
    }

    private fun showCustomSettingInput(setting: BuildingProjCustomSetting) {
        // For the reason field, the editor is given the free-text detail, not the composed reason
        // text.
        withState(viewModel) { state ->
            val currentValue = when (setting.s_key) {
                "PROJ_ISSUE_SUGGEST_NAME" -> state.issueSuggest
                "PROJ_POTENTIAL_RISK_NAME" -> state.potentialRisk
                "PROJ_ISSUE_REASON_NAME" -> state.issueReasonDetail
                "PROJ_PREVENTIVE_ACTION_NAME" -> state.preventiveActionDetail
                else -> null
            }
            BuildingRouter.startEditCustomDesc(requireActivity(), currentValue, setting.id, null)
        }
    }

    private fun markRefreshNeeded() {
        refreshNeeded = true
    }

    // 清空整改相关信息
    private fun clearRepairInfo() {
        // Severity resets to 0, the same fallback saveIssue uses for a null condition.
        viewModel.setCondition(0)
        repairerId = 0L
        viewModel.setRepairers(null)
        repairerFollowerIds = ""
        viewModel.setRepairerFollowers(null)
        planEndOn = 0L
        viewModel.setRepairTimeText(null)
        viewModel.setIssueReasonId(null)
        viewModel.setIssueReasonDetail(null)
        viewModel.setIssueReasonText(null)
        viewModel.setIssueSuggest(null)
        viewModel.setPotentialRisk(null)
        viewModel.setPreventiveActionDetail(null)
    }

    // 退单
    private fun doRefund() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_refund_issue)
        val hint = getString(R.string.building_refund_title)
        val path = FileDirUtil.getFileCachePath(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().userEmailAddress
        val args = Bundle()
        args.putString("TITLE", title)
        args.putString("PATH", path)
        args.putString("HINT", hint)
        args.putString("NAME", name)
        args.putBoolean("IS_PHOTO_REQUIRED", false)
        args.putBoolean("IS_DESC_REQUIRED", true)
        args.putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
        args.putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
        args.putInt("camera_feature", 3)
        args.putString(
            "PROJECT_NAME",
            (ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService).getProjectName(projectId)
        )
        args.putLong("PROJECT_ID", projectId)
        args.putString("MODULE_APP_NAME", "gongcheng")
        args.putBoolean("IS_SUPPORT_AUDIO_TO_TEXT", true)
        args.putBoolean("IS_SHOW_VIDEO_ALBUM", true)
        val dialogFragment = AddDescAndPhotoDialogFragment.newInstance(
            args,
            object : AddDescAndPhotoDialogFragment.ConfirmListener {
                override fun onConfirm(desc: String, photoInfoList: List<MediaMd5?>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        // A refund saves with status 20, subject to computeSaveStatus.
                        issueStatus = 20
                        collectNewAudioInfo(state, saveDescInfo)
                        saveIssue(state, saveDescInfo)
                        onSaveSuccess()
                    }
                }

                override fun onResume() {}
            })
        dialogFragment.show(parentFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    // 维修说明
    private fun doAddRepairDescQuick() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_repairer_description)
        val hint = getString(R.string.building_already_finish_responsible_part)
        val path = FileDirUtil.getFileCachePath(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().userEmailAddress
        // A missing value counts as 10. 10 or 20 shows the album, 20 limits it to the app album,
        // and any other value hides it.
        val repairPhotoStatus = task?.repair_photo_status ?: 10
        val isShowAlbum = repairPhotoStatus == 10 || repairPhotoStatus == 20
        val isOnlyShowAppAlbum = repairPhotoStatus == 20
        val dialogFragment = AddDescAndPhotoDialogFragment.create(
            title,
            hint,
            path,
            name,
            SettingManager.getInstance().isAutoSaveTakePicture,
            SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum,
            (ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService).getProjectName(projectId),
            projectId,
            3,
            "gongcheng",
            true,
            true,
            isShowAlbum,
            isOnlyShowAppAlbum,
            object : AddDescAndPhotoDialogFragment.ConfirmListener {
                override fun onConfirm(desc: String, photoInfoList: List<MediaMd5?>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        collectNewAudioInfo(state, saveDescInfo)
                        saveIssue(state, saveDescInfo)
                        onSaveSuccess()
                    }
                }

                override fun onResume() {}
            })
        dialogFragment.show(parentFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    // 审核问题
    private fun doAudit() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val approvePhotoStatus = task?.approve_photo_status ?: 10
        val isShowAlbum = approvePhotoStatus == 10 || approvePhotoStatus == 20
        val isOnlyShowAppAlbum = approvePhotoStatus == 20
        val auditIssueDialogFragment: DialogFragment = AuditIssueDialogFragment(
            moduleAppName,
            projectId,
            task?.task_id,
            isShowAlbum,
            isOnlyShowAppAlbum,
            object : AuditIssueDialogFragment.OnAuditListener {
                override fun onConfirm(isPass: Boolean, desc: String?, photoInfoList: List<MediaMd5?>?) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        // A passed audit saves as 60 and a rejected one goes back to 30.
                        issueStatus = if (isPass) 60 else 30
                        collectNewAudioInfo(state, saveDescInfo)
                        saveIssue(state, saveDescInfo)
                        onSaveSuccess()
                    }
                }

                override fun onResume() {}
            })
        auditIssueDialogFragment.show(parentFragmentManager.beginTransaction(), "AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
    }

    // 撤销审核
    private fun doAuditWithdraw() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_audit_withdraw)
        val hint = getString(R.string.building_audit_withdraw_reason_input)
        val path = FileDirUtil.getFileCachePath(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().userEmailAddress
        val args = Bundle()
        args.putString("TITLE", title)
        args.putString("HINT", hint)
        args.putString("PATH", path)
        args.putString("NAME", name)
        args.putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
        args.putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
        args.putString(
            "PROJECT_NAME",
            (ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService).getProjectName(projectId)
        )
        args.putInt("camera_feature", 3)
        args.putLong("PROJECT_ID", projectId)
        args.putBoolean("IS_DESC_REQUIRED", true)
        args.putString("MODULE_APP_NAME", "gongcheng")
        args.putBoolean("IS_SUPPORT_AUDIO_TO_TEXT", true)
        args.putBoolean("IS_SHOW_VIDEO_ALBUM", true)
        val dialogFragment = AddDescAndPhotoDialogFragment.newInstance(
            args,
            object : AddDescAndPhotoDialogFragment.ConfirmListener {
                override fun onConfirm(desc: String, photoInfoList: List<MediaMd5?>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        // Withdrawing an audit saves with status 50.
                        issueStatus = 50
                        collectNewAudioInfo(state, saveDescInfo)
                        saveIssue(state, saveDescInfo)
                        onSaveSuccess()
                    }
                }

                override fun onResume() {}
            })
        dialogFragment.show(parentFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    // 取消问题
    private fun doCancel() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_cancel_issue_dialog_title)
        val hint = getString(R.string.building_cancel_issue_dialog_input_hint)
        val path = FileDirUtil.getFileCachePath(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().userEmailAddress
        val args = Bundle()
        args.putString("TITLE", title)
        args.putString("HINT", hint)
        args.putString("PATH", path)
        args.putString("NAME", name)
        args.putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
        args.putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
        args.putString(
            "PROJECT_NAME",
            (ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService).getProjectName(projectId)
        )
        args.putInt("camera_feature", 3)
        args.putLong("PROJECT_ID", projectId)
        args.putString("MODULE_APP_NAME", "gongcheng")
        args.putBoolean("IS_SUPPORT_AUDIO_TO_TEXT", true)
        args.putBoolean("IS_SHOW_VIDEO_ALBUM", true)
        val dialogFragment = AddDescAndPhotoDialogFragment.newInstance(
            args,
            object : AddDescAndPhotoDialogFragment.ConfirmListener {
                override fun onConfirm(desc: String, photoInfoList: List<MediaMd5?>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        // Cancelling saves with status 70.
                        issueStatus = 70
                        collectNewAudioInfo(state, saveDescInfo)
                        saveIssue(state, saveDescInfo)
                        onSaveSuccess()
                    }
                }

                override fun onResume() {}
            })
        dialogFragment.show(parentFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    // 其他说明
    private fun doOtherDescription() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val args = Bundle()
        args.putString("CATEGORY_KEY", categoryKey)
        args.putString("CHECK_ITEM_KEY", checkItemKey)
        val config = DescDialogFragment.InputConfig()
        config.isAudioEnable = true
        config.isTextRequired = false
        config.isPhotoRequired = false
        config.isOpenDescSelectPage = BuildingIssueManager.getInstance().isFeatureEnabled(projectId, 3)
        config.projectId = projectId
        val fragment = DescDialogFragment.newInstance(args, config)
        fragment.setDescListener(object : DescDialogFragment.DescListener {
            override fun onConfirm(saveDescInfo: SaveDescInfo) {
                withState(viewModel) { state ->
                    collectNewAudioInfo(state, saveDescInfo)
                    // Unlike the other actions, this one keeps the screen open: it marks a refresh
                    // and reloads the logs.
                    saveIssue(state, saveDescInfo)
                    markRefreshNeeded()
                    loadReadStates()
                }
            }

            override fun onResume() {}
        })
        fragment.show(parentFragmentManager, DescDialogFragment.TAG)
    }

    // 打印
    private fun doPrintIssue() {
        // Limits below are in GB18030 bytes, where ASCII takes one byte and common CJK characters
        // take two. A 32-byte limit is about 16 CJK characters.
        val encoding = Charset.forName("GB18030")
        withState(viewModel) { issueDetailState ->
            if (categoryKey == null) {
                ToastUtils.showToast(context, resources.getString(R.string.house_print_check_check_item))
                return@withState
            }
            // The path is split on "-". The last part is the check item and the one before it is
            // the parent, so "A-B-C" prints as "B-C". A single part gives no parent.
            val categoryPath = viewModel.getCategoryPath(categoryKey!!).split("-")
            var checkItemName = categoryPath.getOrNull(categoryPath.size - 1) ?: ""
            val parentName = categoryPath.getOrNull(categoryPath.size - 2) ?: ""
            if (TextUtils.isEmpty(checkItemName)) {
                ToastUtils.showToast(context, resources.getString(R.string.house_print_check_check_item))
                return@withState
            }
            if (!TextUtils.isEmpty(parentName)) {
                checkItemName = "$parentName-$checkItemName"
            }
            val content = if (checkItemName.toByteArray(encoding).size > 32) {
                TextTruncator.decodeSegment(checkItemName, 0, 32) + "..."
            } else {
                checkItemName
            }

            val taskName = viewModel.getTaskName(issue?.task_id)
            val title = if (taskName.toByteArray(encoding).size > 20) {
                TextTruncator.decodeSegment(taskName, 0, 20) + "..."
            } else {
                taskName
            }

            val issueName = issue?.name ?: ""
            // Names starting with "A" print no serial number.
            val issueSerialNo = if (issueName.startsWith("A")) "" else issueName

            val checkItemTitle = viewModel.getCheckItemName(checkItemKey) ?: ""
            var description = issueDetailState.issueDesc
                ?.replace(resources.getString(R.string.house_desc_default), "") ?: ""
            // The check item title is prefixed to the description, unless it ends with either
            // "other" string.
            if (!checkItemTitle.endsWith(resources.getString(R.string.other)) &&
                !checkItemTitle.endsWith(resources.getString(R.string.house_other))
            ) {
                description = "$checkItemTitle；$description"
            }

            // splitText returns the wrapped text and its row count for the template.
            val descriptionTemp = TextTruncator.splitText(description)
            val printDescription = descriptionTemp.first
            val printRowCount = descriptionTemp.second
            val repairerName = issueDetailState.repairers?.getOrNull(0)?.real_name ?: ""
            val personInCharge = if (repairerName.toByteArray(encoding).size > 26) {
                TextTruncator.decodeSegment(repairerName, 0, 26)
            } else {
                repairerName
            }
            // The deadline prints with a two-digit year. A deadline of 0 prints nothing.
            val planFixedTime = if (planEndOn > 0L) TimeUtils.formatDate(planEndOn, "yy/MM/dd") else ""
            val isRecord = issueStatus == 10

            val issuePrintBean = IssuePrintBean(
                title,
                isRecord,
                issueSerialNo,
                content,
                printDescription,
                personInCharge,
                planFixedTime,
                printRowCount
            )
            val template = PrintTemplateBuilder.getPrintTemplate(context, issuePrintBean)
            BlePrinterHelper.printData(template)

            ToastUtils.showToast(context, resources.getString(R.string.print_prepare))
        }
    }

    // 转为问题
    private fun change2Issue() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_change_record_type_to_issue)
        val hint = getString(R.string.building_change_record_type_to_issue)
        val path = FileDirUtil.getFileCachePath(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().userEmailAddress
        val args = Bundle()
        args.putString("TITLE", title)
        args.putString("HINT", hint)
        args.putString("PATH", path)
        args.putString("NAME", name)
        args.putLong("PROJECT_ID", projectId)
        args.putString("MODULE_APP_NAME", "gongcheng")
        val dialogFragment = AddDescAndPhotoDialogFragment.newInstance(
            args,
            object : AddDescAndPhotoDialogFragment.ConfirmListener {
                override fun onConfirm(desc: String, photoInfoList: List<MediaMd5?>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        issueStatus = 20
                        collectNewAudioInfo(state, saveDescInfo)
                        saveIssue(state, saveDescInfo)
                        onSaveSuccess()
                    }
                }

                override fun onResume() {}
            })
        dialogFragment.show(parentFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    // 转为记录
    private fun change2Record() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_change_issue_type_to_record)
        val hint = getString(R.string.building_change_issue_type_to_record)
        val path = FileDirUtil.getFileCachePath(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().userEmailAddress
        val args = Bundle()
        args.putString("TITLE", title)
        args.putString("HINT", hint)
        args.putString("PATH", path)
        args.putString("NAME", name)
        args.putLong("PROJECT_ID", projectId)
        args.putString("MODULE_APP_NAME", "gongcheng")
        val dialogFragment = AddDescAndPhotoDialogFragment.newInstance(
            args,
            object : AddDescAndPhotoDialogFragment.ConfirmListener {
                override fun onConfirm(desc: String, photoInfoList: List<MediaMd5?>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        // Repair fields are cleared before saving so the fields saveIssue reads
                        // for repairer, followers and deadline go out empty.
                        clearRepairInfo()
                        issueStatus = 10
                        collectNewAudioInfo(state, saveDescInfo)
                        saveIssue(state, saveDescInfo)
                        onSaveSuccess()
                    }
                }

                override fun onResume() {}
            })
        dialogFragment.show(parentFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    // 完成整改
    private fun doRepair() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_finish_repair)
        val desc = getString(R.string.building_already_finish_repair)
        val path = FileDirUtil.getFileCachePath(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().userEmailAddress
        val repairPhotoStatus = task?.repair_photo_status ?: 10
        val isShowAlbum = repairPhotoStatus == 10 || repairPhotoStatus == 20
        val isOnlyShowAppAlbum = repairPhotoStatus == 20
        val args = Bundle()
        args.putString("TITLE", title)
        args.putString("DESC", desc)
        args.putString("PATH", path)
        args.putString("NAME", name)
        args.putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
        args.putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
        args.putString(
            "PROJECT_NAME",
            (ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService).getProjectName(projectId)
        )
        args.putInt("camera_feature", 3)
        args.putLong("PROJECT_ID", projectId)
        args.putBoolean("IS_PHOTO_REQUIRED", BuildingRouter.isStatus30Or40(task?.repair_desc_status))
        args.putBoolean("IS_DESC_REQUIRED", BuildingRouter.isStatus20Or40(task?.repair_desc_status))
        // Value 10 accepts either a description or a photo. Value 50 supplies the task's default
        // text for an empty input.
        args.putBoolean("is_desc_or_photo_required_one", task?.repair_desc_status == 10)
        if (task?.repair_desc_status == 50) {
            args.putString("default_desc_when_input_empty", task?.repair_default_desc)
        }
        args.putString("MODULE_APP_NAME", "gongcheng")
        args.putBoolean("IS_SUPPORT_AUDIO_TO_TEXT", true)
        args.putBoolean("IS_SHOW_VIDEO_ALBUM", true)
        args.putBoolean("IS_SHOW_ALBUM", isShowAlbum)
        args.putBoolean("IS_ONLY_SHOW_APP_ALBUM", isOnlyShowAppAlbum)
        val dialogFragment = AddDescAndPhotoDialogFragment.newInstance(
            args,
            object : AddDescAndPhotoDialogFragment.ConfirmListener {
                override fun onConfirm(desc: String, photoInfoList: List<MediaMd5?>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        issueStatus = 50
                        collectNewAudioInfo(state, saveDescInfo)
                        saveIssue(state, saveDescInfo)
                        onSaveSuccess()
                    }
                }

                override fun onResume() {}
            })
        dialogFragment.show(parentFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    private fun showDeleteConfirmDialog() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val confirmBuilder = AlertDialog.Builder(requireContext())
        confirmBuilder.setMessage(getString(R.string.building_confirm_delete_issue))
        confirmBuilder.setPositiveButton(R.string.ok) { dialog, which -> onDeleteConfirmed(dialog, which) }
        confirmBuilder.setNegativeButton(R.string.cancel) { dialog, which -> onDeleteCancelled(dialog, which) }
        confirmBuilder.create().show()
    }

    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        // The issue is deleted before the activity closes with result 12.
        BuildingIssueManager.getInstance().deleteIssue(issueUuid)
        dialog.dismiss()
        ToastUtils.showToast(context, getString(R.string.building_delete_issue_success))
        (activity as? IssueDetailActivity)?.finishWithResult(12)
    }

    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    // 选择整改单位
    private fun selectResponsibleUnit() {
        val responsibleUnitLabel = getString(R.string.select_responsible_unit)
        BuildingRouter.startSelectResponsibleUnit(
            requireActivity(),
            projectId,
            responsibleUnitLabel,
            partnerId.toString()
        )
    }

    // 选择负责人
    private fun selectLeaderRepairer() {
        val leaderPerson = getString(R.string.building_leader_repairer)
        BuildingRouter.startSelectRepairerByClassify(
            requireActivity(),
            projectId,
            taskId,
            false,
            leaderPerson,
            repairerId.toString()
        )
    }

    // 选择整改人
    private fun selectRepairer() {
        val repairer = getString(R.string.building_common_repairer)
        BuildingRouter.startSelectRepairerByClassify(
            requireActivity(),
            projectId,
            taskId,
            true,
            repairer,
            repairerFollowerIds
        )
    }

    // 在整改单位的人员中选择整改人
    private fun selectFollowerRepairer(repairerIdsCombined: String) {
        val selectRepairer = getString(R.string.building_select_repairer)
        BuildingRouter.startSelectRepairerById(
            requireActivity(),
            projectId,
            task?.task_id,
            selectRepairer,
            repairerIdsCombined,
            repairerId.toString()
        )
    }

    private fun onSaveSuccess() {
        // A non-null tip switches to the message that names the task.
        if (safetyLinkTip != null) {
            val format = getString(R.string.building_safety_link_task_save_success)
            ToastUtils.showToast(context, String.format(format, task?.name ?: ""))
        } else {
            ToastUtils.showToast(context, getString(R.string.save_success))
        }
        (activity as? IssueDetailActivity)?.finishWithResult(10)
    }

    /**
     * Builds SaveIssueInfo from the fragment fields and the given state, then hands it to the view
     * model.
     */
    private fun saveIssue(state: IssueDetailState, saveDescInfo: SaveDescInfo?) {
        // The view model may change the status just chosen by the caller, for example after a
        // repairer has been assigned. The field keeps that result, and that result is what gets
        // written.
        issueStatus = viewModel.computeSaveStatus(issueStatus, repairerId)
        val saveIssueInfo = SaveIssueInfo()
        saveIssueInfo.uuid = issueUuid
        saveIssueInfo.task = task
        saveIssueInfo.categoryKey = categoryKey
        saveIssueInfo.checkItemKey = checkItemKey
        saveIssueInfo.repairerId = repairerId
        saveIssueInfo.repairerFollowerIds = repairerFollowerIds
        saveIssueInfo.repairTime = planEndOn
        saveIssueInfo.status = issueStatus
        val area = selectedArea
        if (area != null) {
            saveIssueInfo.areaId = area.id
        }
        saveIssueInfo.condition = state.condition ?: 0
        saveIssueInfo.pos_x = posX
        saveIssueInfo.pos_y = posY
        saveIssueInfo.issue_reason = state.issueReasonId
        saveIssueInfo.issue_reason_detail = state.issueReasonDetail
        saveIssueInfo.issue_suggest = state.issueSuggest
        saveIssueInfo.potential_risk = state.potentialRisk
        saveIssueInfo.preventive_action_detail = state.preventiveActionDetail
        // The flag holds false until preSaveIssue sets it, so this read does not meet a null from
        // that path.
        saveIssueInfo.onlyModifyMemoAudio = onlyModifyMemoAudio!!
        saveIssueInfo.partner_id = partnerId
        // Callers with no dialog input still get an empty SaveDescInfo to carry the audio lists.
        val descInfo = saveDescInfo ?: SaveDescInfo()
        descInfo.addMemoAudioInfoList = newMemoAudioInfoList
        descInfo.audioInfoList = newAudioInfoList
        // The description is logged against the check item only when a check item key exists. A
        // category-only issue skips it.
        if (!TextUtils.isEmpty(checkItemKey)) {
            IssueDescLogHelper.getInstance().saveDescLog(checkItemKey!!, descInfo.desc)
        }
        viewModel.saveIssue(saveIssueInfo, descInfo, positionIssueList)
    }

    // 找出新增的音频描述和语音备忘
    private fun collectNewAudioInfo(state: IssueDetailState, saveDescInfo: SaveDescInfo? = null) {
        // The audio lists are rebuilt on each call, and saveIssue reads them afterwards, so this
        // must run before saveIssue.
        newAudioInfoList.clear()
        // Audio returned by a dialog replaces the state's description audio for the diff.
        val audioInfoList = saveDescInfo?.audioInfoList ?: state.descAudioList
        if (!ListUtil.isEmpty(audioInfoList)) {
            for (audioInfo in audioInfoList!!) {
                val originalList = originalAudioList
                // Only entries absent from the snapshot taken in initData count as new. When that
                // snapshot is null, nothing is collected.
                if (originalList != null && !originalList.contains(audioInfo)) {
                    newAudioInfoList.add(audioInfo)
                }
            }
        }
        newMemoAudioInfoList.clear()
        val memoAudioList = state.memoAudioList
        if (!ListUtil.isEmpty(memoAudioList)) {
            for (audioInfo in memoAudioList!!) {
                val originalList = originalMemoAudioList
                if (originalList != null && !originalList.contains(audioInfo)) {
                    newMemoAudioInfoList.add(audioInfo)
                }
            }
        }
    }

    // 仅在描述或照片有改动时记录
    private fun saveIssueWithBaseInfo(state: IssueDetailState, saveDescInfo: SaveDescInfo? = null) {
        val descInfo = saveDescInfo ?: SaveDescInfo()
        val content = issue!!.content
        val issueDesc = state.issueDesc
        // The base description and photo list are attached only when they differ from the stored
        // issue, so an unchanged field is not rewritten. The photo check compares the lists with
        // equals.
        if (issueDesc != content) {
            descInfo.baseDesc = issueDesc
        }
        val originalPhotoList = viewModel.toPhotoInfoList(issue!!.compatMediaMd5List)
        val photoInfoList = state.photoInfoList
        if (photoInfoList != originalPhotoList) {
            descInfo.basePhotoInfoList = photoInfoList
        }
        saveIssue(state, descInfo)
    }

    /**
     * Public save entry: checks the required fields, then saves or just closes.
     */
    fun preSaveIssue() {
        withState(viewModel) { issueDetailState ->
            if (ServerTimeHelper.isTimeDeviated()) {
                return@withState
            }
            // Either a check item or a category is enough.
            val hasCheckItem = !(TextUtils.isEmpty(checkItemKey) && TextUtils.isEmpty(categoryKey))
            if (selectedArea == null || !hasCheckItem) {
                ToastUtils.showToast(context, getString(R.string.building_please_input_need_content))
                return@withState
            }
            val content = issue!!.content
            val issueDesc: CharSequence = issueDetailState.issueDesc ?: ""
            // A stored description that was non-empty may not be cleared. An issue that started
            // with no description may be saved without one.
            if (!TextUtils.isEmpty(content) && issueDesc.length == 0) {
                ToastUtils.showToast(context, resources.getString(R.string.building_issue_text_hint))
                return@withState
            }
            // Saving in status 10 always drops the repair fields first, so they are not written
            // for that status.
            if (issueStatus == 10) {
                clearRepairInfo()
            }
            collectNewAudioInfo(issueDetailState)
            val hasNewAudio = !ListUtil.isEmpty(newAudioInfoList)
            val hasNewMemoAudio = !ListUtil.isEmpty(newMemoAudioInfoList)
            // This flag is computed before the early exit below and passed to SaveIssueInfo
            // through saveIssue.
            onlyModifyMemoAudio = !issueChanged && hasNewAudio && hasNewMemoAudio
            // Nothing is saved when no edit set issueChanged and no new memo audio was found. The
            // activity is finished with result 9, where deletion uses 12 and a save uses 10.
            if (!issueChanged && !hasNewMemoAudio) {
                Logger.debug("\u95ee\u9898\u6ca1\u6709\u4fee\u6539,\u4e0d\u9700\u8981\u4fdd\u5b58")
                (activity as? IssueDetailActivity)?.finishWithResult(9)
                return@withState
            }
            saveIssueWithBaseInfo(issueDetailState)
            onSaveSuccess()
        }
    }

    fun stopAudio() {
        stopAllAudio()
    }

    private fun stopAllAudio() {
        stopDescAudio()
        stopMemoAudio()
        stopLogAudio()
    }

    private fun stopDescAudio() {
        descAudioPlayer?.stop()
        viewModel.setDescAudioPlaying(false)
    }

    private fun stopLogAudio() {
        logAudioPlayer?.stop()
        viewModel.setLogAudioPlaying(false)
    }

    private fun stopMemoAudio() {
        memoAudioPlayer?.stop()
        viewModel.setMemoAudioPlaying(false)
    }
}
