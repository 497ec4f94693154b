/*
 * Shows a read-only detail view of one statistics issue, fetched over the network using the task
 * id, category and uuid passed in as fragment arguments. When the view is created, the fragment
 * observes a loading flag and calls loadIssueLog. On success, the callback stores the issue and
 * its description logs and converts their timestamps. refreshUi then copies the fields into the
 * view model, whose state createController turns into Epoxy rows. The fragment's own status, posX
 * and posY fields decide which rows appear and what the plan-layer dialog shows. Two audio
 * players, one from the description row and one from the log rows, are captured from row callbacks
 * so that starting playback in one stops the other.
 */
package cn.nordalix.building.ui.fragment.issue

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import audio.AudioPlayer
import callback.DialogCallback
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.building.R
import cn.nordalix.house.domain.statistics.StatisticsDescLog
import cn.nordalix.house.domain.statistics.StatisticsIssueLog
import cn.nordalix.building.ui.activity.issue.StatisticsIssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.StatisticsIssueDetailViewModel
import cn.nordalix.building.ui.fragment.dialog.PlanLayerDialogFragment
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import cn.nordalix.publicui.ui.epoxy.view.basicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.basicAudioEditTextItem
import cn.nordalix.publicui.ui.epoxy.view.basicColorSpace
import cn.nordalix.publicui.ui.epoxy.view.basicIssueCheckItem
import cn.nordalix.publicui.ui.epoxy.view.basicIssueIdItem
import cn.nordalix.publicui.ui.epoxy.view.basicIssueItem
import cn.nordalix.publicui.ui.epoxy.view.basicIssueLogItemRow
import cn.nordalix.publicui.ui.epoxy.view.basicIssueStatusItem
import cn.nordalix.publicui.ui.epoxy.view.basicPersonItem
import cn.nordalix.publicui.ui.epoxy.view.basicSpaceItem
import cn.nordalix.publicui.ui.epoxy.view.basicTextViewItemModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.mvrx.fragmentViewModel
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import util.DensityUtils
import app.exception.BizExceptions
import app.building.helper.FileResourceHelper
import app.building.helper.IssueStatusHelper
import logging.Logger

class StatisticsIssueDetailFragment : BaseEpoxyFragment() {

