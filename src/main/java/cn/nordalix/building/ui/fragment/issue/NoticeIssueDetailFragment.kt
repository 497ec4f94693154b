/*
 * Shows one notice issue as an Epoxy list built from NoticeIssueDetailViewModel state, lets the
 * user edit its repair fields, and submits the changes as issue logs. onViewCreated ties the view
 * model's loading and submit LiveData to a loading dialog and starts loadIssueDetail. On success,
 * the detail is stored, then applyIssue and applyIssueLogs copy it into fields and view-model
 * state, and the bottom buttons are rebuilt. Selectors and the recorder return through
 * onActivityResult, while dialogs return through callbacks; both paths update state and set the
 * changed flags. Every save path runs buildSaveIssue and then uploadIssueLogAndFile, which can
 * retry after a failure and closes the host NoticeIssueDetailActivity with a result code.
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
import audio.AudioPlayer
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.NoticeIssueConverter
import cn.nordalix.building.biz.helper.NoticeIssueRoleHelper
import cn.nordalix.building.biz.helper.BuildingRouter
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.building.domain.notice.NoticeIssue
import cn.nordalix.building.domain.notice.NoticeIssueDetail
import cn.nordalix.building.domain.notice.Repairer
import cn.nordalix.building.domain.notice.RepairerFollower
import cn.nordalix.house.domain.statistics.StatisticsDescLog
import cn.nordalix.building.ui.activity.issue.NoticeIssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.NoticeIssueDetailState
import cn.nordalix.building.ui.epoxy.vm.NoticeIssueDetailViewModel
import cn.nordalix.building.ui.fragment.AuditIssueDialogFragment
import cn.nordalix.building.ui.fragment.DescDialogFragment
import cn.nordalix.building.ui.fragment.dialog.PlanLayerDialogFragment
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import cn.nordalix.publicui.ui.epoxy.view.BasicColorSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueCheckItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueIdItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueStatusViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicPersonItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.BasicTextViewModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.nordalix.audiorecordsdk.domain.AudioInfo
import app.base2.DefaultValues
import callback.DialogCallback
import util.DensityUtils
import app.exception.BizExceptions
import app.helper.canApprove
import app.helper.canFixIssue
import app.helper.canHandleIssue
import app.helper.findRepairer
import app.helper.areaPath
import app.helper.getFullPathName
import app.helper.getLogsWithContent
import app.helper.getRepairerFollowers
import app.helper.isRepairer
import app.building.helper.BuildingIssueManager
import app.building.helper.IssueStatusHelper
import logging.Logger
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.setting.SettingManager
import app.db.QueryUtils

class NoticeIssueDetailFragment : BaseEpoxyFragment() {

    /**
     * Passed as the module name to FileDirUtil media folders, to the photo rows' moduleLocalName
     * and to AuditIssueDialogFragment.
     */
    private val moduleName = "gongcheng"
    private val vm: NoticeIssueDetailViewModel by fragmentViewModel()

    /**
     * Bundle.getLong returns 0L for a missing key, so the invalidLong fallback applies only when
     * the fragment has no arguments bundle at all.
     */
    private val projectId by lazy { arguments?.getLong("PROJECT_ID") ?: DefaultValues.invalidLong }
    private val taskId by lazy { arguments?.getLong("TASK_ID") ?: DefaultValues.invalidLong }
    private val issueIdRx by lazy { arguments?.getLong("ISSUE_ID") ?: DefaultValues.invalidLong }
    private val moduleId by lazy { arguments?.getLong("MODULE_APP_ID") ?: 0L }
    /**
     * Read once, on first use, and used for every permission check: canHandleIssue, canApprove,
     * canFixIssue and isRepairer.
     */
    private val userId by lazy { UserSession.getInstance().getUserId() }

    /**
     * Stays null until loadIssueDetail succeeds. The save paths dereference it with !!, so they
     * must only run after a successful load.
     */
    private var issueDetail: NoticeIssueDetail? = null

    /**
     * Starts at 30 until applyIssue copies the issue's own status. The controller and
     * refreshBottomButtons read this field and not view-model state. buildSaveIssue overwrites it
     * with vm.resolveStatus.
     */
    var status = 30
        private set
    /**
     * repairer, repairerFollowers and repairTime are working copies. applyIssue seeds them, the
     * selectors and the date picker change them, and buildSaveIssue writes them into
     * SaveIssueInfo.
     */
    private var repairer: Repairer? = null
    private var repairerFollowers: List<RepairerFollower> = emptyList()
    private var repairTime: Long = 0L

    /**
     * Refilled by collectAddedMemoAudio before each save. It holds only memo audio that was not in
     * oldAudioList at load time.
     */
    private val addMemoAudioInfoList = ArrayList<AudioInfo>()
    /**
     * Snapshot of the memo audio taken in applyIssue. While it is null, collectAddedMemoAudio
     * treats nothing as added.
     */
    private var oldAudioList: List<AudioInfo>? = null
    /**
     * Set only in preSaveIssue: true when the repairer is unchanged and new memo audio exists.
     * Other save paths reuse whatever value it last had.
     */
    private var onlyModifyMemoAudio = false

    /**
     * Key: Log UUID
     * Value: Log 展开状态
     */
    private val selectedLogs: HashMap<String, Boolean> = hashMapOf()

    /**
     * Both flags only ever become true inside this fragment. The host reads them through
     * isRepairerChanged and isIssueChanged. preSaveIssue looks at repairerChanged and added audio,
     * not at issueChanged.
     */
    private var repairerChanged = false
    private var issueChanged = false

    /**
     * From canHandleIssue at load time. Together with status 20 or 30, it decides whether the
     * repair time and both person rows respond to clicks.
     */
    private var modifiable = false

    /**
     * Each holds the AudioPlayer handed over by a row's onManagerReady. loadingSubscription comes
     * from the description row and savingSubscription from the memo row. deletingSubscription
     * comes from the log rows, so the last log row bound replaces any earlier one.
     */
    private var loadingSubscription: AudioPlayer? = null
    private var savingSubscription: AudioPlayer? = null
    private var deletingSubscription: AudioPlayer? = null

    /**
     * 重置所有加载状态
     */
    private fun resetAllStates() {
        // Called before leaving for photo capture or audio recording, and by the host through
        // resetAllAudioStates, so every row's player is stopped.
        resetLoadingState()
        resetSavingState()
        resetDeletingState()
    }

    /**
     * 重置加载状态
     */
    private fun resetLoadingState() {
        // Stops the description row's player, if it has reported one, then clears that row's
        // notify flag in view-model state.
        loadingSubscription?.stop()
        vm.setNeedNotifyAudioUI(false)
    }

    /**
     * 重置保存状态
     */
    private fun resetSavingState() {
        // Same steps for the memo row's player and its memo notify flag.
        savingSubscription?.stop()
        vm.setNeedNotifyMemoAudioUI(false)
    }

    /**
     * 重置删除状态
     */
    private fun resetDeletingState() {
        // Same steps for the player last reported by a log row and the log notify flag.
        deletingSubscription?.stop()
        vm.setNeedNotifyLogAudioUI(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers force-unwrap the value, so a null emission would throw. Both also drive
        // the same LoadingDialogManager instance, so a false from either one calls its dismiss.
        vm.getLoadingState().observe(viewLifecycleOwner) { loading ->
            if (loading!!) {
                LoadingDialogManager.getInstance().showLoading(context)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
        vm.getSubmitState().observe(viewLifecycleOwner) { saving ->
            if (saving!!) {
                LoadingDialogManager.getInstance().showLoadingResource(context, R.string.saving, false)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
        // The success callback fills the fields and state that the controller and the bottom bar
        // depend on. The failure callback offers retry or exit.
        loadIssueDetail()
    }

    /**
     * Runs again on every state change. It also reads the plain fields status, modifiable and
     * issueDetail, which are not part of the state, so changes to those only appear at the next
     * build.
     */
    override fun createController(): MvRxEpoxyController = simpleController(vm) { issueDetailState ->
        recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        add(BasicIssueIdItemViewModel().apply {
            title("issue_id")
            // A null idStr is formatted as an empty string, so the row still renders before the id
            // is set.
            description(String.format(resources.getString(R.string.show_issue_id), issueDetailState.idStr ?: ""))
        })

        // 待审核的问题，显示整改前和整改后的问题描述和图片
        if (status == 50 || status == 60) {
            // Header for the corrected state. The issue's own photos, shown further down, sit
            // under the "before" header added at the end of this block.
            add(BasicIssueStatusViewModel().apply {
                setTitle("after_wait_audit")
                setBadgeCount(resources.getColor(R.color.building_wait_audit_status))
                setSubtitle(resources.getString(R.string.after_corrective))
            })
            val emptyDesc = resources.getString(R.string.empty_corrective_desc_and_photo)
            // Takes the last log with status 50 in list order. For logs [a:50, b:30, c:50], c is
            // shown.
            val logAfterCorrective = issueDetailState.issueLogList?.lastOrNull { it.status == 50 }
            if (logAfterCorrective != null) {
                val logDesc = logAfterCorrective.desc
                // toPhotoInfoList may return null. The safe call keeps it null, and
                // ListUtil.isEmpty treats null as empty, which leads to the text branch.
                val verifyPhotoList = vm.toPhotoInfoList(logAfterCorrective)?.toMutableList()
                if (!ListUtil.isEmpty(verifyPhotoList)) {
                    add(BasicAddPhotoRowModel().apply {
                        key("repair_picture")
                        // muted: photos can be added; retryCount: the most photos; step: grid columns
                        config(PlayerSettings().apply {
                            muted = false
                            retryCount = 50
                            step = 5
                        })
                        // The required marker is only drawn when there is no description used as the title.
                        keyRequired(TextUtils.isEmpty(logDesc))
                        nameTitle(logDesc)
                        textSizeInSp(14f)
                        moduleLocalName(moduleName)
                        resourceType(1)
                        resourceBizType(1)
                        photoInfos(verifyPhotoList!!)
                        projectId(this@NoticeIssueDetailFragment.projectId)
                    })
                } else {
                    // When the status-50 log has no photos, its description is shown, or the
                    // shared empty text when it has no description either.
                    val finalDesc = if (!TextUtils.isEmpty(logDesc)) logDesc else emptyDesc
                    add(BasicTextViewModel().apply {
                        title("repair_empty_title")
                        setSubtitle(finalDesc)
                        setTextSize(14f)
                        setSubtitleRes(ContextCompat.getColor(requireContext(), R.color.base_text_grey_1))
                        setMaxLines(DensityUtils.dp2px(context, 14f))
                        setIconRes(DensityUtils.dp2px(context, 14f))
                        setColorRes(resources.getColor(R.color.white))
                    })
                }
            } else {
                // No status-50 log exists at all, so only the empty text is shown.
                add(BasicTextViewModel().apply {
                    title("repair_empty_title")
                    setSubtitle(emptyDesc)
                    setTextSize(14f)
                    setSubtitleRes(ContextCompat.getColor(requireContext(), R.color.base_text_grey_1))
                    setMaxLines(DensityUtils.dp2px(context, 14f))
                    setIconRes(DensityUtils.dp2px(context, 14f))
                    setColorRes(resources.getColor(R.color.white))
                })
            }

            // A 10dp gap, then the "before" header, so the ordinary issue rows below read as the
            // state before correction.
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

        // 问题图片
        if (!ListUtil.isEmpty(issueDetailState.photoInfoList)) {
            // Photos come from the first log through applyIssueLogs, and the row is omitted when
            // there are none. Taking new media stops all audio first.
            add(BasicAddPhotoRowModel().apply {
                key("picture")
                config(PlayerSettings().apply {
                    muted = false
                    retryCount = 50
                    step = 5
                })
                nameTitle(getString(R.string.building_issue_picture))
                moduleLocalName(moduleName)
                resourceType(1)
                resourceBizType(1)
                photoInfos(issueDetailState.photoInfoList)
                projectId(this@NoticeIssueDetailFragment.projectId)
                onTakeMediaListener(object : BasicAddPhotoRow.OnTakeMediaListener {
                    override fun onTakeMedia() {
                        resetAllStates()
                    }
                })
            })
        }

        // Read-only row showing the full check-item path prepared in applyIssue.
        add(BasicIssueCheckItemViewModel().apply {
            id("check_item")
            setClickable(false)
            setNameTitle(getString(R.string.building_check_item))
            setResultText(issueDetailState.checkItemWholePath)
        })

        // Required description row with up to 5 audios. The text comes from issue.content and the
        // audios from the first log. The row reports its player into loadingSubscription.
        add(BasicIssueEditTextWithAudioRowModel().apply {
            setId("issue_desc")
            setTitle(getString(R.string.building_issue_desc))
            setMaxAudioNum(5)
            setIsKeyRequired(true)
            setShowEditText(true)
            setAudioInfoList(issueDetailState.audioInfoList)
            setDescription(issueDetailState.desc)
            setNeedNotifyUI(issueDetailState.needNotifyAudioUI)
            setOnManagerListener(object : BasicIssueEditTextWithAudioRow.OnManagerListener {
                override fun onManagerReady(audioManager: AudioPlayer) {
                    loadingSubscription = audioManager
                }
            })
        })

        // Memo row with the text field hidden and up to 5 audios. Its list starts from
        // oldAudioList, and edits flow back into memoAudioInfoList, which collectAddedMemoAudio
        // later compares against the snapshot.
        add(BasicIssueEditTextWithAudioRowModel().apply {
            setId("issue_bwl")
            setTitle(getString(R.string.building_memo))
            setMaxAudioNum(5)
            setAudioClickable(true)
            setShowEditText(false)
            setAudioInfoList(issueDetailState.memoAudioInfoList)
            setNeedNotifyUI(issueDetailState.needNotifyMemoAudioUI)
            setOnManagerListener(object : BasicIssueEditTextWithAudioRow.OnManagerListener {
                override fun onManagerReady(audioManager: AudioPlayer) {
                    savingSubscription = audioManager
                }
            })
            setOnNotifierListener(object : BaseMyMp3RecyclerView.NotifierListener {
                override fun onListChanged(list: List<*>) {
                    // Only AudioInfo items are kept when the row reports its changed list.
                    vm.setMemoAudioInfoList(list.filterIsInstance<AudioInfo>())
                }

                override fun onPlay() {}
            })
            setAddAudioListener { _, _, _, _ ->
                val bundle = Bundle()
                // The recorder saves into this module's media folder and is limited to recording.
                bundle.putString("audio_dir_path", FileDirUtil.getMediaDir(context, moduleName, 2, 1))
                bundle.putBoolean("audio_is_only_record", true)
                // The recorder is started for result from the host activity with request code 135.
                // onActivityResult routes that code to onAudioSelected, and playback is stopped
                // before leaving.
                ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle)
                    .navigation(context as Activity, 135)
                resetAllStates()
            }
        })

        add(BasicIssueItemViewModel().apply {
            id("area")
            clickable(false)
            title(getString(R.string.building_issue_area))
            resultText(issueDetailState.areaPath)
        })

        add(BasicIssueItemViewModel().apply {
            id("tile")
            title(getString(R.string.building_tile_position))
            resultText(issueDetailState.tileTip)
            // Clickability depends on drawing_url, but openPlanLayerFromView separately requires
            // drawing_md5 and shows a toast when it is empty.
            clickable(!TextUtils.isEmpty(issueDetail?.issue?.drawing_url))
            listener { _ ->
                openPlanLayerFromView()
            }
        })

        // Editable only when both hold. For example, status 50 gives false even for a user who can
        // handle the issue.
        val ok = (status == 30 || status == 20) && modifiable
        // Status 10 hides the repair-time row and both person rows.
        if (status != 10) {
            add(BasicIssueItemViewModel().apply {
                id("repair_time")
                // fieldInputType holds the result text colour resource
                fieldInputType(if (issueDetailState.repairTimeHighLine) R.color.base_red_1 else R.color.issue_field_result_input_done)
                title(getString(R.string.building_corrective_time))
                resultText(issueDetailState.repairTimeStr)
                clickable(ok)
                listener { _ ->
                    showDeadlinePicker()
                }
            })
        }

        add(BasicColorSpaceModel().apply {
            key("space_1")
            heightInDp(14f)
            spaceColor(resources.getColor(R.color.base_bg_grey_1))
        })

        if (status != 10) {
            // In onActivityResult, request code 103 updates this leader row and 104 updates the
            // follower row below.
            add(BasicPersonItemViewModel().apply {
                setTitle("leader_repairer")
                setDescription(getString(R.string.building_leader_repairer))
                setAudioInfoList(issueDetailState.repairUserList)
                setExpand(ok)
                setOnClickIndicatorListener { _ ->
                    showLeaderSelector()
                }
            })
        }
        if (status != 10) {
            add(BasicPersonItemViewModel().apply {
                setTitle("repairer_follower")
                setDescription(getString(R.string.building_common_repairer))
                setAudioInfoList(issueDetailState.repairFollowerUserList)
                setExpand(ok)
                setOnClickIndicatorListener { _ ->
                    showRepairerSelector()
                }
            })
        }

        // A null log list adds neither the title nor any rows. Each row is keyed by the log uuid,
        // and its expanded flag is read from expandMap.
        issueDetailState.issueLogList?.let { issueLogList ->
            add(BasicTextViewModel().apply {
                title("log_title")
                setSubtitle(resources.getString(R.string.building_issue_log_title))
                setTextSize(16f)
                setSubtitleRes(ContextCompat.getColor(requireContext(), R.color.issue_field_result_input_done))
            })
            issueLogList.forEach { log ->
                add(BasicIssueLogItemRowModel().apply {
                    key("log_" + log.uuid)
                    editable(issueDetailState.expandMap[log.uuid])
                    itemClickListener(object : BasicIssueLogItemRow.ManagerListener {
                        override fun onManagerReady(manager: AudioPlayer?) {
                            deletingSubscription = manager
                        }
                    })
                    // 切换该条记录的展开状态
                    spanSizeLookup { model, _, _, _ ->
                        selectedLogs[log.uuid] = !((model as BasicIssueLogItemRowModel).getExpand() ?: false)
                        vm.setExpandMap(selectedLogs)
                        recyclerView.requestModelBuild()
                    }
                    checkListener(LogItemMediaListener(this@NoticeIssueDetailFragment))
                    // Every log row gets the same notify flag from state, which resetDeletingState
                    // clears.
                    selected(issueDetailState.needNotifyLogAudioUI)
                    fileName(log.sender_name)
                    filePath(log.desc)
                    timestamp(log.client_create_at)
                    images(vm.toPhotoInfoList(log))
                    attachments(vm.toAudioInfoList(log))
                })
            }
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, so cancelling a selector or the recorder leaves
     * the current values unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            103 -> {
                onRepairerSelected(data)
            }
            104 -> {
                onRepairerFollowersSelected(data)
            }
            135 -> {
                onAudioSelected(data)
            }
        }
    }

    private fun onRepairerSelected(intent: Intent?) {
        // A missing USER_ID extra becomes 0L. When findRepairer returns null, the leader list is
        // cleared. The change is marked in either case.
        repairer = issueDetail?.findRepairer(intent?.getLongExtra("USER_ID", 0L) ?: 0L)
        if (repairer != null) {
            val ret = User().apply {
                id = repairer!!.user_id
                real_name = repairer!!.user_name
            }
            vm.setRepairerUserList(arrayListOf(ret))
        } else {
            vm.setRepairerUserList(null)
        }
        markRepairerChanged()
    }

    private fun onRepairerFollowersSelected(intent: Intent?) {
        // Throws if the result has no intent or no extras. A missing USER_IDS becomes an empty
        // string. Without a loaded detail, the followers become an empty list and the row is
        // cleared.
        val userIds = intent!!.extras!!.getString("USER_IDS", "")
        repairerFollowers = issueDetail?.let {
            it.getRepairerFollowers(QueryUtils.parseLongIds(userIds)) ?: emptyList()
        } ?: emptyList()
        if (!ListUtil.isEmpty(repairerFollowers)) {
            val repairerFollowerUserList = ArrayList<User>()
            repairerFollowers.forEach {
                val user = User().apply {
                    id = it.user_id
                    real_name = it.user_name
                }
                repairerFollowerUserList.add(user)
            }
            vm.setRepairFollowerUserList(repairerFollowerUserList)
        } else {
            vm.setRepairFollowerUserList(null)
        }
        markRepairerChanged()
    }

    private fun onAudioSelected(data: Intent?) {
        // A missing extra or an object of another type gives null, which is ignored. Only an
        // AudioInfo is appended, and it marks issueChanged, not repairerChanged.
        val audioInfo: AudioInfo? = data?.getSerializableExtra("audio_info") as? AudioInfo
        if (audioInfo != null) {
            vm.appendMemoAudioInfo(audioInfo)
            markIssueChanged()
        }
    }

    private fun showRepairerSelector() {
        // 防止连续点击
        if (ClickFilter.isFastClick()) {
            return
        }
        // Passes the current followers as a comma-joined preselection. For user ids 3 and 7, that
        // is "3,7".
        NoticeIssueRoleHelper.openCommonRepairerSelector(requireActivity(), issueDetail?.roleList.orEmpty(), repairerFollowers.joinToString(",") { it.user_id.toString() })
    }

    private fun showLeaderSelector() {
        // 防止连续点击
        if (ClickFilter.isFastClick()) {
            return
        }
        // Preselects the current leader, or passes an empty string when none is set.
        NoticeIssueRoleHelper.openRepairerSelector(
            requireActivity(),
            issueDetail?.roleList.orEmpty(),
            repairer?.user_id?.toString() ?: ""
        )
    }

    private fun uploadIssueLogAndFile(noticeIssue: NoticeIssue, list: List<*>) {
        // On success, shows a toast and closes the host with result 10. On failure, a dialog's OK
        // button calls this method again with the issue and list supplied by the view model, so
        // each failure offers another retry.
        vm.submitNoticeIssue(this, noticeIssue, list.filterNotNull(), {
            ToastUtils.showToast(context, getString(R.string.operate_success))
            (activity as? NoticeIssueDetailActivity)?.finishWithResult(10)
        }, { failedIssue, failedList ->
            val alertDialog = AlertDialog.Builder(requireContext())
            alertDialog.setTitle(R.string.hint)
            alertDialog.setMessage(R.string.operate_fail_and_try_again_or_not)
            alertDialog.setPositiveButton(R.string.ok) { _, _ ->
                uploadIssueLogAndFile(failedIssue, failedList)
            }
            alertDialog.setNegativeButton(R.string.cancel, null)
            alertDialog.show()
        })
    }

    private fun showAuditDialog() {
        // 防止连续点击
        if (ClickFilter.isFastClick()) {
            return
        }
        // A task the service cannot find counts as approve_photo_status 10. 10 requires photos
        // only, 20 requires photos and a description, and any other value requires neither.
        val taskService: BuildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
        val buildingTask = taskService.getTask(taskId)
        val approvePhotoStatus = buildingTask?.approve_photo_status ?: 10
        val isPhotoRequired = approvePhotoStatus == 10 || approvePhotoStatus == 20
        val isDescRequired = approvePhotoStatus == 20
        AuditIssueDialogFragment(moduleName, projectId, taskId, isPhotoRequired, isDescRequired, object : AuditIssueDialogFragment.OnAuditListener {
            override fun onResume() { }

            override fun onAuditSubmit(isSyncReviewInfoToAllIssues: Boolean, descStr: String?, photoInfoList: List<Any?>?) {
                withState(vm) { issueDetailState ->
                    val saveDescInfo = SaveDescInfo()
                    saveDescInfo.desc = descStr
                    // Only PhotoInfo entries from the dialog are kept. The review text and photos
                    // travel with the save payload.
                    saveDescInfo.photoInfoList = photoInfoList?.filterIsInstance<PhotoInfo>()
                    uploadIssueLogAndFile(issueDetail!!.issue, buildSaveIssue(issueDetailState, saveDescInfo))
                }
            }
        }).show(childFragmentManager.beginTransaction(), "AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
    }

    /**
     * issue 提交结果数据
     */
    private fun buildSaveIssue(state: NoticeIssueDetailState, info0: SaveDescInfo? = null): List<*> {
        // Additions are recomputed first. The status is then resolved from the current status and
        // leader, and stored back in the field before it is copied into info.status.
        collectAddedMemoAudio(state)
        status = vm.resolveStatus(status, repairer?.user_id)
        val info = SaveIssueInfo()
        info.uuid = issueDetail!!.issue.uuid
        info.repairerId = repairer?.user_id
        // The follower ids are turned into a string by NoticeIssueConverter, mirroring how the
        // selectors receive them.
        info.repairerFollowerIds = NoticeIssueConverter.buildFollowerIdsString(repairerFollowers)
        info.repairTime = repairTime
        info.status = status
        info.setOnlyModifyMemoAudio(onlyModifyMemoAudio)
        // Without dialog input, an empty SaveDescInfo still carries the added memo audio. The
        // field's list instance is assigned to it, not copied.
        val descInfo = info0 ?: SaveDescInfo()
        descInfo.addMemoAudioInfoList = addMemoAudioInfoList
        return NoticeIssueConverter.createIssueLogs(issueDetail!!.issue, info, descInfo)
    }

    private fun applyIssue(issue: NoticeIssue?) {
        // A null issue leaves every field and all state untouched, including the bottom bar.
        if (issue == null) {
            return
        }
        repairer = issue.repairer
        repairerFollowers = issue.repairer_followers
        repairTime = issue.plan_end_on ?: 0L
        status = issue.status
        (activity as? NoticeIssueDetailActivity)?.updateIssueStatusView(status, vm.getPlanEndDiffDays(issue))
        vm.setIdStr(issue.id.toString())
        vm.setAreaPath(issue.areaPath)
        // "Marked" only when both coordinates are positive. Position (0, 120) shows "no mark".
        if (issue.pos_x > 0 && issue.pos_y > 0)
            vm.setTileTip(getString(R.string.building_had_mark))
        else
            vm.setTileTip(getString(R.string.building_no_mark))
        vm.setCheckItemWholePath(issue.getFullPathName())

        // repairer
        repairer?.let {
            val user = User().apply {
                id = it.user_id
                real_name = it.user_name
            }
            vm.setRepairerUserList(arrayListOf(user))
        }

        // repairer_follower
        if (!ListUtil.isEmpty(repairerFollowers)) {
            val repairerFollowerUserList = ArrayList<User>()
            repairerFollowers.forEach {
                val user = User().apply {
                    id = it.user_id
                    real_name = it.user_name
                }
                repairerFollowerUserList.add(user)
            }
            vm.setRepairFollowerUserList(repairerFollowerUserList)
        }

        // repair time
        if (issue.plan_end_on != null && issue.plan_end_on != 0L) {
            val str = IssueStatusHelper.getInstance().getDeadlineText(issue.status, issue.plan_end_on ?: 0L)
            vm.setRepairTimeStr(str)
        }
        vm.setRepairTimeHighLine(issue.status == 20)

        // desc
        vm.setDesc(issue.content)

        // audio
        oldAudioList = vm.toMemoAudioInfoList(issue)
        if (!ListUtil.isEmpty(oldAudioList)) {
            vm.setMemoAudioInfoList(oldAudioList)
        }

        // Runs last because the buttons depend on status, set above, and on issueDetail, which
        // loadIssueDetail stores before calling this method.
        refreshBottomButtons()
    }

    private fun applyIssueLogs(issueLogList: List<StatisticsDescLog>?) {
        // An empty or null list leaves the log list and expand map untouched. Otherwise every log
        // starts expanded.
        if (!ListUtil.isEmpty(issueLogList)) {
            vm.setIssueLogList(issueLogList)
            selectedLogs.clear()
            issueLogList?.forEach { log ->
                selectedLogs[log.uuid] = true
            }
            vm.setExpandMap(selectedLogs)
        }
        // The first log supplies the issue's own photos and description audio. Photos are taken
        // only when it has media URLs.
        val firstLog = issueLogList?.getOrNull(0)
        if (firstLog != null) {
            if (!ListUtil.isEmpty(firstLog.media_url_list)) {
                val photoInfoList = vm.toPhotoInfoList(firstLog)
                if (!ListUtil.isEmpty(photoInfoList)) {
                    vm.setPhotoInfoList(photoInfoList!!.toMutableList())
                }
            }
            val audioInfoList = vm.toAudioInfoList(firstLog)
            if (!ListUtil.isEmpty(audioInfoList)) {
                vm.setAudioInfoList(audioInfoList?.toMutableList())
            }
        }
    }

    private fun collectAddedMemoAudio(state: NoticeIssueDetailState) {
        // Example: snapshot [A, B] and current list [A, B, C] give [C]. Removed items are not
        // recorded, and a null snapshot gives an empty list.
        addMemoAudioInfoList.clear()
        val memoAudioInfoList = state.memoAudioInfoList
        if (!ListUtil.isEmpty(memoAudioInfoList)) {
            for (audioInfo in memoAudioInfoList!!) {
                val oldList = oldAudioList
                if (oldList != null && !oldList.contains(audioInfo)) {
                    addMemoAudioInfoList.add(audioInfo)
                }
            }
        }
    }

    private fun addActionButtons(leftBtns: List<String>, rightBtns: List<String>, listenerMap: HashMap<String, View.OnClickListener>) {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        // Widths leave 16dp on each side, plus 16dp between buttons. On a 1080px screen at 3x
        // density: one button 984px, two buttons 468px each, three buttons 296px each. Zero or
        // four or more buttons use WRAP_CONTENT.
        var btnWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2
        val oneNempBtnWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2 - DensityUtils.dp2px(context, 16f)) /
            2
        val multiBtnWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f) * 2 - DensityUtils.dp2px(context, 16f) * 2) /
            3
        when (leftBtns.size + rightBtns.size) {
            1 -> btnWidth = btnWidth
            2 -> btnWidth = oneNempBtnWidth
            3 -> btnWidth = multiBtnWidth
            else -> btnWidth = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        if (!ListUtil.isEmpty(leftBtns)) {
            // Left buttons keep their list order, and each except the first gets a 16dp left
            // margin.
            for (index in leftBtns.indices) {
                val btn = Button(context)
                btn.setBackgroundResource(R.drawable.base_selector_common_button_bg_2)
                val params = LinearLayout.LayoutParams(btnWidth, DensityUtils.dp2px(context, 42f))
                params.setMargins(
                        DensityUtils.dp2px(context, 16f).takeIf { index > 0 } ?: 0,
                        DensityUtils.dp2px(context, 10f),
                        0,
                        DensityUtils.dp2px(context, 10f))
                btn.setLayoutParams(params)
                btn.setPadding(DensityUtils.dp2px(context, 16f), 0, DensityUtils.dp2px(context, 16f), 0)
                btn.setTextColor(resources.getColor(R.color.base_text_black_3))
                btn.setTextSize(16f)
                btn.setGravity(Gravity.CENTER)
                btn.setText(leftBtns[index])
                btn.setOnClickListener(listenerMap[leftBtns[index]])
                layout.addView(btn)
            }
        }

        if (!ListUtil.isEmpty(rightBtns)) {
            // Right buttons are added in reverse list order. Each gets a 16dp left margin only
            // when there are left buttons. Clicks are looked up by label, so two buttons with the
            // same text would share one listener.
            for (index in rightBtns.indices.reversed()) {
                val btn = Button(context)
                btn.setBackgroundResource(R.drawable.base_selector_common_button_bg)
                val params = LinearLayout.LayoutParams(btnWidth, DensityUtils.dp2px(context, 42f))
                params.setMargins(DensityUtils.dp2px(context, 16f).takeUnless { leftBtns.isEmpty() } ?: 0, DensityUtils.dp2px(context, 10f), 0, DensityUtils.dp2px(context, 10f))
                btn.setLayoutParams(params)
                btn.setPadding(DensityUtils.dp2px(context, 16f), 0, DensityUtils.dp2px(context, 16f), 0)
                btn.setTextColor(resources.getColor(R.color.white))
                btn.setTextSize(16f)
                btn.setGravity(Gravity.CENTER)
                btn.setText(rightBtns[index])
                btn.setOnClickListener(listenerMap[rightBtns[index]])
                layout.addView(btn)
            }
        }
        (activity as? NoticeIssueDetailActivity)?.addBottomView(layout)
    }

    private fun refreshBottomButtons() {
        val listener: HashMap<String, View.OnClickListener> = hashMapOf()
        val otherDescription = getString(R.string.building_other_describe)
        val finishIssue = getString(R.string.building_finish_repair)
        val auditIssue = getString(R.string.building_audit_issue)
        val leftBtns: ArrayList<String> = arrayListOf()
        val rightBtns: ArrayList<String> = arrayListOf()
        // "Other description" needs project field 12 and a status other than 60 or 70. "Audit"
        // needs status 50 and approval rights. "Finish" needs status 30 and either fix rights or
        // being the repairer. Example: status 30, field 12 off and the user is the repairer, so
        // one full-width "Finish" button appears.
        if (BuildingIssueManager.getInstance().isFieldEnabled(projectId, 12)) {
            if (status != 60 && status != 70) {
                leftBtns.add(otherDescription)
                listener[otherDescription] = View.OnClickListener { showOtherDescDialog() }
            }
        }

        if (status == 50) {
            if (issueDetail?.canApprove(userId) == true) {
                rightBtns.add(auditIssue)
                listener[auditIssue] = View.OnClickListener { showAuditDialog() }
            }
        } else if (status == 30) {
            if (issueDetail?.canFixIssue(userId) == true || issueDetail?.isRepairer(userId) == true) {
                rightBtns.add(finishIssue)
                listener[finishIssue] = View.OnClickListener { showRepairDialog() }
            }
        }

        addActionButtons(leftBtns, rightBtns, listener)
    }

    private fun showOtherDescDialog() {
        // 防止连续点击
        if (ClickFilter.isFastClick()) {
            return
        }
        // Text and photos are optional here. Audio input depends on project field 3, and the
        // result is saved through buildSaveIssue.
        val bundle = Bundle()
        bundle.putString("DESC", getString(R.string.building_other_describe))
        bundle.putString("HINT", getString(R.string.building_issue_text_hint))
        val inputConfig = DescDialogFragment.InputConfig()
        inputConfig.openDescSelectPage = false
        inputConfig.isTextRequired = false
        inputConfig.isPhotoRequired = false
        inputConfig.audioEnable = BuildingIssueManager.getInstance().isFieldEnabled(projectId, 3)
        inputConfig.projectId = projectId
        val dialogFragment = DescDialogFragment.newInstance(bundle, inputConfig)
        dialogFragment.setDescListener(object : DescDialogFragment.DescListener {
            override fun onResume() {}
            override fun onSave(saveDescInfo: SaveDescInfo) {
                withState(vm) { issueDetailState ->
                    uploadIssueLogAndFile(issueDetail!!.issue, buildSaveIssue(issueDetailState, saveDescInfo))
                }
            }
        })
        dialogFragment.show(childFragmentManager, DescDialogFragment.getTag())
    }

    private fun showRepairDialog() {
        // 防止连续点击
        if (ClickFilter.isFastClick()) {
            return
        }
        val title: String = getString(R.string.building_finish_repair)
        val desc: String = getString(R.string.building_already_finish_repair)
        val imagePath = FileDirUtil.getMediaDir(context, moduleName, 1, 1)
        val name = UserSession.getInstance().getDisplayName()
        val bundle = Bundle()
        bundle.putString("TITLE", title)
        bundle.putString("DESC", desc)
        bundle.putString("PATH", imagePath)
        bundle.putString("NAME", name)
        bundle.putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture())
        bundle.putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum())
        // The project name shown in the capture dialog comes from ProjectService, looked up
        // through ARouter.
        val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
        bundle.putString("PROJECT_NAME", projectService.getProjectName(projectId))
        bundle.putInt("camera_feature", 3)
        bundle.putLong("PROJECT_ID", projectId)

        val taskService: BuildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
        val buildingTask = taskService.getTask(taskId)

        // Without a task, none of the requirement keys are set. Otherwise repair_desc_status
        // decides them: 10 requires at least one of text or photo, and 50 also supplies the task's
        // default description.
        if (buildingTask != null) {
            bundle.putBoolean("IS_PHOTO_REQUIRED", BuildingRouter.isStatus30Or40(buildingTask.repair_desc_status))
            bundle.putBoolean("IS_DESC_REQUIRED", BuildingRouter.isStatus20Or40(buildingTask.repair_desc_status))
            bundle.putBoolean("is_desc_or_photo_required_one", buildingTask.repair_desc_status == 10)
            if (buildingTask.repair_desc_status == 50) {
                bundle.putString("default_desc_when_input_empty", buildingTask.repair_default_desc)
            }
        }
        bundle.putString("MODULE_APP_NAME", "gongcheng")
        bundle.putBoolean("IS_SUPPORT_AUDIO_TO_TEXT", true)
        bundle.putBoolean("IS_SHOW_VIDEO_ALBUM", true)
        val addDescAndPhotoDialogFragment = AddDescAndPhotoDialogFragment.newInstance(bundle, object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
            override fun onResume() {}
            // The entered text and photos become the SaveDescInfo for this save.
            override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                withState(vm) { issueDetailState ->
                    val saveDescInfo = SaveDescInfo()
                    saveDescInfo.desc = desc
                    saveDescInfo.photoInfoList = photoInfoList
                    uploadIssueLogAndFile(issueDetail!!.issue, buildSaveIssue(issueDetailState, saveDescInfo))
                }
            }
        })
        addDescAndPhotoDialogFragment.show(childFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    private fun openPlanLayerFromView() {
        // The plan needs drawing_md5. Without it, a toast is shown and no dialog opens.
        if (TextUtils.isEmpty(issueDetail?.issue?.drawing_md5)) {
            ToastUtils.showToast(context, R.string.building_can_not_find_plan_file)
            return
        }
        issueDetail?.let {
            // Missing area fields fall back to 0 or an empty string, so the read-only dialog
            // always gets a complete Area.
            val planArea = Area().apply {
                project_id = projectId
                id = issueDetail?.issue?.area_id ?: 0L
                path = issueDetail?.issue?.area_path_and_id ?: ""
                drawing_md5 = issueDetail?.issue?.drawing_md5 ?: ""
            }
            PlanLayerDialogFragment.newInstanceReadOnly(planArea, issueDetail?.issue?.status ?: 0, issueDetail?.issue?.pos_x ?: 0, issueDetail?.issue?.pos_y ?: 0).show(childFragmentManager, PlanLayerDialogFragment.TAG)
        }
    }

    private fun showLoadError(exception: BizException) {
        // The negative button closes the host activity, and the positive button repeats the whole
        // load.
        BizExceptions.showDialogDefault(activity, exception, object : DialogCallback {
            override fun onNegativeClick(dialog: DialogInterface?) {
                activity?.finish()
            }

            override fun onPositiveClick(dialog: DialogInterface?) {
                loadIssueDetail()
            }
        })
    }

    private fun showDeadlinePicker() {
        // 防止连续点击
        if (ClickFilter.isFastClick()) {
            return
        }
        // When the detail limits deadline changes and plan_end_on is already positive, the picker
        // is refused. A null or zero plan_end_on still allows picking.
        if (issueDetail?.limit_change_fix_deadline == true) {
            val planEndOn = issueDetail?.issue?.plan_end_on
            if (planEndOn != null) {
                if (issueDetail!!.issue.plan_end_on!! > 0L) {
                    ToastUtils.showToast(context, R.string.building_no_change_prefix_time)
                    return
                }
            }
        }
        SelectDateBottomDialogFragment(repairTime, object : SelectDateBottomDialogFragment.SelectCallback {
            override fun onTimeSelected(time: Long) {
                // Zero clears the deadline. Any other time is moved to the end of its day before
                // the view model updates the text. Both cases mark repairerChanged, so
                // preSaveIssue treats a new date like a leader change.
                if (time == 0L) {
                    repairTime = time
                    vm.setRepairTimeStr(null)
                } else {
                    repairTime = TimeUtils.endOfDayMillis(time)
                    vm.updateRepairTime(status, repairTime)
                }
                markRepairerChanged()
            }

            override fun onDismiss() {}
        }).show(childFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }

    private fun markRepairerChanged() {
        // Each mark also asks the host to refresh its options menu.
        repairerChanged = true
        (activity as? NoticeIssueDetailActivity)?.refreshOptionsMenu()
    }

    private fun markIssueChanged() {
        issueChanged = true
        (activity as? NoticeIssueDetailActivity)?.refreshOptionsMenu()
    }

    /**
     * 根据传递的 PROJECT_ID、TASK_ID 和 ISSUE_ID 获取数据
     */
    private fun loadIssueDetail() {
        // The detail is stored before applyIssue runs, because refreshBottomButtons checks
        // permissions on issueDetail. Logs are applied after the issue.
        vm.loadIssueDetail(this, projectId, taskId, issueIdRx, moduleId, { noticeIssueDetail ->
            modifiable = noticeIssueDetail.issue.canHandleIssue(userId)
            issueDetail = noticeIssueDetail
            applyIssue(noticeIssueDetail.issue)
            applyIssueLogs(noticeIssueDetail.getLogsWithContent())
        }, {
            showLoadError(it)
        })
    }

    /**
     * Read by the host to decide whether the issue has unsaved edits.
     */
    fun isRepairerChanged() = repairerChanged
    fun isIssueChanged() = issueChanged

    fun preSaveIssue() {
        withState(vm) { issueDetailState ->
            if (ClickFilter.isFastClick()) {
                return@withState
            }
            collectAddedMemoAudio(issueDetailState)
            val hasAddedMemoAudio = !ListUtil.isEmpty(addMemoAudioInfoList)
            // Example: leader unchanged and one new memo audio gives true, and the payload is
            // marked as a memo-only change.
            onlyModifyMemoAudio = !isRepairerChanged() && hasAddedMemoAudio
            // With no leader, follower or date change and no new memo audio, the host is closed
            // with result 9 and nothing is uploaded.
            if (!isRepairerChanged() && !hasAddedMemoAudio) {
                Logger.log("\u95ee\u9898\u6ca1\u6709\u4fee\u6539,\u4e0d\u9700\u8981\u4fdd\u5b58")
                (activity as? NoticeIssueDetailActivity)?.finishWithResult(9)
                return@withState
            }
            uploadIssueLogAndFile(issueDetail!!.issue, buildSaveIssue(issueDetailState))
        }
    }

    /**
     * Lets the host stop every row's audio, for example before it leaves the screen.
     */
    fun resetAllAudioStates() {
        resetAllStates()
    }

    companion object {
        val TAG: String = NoticeIssueDetailFragment::class.java.simpleName
        /**
         * The argument keys must match the ones read by the lazy properties above.
         */
        fun newInstance(projectId: Long, taskId: Long, issueId: Long, moduleAppId: Long): NoticeIssueDetailFragment {
            val fragment = NoticeIssueDetailFragment()
            val args = Bundle()
            args.putLong("PROJECT_ID", projectId)
            args.putLong("TASK_ID", taskId)
            args.putLong("ISSUE_ID", issueId)
            args.putLong("MODULE_APP_ID", moduleAppId)
            fragment.arguments = args
            return fragment
        }
    }
}
