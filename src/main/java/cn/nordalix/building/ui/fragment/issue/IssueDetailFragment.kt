/*
 * Shows one building issue, found by the uuid in the fragment arguments, as an Epoxy list of rows,
 * and lets the user edit it or move it to a new status. initData runs from onViewCreated. It loads
 * the issue, its task and its area, copies their values into plain fields, and pushes display
 * values into IssueDetailViewModel. createController then rebuilds every row from that view-model
 * state plus the fields. Row clicks open pickers and activities, and their results come back
 * through onActivityResult, which updates both the field and the state and marks the issue
 * changed. Each bottom-button action ends with collectNewAudioInfo, then saveIssue, then
 * onSaveSuccess, in that order. preSaveIssue and stopAudio are the public entry points.
 */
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
import category.CategoryClsUtil
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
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
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicButtonRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicColorSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueCheckItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueIdItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueStatusViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicPersonItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.BasicTextViewModel
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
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
import cn.nordalix.widget.media.PlayerSettings
import app.db.QueryUtils
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.alibaba.android.arouter.launcher.ARouter
import com.nordalix.audiorecordsdk.domain.AudioInfo
import setting.SettingValues
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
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

/**
 * Editable values live in two places: keys, people, deadline and pin position are plain fields,
 * while text, photos, severity and custom values are view-model state. saveIssue reads from both,
 * so any new editable value must be written to whichever one saveIssue reads.
 */
class IssueDetailFragment : BaseEpoxyFragment() {
    /**
     * Passed as the module name to the photo rows and to FileDirUtil.getMediaDir. Several calls
     * below pass the literal "gongcheng" instead, so changing this value does not change those
     * calls.
     */
    private val moduleAppName = "gongcheng"
    /**
     * fragmentViewModel scopes the MvRx view model to this fragment. simpleController in
     * createController re-runs its builder on every state change.
     */
    private val viewModel: IssueDetailViewModel by fragmentViewModel()

    /**
     * Starts at 30 until initData copies the loaded issue's status. Every action handler
     * overwrites it just before saving, and saveIssue then replaces it with
     * viewModel.getIssueStatus(issueStatus, repairerId). createController reads it on each build
     * to decide which rows appear and which are clickable.
     */
    var issueStatus = 30
    /**
     * Filled from the "ISSUE_UUID" argument, or empty when that argument is missing. It keys the
     * issue load, the log and audio queries, the save and the delete.
     */
    private var issueUuid = ""

    // 问题
    private var issue: BuildingIssue? = null
    /**
     * Both ids start as DefaultValues.LONG_INVALID_NUMBER. projectId keeps that value when the
     * task cannot be loaded, so project-setting lookups then run against that value.
     */
    private var taskId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var task: BuildingTask? = null
    /**
     * Pin position on the drawing. onAreaSelected resets both values to 0 when the area changes,
     * and updatePlanIssues copies them from the chosen pin. showPlanLayer unwraps both with !!, so
     * they must not be null when the plan dialog opens.
     */
    private var posX: Int? = 0
    private var posY: Int? = 0
    /**
     * The check-item picker result sets both keys. preSaveIssue accepts the issue only when at
     * least one of them is non-empty, and autoAssignRepairer needs both.
     */
    private var categoryKey: String? = null
    private var checkItemKey: String? = null

    // 关联的图纸区域
    private var drawingArea: Area? = null

    // 问题所在的区域
    private var selectedArea: Area? = null

    private var safetyLinkTip: String? = null

    /**
     * Deadline in epoch milliseconds, where 0 means no deadline. The date picker and
     * autoAssignRepairer store it as the start of a day, and saveIssue sends it as repairTime.
     */
    private var planEndOn: Long = 0
    /**
     * Picked values are stored as they come, including null or SelectPersonActivity.zeroId when
     * the picker clears the leader. autoAssignRepairer and clearRepairInfo use 0L for no leader.
     */
    private var repairerId: Long? = 0L
    /**
     * Comma-separated user ids, parsed with QueryUtils.parseLongIds. An empty string means no
     * followers.
     */
    private var repairerFollowerIds = ""
    /**
     * preSaveIssue sets this before saving. saveIssue unwraps it with !!, so it must never be set
     * to null. Action-button saves reuse whatever value it last held, which is false unless
     * preSaveIssue ran.
     */
    private var onlyModifyMemoAudio: Boolean? = false
    /**
     * Snapshot of the description audio taken when the issue loads. collectNewAudioInfo treats
     * anything not in this snapshot as new, and rebuilds newAudioInfoList on every call.
     */
    private var originalAudioList: List<AudioInfo>? = null
    private val newAudioInfoList = ArrayList<AudioInfo>()
    /**
     * The same baseline-and-new pair as the description audio, used for the memo audio. Only
     * entries missing from the snapshot reach the save as addMemoAudioInfoList.
     */
    private var originalMemoAudioList: List<AudioInfo>? = null
    private val newMemoAudioInfoList = ArrayList<AudioInfo>()

    /**
     * Set only by onActivityUpdated and onMemoAudioAdded, and never cleared. preSaveIssue skips
     * saving when this is false and no new memo audio exists.
     */
    var issueChanged = false
        private set
    var dataReady = false
        private set
    /**
     * Becomes true only after an other-description save, which is the one save path that keeps the
     * screen open.
     */
    var refreshNeeded = false
        private set

    // 日志展开状态，key 为日志 uuid
    private val readStateMap = HashMap<String, Boolean>()
    /**
     * Captured from the rows' manager listeners when the rows create their players, so each stays
     * null until its row has been bound. stopAllAudio stops whichever players exist.
     */
    private var descAudioPlayer: AudioPlayer? = null
    private var memoAudioPlayer: AudioPlayer? = null
    private var logAudioPlayer: AudioPlayer? = null
    /**
     * Case 1 in onActivityResult auto-fills the unit only when this is exactly 0L. The unit picker
     * result stores DefaultValues.LONG_INVALID_NUMBER when no data comes back.
     */
    private var partnerId: Long? = null
    /**
     * Issues that share the selected pin, apart from the main one. The tile tip shows this count
     * plus one, and saveIssue passes the list to viewModel.saveIssues. Picking another area clears
     * it.
     */
    private var positionIssueList: MutableList<BuildingIssue> = ArrayList()

    /**
     * Resolved through ARouter once, when the fragment is constructed. It supplies the
     * "PROJ_ISSUE_CONDITION" and "PROJ_ISSUE_POSITION_MARK" project settings.
     */
    private val settingService: SettingService =
        ARouter.getInstance().navigation(SettingService::class.java)

    /**
     * initData runs here and not in onCreate because it observes the loading state with
     * viewLifecycleOwner, which exists only once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    companion object {
        val TAG: String = IssueDetailFragment::class.java.simpleName

        /**
         * The uuid is stored under "ISSUE_UUID", the exact key initData reads back.
         */
        fun newInstance(uuid: String): IssueDetailFragment {
            val fragment = IssueDetailFragment()
            val bundle = Bundle()
            bundle.putString("ISSUE_UUID", uuid)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each build adds rows from top to bottom using the current state and the fragment fields. It
     * unwraps issue with !!, so it requires initData to have found the issue.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // These permission values are computed once per build. They feed the clickable and enabled
        // expressions of several rows below.
        val isSenderEditable = TaskRoleHelper.getInstance().canReassignTask(
            UserSession.getInstance().userId,
            taskId,
            issue!!.sender_id
        )
        // Rows use this together with the status to allow edits on issues that have not been
        // synced yet. The same check decides whether the delete button appears.
        val canDeleteIssue = IssueStatusHelper.getInstance().isNotSynced(issue)
        val editable = viewModel.canEditIssue(taskId, issue!!.status, issue!!.sender_id)
        // Compared only against 1 and 4 below. A value of 1 unlocks deadline, unit and leader
        // edits at status 20 or 30, and any value other than 4 unlocks follower edits at those
        // statuses.
        val repairRole = TaskRoleHelper.getInstance().getIssueStatus(
            issue,
            UserSession.getInstance().userId,
            repairerFollowerIds
        )

        // ISSUE ID
        add(BasicIssueIdItemViewModel().apply {
            // The title string doubles as the Epoxy model id, so it must stay unique among rows.
            title("issue_id")
            description(String.format(resources.getString(R.string.show_issue_id), issue?.name ?: ""))
        })

        // 待审核或已审核时，显示整改后的描述和照片
        if (issueStatus == 50 || issueStatus == 60) {
            // At status 50 or 60 the repair result is drawn first, under its own header. A second
            // header then marks every row after it as the state before the repair.
            add(BasicIssueStatusViewModel().apply {
                setTitle("after_wait_audit")
                setBadgeCount(resources.getColor(R.color.building_wait_audit_status))
                setSubtitle(resources.getString(R.string.after_corrective))
            })
            val emptyHint = resources.getString(R.string.empty_corrective_desc_and_photo)
            // Uses the last log in list order whose status is 50. When no such log exists, only
            // the empty hint is shown.
            val repairLog = state.issueLogList?.findLast { it.status == 50 }
            if (repairLog != null) {
                // A custom description wins whenever it is non-empty. For example, customDesc
                // "Patched" with desc "Done" shows "Patched".
                val repairDesc =
                    if (!TextUtils.isEmpty(repairLog.customDesc)) repairLog.customDesc else repairLog.desc
                val repairAttachment = viewModel.toPhotoInfoList(repairLog.compatMediaMd5List)
                // Repair photos go into a photo row with the text as its title. Without photos, a
                // text-only title is shown instead: the repair text, or the hint when that text is
                // empty too.
                if (!ListUtil.isEmpty(repairAttachment)) {
                    // 整改图片
                    add(BasicAddPhotoRowModel().apply {
                        key("repair_picture")
                        // muted: photos can be added; retryCount: the most photos; step: grid columns
                        val config = PlayerSettings()
                        // With muted set to false the repair photos are display only. The issue
                        // photo row below sets muted from editable instead.
                        config.muted = false
                        config.retryCount = 50
                        config.step = 5
                        config(config)
                        keyRequired(TextUtils.isEmpty(repairDesc))
                        textSizeInSp(14f)
                        nameTitle(repairDesc)
                        cameraFeature(3)
                        moduleLocalName(moduleAppName)
                        resourceType(1)
                        resourceBizType(1)
                        photoInfos(repairAttachment)
                        projectId(this@IssueDetailFragment.projectId)
                    })
                } else {
                    addEmptyRepairTitle(if (!TextUtils.isEmpty(repairDesc)) repairDesc else emptyHint)
                }
            } else {
                addEmptyRepairTitle(emptyHint)
            }
            add(BasicSpaceModel().apply {
                id("space_before_wait_audit")
                heightInDp(10f)
            })
            add(BasicIssueStatusViewModel().apply {
                setTitle("before_wait_audit")
                setBadgeCount(resources.getColor(R.color.building_wait_audit_status))
                setSubtitle(resources.getString(R.string.before_corrective))
            })
        }

        // The issue photo row is hidden only when there are no photos and the issue is not
        // editable. An editable issue always gets the row, so photos can be added.
        if (!ListUtil.isEmpty(state.photoInfoList) || editable) {
            // 图片
            add(BasicAddPhotoRowModel().apply {
                key("picture")
                val config = PlayerSettings()
                config.muted = editable
                config.retryCount = 50
                config.step = 5
                config(config)
                showAlbum(viewModel.isIssuePhotoEnabled(taskId))
                onlyShowAppAlbum(viewModel.isIssuePhotoOptional(taskId))
                nameTitle(getString(R.string.building_issue_picture))
                cameraFeature(3)
                moduleLocalName(moduleAppName)
                resourceType(1)
                resourceBizType(1)
                photoInfos(state.photoInfoList)
                projectId(this@IssueDetailFragment.projectId)
                // A photo change writes the new list into state and marks the issue changed.
                // saveIssueWithBaseInfo later compares this list with the stored one to decide
                // whether to send it.
                onPhotoCountChangeListener(object : BasicAddPhotoRow.OnPhotoCountChangeListener {
                    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isTakePhoto: Boolean) {
                        viewModel.setPhotoInfoList(photoInfoList)
                        onActivityUpdated()
                    }
                })
                // Playback stops before the camera opens, so no clip keeps playing underneath it.
                onTakeMediaListener(object : BasicAddPhotoRow.OnTakeMediaListener {
                    override fun onTakeMedia() {
                        stopAllAudio()
                    }
                })
            })
        }