    companion object {
        val TAG: String = StatisticsIssueDetailFragment::class.java.simpleName
        /**
         * Packs the three lookup keys into the arguments bundle under fixed keys, which the lazy
         * getters below read back; the key strings on both sides must match.
         */
        fun newInstance(taskId: Long, categoryCls: Int, uuid: String): StatisticsIssueDetailFragment {
            val fragment = StatisticsIssueDetailFragment()
            val bundle = Bundle().apply {
                putLong("TASK_ID", taskId)
                putInt("CATEGORY_CLS", categoryCls)
                putString("ISSUE_UUID", uuid)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel: StatisticsIssueDetailViewModel by fragmentViewModel()

    /**
     * Read once on first access and then cached. The invalid-int fallback applies only when
     * arguments is null, because Bundle.getInt returns 0 for an absent key.
     */
    private val categoryClsLazy = lazy {
        arguments?.getInt("CATEGORY_CLS") ?: DefaultValues.invalidInt
    }

    private fun getCategoryCls(): Int { return categoryClsLazy.value }

    /**
     * As with the category, the invalid-long fallback is used only when there is no arguments
     * bundle at all; an absent key yields 0.
     */
    private val taskIdLazy = lazy {
        arguments?.getLong("TASK_ID") ?: DefaultValues.invalidLong
    }

    private fun getTaskId(): Long { return taskIdLazy.value }

    /**
     * getString returns null for an absent key, so the empty-string fallback covers both a missing
     * bundle and a missing key.
     */
    private val uuidLazy = lazy {
        arguments?.getString("ISSUE_UUID") ?: ""
    }

    private fun getUuid(): String { return uuidLazy.value }

    /**
     * Assigned only in the pull success callback, so it stays null until the first successful
     * load, and refreshUi skips the issue fields until then.
     */
    private var issueLog: StatisticsIssueLog? = null

    /**
     * Description logs from the same pull; bindDescLogs renders them and uses the first one for
     * the issue's own photos and audio.
     */
    private var descLogs: List<StatisticsDescLog>? = null

    /**
     * Marker coordinates copied from the issue in refreshUi and handed to the plan-layer dialog.
     */
    private var posX = 0

    private var posY = 0

    /**
     * Copied from the issue in refreshUi and read directly by createController. Value 10 hides the
     * deadline and repairer rows, 50 or 60 adds the after/before correction rows, and 20
     * highlights the deadline.
     */
    private var status = 0

    /**
     * Handed over by the description row when its player is ready; a log row's onPlay stops it.
     */
    private var playManager: AudioPlayer? = null

    /**
     * Handed over by log rows; each row that reports ready overwrites it, so only the most
     * recently reported player is held.
     */
    private var recordManager: AudioPlayer? = null

    private val projectType = "gongcheng"

    /**
     * Expanded flag per log uuid. bindDescLogs resets it, and each log row's click toggles one
     * entry; the same map instance is passed to setExpandMap every time.
     */
    private val checkedMap = HashMap<String, Boolean>()

    /**
     * Runs after each successful pull: pushes issue fields into view model state and fragment
     * fields, then binds the description logs even when issueLog is null.
     */
    private fun refreshUi() {

        issueLog?.let { issueLog ->

            viewModel.setIdStr(issueLog.id.toString())

            this@StatisticsIssueDetailFragment.status = issueLog.status

            viewModel.setDesc(issueLog.content)

            (activity as? StatisticsIssueDetailActivity)?.updateHeader(
                    issueStatus = this@StatisticsIssueDetailFragment.status,
                    days = viewModel.getOverdueDays(issueLog)
            )

            viewModel.setCheckItemWholePath(viewModel.getWholePathName(issueLog))

            viewModel.setAreaPath(ListUtil.join("-", issueLog.area_path_name))

            this.posX = issueLog.pos_x
            this.posY = issueLog.pos_y

            // Both coordinates must be positive to count as marked, e.g. pos_x 0 with pos_y 120
            // gives the no-mark tip.
            if (posX > 0 && posY > 0) {
                viewModel.setTileTip(getString(R.string.building_had_mark))
            } else {
                viewModel.setTileTip(getString(R.string.building_no_mark))
            }

            if (!TextUtils.isEmpty(issueLog.repairer_name)) {
                // Builds a display-only user from the name, using the current time in milliseconds
                // as its id; the list passed on holds just this one user.
                val user = User().also {
                    it.id = System.currentTimeMillis()
                    it.real_name = issueLog.repairer_name
                }
                viewModel.setRepairUserList(arrayListOf(user))
            }

            if (!ListUtil.isEmpty(issueLog.repairer_follower_names)) {

                val list = arrayListOf<User>()

                // Each follower name becomes its own User with a clock-based id and the name as
                // real_name.
                issueLog.repairer_follower_names.forEach {
                    val user = User().also { user ->
                        user.id = System.currentTimeMillis()
                        user.real_name = it
                    }
                    list.add(user)
                }
                viewModel.setRepairFollowerUserList(list)
            }

            // The deadline text is set only when plan_end_on is non-null and non-zero; otherwise
            // repairTimeStr keeps its earlier value.
            if (issueLog.plan_end_on != null && (issueLog.plan_end_on == null || issueLog.plan_end_on != 0L)) {

                viewModel.setRepairTimeStr(IssueStatusHelper.getInstance().getDeadlineText(issueLog.status, issueLog.plan_end_on ?: 0))
            }

            // Status 20 turns on the highlight flag, which createController renders as the red
            // field color on the deadline row.
            viewModel.setRepairTimeHighLine(this@StatisticsIssueDetailFragment.status == 20)
        }

        bindDescLogs(descLogs)
    }

    /**
     * Fills the log list and expansion map when logs exist, then takes the issue section's photos
     * and audio from the first log only.
     */
    private fun bindDescLogs(logs: List<StatisticsDescLog>?) {

        if (!ListUtil.isEmpty(logs)) {

            // 初始化view
            viewModel.setIssueLogList(logs)

            // Clearing first drops uuids from an earlier load, so after a retry only current logs
            // are in the map, all set to expanded.
            checkedMap.clear()
            logs?.forEach {
                checkedMap[it.uuid] = true
            }
            viewModel.setExpandMap(checkedMap)
        }

        // Later logs appear only in the log list, not in the issue's photo and audio rows.
        val desLog = logs?.firstOrNull()

        if (desLog != null) {

            // Photos are set only when the built list is non-empty, so an empty result leaves any
            // previous photo list in state.
            if (!ListUtil.isEmpty(desLog.media_url_list)) {
                val photoList = viewModel.buildPhotoInfoList(desLog)
                if (!ListUtil.isEmpty(photoList)) {
                    viewModel.setPhotoInfoList(photoList!!.toMutableList())
                }
            }

            // Audio is likewise set only when non-empty, independent of whether photos were found.
            val audioList = viewModel.buildAudioInfoList(desLog)
            if (!ListUtil.isEmpty(audioList)) {
                viewModel.setAudioInfoList(audioList?.toMutableList())
            }
        }
    }

    /**
     * With no network, shows the no-network dialog and returns without pulling. On success,
     * plan_end_on and the logs' timestamps are converted to milliseconds before refreshUi runs, so
     * the deadline text sees converted values. On error, showError offers a retry that calls this
     * method again.
     */
    private fun loadIssueLog() {
        // 1.检查网络状态
        if (!NetworkUtil.isNetworkConnected(context)) {
            DialogUtils.showNoNetworkDialog(context)
            return
        }

        // 2.拉取数据

        viewModel.pullIssueLog(
                getTaskId(),
                getCategoryCls(),
                getUuid(),
                success = { issueLog, logList ->
                    this.issueLog = issueLog

                    TimestampConverter.toMillis(StatisticsIssueLog::class.java, this.issueLog, "plan_end_on")

                    this.descLogs = logList

                    TimestampConverter.toMillis(StatisticsDescLog::class.java, descLogs)

                    refreshUi()
                },
                error = {
                    showError(it)
                }
        )
    }

    /**
     * ClickFilter drops rapid repeat taps. The method needs a loaded issue, since issueLog is
     * asserted non-null.
     */
    private fun showPlanLayer() {

        if (ClickFilter.isFastClick()) {
            return
        }

        val issueLog = issueLog!!

        // Without a drawing checksum the dialog is not opened; a toast is shown instead.
        if (TextUtils.isEmpty(issueLog.drawing_md5)) {
            ToastUtils.showToast(context, R.string.building_can_not_find_plan_file)
            return
        }

        // Builds an Area from the issue's project, area id, path and checksum alone, so the
        // read-only dialog can load the drawing without a local area record.
        val area = Area().apply {
            project_id = issueLog.project_id.toLong()
            id = issueLog.area_id
            path = issueLog.area_path_and_id
            drawing_md5 = issueLog.drawing_md5
        }

        // Status and the stored marker coordinates are passed so the dialog can show the existing
        // mark.
        val planLayerDialogFragment = PlanLayerDialogFragment.newInstanceReadOnly(area,
                status,
                posX,
                posY)
        planLayerDialogFragment.show(childFragmentManager, PlanLayerDialogFragment.TAG)
    }

    private fun showError(e: BizException) {

        // The negative button only dismisses; the positive button reloads first and then
        // dismisses, so each failure can lead to another dialog.
        BizExceptions.showDialogDefault(activity, e, object : DialogCallback {
            override fun onNegativeClick(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun onPositiveClick(dialog: DialogInterface) {

                loadIssueLog()

                dialog.dismiss()
            }
        })
    }

    /**
     * Stops both players and clears both notify flags, in the order play then record.
     */
    private fun stopAllAudio() {
        stopPlayAudio()
        stopRecordAudio()
    }

    /**
     * Clearing this flag tells the description row its audio UI no longer needs refreshing.
     */
    private fun stopPlayAudio() {
        playManager?.stop()
        viewModel.setNeedNotifyAudioUI(false)
    }

    /**
     * Clearing this flag has the same effect for the log rows' audio UI.
     */
    private fun stopRecordAudio() {
        recordManager?.stop()
        viewModel.setNeedNotifyLogAudioUI(false)
    }

    /**
     * Public entry point that stops both players, for callers outside this fragment.
     */
    fun onAudioStop() {
        stopAllAudio()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows or dismisses the shared loading dialog; it!! treats a null emission as an error.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it!!) {
                LoadingDialogManager.getInstance().showLoading(context)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }

        // The pull runs on each view creation, so a recreated view reloads from the network.
        loadIssueLog()
    }

    /**
     * Rebuilds all rows from state on each model build. Row ids are fixed strings except for log
     * rows, which are keyed by uuid, so Epoxy can diff them. Visibility also depends on the
     * fragment's status field, not only on state.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->

        recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS // 动态修改

        basicIssueIdItem {
            id("issue_id")

            description(String.format(resources.getString(R.string.show_issue_id), state.idStr
                    ?: ""))
        }

        // For status 50 or 60, the corrected result is shown first, followed by a header for the
        // state before correction.
        if (status == 50 || status == 60) {

            basicIssueStatusItem {
                id("after_wait_audit")

                badgeCount(resources.getColor(R.color.building_wait_audit_status))
                subtitle(resources.getString(R.string.after_corrective))
            }

            val repairDescStr = resources.getString(R.string.empty_corrective_desc_and_photo)

            // Uses the last status-50 log in list order as the correction record.
            val repairLog = state.issueLogList?.lastOrNull { it.status == 50 }

            if (repairLog != null) {
                val repairDesc = repairLog.desc
                // If that log has photos, they are shown with its description as the title, and
                // the title is hidden when the description is blank. Otherwise a text row shows
                // the description, or a default message when it is blank.
                val repairPhotoInfoList = viewModel.buildPhotoInfoList(repairLog)?.toMutableList()

                if (!ListUtil.isEmpty(repairPhotoInfoList)) {
                    basicAddPhotoRow {
                        id("repair_picture")

                        val playerSettings = PlayerSettings().apply {
                            muted = false
                            hideDelay = 50
                            retryCount = 5
                        }
                        config(playerSettings)
                        hideTitle(TextUtils.isEmpty(repairDesc))
                        nameTitle(repairDesc)
                        cameraFeature(3)
                        textSizeInSp(14F)
                        moduleLocalName(projectType)
                        resourceType(1)
                        resourceBizType(1)

                        photoInfos(repairPhotoInfoList!!)
                    }
                } else {
                    basicTextViewItemModel {
                        id("repair_empty_title")
                        this.text(if (!TextUtils.isEmpty(repairDesc)) repairDesc else repairDescStr)
                        this.textSize(14F)
                        this.textColor(ContextCompat.getColor(context!!, R.color.base_text_grey_1))
                        this.marginTop(DensityUtils.dp2px(context, 14F))
                        this.paddingTop(DensityUtils.dp2px(context, 14F))
                        this.backgroundColor(resources.getColor(R.color.white))
                    }
                }
            } else {
                // With no status-50 log at all, only the default message row is shown.
                basicTextViewItemModel {
                    id("repair_empty_title")
                    this.text(repairDescStr)
                    this.textSize(14F)
                    this.textColor(ContextCompat.getColor(context!!, R.color.base_text_grey_1))
                    this.marginTop(DensityUtils.dp2px(context, 14F))
                    this.paddingTop(DensityUtils.dp2px(context, 14F))
                    this.backgroundColor(resources.getColor(R.color.white))
                }
            }

            basicSpaceItem {
                id("space_before_wait_audit")
                paddingTop(10F)
            }

            basicIssueStatusItem {
                id("before_wait_audit")
                badgeCount(resources.getColor(R.color.building_wait_audit_status))
                subtitle(resources.getString(R.string.before_corrective))
            }
        }

        // The issue photo row is omitted when there are no photos. Any count change from the row
        // is written back to view model state.
        if (!ListUtil.isEmpty(state.photoInfoList)) {

            basicAddPhotoRow {
                id("picture")

                val playerSettings = PlayerSettings().apply {
                    muted = false
                    hideDelay = 50
                    retryCount = 5
                }
                config(playerSettings)

                nameTitle(getString(R.string.building_issue_picture))
                cameraFeature(3)
                moduleLocalName(projectType)
                resourceType(1)
                resourceBizType(1)
                photoInfos(state.photoInfoList)
                onPhotoCountChangeListener(object : BasicAddPhotoRow.OnPhotoCountChangeListener {
                    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isAdded: Boolean) {
                        viewModel.setPhotoInfoList(photoInfoList.toMutableList())
                    }
                })
            }
        }

        // 检查项（无需点击事件）
        basicIssueCheckItem {

            id("check_item")

            isChecked(false)
            hint(getString(R.string.building_check_item))
            tag(state.checkItemWholePath)

        }

        // Description row allowing up to 5 audio clips. Starting playback stops log audio and sets
        // the description notify flag.
        basicAudioEditTextItem {

            id("issue_desc")
            title(getString(R.string.building_issue_desc))
            maxAudioNum(5)
            showEditText(true)
            audioInfoList(state.audioInfoList)
            description(state.desc)
            needNotifyUI(state.needNotifyAudioUI)
            onManagerListener(object : BasicIssueEditTextWithAudioRow.ManagerListener {
                override fun onManagerReady(manager: AudioPlayer) {
                    playManager = manager
                }
            })
            onNotifierListener(object : BaseMyMp3RecyclerView.NotifierListener {
                // Audio list changes are ignored here.
                override fun onListChanged(updateAudioList: MutableList<out Any>) {

                }

                override fun onPlay() {
                    stopRecordAudio()
                    viewModel.setNeedNotifyAudioUI(true)
                }
            })
        }

        // 问题区域
        basicIssueItem {

            id("area")

            isKeyRequired(true)
            enabled(false)
            title(getString(R.string.building_issue_area))
            resultText(state.areaPath)
        }

        // 瓷砖排布
        basicIssueItem {

            id("tile")

            enabled(false)
            title(getString(R.string.building_tile_position))
            resultText(state.tileTip)

            // Clickability depends on drawing_url, while showPlanLayer separately checks
            // drawing_md5 before opening the dialog.
            clickable(!TextUtils.isEmpty(issueLog?.drawing_url))

            listener {
                showPlanLayer()
            }
        }

        // 整改期限
        if (status != 10) {
            // Shown for every status except 10; it turns red when the highlight flag from status
            // 20 is set.
            basicIssueItem {

                id("repair_time")

                enabled(true)
                fieldInputType(if (state.repairTimeHighLine) R.color.base_red_1 else R.color.issue_field_result_input_done)
                title(getString(R.string.building_corrective_time))
                resultText(state.repairTimeStr)
                clickable(false)
            }
        }

        /*---------------分界线---------------*/

        basicColorSpace {

            id("space_1")

            this.elevation(14F)
            this.backgroundColor(resources.getColor(R.color.base_bg_grey_1))
        }

        if (status != 10) {
            // Leader repairer list, passed through audioInfoList and hidden for status 10.
            basicPersonItem {

                id("leader_repairer")

                needNotifyUI(false)
                description(getString(R.string.building_leader_repairer))
                audioInfoList(state.repairUserList)
                expand(false)
            }
        }

        if (status != 10) {
            // Follower list, also hidden for status 10.
            basicPersonItem {

                id("repairer_follower")

                needNotifyUI(false)
                description(getString(R.string.building_common_repairer))
                audioInfoList(state.repairFollowerUserList)
                expand(false)
            }
        }

        // The log section renders only when the list is non-null: a title row, then one row per
        // log.
        state.issueLogList?.let {
            basicTextViewItemModel {
                id("log_title")
                this.text(resources.getString(R.string.building_issue_log_title))
                this.textSize(16F)
                this.textColor(ContextCompat.getColor(requireContext(), R.color.issue_field_result_input_done))
            }

            it.forEach { issueLog ->

                basicIssueLogItemRow {
                    id("log_${issueLog.uuid}")

                    // Read from the expand map, where bindDescLogs sets every entry to true.
                    expand(state.expandMap[issueLog.uuid])
                    managerListener(object : BasicIssueLogItemRow.ManagerListener {
                        override fun onManagerReady(manager: AudioPlayer) {
                            recordManager = manager
                        }
                    })
                    // Inverts the row's current expand value, stores it, and requests a rebuild,
                    // e.g. true becomes false and the row collapses. The row's expand value must
                    // be set, because of the !! assertion.
                    listener { model, parentView, clickView, position ->
                        checkedMap[issueLog.uuid] = !model.expand()!!
                        viewModel.setExpandMap(checkedMap)
                        recyclerView.requestModelBuild()
                    }

                    onPhotoClickListener(object : BasicIssueLogItemRow.PhotoClickListener {
                        // Opens the gallery at the tapped position; an empty list shows a
                        // load-failed toast instead.
                        override fun onPhotoClick(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                            if (!ListUtil.isEmpty(mediaInfoList)) {
                                CameraHelper.openMediaGallery(
                                        activity!!,
                                        position,
                                        mediaInfoList
                                )
                            } else {
                                ToastUtils.showToast(
                                        context,
                                        getString(R.string.loading_photo_failed)
                                )
                            }
                        }
                    })

                    onPhotoSaveListener(object : MediaAdapter.PhotoLoadListener {
                        // Load errors are only logged.
                        override fun onLoadError(url: String, throwable: Throwable) {
                            Logger.error(throwable.message)
                        }

                        // Each successfully loaded photo is saved as a file resource on its own,
                        // wrapped in a one-item list.
                        override fun onLoadSuccess(mediaInfo: PhotoInfo) {
                            val photoInfoList = ArrayList<PhotoInfo>()
                            photoInfoList.add(mediaInfo)
                            FileResourceHelper.getInstance().saveFileResources(photoInfoList)
                        }
                    })

                    notifierListener(object : BaseMyMp3RecyclerView.NotifierListener {
                        override fun onListChanged(updateAudioList: MutableList<out Any>) {

                        }

                        // Playing log audio stops description audio, mirroring the description
                        // row's behavior.
                        override fun onPlay() {
                            stopPlayAudio()
                            viewModel.setNeedNotifyLogAudioUI(true)
                        }
                    })
                    needNotifyUI(state.needNotifyLogAudioUI)

                    senderName(issueLog.sender_name)
                    content(issueLog.desc)
                    createAt(issueLog.client_create_at)
                    // Photo and audio lists are rebuilt from each log on every model build.
                    photoInfoList(viewModel.buildPhotoInfoList(issueLog))
                    audioInfoList(viewModel.buildAudioInfoList(issueLog))
                }
            }
        }
    }

}