        add(BasicIssueCheckItemViewModel().apply {
            id("check_item")
            setKeyRequired(true)
            setNameTitle(getString(R.string.building_check_item))
            setNoResultHintText(resources.getString(R.string.please_select))
            setResultText(state.checkItemWholePath)
            // && binds tighter than ||, so the row is clickable when the issue is editable, or
            // when the issue is unsynced or the sender is reassignable and the status is 30 or 20.
            // For example, with editable false, canDeleteIssue true and status 20, it is
            // clickable.
            setClickable(editable || (canDeleteIssue || isSenderEditable) && (issueStatus == 30 || issueStatus == 20))
            // The picker gets the current keys. onActivityResult case 129 reads "CATEGORY_KEY" and
            // "CHECK_ITEM_KEY" back.
            setListener { _ ->
                BuildingRouter.startSelectSingleCategory(requireActivity(), projectId, task, categoryKey, checkItemKey)
            }
            setCustomListener { _ -> showCheckItemDetail() }
        })

        add(BasicIssueEditTextWithAudioRowModel().apply {
            setId("issue_desc")
            // Status 10 uses the record-description title, and every other status uses the
            // issue-description title.
            setTitle(
                if (issueStatus == 10) getString(R.string.building_record_desc)
                else getString(R.string.building_issue_desc)
            )
            setMaxAudioNum(5)
            setAudioClickable(true)
            setShowEditText(true)
            setAudioInfoList(state.audioInfoList)
            setDescription(state.desc)
            setNeedNotifyUI(state.needNotifyAudioUI)
            setDescClickable(editable)
            setIsKeyRequired(editable)
            // The description editor opens only when ServerTimeHelper reports no time deviation.
            // Most handlers in this fragment start with the same guard.
            setListener { model, _, _, _ ->
                if (!ServerTimeHelper.isTimeDeviated()) {
                    BuildingRouter.startEditIssueDesc(requireActivity(), (model as BasicIssueEditTextWithAudioRowModel).getDescription(), categoryKey, checkItemKey)
                }
            }
            setOnManagerListener(object : BasicIssueEditTextWithAudioRow.OnManagerListener {
                override fun onManagerReady(audioManager: AudioPlayer) {
                    descAudioPlayer = audioManager
                }
            })
            // Removing a clip inside the row feeds the remaining list back into state, so
            // collectNewAudioInfo diffs against what the user currently sees.
            setOnNotifierListener(object : BaseMyMp3RecyclerView.NotifierListener {
                override fun onListChanged(list: List<*>) {
                    viewModel.setAudioInfoList(list.filterIsInstance<AudioInfo>().toMutableList())
                }

                override fun onPlay() {}
            })
            // Starts recording with request code 134 and the text-only flag. Case 134 in
            // onActivityResult appends the returned clip and the returned text to the description.
            setAddAudioListener { _, _, _, _ ->
                // 录音并识别为文字
                val bundle = Bundle()
                bundle.putBoolean("audio_recognize_only_text_result", true)
                bundle.putString(
                    "audio_dir_path",
                    FileDirUtil.getMediaDir(context, "gongcheng", 2, 0)
                )
                ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle)
                    .navigation(context as Activity, 134)
                stopAllAudio()
            }
        })

        // The memo row appears only when field 6 is enabled for the project. It records audio
        // without recognition under request code 135 and shows no text box.
        if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 6)) {
            // 语音备忘
            add(BasicIssueEditTextWithAudioRowModel().apply {
                setId("issue_bwl")
                setTitle(getString(R.string.building_memo))
                setIsKeyRequired(true)
                setMaxAudioNum(5)
                setAudioClickable(true)
                setShowEditText(false)
                setAudioInfoList(state.memoAudioInfoList)
                setNeedNotifyUI(state.needNotifyMemoAudioUI)
                setOnManagerListener(object : BasicIssueEditTextWithAudioRow.OnManagerListener {
                    override fun onManagerReady(audioManager: AudioPlayer) {
                        memoAudioPlayer = audioManager
                    }
                })
                setOnNotifierListener(object : BaseMyMp3RecyclerView.NotifierListener {
                    override fun onListChanged(list: List<*>) {
                        viewModel.setMemoAudioInfoList(list.filterIsInstance<AudioInfo>())
                    }

                    override fun onPlay() {}
                })
                setAddAudioListener { _, _, _, _ ->
                    // 仅录音
                    val bundle = Bundle()
                    bundle.putString(
                        "audio_dir_path",
                        FileDirUtil.getMediaDir(context, moduleAppName, 2, 1)
                    )
                    // Unlike the description recorder, no recognised text is requested here, so
                    // case 135 reads only "audio_info".
                    bundle.putBoolean("audio_is_only_record", true)
                    ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle)
                        .navigation(context as Activity, 135)
                    stopAllAudio()
                }
            })
        }

        if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 4)) {
            // 区域
            val areaEnable = editable || canDeleteIssue && (issueStatus == 30 || issueStatus == 20)
            add(BasicIssueItemViewModel().apply {
                id("area")
                isKeyRequired(true)
                title(getString(R.string.building_issue_area))
                noResultHintText(if (areaEnable) getString(R.string.please_select) else getString(R.string.no_select))
                resultText(state.areaPath)
                clickable(areaEnable)
                listener { _ -> showAreaPicker() }
            })
        }

        // The tile row is always clickable. showPlanLayer itself decides, through hasAuth, whether
        // the pin can be moved.
        if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 5)) {
            // 图纸位置
            add(BasicIssueItemViewModel().apply {
                id("tile")
                title(getString(R.string.building_tile_position))
                resultText(state.tileTip)
                clickable(true)
                listener { _ -> showPlanLayer() }
            })
        }

        // Repair fields such as the deadline, unit, leader and followers are all hidden at status
        // 10. change2Record clears the same fields.
        if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 9) && issueStatus != 10) {
            // 整改期限
            val repairTimeEnable = editable || (issueStatus == 30 || issueStatus == 20) && repairRole == 1
            add(BasicIssueItemViewModel().apply {
                id("repair_time")
                // fieldInputType holds the result text colour resource
                fieldInputType(if (state.repairTimeHighLine) R.color.base_red_1 else R.color.issue_field_result_input_done)
                // The result text turns base_red_1 when state.repairTimeHighLine is set.
                title(getString(R.string.building_corrective_time))
                resultText(state.repairTimeStr)
                clickable(repairTimeEnable)
                listener { _ -> showPlanEndDatePicker() }
            })
        }

        add(BasicColorSpaceModel().apply {
            key("space_1")
            heightInDp(14f)
            spaceColor(resources.getColor(R.color.base_bg_grey_1))
        })

        // The unit row depends on the global PartnerDisplaySetting rather than a project field
        // flag. Its click is guarded by the time check.
        if (PartnerDisplaySetting.INSTANCE.isShowPartner() && issueStatus != 10) {
            // 整改单位
            val partnerEnable = editable || (issueStatus == 30 || issueStatus == 20) && repairRole == 1
            add(BasicIssueItemViewModel().apply {
                id("partner")
                title(getString(R.string.responsible_unit))
                noResultHintText(resources.getString(R.string.please_select))
                resultText(state.responsibleName)
                clickable(partnerEnable)
                listener { _ ->
                    if (!ServerTimeHelper.isTimeDeviated()) {
                        selectResponsibleUnit()
                    }
                }
            })
        }

        if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 7) && issueStatus != 10) {
            // 负责人
            val leaderEnable = editable || (issueStatus == 30 || issueStatus == 20) && repairRole == 1
            add(BasicPersonItemViewModel().apply {
                setTitle("leader_repairer")
                setDescription(getString(R.string.building_leader_repairer))
                setAudioInfoList(state.repairUserList)
                setExpand(leaderEnable)
                setOnClickIndicatorListener { _ -> selectLeaderRepairer() }
            })
        }

        if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 8) && issueStatus != 10) {
            // 整改人
            val followerEnable = editable || (issueStatus == 30 || issueStatus == 20) && repairRole != 4
            add(BasicPersonItemViewModel().apply {
                setTitle("repairer_follower")
                setDescription(getString(R.string.building_common_repairer))
                setAudioInfoList(state.repairFollowerUserList)
                setExpand(followerEnable)
                setOnClickIndicatorListener { _ -> selectRepairer() }
            })
        }

        // Read from the setting service on every build. The severity row appears only when field
        // 10 is enabled, the setting equals SettingValues.YES, and the status is not 10.
        val conditionSetting = settingService.getProjectSettingValue(projectId, "PROJ_ISSUE_CONDITION")
        if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 10) && !TextUtils.isEmpty(conditionSetting)
            && conditionSetting == SettingValues.YES && issueStatus != 10
        ) {
            add(BasicColorSpaceModel().apply {
                key("space_2")
                heightInDp(14f)
                spaceColor(resources.getColor(R.color.base_bg_grey_1))
            })
            // 严重程度
            add(BasicSelectItemRowModel().apply {
                // The choices come from viewModel.buildConditionList. As the existing comment
                // says, setBackgroundColor carries the selected id.
                id("orderOfSeverity")
                setHint(getString(R.string.building_issue_condition))
                setSelectedItems(viewModel.buildConditionList(requireContext()))
                // setBackgroundColor holds the selected item id
                setBackgroundColor(state.orderOfSeverity)
                // Severity can be changed only while the status is 20. Each selection is stored in
                // state and marks the issue changed.
                setEnabled(issueStatus == 20)
                setListener(object : BasicSelectItemRow.OnSelectListener {
                    override fun onSelected(selectedId: Int) {
                        viewModel.setOrderOfSeverity(selectedId)
                        onActivityUpdated()
                    }
                })
            })
        }

        // 项目自定义字段
        if (!listOf(29, 32, 33, 34).contains(task?.category_cls) && issueStatus != 10) {
            // map is used only for its side effect: one text row is added per custom setting, with
            // id "custom_setting_" plus the setting id. These rows are skipped for the listed task
            // category_cls values and for status 10.
            viewModel.getIssueCustomSettings(projectId).map { setting ->
                add(BasicIssueEditTextRowModel().apply {
                    id("custom_setting_" + setting.id)
                    title(setting.value)
                    clickable(issueStatus == 10 || issueStatus == 30 || issueStatus == 20)
                    // The row's description-changed callback opens the full editor. The edited
                    // value comes back through onActivityResult case 16.
                    onDescriptionChanged { _, _, _, _ -> showCustomSettingInput(setting) }
                    // The shown value is picked by s_key. Any other key leaves the result text
                    // unset. The reason row shows the combined display string, not the raw detail.
                    when (setting.s_key) {
                        "PROJ_ISSUE_SUGGEST_NAME" -> resultText(state.issueSuggest)
                        "PROJ_POTENTIAL_RISK_NAME" -> resultText(state.potentialRisk)
                        "PROJ_ISSUE_REASON_NAME" -> resultText(state.issueReasonStr)
                        "PROJ_PREVENTIVE_ACTION_NAME" -> resultText(state.preventiveActionDetail)
                    }
                })
            }
        }

        // 问题日志
        val issueLogs = state.issueLogList
        // state.issueLogList is set only when loadReadStates finds logs, so the log section is
        // absent for issues without logs.
        if (issueLogs != null) {
            add(BasicTextViewModel().apply {
                title("log_title")
                setSubtitle(resources.getString(R.string.building_issue_log_title))
                setTextSize(16f)
                setSubtitleRes(ContextCompat.getColor(requireContext(), R.color.issue_field_result_input_done))
            })
            issueLogs.forEach { log ->
                add(BasicIssueLogItemRowModel().apply {
                    // Keying by log uuid keeps each log row's identity stable across rebuilds, so
                    // expand state and players stay with the right row.
                    key("log_" + log.uuid)
                    editable(state.expandMap[log.uuid])
                    // The spanSizeLookup callback is used here as the expand toggle. It flips the
                    // row's current flag, with null read as false, stores it in readStateMap,
                    // pushes the whole map into state, and rebuilds. For example, an expanded log
                    // becomes collapsed.
                    spanSizeLookup { model, _, _, _ ->
                        readStateMap[log.uuid] = !((model as BasicIssueLogItemRowModel).getExpand() ?: false)
                        viewModel.setExpandMap(readStateMap)
                        recyclerView.requestModelBuild()
                    }
                    itemClickListener(object : BasicIssueLogItemRow.ManagerListener {
                        override fun onManagerReady(manager: AudioPlayer?) {
                            logAudioPlayer = manager
                        }
                    })
                    checkListener(IssueDetailPhotoClickListener(this@IssueDetailFragment))
                    mediaListener(IssueDetailMediaLoadListener())
                    selected(state.needNotifyLogAudioUI)
                    // The sender is looked up for every log on every build. An unknown sender
                    // leaves the name and mobile empty.
                    val sender = viewModel.getUser(log.sender_id)
                    fileName(sender?.real_name)
                    description(sender?.mobile)
                    // Like the repair section above, a non-empty custom description is shown
                    // instead of the plain one.
                    filePath(if (!TextUtils.isEmpty(log.customDesc)) log.customDesc else log.desc)
                    timestamp(log.client_create_at)
                    images(viewModel.toPhotoInfoList(log.compatMediaMd5List))
                    attachments(FileResourceHelper.getInstance().getAudioInfosFromLog(log))
                })
            }
        }

        // The delete button uses the same unsynced check as canDeleteIssue, so it appears only for
        // issues not synced yet.
        if (IssueStatusHelper.getInstance().isNotSynced(issue)) {
            // 删除按钮
            add(BasicButtonRowModel().apply {
                id("btn_delete")
                buttonTitle(getString(R.string.delete))
                buttonTextColor(resources.getColor(R.color.base_red_1))
                listener(View.OnClickListener { showDeleteConfirmDialog() })
            })
        }
    }

    /**
     * Declared as an EpoxyController extension so it can be called inside the builder lambda. It
     * still uses the fragment's resources and context. The subtitle is grey 14sp text on a white
     * background.
     */
    private fun com.airbnb.epoxy.EpoxyController.addEmptyRepairTitle(emptyTitle: String?) {
        add(BasicTextViewModel().apply {
            title("repair_empty_title")
            setSubtitle(emptyTitle)
            setTextSize(14f)
            setSubtitleRes(ContextCompat.getColor(requireContext(), R.color.base_text_grey_1))
            // setMaxLines holds the top padding, setIconRes the bottom padding
            setMaxLines(DensityUtils.dp2px(context, 14f))
            setIconRes(DensityUtils.dp2px(context, 14f))
            setColorRes(resources.getColor(R.color.white))
        })
    }
    /**
     * Any non-OK result returns at once, so backing out of a picker leaves every field and all
     * state untouched. Each case writes both the field and the view model, and most end with
     * onActivityUpdated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Request codes 134 and 135 are started in this fragment. The other codes are matched by
        // the extras each case reads.
        when (requestCode) {
            1 -> {
                // 负责人
                val userId = data?.getLongExtra(
                    "USER_ID",
                    SelectPersonActivity.zeroId
                )
                // Stored before the check, so a cleared pick leaves null or zeroId in repairerId,
                // and saveIssue sends that value.
                repairerId = userId
                if (userId != null && userId != SelectPersonActivity.zeroId) {
                    val user = UserService2.getInstance().getUserById(repairerId)
                    // A preset log is saved only when the area, category and check item are all
                    // known and the picked user is in the preset for the area's root building.
                    if (selectedArea != null && !TextUtils.isEmpty(categoryKey) && !TextUtils.isEmpty(checkItemKey)) {
                        val selectedBuildingId: Long = selectedArea!!.rootBuildingId
                        if (FixingPresetHelper.getInstance().isUserInPreset(selectedBuildingId, checkItemKey, repairerId)) {
                            AssignUserLogCache.getInstance()
                                .saveAssignUserLog(selectedBuildingId, categoryKey, checkItemKey, repairerId)
                        }
                    }
                    // getUserById must find the picked id, because the !! throws otherwise. An
                    // empty pick clears the row with null.
                    viewModel.setRepairerUserList(mutableListOf(user!!))
                } else {
                    viewModel.setRepairerUserList(null)
                }

                // When the task has a repairer rule, onSelectFollowerAfterPerson adds a leader id
                // to the follower ids.
                if (TaskRoleHelper.getInstance().hasRepairerRule(taskId)) {
                    onSelectFollowerAfterPerson()
                }

                // 未选择整改单位时，按负责人自动带出
                val currentPartnerId = partnerId
                // Only an exact 0L triggers the auto-fill. For example, partnerId 0 with a leader
                // whose getPartnerId gives 7 sets partnerId to 7 and shows that unit's name. A
                // null or invalid partnerId skips this.
                if (currentPartnerId != null && currentPartnerId == 0L) {
                    val partnerIdTemp = viewModel.getPartnerId(repairerId)
                    if (partnerIdTemp != null) {
                        partnerId = partnerIdTemp
                        viewModel.setResponsibleName(viewModel.getPartnerName(partnerId))
                    }
                }

                onActivityUpdated()
            }

            2 -> {
                // 整改人
                repairerFollowerIds = data?.extras?.getString("USER_IDS", "") ?: ""
                // The ids come back comma-separated under "USER_IDS". An empty result clears the
                // follower row instead of loading users.
                if (repairerFollowerIds != "") {
                    val followers = UserService2.getInstance()
                        .getUsersByIds(QueryUtils.parseLongIds(repairerFollowerIds))
                    viewModel.setRepairFollowerUserList(followers)
                } else {
                    viewModel.setRepairFollowerUserList(null)
                }

                onActivityUpdated()
            }

            12 -> {
                // A missing or non-Area extra is ignored, but the issue is still marked changed.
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
                // The name shows the full check-item path when a check item was picked, and the
                // category full name when only a category came back.
                val checkItemName = if (!TextUtils.isEmpty(selectedCheckItemKey)) {
                    CheckItemCache.getInstance().getCheckItemPath(checkItemKey)
                } else {
                    CategoryCache.getInstance().getCategoryFullName(categoryKey)
                }
                viewModel.setCheckItemWholePath(checkItemName)
                // Followers are reset only for issues not yet synced (sync_flag false), or when no
                // issue is loaded. reloadRepairerFollowers returns early on an empty string, so
                // the follower list in state is not cleared here.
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
                // After the keys change, autoAssignRepairer may replace the leader and the
                // deadline from the check-item preset.
                autoAssignRepairer()
                onActivityUpdated()
            }

            132 -> {
                val desc = data?.getStringExtra("DESC") ?: ""
                viewModel.setDesc(desc)
                // The new text is compared with the stored issue content, not the previous state
                // value. Setting the text back to the original therefore does not mark a change,
                // though a change made earlier still stands.
                if (desc != issue!!.content) {
                    onActivityUpdated()
                }
            }

            148 -> {
                // 整改单位
                partnerId = if (data != null) {
                    // Without data, partnerId becomes DefaultValues.LONG_INVALID_NUMBER. That
                    // value skips the follower step below and differs from the 0L that case 1
                    // checks for.
                    data.getLongExtra("PARTNER_ID", DefaultValues.LONG_INVALID_NUMBER)
                } else {
                    DefaultValues.LONG_INVALID_NUMBER
                }
                val partnerName = data?.getStringExtra("PARTNER_NAME") ?: ""
                viewModel.setResponsibleName(partnerName)
                val currentPartnerId = partnerId
                if (currentPartnerId != null && currentPartnerId != DefaultValues.LONG_INVALID_NUMBER) {
                    // The same partner id fills both arguments. A non-empty id string opens
                    // selectFollowerRepairer, limited to those users.
                    val repairerIds = viewModel.getRepairerIdsString(currentPartnerId, currentPartnerId)
                    if (repairerIds.length > 0) {
                        selectFollowerRepairer(repairerIds)
                    }
                }
                onActivityUpdated()
            }

            15 -> {
                val desc = data?.getStringExtra("ISSUE_DESCRIPTION")
                if (desc != null) {
                    viewModel.setDesc(desc)
                }
                onActivityUpdated()
            }

            16 -> {
                // 项目自定义字段
                val settingId = data?.getBundleExtra("QUERY_ARGS")
                    ?.getLong("PROJECT_CUSTOM_SETTING_ID", DefaultValues.LONG_INVALID_NUMBER)
                    ?: DefaultValues.LONG_INVALID_NUMBER
                // The setting id comes from a nested "QUERY_ARGS" bundle. When getSettingById
                // returns nothing, the result is dropped without marking a change.
                val setting = ProjCustomSettingHelper.getInstance().getSettingById(settingId)
                if (setting != null) {
                    when (setting.s_key) {
                        "PROJ_ISSUE_SUGGEST_NAME" -> viewModel.setIssueSuggest(data?.getStringExtra("DESC"))
                        "PROJ_POTENTIAL_RISK_NAME" -> viewModel.setPotentialRisk(data?.getStringExtra("DESC"))
                        "PROJ_ISSUE_REASON_NAME" -> {
                            // Only the reason key stores three values: the category id from
                            // "CUSTOM_DESCRIPTION_CATEGORY_ID", the free text, and a display
                            // string built from both. The other keys store only "DESC".
                            val reasonId = data?.getLongExtra(
                                "CUSTOM_DESCRIPTION_CATEGORY_ID",
                                DefaultValues.LONG_INVALID_NUMBER
                            )
                            val reasonDetail = data?.getStringExtra("DESC")
                            viewModel.setIssueReason(reasonId)
                            viewModel.setIssueReasonDetail(reasonDetail)
                            viewModel.setIssueReasonStr(
                                ProjCustomSettingHelper.getInstance().buildDisplayName(reasonId, reasonDetail)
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
                // The clip and the recognised text are read independently. Either may be missing,
                // and whatever arrives is appended.
                if (audioInfo != null) {
                    viewModel.appendAudioInfo(audioInfo)
                }
                val audioText = data?.getStringExtra("audio_text")
                if (audioText != null) {
                    viewModel.appendDesc(audioText)
                }
                onActivityUpdated()
            }

            135 -> {
                // 语音备忘
                val audioInfo = data?.getSerializableExtra("audio_info") as? AudioInfo
                // The change flag is raised only when a clip actually came back. onMemoAudioAdded
                // currently does the same as onActivityUpdated.
                if (audioInfo != null) {
                    viewModel.appendMemoAudioInfo(audioInfo)
                    onMemoAudioAdded()
                }
            }
        }
    }

    /**
     * 将问题的负责人加入整改人
     */
    private fun onSelectFollowerAfterPerson() {
        // Runs after a leader pick when the task has a repairer rule. currentIssue.repairer_id is
        // unwrapped with !!, so it must be set on the loaded issue.
        val currentIssue = issue
        if (currentIssue != null) {
            val repairerIdTemp: Long = currentIssue.repairer_id!!
            // The id is appended only when it is above zeroId and the id text is not already found
            // in the string.
            if (repairerIdTemp > SelectPersonActivity.zeroId &&
                (TextUtils.isEmpty(repairerFollowerIds) || repairerFollowerIds.indexOf(repairerIdTemp.toString()) == -1)
            ) {
                // For example, followers "3,4" with repairer_id 5 become "3,4,5", and the follower
                // row is reloaded.
                repairerFollowerIds = repairerFollowerIds + "," + repairerIdTemp
                reloadRepairerFollowers()
            }
        }
    }

    /**
     * Marks the issue changed and asks the host to redraw its options menu. With any other host
     * activity, only the flag changes.
     */
    private fun onActivityUpdated() {
        issueChanged = true
        (activity as? IssueDetailActivity)?.refreshOptionsMenu()
    }

    private fun onMemoAudioAdded() {
        issueChanged = true
        (activity as? IssueDetailActivity)?.refreshOptionsMenu()
    }

    /**
     * 重载当前问题的整改人
     */
    private fun reloadRepairerFollowers() {
        // An empty id string returns without touching the view model, so the follower list already
        // in state stays as it is. Callers that must empty the row call
        // setRepairFollowerUserList(null) themselves.
        if (TextUtils.isEmpty(repairerFollowerIds)) {
            return
        }
        val followers = UserService2.getInstance()
            .getUsersByIds(QueryUtils.parseLongIds(repairerFollowerIds))
        viewModel.setRepairFollowerUserList(followers)
    }

    /**
     * When loadIssue finds nothing, every field keeps its default and only the loading observer is
     * registered. The order matters: taskId is needed for the task, the task for projectId, and
     * projectId for every field check that follows.
     */
    private fun initData() {
        val arguments = arguments
        issueUuid = arguments?.getString("ISSUE_UUID") ?: ""

        // The loaded issue is kept in the issue field. Later code compares against its content,
        // photos, plan_end_on and sync_flag as the stored baseline.
        val currentIssue = BuildingIssueManager.getInstance().loadIssue(issueUuid)
        issue = currentIssue
        if (currentIssue != null) {
            taskId = currentIssue.task_id
            task = viewModel.getBuildingTask(taskId)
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
            // The unit name is looked up even when partner_id is null or 0, so the row always
            // shows whatever getPartnerName returns.
            viewModel.setResponsibleName(viewModel.getPartnerName(partnerId))
            val area = AreaCache.getInstance().loadArea(currentIssue.area_id)
            selectedArea = area
            if (area != null) {
                // The drawing area is the issue's own area when that area has a drawing md5, and
                // otherwise its father area, which may have no drawing either.
                drawingArea = if (!TextUtils.isEmpty(area.drawing_md5)) {
                    selectedArea
                } else {
                    AreaCache.getInstance().loadArea(selectedArea?.father_id)
                }
                // The area path is set only when the area loads, so the area row stays empty for
                // an unknown area_id.
                viewModel.setAreaPath(AreaCache.getInstance().getAreaFullNameById(selectedArea!!.id))
            }
            // The tile tip is computed only when field 5 (the tile row) is enabled.
            if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 5)) {
                updateMarkTitle()
            }
            // 更新检查项
            if (!TextUtils.isEmpty(checkItemKey) && checkItemKey != "-1") {
                // A check-item key of "-1" is treated like an empty one, so the category name is
                // used instead. A key with no cached check item leaves the path unset.
                if (CheckItemCache.getInstance().getCheckItem(checkItemKey) != null) {
                    val checkItemValue = CheckItemCache.getInstance().getCheckItemPath(checkItemKey)
                    viewModel.setCheckItemWholePath(checkItemValue)
                }
            } else if (!TextUtils.isEmpty(categoryKey) && CategoryCache.getInstance().getCategory(categoryKey) != null) {
                val categoryName = CategoryCache.getInstance().getCategoryFullName(categoryKey)
                viewModel.setCheckItemWholePath(categoryName)
            }
            viewModel.setOrderOfSeverity(currentIssue.condition)
            // The repairer row is seeded from repairerId.
            if (repairerId != null) {
                // A leader id with no matching user leaves the row empty, although repairerId
                // keeps the id for saving.
                val repairer = UserService2.getInstance().getUserById(repairerId)
                if (repairer != null) {
                    viewModel.setRepairerUserList(listOf(repairer))
                }
            }

            if (IssueStatusHelper.getInstance().hasRepairerFollowers(currentIssue)) {
                reloadRepairerFollowers()
            }

            // The deadline text is built only when isValidId accepts the stored plan_end_on.
            // Otherwise the row shows no date.
            if (IssueStatusHelper.getInstance().isValidId(currentIssue.plan_end_on)) {
                viewModel.updateRepairTime(issueStatus, planEndOn)
            }
            if (currentIssue.compatMediaMd5List != null) {
                // Photos missing locally, from both the issue attachments and its logs, are
                // downloaded first. The photo list is set in the download callback. When nothing
                // is missing, it is set straight away.
                val missingMediaList = viewModel.getAllUnloadedPhotoMd5List(
                    currentIssue.attachment_md5_list,
                    viewModel.buildIssueLogList(issueUuid)
                )
                if (!ListUtil.isEmpty(missingMediaList)) {
                    viewModel.downloadPhotoFile(this, missingMediaList) {
                        viewModel.setCompatPhotoInfoList(currentIssue.compatMediaMd5List)
                    }
                } else {
                    viewModel.setCompatPhotoInfoList(currentIssue.compatMediaMd5List)
                }
            }
            // The description starts from the stored content. Case 132 and saveIssueWithBaseInfo
            // compare against that same content.
            viewModel.setDesc(currentIssue.content)
            // 音频描述
            originalAudioList = viewModel.getFirstLogTemplate(issueUuid)
            // The snapshot is always kept as the baseline, but state is filled only when the list
            // is non-empty.
            if (!ListUtil.isEmpty(originalAudioList)) {
                viewModel.setAudioInfoList(originalAudioList?.toMutableList())
            }
            // 语音备忘
            originalMemoAudioList = viewModel.getMemoAudioInfoList(issueUuid)
            // The same baseline handling as the description audio, for memo clips.
            if (!ListUtil.isEmpty(originalMemoAudioList)) {
                viewModel.setMemoAudioInfoList(originalMemoAudioList)
            }
            // The reason id, the detail and the combined display string are loaded together,
            // because the reason row shows only the display string.
            viewModel.setIssueReason(currentIssue.detail.issue_reason)
            viewModel.setIssueReasonDetail(currentIssue.detail.issue_reason_detail)
            viewModel.setIssueReasonStr(
                ProjCustomSettingHelper.getInstance().buildDisplayName(
                    currentIssue.detail.issue_reason,
                    currentIssue.detail.issue_reason_detail
                )
            )
            viewModel.setIssueSuggest(currentIssue.detail.issue_suggest)
            viewModel.setPotentialRisk(currentIssue.detail.potential_risk)
            viewModel.setPreventiveActionDetail(currentIssue.detail.preventive_action_detail)

            // Sets the log list and expands every log.
            loadReadStates()

            // 添加底部按钮
            buildBottomButtons()
        }
        // Drives the global loading dialog from the view model, scoped to the view lifecycle so it
        // stops when the view is destroyed.
        viewModel.getLoadingState().observe(viewLifecycleOwner, Observer { updateLoading(it) })
    }

    /**
     * Passing a null value throws on !!. True shows the global loading dialog, and false dismisses
     * it.
     */
    private fun updateLoading(isLoading: Boolean?) {
        if (isLoading!!) {
            LoadingDialogManager.getInstance().showLoading(context)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    /**
     * An empty log list leaves the earlier logs and expand map in place. Otherwise every log uuid
     * is reset to expanded, which also applies after an other-description save reloads the logs.
     */
    private fun loadReadStates() {
        val issueLogs = viewModel.buildIssueLogList(issueUuid)
        if (!ListUtil.isEmpty(issueLogs)) {
            viewModel.setIssueLogList(issueLogs)
            readStateMap.clear()
            issueLogs.map { readStateMap[it.uuid] = true }
            viewModel.setExpandMap(readStateMap)
        }
    }

    /**
     * Built once from the loaded status and the current user's roles, and not rebuilt when the
     * status changes, since most actions finish the screen. Secondary actions go into one list and
     * primary actions into another. The status branches for the primary actions are exclusive.
     */
    private fun buildBottomButtons() {
        val userId = UserSession.getInstance().userId
        // Titles double as keys, so two actions with the same text would share one click handler,
        // the one stored last.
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

        // Secondary titles may end up in the overflow spinner. Primary titles always become filled
        // buttons.
        val moreButtonTitles: MutableList<String> = ArrayList()
        val bottomButtonTitles: MutableList<String> = ArrayList()

        // 退单
        if (issueStatus == 30) {
            // The leader may refund only at status 30, and only with canRepairerRefund for this
            // task.
            val currentRepairerId = repairerId
            // 当前用户是负责人
            if (currentRepairerId != null && userId == currentRepairerId &&
                TaskRoleHelper.getInstance().canRepairerRefund(userId, taskId)
            ) {
                moreButtonTitles.add(buttonRefundStr)
                buttonMap[buttonRefundStr] = View.OnClickListener { doRefund() }
            }
        }

        // 维修说明
        if (issueStatus == 30 && TaskRoleHelper.getInstance().isInUserList(userId, repairerFollowerIds)) {
            // Offered at status 30 to users listed in repairerFollowerIds.
            moreButtonTitles.add(buttonRepairerDescriptionStr)
            buttonMap[buttonRepairerDescriptionStr] = View.OnClickListener { doAddRepairDescQuick() }
        }

        // 其他说明
        if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 12)) {
            if (issueStatus != 60 && issueStatus != 70) {
                moreButtonTitles.add(buttonOtherDescribeStr)
                buttonMap[buttonOtherDescribeStr] = View.OnClickListener { doOtherDescription() }
            }
        }

        // At status 30 up to two primary actions can be added, finish and audit. Every other
        // branch adds at most one.
        if (issueStatus == 30) {
            // 完成整改
            if (TaskRoleHelper.getInstance().canFixOnlyByRepairer(projectId, taskId, userId, issue!!.sender_id!!) ||
                ObjectUtil.isEqual(userId, repairerId) ||
                TaskRoleHelper.getInstance().canRepairerFollow(userId, taskId, repairerFollowerIds)
            ) {
                // Finishing the repair is offered when any one of three checks passes: the
                // fix-only-by-repairer rule, the user being the leader, or the follower rule.
                bottomButtonTitles.add(buttonFinishRepair)
                buttonMap[buttonFinishRepair] = View.OnClickListener { doRepair() }
            }

            // 审核问题
            if (TaskRoleHelper.getInstance().canApproveForUser(userId, taskId, issue!!.sender_id!!)) {
                // Direct audit at status 30 needs all three: approve rights for the sender, edit
                // rights over the issue, and direct approval.
                if (TaskRoleHelper.getInstance().canEditIssue(userId, issue!!.repairer_id!!, repairerFollowerIds, taskId) &&
                    TaskRoleHelper.getInstance().canDirectApprove(userId, taskId)
                ) {
                    bottomButtonTitles.add(buttonAuditIssue)
                    buttonMap[buttonAuditIssue] = View.OnClickListener { doAudit() }
                }
            }
        } else if (issueStatus == 50 &&
            TaskRoleHelper.getInstance().canApproveForUser(userId, taskId, issue!!.sender_id!!) &&
            TaskRoleHelper.getInstance().canEditIssue(userId, issue!!.repairer_id!!, repairerFollowerIds, taskId)
        ) {
            // 待审核
            bottomButtonTitles.add(buttonAuditIssue)
            // At status 50 the audit needs approve and edit rights only, without the
            // direct-approval check.
            buttonMap[buttonAuditIssue] = View.OnClickListener { doAudit() }
        } else if (issueStatus == 20 &&
            TaskRoleHelper.getInstance().canCancelTask(userId, taskId, issue!!.sender_id)
        ) {
            // 取消问题
            bottomButtonTitles.add(buttonCancelIssue)
            // Cancelling is offered only at status 20, to users allowed to cancel for this sender.
            buttonMap[buttonCancelIssue] = View.OnClickListener { doCancel() }
        } else if (issueStatus == 60 &&
            TaskRoleHelper.getInstance().canApproveForUser(userId, taskId, issue!!.sender_id) &&
            TaskRoleHelper.getInstance().canCheckerWithdraw(taskId)
        ) {
            // 撤销审核
            bottomButtonTitles.add(buttonWithdrawStr)
            // Withdrawing an audit is offered at status 60, only when the task allows checkers to
            // withdraw.
            buttonMap[buttonWithdrawStr] = View.OnClickListener { doAuditWithdraw() }
        }

        // 打印
        if (BlePrinterHelper.isPddPrinterConnected()) {
            moreButtonTitles.add(buttonPrintStr)
            buttonMap[buttonPrintStr] = View.OnClickListener { doPrintIssue() }
        }

        // 转为问题或转为记录
        val canChangeIssueType = TaskRoleHelper.getInstance().canChangeIssueType(userId, taskId)
        // Status 10 offers the change to an issue, and status 20 or 30 offers the change to a
        // record.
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
     * Lays out the buttons in one horizontal row with 16dp side padding and 16dp gaps, then hands
     * it to the host activity. The overflow spinner, when needed, is 64dp wide.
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
        // Example: 1080px wide where 16dp is 48px gives 984px for one button, (984-48)/2 = 468px
        // for two, (984-96)/3 = 296px for three, and (984-96-192)/2 = 348px for two beside the
        // spinner.
        val oneButtonWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2
        val twoButtonWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2 -
                DensityUtils.dp2px(context, 16f)) / 2
        val threeButtonWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2 -
                DensityUtils.dp2px(context, 16f) * 2) / 3
        val withMoreButtonWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2 -
                DensityUtils.dp2px(context, 16f) * 2 - DensityUtils.dp2px(context, 64f)) / 2
        // The total button count picks the width for both loops, so secondary and primary buttons
        // always share one width.
        val buttonSum = moreButtonTitles.size + bottomButtonTitles.size
        val moreButtonTitleList: MutableList<String> = ArrayList()
        val bottomButtonTitleList: MutableList<String> = ArrayList()

        // 1. 更多按钮
        if (!ListUtil.isEmpty(moreButtonTitles)) {
            // Over three buttons, the width beside the spinner is used. At most two buttons are
            // drawn in that case.
            val buttonWidth = when (buttonSum) {
                1 -> oneButtonWidth
                2 -> twoButtonWidth
                3 -> threeButtonWidth
                else -> withMoreButtonWidth
            }
            // Only when there are more than three actions do secondary titles move into the
            // spinner, leaving room for two plain buttons.
            if (buttonSum > 3) {
                // With two primary buttons, every secondary title goes into the spinner.
                if (bottomButtonTitles.size == 2) {
                    moreButtonTitleList.addAll(moreButtonTitles)
                } else if (bottomButtonTitles.size == 1) {
                    // One primary button plus the first secondary title as a plain button. For
                    // example, 1 primary and 3 secondary gives two plain buttons and 2 spinner
                    // items.
                    moreButtonTitleList.addAll(moreButtonTitles.subList(1, moreButtonTitles.size))
                    bottomButtonTitleList.add(moreButtonTitles[0])
                } else if (bottomButtonTitles.isEmpty()) {
                    // With no primary buttons, the first two secondary titles become plain buttons
                    // and the rest fill the spinner.
                    moreButtonTitleList.addAll(moreButtonTitles.subList(2, moreButtonTitles.size))
                    bottomButtonTitleList.addAll(moreButtonTitles.subList(0, 2))
                }
            } else {
                // Three or fewer actions in total: every secondary title becomes a plain button.
                bottomButtonTitleList.addAll(moreButtonTitles)
            }

            // The spinner is added first, so it sits at the left edge, and it lists its titles
            // only when opened.
            if (!moreButtonTitleList.isEmpty()) {
                val moreOperateSpinner = SelectMoreOperateSpinner(requireContext())
                moreOperateSpinner.setListener(object : SelectMoreOperateSpinner.OperateListener {
                    override fun onOpen() {
                        moreOperateSpinner.showItems(moreButtonTitleList)
                    }

                    // Spinner items come back only as their text, which is their key in buttonMap.
                    override fun onSelect(operateTitle: String?) {
                        // A title with no map entry does nothing.
                        buttonMap[operateTitle]?.onClick(moreOperateSpinner)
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
                // The loop runs from last to first, so the last title is added first and sits
                // leftmost in the row.
                for (i in bottomButtonTitleList.size - 1 downTo 0) {
                    val button = Button(context)
                    button.isAllCaps = false
                    button.setBackgroundResource(R.drawable.base_selector_common_button_bg_2)
                    val buttonParams = LinearLayout.LayoutParams(buttonWidth, DensityUtils.dp2px(context, 42f))
                    // Only the first-added button gets no left margin, and only when no spinner
                    // sits before it.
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
            // Primary buttons come after the secondary ones, so they sit at the right end, drawn
            // on the other background with white text. Their left-margin test checks the input
            // list moreButtonTitles, not the split list.
            for (i in bottomButtonTitles.size - 1 downTo 0) {
                val button = Button(context)
                button.isAllCaps = false
                button.setBackgroundResource(R.drawable.base_selector_common_button_bg)
                val buttonParams = LinearLayout.LayoutParams(buttonWidth, DensityUtils.dp2px(context, 42f))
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

    /**
     * Walks through the checks in order: time guard, a known drawing area, an area reloaded by id
     * that has a drawing md5, the drawing file on disk, and a non-zero image size. Each failure
     * shows its own toast. When all pass, it opens the plan dialog with the current pin and extra
     * issues.
     */
    private fun showPlanLayer() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        if (drawingArea == null) {
            ToastUtils.showToast(context, getString(R.string.building_no_area_info))
            return
        }
        // The area is reloaded by id, so a drawing md5 updated after the issue was loaded is used.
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
        // A zero width or height falls through to the load-error toast.
        if (size.x != 0 && size.y != 0) {
            val categoryClass = task?.category_cls
            val editable = viewModel.canEditIssue(taskId, issue!!.status, issue!!.sender_id)
            // Pins can be moved on unsynced issues, or when canEditIssue allows it.
            val hasAuth = !issue!!.sync_flag || editable
            val posXTemp: Int = posX!!
            val posYTemp: Int = posY!!
            val pinSelectionListener = object : PlanLayerDialogFragment.PinSelectionListener {
                // The first issue at the chosen position becomes the main one, and the rest are
                // kept. For example, three issues give the main one plus two extras, and the tip
                // then shows "(3)".
                override fun onMultiPinSelected(issueListForPosition: List<BuildingIssue>) {
                    val mainIssue = issueListForPosition[0]
                    positionIssueList = ArrayList(issueListForPosition.subList(1, issueListForPosition.size))
                    updatePlanIssues(mainIssue, positionIssueList)
                }

                // A single pin drops any extras kept from an earlier multi-pin pick.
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
     * The parameters shadow the issue and positionIssueList fields, so inside this method they
     * refer to the picked pin and its extras, not the fragment's own issue.
     */
    private fun updatePlanIssues(issue: BuildingIssue, positionIssueList: List<BuildingIssue>) {
        selectedArea = AreaCache.getInstance().loadArea(issue.area_id)
        posX = issue.pos_x
        posY = issue.pos_y
        // loadArea must find the pin's area, because selectedArea is unwrapped with !!.
        val areaName = AreaCache.getInstance().getAreaFullNameById(selectedArea!!.id)
        val areaNameStringBuffer = StringBuffer(areaName)
        // autoAssignRepairer runs after selectedArea switches to the pin's area, so the preset is
        // looked up by that area's root building.
        autoAssignRepairer()
        // Area names are joined with ";". For example, a main area "B1" with extras in "B2" and
        // "B3" shows "B1;B2;B3".
        for (positionIssue in positionIssueList) {
            areaNameStringBuffer.append(";")
            areaNameStringBuffer.append(AreaCache.getInstance().getAreaFullNameById(positionIssue.area_id))
        }
        viewModel.setAreaPath(areaNameStringBuffer.toString())
        onActivityUpdated()
        updateMarkTitle()
    }

    private fun updateMarkTitle() {
        // A marked pin shows the count of main and extra issues. For example, two extras show the
        // marked text followed by "(3)".
        if (IssueStatusHelper.getInstance().hasAnyPositive(posX, posY)) {
            val tipMark = resources.getString(R.string.building_had_mark)
            viewModel.setTileTip(tipMark + "(" + (positionIssueList.size + 1) + ")")
        } else {
            viewModel.setTileTip(resources.getString(R.string.building_no_mark))
        }
        // A drawing area with no drawing md5 overrides either text with the no-plan text.
        val area = drawingArea
        if (area != null && TextUtils.isEmpty(area.drawing_md5)) {
            viewModel.setTileTip(resources.getString(R.string.building_no_plan))
        }
    }

    /**
     * Some task categories, as decided by CategoryClsUtil.needTreeAreaSelect, open the tree area
     * screen, and its result returns as case 12. Otherwise a simple list dialog shows the children
     * of the drawing area.
     */
    private fun showAreaPicker() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }

        if (task?.category_cls != null) {
            val categoryCls = task?.category_cls
            if (CategoryClsUtil.needTreeAreaSelect(categoryCls!!)) {
                AreaSelectActivity.start(activity!!, taskId)
                return
            }
        }
        // drawingArea is unwrapped with !!, so this list path requires a drawing area to have been
        // resolved.
        val areaCondition = AreaFilterCondition()
        areaCondition.fatherId = drawingArea!!.id
        val areaList = AreaCache.getInstance().queryAreas(areaCondition)
        val areaNameList: Array<String>
        // With no children, the drawing area itself is the only choice, so the dialog still offers
        // one item.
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
        // The list view exists only after create(), which is why the selector is set between
        // create() and show().
        areaPickerDialog.listView.setSelector(R.drawable.building_selector_common_list_item)
        areaPickerDialog.listView.setDrawSelectorOnTop(true)
        areaPickerDialog.show()
    }

    private fun onAreaDialogItemClicked(areaList: List<Area>, dialog: DialogInterface, position: Int) {
        val area = areaList[position]
        onAreaSelected(area!!)
        dialog.dismiss()
    }

    private fun onAreaDialogCancelled(dialog: DialogInterface, position: Int) {
        dialog.dismiss()
    }

    private fun onAreaSelected(area: Area) {
        // Picking the same area keeps the pin, the drawing area and the extra issues. Only a
        // different area resets them.
        if (selectedArea == null || selectedArea!!.id != area.id) {
            posX = 0
            posY = 0
            selectedArea = area
            positionIssueList.clear()
            // The drawing area becomes the picked area when that area has a drawing, otherwise its
            // parent when the parent has one. If neither has a drawing, the previous drawing area
            // stays.
            if (!TextUtils.isEmpty(selectedArea!!.drawing_md5)) {
                drawingArea = area
            } else {
                val parentArea = AreaCache.getInstance().loadArea(area.father_id)
                if (parentArea != null && !TextUtils.isEmpty(parentArea.drawing_md5)) {
                    drawingArea = parentArea
                }
            }
        }
        // The path, tip and preset steps below also run when the same area is picked again.
        viewModel.setAreaPath(AreaCache.getInstance().getAreaFullNameById(area.id))
        val isShowMark = settingService.getProjectSettingValue(projectId, "PROJ_ISSUE_POSITION_MARK")
        // The position moves to the area centre only when the project setting equals the "yes"
        // setting value.
        if (isShowMark != null && isShowMark == SettingValues.YES) {
            updatePositionByArea(area)
        }
        updateMarkTitle()
        autoAssignRepairer()
    }

    /**
     * Moves the pin to the centre of the area. The drawing centre is used only when the task's
     * area types include this area's type and the area has its own drawing.
     */
    private fun updatePositionByArea(area: Area) {
        val areaTypeList = task?.areaTypeList
        val isAreaTypeInTask = areaTypeList != null && areaTypeList.contains(area.type)
        // Otherwise the centre point comes from selectedArea's id, which onAreaSelected has
        // already set to this area when it changed.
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
        // Needs both keys and a selected area, and does nothing otherwise. Presets are looked up
        // by the area's root building and the check-item key.
        if (!TextUtils.isEmpty(checkItemKey) && !TextUtils.isEmpty(categoryKey)) {
            val area = selectedArea
            if (area != null) {
                val rootBuildingId = area.rootBuildingId
                // A preset user becomes the leader. With no preset user, the leader, the followers
                // and the deadline are all cleared.
                val user = FixingPresetHelper.getInstance().getDefaultUser(taskId, rootBuildingId, checkItemKey)
                if (user != null) {
                    repairerId = user.id
                    viewModel.setRepairerUserList(mutableListOf(user))
                    Logger.debug("\u81ea\u52a8\u5206\u914d\u6574\u6539\u4eba\uff1a" + user.real_name)
                } else {
                    repairerId = 0L
                    repairerFollowerIds = ""
                    viewModel.setRepairerUserList(null)
                    viewModel.setRepairFollowerUserList(null)
                    planEndOn = 0L
                    viewModel.setRepairTimeStr(null)
                }
                // presetDays of -1 means no preset, leaving the deadline as it is after the step
                // above.
                val presetDays = FixingPresetHelper.getInstance().getPresetDays(rootBuildingId, checkItemKey)
                if (presetDays != -1) {
                    // The deadline counts from the start of the calibrated server day. For
                    // example, presetDays 3 gives midnight three days after today's midnight.
                    val today = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis())
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = today
                    calendar.add(Calendar.DAY_OF_MONTH, presetDays)
                    planEndOn = calendar.timeInMillis
                    viewModel.updateRepairTime(issueStatus, planEndOn)
                    Logger.debug("\u81ea\u52a8\u5206\u914d\u6574\u6539\u65f6\u95f4\uff1a" + presetDays)
                }
            }
        }
    }

    private fun showPlanEndDatePicker() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        // Under the project's preset-day lock, a deadline already stored on the issue cannot
        // change. The check uses the stored plan_end_on, not the current field.
        if (ProjSettingHelper.getInstance().isFixingPresetDayLimitLocked(projectId)) {
            if (issue!!.plan_end_on > 0L) {
                ToastUtils.showToast(context, R.string.building_no_change_prefix_time)
                return
            }
        }
        SelectDateBottomDialogFragment(
            planEndOn,
            object : SelectDateBottomDialogFragment.SelectCallback {
                override fun onTimeSelected(time: Long) {
                    // A time of 0 clears the deadline. Any other time is stored as the start of
                    // that day.
                    if (time == 0L) {
                        planEndOn = time
                        viewModel.setRepairTimeStr(null)
                    } else {
                        planEndOn = TimeUtils.startOfDayMillis(time)
                        viewModel.updateRepairTime(issueStatus, planEndOn)
                    }
                    onActivityUpdated()
                }

                override fun onDismiss() {}
            }
        ).show(parentFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }

    private fun showCheckItemDetail() {
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        if (TextUtils.isEmpty(checkItemKey)) {
            return
        }
        // An unknown check-item key does nothing.
        val checkItem = CheckItemCache.getInstance().getCheckItem(checkItemKey)
        if (checkItem != null) {
            AttachmentDisplayHelper.openCheckItemAttachments(requireContext(), checkItem)
        }
    }

    private fun showCustomSettingInput(setting: BuildingProjCustomSetting) {
        // Reads the current value from state without subscribing. The reason key passes its
        // free-text detail, not the combined display string.
        withState(viewModel) { state ->
            val currentValue = when (setting.s_key) {
                "PROJ_ISSUE_SUGGEST_NAME" -> state.issueSuggest
                "PROJ_POTENTIAL_RISK_NAME" -> state.potentialRisk
                "PROJ_ISSUE_REASON_NAME" -> state.issueReasonDetail
                "PROJ_PREVENTIVE_ACTION_NAME" -> state.preventiveActionDetail
                else -> null
            }
            // The setting id travels with the editor. Case 16 in onActivityResult uses it to find
            // which value to store.
            BuildingRouter.startEditCustomDesc(requireActivity(), currentValue, setting.id, null)
        }
    }

    private fun markRefreshNeeded() {
        refreshNeeded = true
    }

    // 清空整改相关信息
    private fun clearRepairInfo() {
        // Resets severity to 0 and empties leader, followers, deadline, reason and the other
        // custom values, in both the fields and the state. Every path that saves an issue as
        // status 10 calls it first.
        viewModel.setOrderOfSeverity(0)
        repairerId = 0L
        viewModel.setRepairerUserList(null)
        repairerFollowerIds = ""
        viewModel.setRepairFollowerUserList(null)
        planEndOn = 0L
        viewModel.setRepairTimeStr(null)
        viewModel.setIssueReason(null)
        viewModel.setIssueReasonDetail(null)
        viewModel.setIssueReasonStr(null)
        viewModel.setIssueSuggest(null)
        viewModel.setPotentialRisk(null)
        viewModel.setPreventiveActionDetail(null)
    }

    // 退单
    private fun doRefund() {
        // Refund needs a description but no photo. On confirm the status becomes 20, then the
        // usual collect, save and finish steps run.
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_refund_issue)
        val hint = getString(R.string.building_refund_title)
        val path = FileDirUtil.getMediaDir(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().userEmailAddress
        val args = Bundle()
        args.putString("TITLE", title)
        args.putString("PATH", path)
        args.putString("HINT", hint)
        args.putString("NAME", name)
        // As with every dialog below, the extra keys are fixed strings that
        // AddDescAndPhotoDialogFragment reads.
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
            object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        // The status is set before saveIssue, which may still replace it through
                        // viewModel.getIssueStatus.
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
        // Adds the description and photos as a log entry without changing the status.
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_repairer_description)
        val hint = getString(R.string.building_already_finish_responsible_part)
        val path = FileDirUtil.getMediaDir(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().userEmailAddress
        // A missing task counts as 10. Values 10 and 20 show the album, and 20 limits it to the
        // app album.
        val repairPhotoStatus = task?.repair_photo_status ?: 10
        val isShowAlbum = repairPhotoStatus == 10 || repairPhotoStatus == 20
        val isOnlyShowAppAlbum = repairPhotoStatus == 20
        val dialogFragment = AddDescAndPhotoDialogFragment.newInstance(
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
            object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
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
        // Audit dialog, with the album rules taken from approve_photo_status on the same 10 and 20
        // mapping.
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
                override fun onAuditSubmit(isPass: Boolean, desc: String?, photoInfoList: List<Any?>?) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList?.filterIsInstance<PhotoInfo>()
                        // A passed audit moves the issue to 60, and a rejected one goes back to
                        // 30.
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
        // Withdraw needs a description. On confirm the issue goes back to status 50.
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_audit_withdraw)
        val hint = getString(R.string.building_audit_withdraw_reason_input)
        val path = FileDirUtil.getMediaDir(context, moduleAppName, 1, 1)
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
            object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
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

    // 取消问题
    private fun doCancel() {
        // Cancel needs a description. On confirm the status becomes 70.
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_cancel_issue_dialog_title)
        val hint = getString(R.string.building_cancel_issue_dialog_input_hint)
        val path = FileDirUtil.getMediaDir(context, moduleAppName, 1, 1)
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
            object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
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
        // Unlike the other actions, this save keeps the screen open. It flags refreshNeeded and
        // reloads the logs, which also re-expands every log.
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val args = Bundle()
        args.putString("CATEGORY_KEY", categoryKey)
        args.putString("CHECK_ITEM_KEY", checkItemKey)
        val config = DescDialogFragment.InputConfig()
        config.audioEnable = true
        config.isTextRequired = false
        config.isPhotoRequired = false
        // Field 3 lets the dialog open the description selection page.
        config.openDescSelectPage = BuildingIssueManager.getInstance().isFieldEnabled(projectId, 3)
        config.projectId = projectId
        val fragment = DescDialogFragment.newInstance(args, config)
        fragment.setDescListener(object : DescDialogFragment.DescListener {
            override fun onSave(saveDescInfo: SaveDescInfo) {
                withState(viewModel) { state ->
                    collectNewAudioInfo(state, saveDescInfo)
                    saveIssue(state, saveDescInfo)
                    markRefreshNeeded()
                    loadReadStates()
                }
            }

            override fun onResume() {}
        })
        fragment.show(parentFragmentManager, DescDialogFragment.getTag())
    }

    // 打印
    private fun doPrintIssue() {
        // Length limits count bytes in GB18030, where ASCII takes one byte and common Chinese
        // characters take two. A 32-byte limit therefore fits about 16 Chinese characters.
        val encoding = Charset.forName("GB18030")
        withState(viewModel) { issueDetailState ->
            if (categoryKey == null) {
                ToastUtils.showToast(context, resources.getString(R.string.house_print_check_check_item))
                return@withState
            }
            // Splits the category path on "-". For example, "Structure-Wall-Crack" gives item
            // "Crack" and parent "Wall", printed as "Wall-Crack".
            val categoryPath = viewModel.getCategoryPathName(categoryKey!!).split("-")
            var checkItemName = categoryPath.getOrNull(categoryPath.size - 1) ?: ""
            // For a one-part path, index -1 makes getOrNull return null, so the parent is empty
            // and the item prints alone.
            val parentName = categoryPath.getOrNull(categoryPath.size - 2) ?: ""
            if (TextUtils.isEmpty(checkItemName)) {
                ToastUtils.showToast(context, resources.getString(R.string.house_print_check_check_item))
                return@withState
            }
            if (!TextUtils.isEmpty(parentName)) {
                checkItemName = "$parentName-$checkItemName"
            }
            // Over 32 bytes, the text is cut to its first 32-byte segment and "..." is added.
            val content = if (checkItemName.toByteArray(encoding).size > 32) {
                TextTruncator.decodeSegment(checkItemName, 0, 32) + "..."
            } else {
                checkItemName
            }

            val taskName = viewModel.getTaskTitle(issue?.task_id)
            // The task title gets the same treatment with a 20-byte limit.
            val title = if (taskName.toByteArray(encoding).size > 20) {
                TextTruncator.decodeSegment(taskName, 0, 20) + "..."
            } else {
                taskName
            }

            val issueName = issue?.name ?: ""
            // Issue names starting with "A" print no serial number.
            val issueSerialNo = if (issueName.startsWith("A")) "" else issueName

            val checkItemTitle = viewModel.getCheckItemName(checkItemKey) ?: ""
            // The default description text is removed first. The check-item title and a full-width
            // semicolon are then put in front, unless the title ends with either "other" string.
            var description = issueDetailState.desc
                ?.replace(resources.getString(R.string.house_desc_default), "") ?: ""
            if (!checkItemTitle.endsWith(resources.getString(R.string.other)) &&
                !checkItemTitle.endsWith(resources.getString(R.string.house_other))
            ) {
                description = "$checkItemTitle；$description"
            }

            // splitText returns the wrapped text together with its row count, and both go into the
            // print bean.
            val descriptionTemp = TextTruncator.splitText(description)
            val printDescription = descriptionTemp.first
            val printRowCount = descriptionTemp.second
            val repairerName = issueDetailState.repairUserList?.getOrNull(0)?.real_name ?: ""
            // The leader is the first entry of the repairer list, cut at 26 bytes without an
            // ellipsis.
            val personInCharge = if (repairerName.toByteArray(encoding).size > 26) {
                TextTruncator.decodeSegment(repairerName, 0, 26)
            } else {
                repairerName
            }
            // The deadline prints as yy/MM/dd, or stays empty when none is set.
            val planFixedTime = if (planEndOn > 0L) TimeUtils.formatDateWithPattern(planEndOn, "yy/MM/dd") else ""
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
        // Record-to-issue change. On confirm the status becomes 20, and the repair fields keep
        // whatever values they hold.
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_change_record_type_to_issue)
        val hint = getString(R.string.building_change_record_type_to_issue)
        val path = FileDirUtil.getMediaDir(context, moduleAppName, 1, 1)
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
            object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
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
        // Issue-to-record change. It clears every repair field first, then saves with status 10.
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_change_issue_type_to_record)
        val hint = getString(R.string.building_change_issue_type_to_record)
        val path = FileDirUtil.getMediaDir(context, moduleAppName, 1, 1)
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
            object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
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
        // Finish-repair dialog. Its required inputs come from the task's repair_desc_status and
        // its album rules from repair_photo_status.
        if (ServerTimeHelper.isTimeDeviated()) {
            return
        }
        val title = getString(R.string.building_finish_repair)
        val desc = getString(R.string.building_already_finish_repair)
        val path = FileDirUtil.getMediaDir(context, moduleAppName, 1, 1)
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
        // The BuildingRouter helpers map repair_desc_status onto the photo-required and
        // description-required flags.
        args.putBoolean("IS_PHOTO_REQUIRED", BuildingRouter.isStatus30Or40(task?.repair_desc_status))
        args.putBoolean("IS_DESC_REQUIRED", BuildingRouter.isStatus20Or40(task?.repair_desc_status))
        // Value 10 asks for at least one of description or photo. Value 50 fills in the task's
        // default text when the input is left empty.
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
            object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                    withState(viewModel) { state ->
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = photoInfoList
                        // A finished repair moves the issue to status 50, the status the repair
                        // section above reads its log from.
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

    /**
     * Deletion is offered only for unsynced issues and is still behind the time guard and a
     * confirmation dialog.
     */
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
        // Deletes by uuid, then finishes the host with result 12. Unlike onSaveSuccess, no save
        // runs.
        BuildingIssueManager.getInstance().deleteIssue(issueUuid)
        dialog.dismiss()
        ToastUtils.showToast(context, getString(R.string.building_delete_issue_success))
        (activity as? IssueDetailActivity)?.finishWithResult(12)
    }

    /**
     * Cancelling only closes the dialog.
     */
    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    // 选择整改单位
    private fun selectResponsibleUnit() {
        val responsibleUnitLabel = getString(R.string.select_responsible_unit)
        // The current unit id is passed as text. The result returns as case 148.
        BuildingRouter.startSelectResponsibleUnit(
            requireActivity(),
            projectId,
            responsibleUnitLabel,
            partnerId.toString()
        )
    }

    // 选择负责人
    private fun selectLeaderRepairer() {
        // Single-choice leader picker, with the current repairerId passed as text. The result is
        // read by case 1.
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
        // Multi-choice follower picker, with the current comma-separated ids. The result is read
        // by case 2.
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
        // Limits the picker to the unit's user ids and also passes the current leader id as text.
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
        // A non-null safetyLinkTip switches the toast to the task-named message. Either way, the
        // host finishes with result 10.
        if (safetyLinkTip != null) {
            val format = getString(R.string.building_safety_link_task_save_success)
            ToastUtils.showToast(context, String.format(format, task?.name ?: ""))
        } else {
            ToastUtils.showToast(context, getString(R.string.save_success))
        }
        (activity as? IssueDetailActivity)?.finishWithResult(10)
    }

    private fun saveIssue(state: IssueDetailState, saveDescInfo: SaveDescInfo?) {
        // The status is normalised through the view model using the current leader, and written
        // back to the field before anything reads it.
        issueStatus = viewModel.getIssueStatus(issueStatus, repairerId)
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
        // A null severity in state is sent as 0.
        saveIssueInfo.condition = state.orderOfSeverity ?: 0
        saveIssueInfo.pos_x = posX
        saveIssueInfo.pos_y = posY
        saveIssueInfo.issue_reason = state.issueReason
        saveIssueInfo.issue_reason_detail = state.issueReasonDetail
        saveIssueInfo.issue_suggest = state.issueSuggest
        saveIssueInfo.potential_risk = state.potentialRisk
        saveIssueInfo.preventive_action_detail = state.preventiveActionDetail
        // Throws if onlyModifyMemoAudio is ever null. Callers keep it non-null.
        saveIssueInfo.setOnlyModifyMemoAudio(onlyModifyMemoAudio!!)
        saveIssueInfo.partner_id = partnerId
        // The new-audio lists are attached here, so collectNewAudioInfo must run before this
        // method or last call's lists are sent.
        val descInfo = saveDescInfo ?: SaveDescInfo()
        descInfo.addMemoAudioInfoList = newMemoAudioInfoList
        descInfo.audioInfoList = newAudioInfoList
        // The description is recorded against the check item only when one is set.
        if (!TextUtils.isEmpty(checkItemKey)) {
            IssueDescLogHelper.getInstance().recordIssueDesc(checkItemKey!!, descInfo.desc)
        }
        // The extra position issues are passed along with the main one.
        viewModel.saveIssues(saveIssueInfo, descInfo, positionIssueList)
    }

    // 找出新增的音频描述和语音备忘
    private fun collectNewAudioInfo(state: IssueDetailState, saveDescInfo: SaveDescInfo? = null) {
        // Rebuilds both new-audio lists on every call, so results from an earlier call never leak
        // into the next save.
        newAudioInfoList.clear()
        // Description audio coming from a dialog takes precedence over the clips in state. Memo
        // audio always comes from state.
        val audioInfoList = saveDescInfo?.audioInfoList ?: state.audioInfoList
        if (!ListUtil.isEmpty(audioInfoList)) {
            for (audioInfo in audioInfoList!!) {
                val originalList = originalAudioList
                // Compared with equals against the baseline. For example, baseline [a, b] and
                // current [a, b, c] give [c]. With a null baseline, nothing is added.
                if (originalList != null && !originalList.contains(audioInfo)) {
                    newAudioInfoList.add(audioInfo)
                }
            }
        }
        newMemoAudioInfoList.clear()
        // Memo clips follow the same rule against the memo baseline.
        val memoAudioList = state.memoAudioInfoList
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
        // Creates an empty description holder when none is given, so saveIssue always gets one.
        val descInfo = saveDescInfo ?: SaveDescInfo()
        val content = issue!!.content
        val issueDesc = state.desc
        // baseDesc is set only when the text differs from the stored content, so an unchanged text
        // is not sent.
        if (issueDesc != content) {
            descInfo.baseDesc = issueDesc
        }
        val originalPhotoList = viewModel.toPhotoInfoList(issue!!.compatMediaMd5List)
        val photoInfoList = state.photoInfoList
        // Photos are compared by list equality with the stored attachments. Only a different list
        // is sent as basePhotoInfoList.
        if (photoInfoList != originalPhotoList) {
            descInfo.basePhotoInfoList = photoInfoList
        }
        // The plain save path from preSaveIssue also ends in saveIssue.
        saveIssue(state, descInfo)
    }

    /**
     * Public save entry. The checks run in order: time guard, area plus check item or category,
     * and the description not emptied when stored content exists. After that come the status-10
     * cleanup and the audio diff, then either an early finish with result 9 or a save and finish.
     */
    fun preSaveIssue() {
        withState(viewModel) { issueDetailState ->
            if (ServerTimeHelper.isTimeDeviated()) {
                return@withState
            }
            // Either key is enough. Both empty blocks the save, as does a missing area.
            val hasCheckItem = !(TextUtils.isEmpty(checkItemKey) && TextUtils.isEmpty(categoryKey))
            if (selectedArea == null || !hasCheckItem) {
                ToastUtils.showToast(context, getString(R.string.building_please_input_need_content))
                return@withState
            }
            val content = issue!!.content
            val issueDesc: CharSequence = issueDetailState.desc ?: ""
            // Clearing a description that was stored non-empty is refused. An issue stored without
            // content may stay empty.
            if (!TextUtils.isEmpty(content) && issueDesc.length == 0) {
                ToastUtils.showToast(context, resources.getString(R.string.building_issue_text_hint))
                return@withState
            }
            // A record clears its repair fields before saving, just as change2Record does.
            if (issueStatus == 10) {
                clearRepairInfo()
            }
            // The diff runs here so that the flags below see the current lists. saveIssue reuses
            // these same lists.
            collectNewAudioInfo(issueDetailState)
            val hasNewAudio = !ListUtil.isEmpty(newAudioInfoList)
            val hasNewMemoAudio = !ListUtil.isEmpty(newMemoAudioInfoList)
            // True only when nothing else changed and memo clips are the only addition. For
            // example, one new memo clip on an untouched issue gives true.
            onlyModifyMemoAudio = !issueChanged && !hasNewAudio && hasNewMemoAudio
            // With no changes and no new memo clips, the host finishes with result 9 and nothing
            // is saved.
            if (!issueChanged && !hasNewMemoAudio) {
                Logger.debug("\u95ee\u9898\u6ca1\u6709\u4fee\u6539,\u4e0d\u9700\u8981\u4fdd\u5b58")
                (activity as? IssueDetailActivity)?.finishWithResult(9)
                return@withState
            }
            // Goes through the base-info path so that only changed text and photos are sent.
            saveIssueWithBaseInfo(issueDetailState)
            onSaveSuccess()
        }
    }

    /**
     * Public hook that stops every player.
     */
    fun stopAudio() {
        stopAllAudio()
    }

    /**
     * Covers the description, memo and log players, in that order.
     */
    private fun stopAllAudio() {
        stopDescAudio()
        stopMemoAudio()
        stopLogAudio()
    }

    /**
     * Stops the player, then clears the refresh flag so the row redraws without a playing state.
     * The memo and log methods below follow the same pattern.
     */
    private fun stopDescAudio() {
        descAudioPlayer?.stop()
        viewModel.setNeedNotifyAudioUI(false)
    }

    private fun stopLogAudio() {
        logAudioPlayer?.stop()
        viewModel.setNeedNotifyLogAudioUI(false)
    }

    private fun stopMemoAudio() {
        memoAudioPlayer?.stop()
        viewModel.setNeedNotifyMemoAudioUI(false)
    }
}
