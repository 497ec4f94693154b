/*
 * Shows one measurement issue as an Epoxy list and lets the user change its repairer, repair time
 * and type, add descriptions, and move it through status changes. onViewCreated runs
 * loadIssueData, which copies the stored issue into mutable fragment fields and pushes display
 * values into IssueDetailViewModel; createController then builds rows from the view-model state
 * plus those fields. Pickers, dialogs and onActivityResult update both the fields and the view
 * model, and hasIssueChanged compares the fields against a fresh read of the stored issue. Every
 * save goes through IssueDetailPresenter, after which the hosting IssueDetailActivity is asked to
 * finish with a result code.
 */
package cn.nordalix.measure.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.AssignUserLogService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.measure.R
import cn.nordalix.measure.biz.manager.AreaManager
import cn.nordalix.measure.biz.manager.AssignUserManager
import cn.nordalix.measure.biz.manager.CategoryManager
import cn.nordalix.measure.biz.manager.IssueHelper
import cn.nordalix.measure.biz.manager.IssueUpdateManager
import cn.nordalix.measure.biz.manager.MeasureDataHelper
import cn.nordalix.measure.biz.manager.MeasureRepairerUserManager
import cn.nordalix.measure.biz.manager.LorbeRoManager
import cn.nordalix.measure.biz.manager.LorbeRoState
import cn.nordalix.measure.biz.manager.MeasureZoneManager
import cn.nordalix.measure.biz.manager.RepairerManager
import cn.nordalix.measure.biz.manager.SquadManager
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.measure.domain.issue.SaveIssueInfo
import cn.nordalix.measure.ui.activity.biz.IssueDetailActivity
import cn.nordalix.measure.ui.activity.biz.PlanLayerActivity
import cn.nordalix.measure.ui.epoxy.vm.IssueDetailViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicColorSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueCheckItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicPersonItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicTextViewModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.widget.media.MediaAdapter
import com.airbnb.mvrx.fragmentViewModel
import app.constant.CommonConstant
import issuedetail.IssueDetailPresenter
import issuedetail.IssueDetailPresenterImpl
import issuedetail.IssueDetailView
import logging.Logger
import house.sync.MeasureSelectRouter
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.setting.SettingManager

/**
 * Instances come from createWithUuid, which always sets ISSUE_UUID; the fragment manager's
 * re-creation uses the no-argument constructor and restores those arguments.
 */
class IssueDetailFragment : BaseEpoxyFragment(), IssueDetailView {

    /**
     * Loaded from issue.task_id in loadIssueData; later methods dereference it with task!!, so
     * they depend on loadIssueData having run first, which onViewCreated guarantees before any
     * button or menu handler can fire.
     */
    private var task: LorbeRo? = null
    private var zoneUuid: String? = null
    private var regionUuid: String? = null
    /**
     * Stays 0 unless loadIssueData finds a repairer or onActivityResult stores a picked id (or
     * CommonConstant.noneId); hasIssueChanged reads 0 as no repairer when the stored repairer_id
     * is null.
     */
    private var repairerId: Long = 0
    /**
     * Repair deadline in milliseconds, where 0 means none; the date picker starts from this value
     * and writes its choice back here.
     */
    private var planEndOn: Long = 0
    private var areaId: Long? = null
    private lateinit var presenter: IssueDetailPresenter
    /**
     * arguments!! throws if the fragment was built without arguments; an arguments bundle lacking
     * the key yields the empty string.
     */
    private val issueUuid: String by lazy { arguments!!.getString("ISSUE_UUID", "") }
    /**
     * Fetched once on first access and then reused; hasIssueChanged deliberately re-reads the
     * issue instead of using this cached object.
     */
    private val issue: MeasureIssue by lazy { IssueUpdateManager.getInstance().getIssue(issueUuid) }
    /**
     * These three defaults are overwritten by loadIssueData; status drives menu, button and dialog
     * visibility, and type (1 or 2 in the branches below) picks button and dialog texts.
     */
    private var categoryKey = ""
    private var type = 1
    private var status = 2

    /**
     * Scoped to this fragment; createController redraws whenever its state changes.
     */
    private val viewModel: IssueDetailViewModel by fragmentViewModel()

    companion object {
        // Stores the uuid under ISSUE_UUID, the same key issueUuid reads back.
        fun createWithUuid(uuid: String): IssueDetailFragment {
            val fragment = IssueDetailFragment()
            val args = Bundle().apply {
                putString("ISSUE_UUID", uuid)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * With nothing edited, the screen closes with result 9 and no save; otherwise saveIssue runs
     * with an empty description and no photos, the task is flagged for update, and the screen
     * closes with result 10.
     */
    private fun onDoneClick() {
        if (!hasIssueChanged()) {
            Logger.debug("问题没有修改,不需要保存")
            setActivityResult(9)
        } else {
            saveIssue("", emptyList())
            LorbeRoManager.getInstance().setNeedUpdateById(task!!.id, true)
            ToastUtils.showToast(context, getString(R.string.save_success))
            setActivityResult(10)
        }
    }

    /**
     * as? yields null when the host is any other activity, so the call is skipped rather than
     * throwing.
     */
    private fun setActivityResult(resultCode: Int) {
        (activity as? IssueDetailActivity)?.finishWithResult(resultCode)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                onDoneClick()
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The done action is hidden for status 4 or 5 and for closed issues; in every other case its
     * visibility is left as the menu resource set it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_done)
        item?.let {
            if (status == 4 || status == 5) {
                it.isVisible = false
            }
            if (IssueHelper.getInstance().isClosed(issue)) {
                it.isVisible = false
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * loadIssueData must precede initBottomButtons, because the buttons read status, type and
     * task, which are only filled in by loadIssueData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        loadIssueData()
        initBottomButtons()
    }

    /**
     * Besides state, the builder reads issue and the fields status, areaId, repairerId and
     * categoryKey directly; changes to those only show up on the next model build.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->

        val itemLoggerDesc = BasicIssueLogItemRowModel()
                .key("issue_desc")
                .editable(true)
                .visible(true)
                .fileName(viewModel.getUserById(issue.sender_id)?.real_name)
                .description(viewModel.getUserById(issue.sender_id)?.mobile)
                .filePath(issue.desc)
                .timestamp(issue.client_create_at)
        // The first row is the issue's own description; sender name and mobile come from the user
        // found by sender_id, and are null when no such user exists.
        add(itemLoggerDesc)

        val spaceRepair = BasicColorSpaceModel()
                .key("space_repair")
                .heightInDp(14f)
                .spaceColor(resources.getColor(R.color.base_bg_grey_1))
        add(spaceRepair)

        // The person row expands only for open issues in status 1 or 2; its indicator opens person
        // selection seeded with the current repairerId, the root building of areaId and
        // categoryKey.
        val itemRepairerPerson = BasicPersonItemViewModel()
                .setNeedNotifyUI(false)
                .setDescription(getString(R.string.measure_corrective_person))
                .setAudioInfoList(state.repairUserList)
                .setExpand(!IssueHelper.getInstance().isClosed(issue) && (status == 2 || status == 1))
                .setOnClickIndicatorListener {
                    val rootBuildingId = viewModel.getRootBuildingId2(areaId)
                    MeasureSelectRouter.startPersonSelect(
                            requireActivity(),
                            false,
                            resources.getString(R.string.measure_select_corrective_person),
                            repairerId,
                            rootBuildingId,
                            categoryKey
                    )
                }
        itemRepairerPerson.id("repairer")
        add(itemRepairerPerson)

        // The repair time is red when state.repairTimeHighLine is set, and it can be tapped only
        // for open issues in status 1 or 2 when LorbeRoState reports isOnlyTypeThree.
        val itemRepairTime = BasicIssueItemViewModel()
                .id("repair_time")
                .enabled(true)
                .fieldInputType(if (state.repairTimeHighLine) R.color.base_red_1 else R.color.issue_field_result_input_done)
                .title(getString(R.string.measure_corrective_time))
                .resultText(state.repairTimeStr)
                .clickable(!IssueHelper.getInstance().isClosed(issue) && (status == 2 || status == 1) && LorbeRoState.getInstance().isOnlyTypeThree)
                .listener {
                    showRepairTimePicker()
                }
        add(itemRepairTime)

        val spaceIssueType = BasicColorSpaceModel()
                .key("space_issue_type")
                .heightInDp(14f)
                .spaceColor(resources.getColor(R.color.base_bg_grey_1))
        add(spaceIssueType)

        // The type selector is enabled under the same open/status rule, but only when LorbeRoState
        // reports isTypeTwo.
        val itemIssueType = BasicSelectItemRowModel()
                .id("issue_type")
                .setHint(getString(R.string.measure_record_type))
                .setSelectedItems(viewModel.buildIssueTypeList(requireContext()))
                .setBackgroundColor(state.issueType)
                .setEnabled(!IssueHelper.getInstance().isClosed(issue) && (status == 2 || status == 1) && LorbeRoState.getInstance().isTypeTwo)
                .setListener(object : BasicSelectItemRow.OnSelectListener {
                    override fun onSelected(type: Int) {
                        // The parameter shadows the field, so the qualified this is needed; the
                        // field feeds saveIssue and hasIssueChanged, while the view model only
                        // drives the display.
                        this@IssueDetailFragment.type = type
                        viewModel.setIssueType(type)
                    }

                })
        add(itemIssueType)

        // The row itself is not clickable; only its custom listener reacts, opening the category's
        // attachments.
        val itemCheckItem = BasicIssueCheckItemViewModel()
                .id("check_item")
                .setKeyRequired(false)
                .setNameTitle(getString(R.string.measure_check_item))
                .setNoResultHintText(resources.getString(R.string.please_select))
                .setResultText(state.checkItemWholePath)
                .setClickable(false)
                .setCustomListener {
                    showCategoryDetail()
                }
        add(itemCheckItem)

        val itemArea = BasicIssueItemViewModel()
                .id("area")
                .enabled(false)
                .title(getString(R.string.measure_issue_area))
                .resultText(state.areaPath)
                .clickable(false)
        add(itemArea)

        // This row always shows the fixed "marked" text and opens the plan layer for the issue's
        // zone.
        val itemTile = BasicIssueItemViewModel()
                .id("tile")
                .enabled(true)
                .title(getString(R.string.measure_tile_position))
                .resultText(getString(R.string.measure_had_mark))
                .clickable(true)
                .listener {
                    openPlanLayer()
                }
        add(itemTile)

        val logList = state.issueLogList
        // Log rows appear only when the state holds a log list; loadIssueData sets one only for a
        // non-empty result, so an issue without logs shows no log title either.
        if (logList != null) {
            val logListTitle = BasicTextViewModel()
                    .setSubtitle(resources.getString(R.string.measure_issue_log_title))
                    .setTextSize(16f)
                    .setSubtitleRes(ContextCompat.getColor(requireContext(), R.color.base_text_black_3))
            logListTitle.id("log_list_title")
            add(logListTitle)

            // Each row is keyed by its log uuid so Epoxy can tell rows apart across rebuilds;
            // editable takes the flag from expandMap, which is null for a uuid missing from the
            // map.
            logList.forEachIndexed { index, issueLog ->
                val itemLog = BasicIssueLogItemRowModel()
                        .key("log_${issueLog.uuid}")
                        .editable(state.expandMap[issueLog.uuid])
                        .spanSizeLookup { model, _, _, _ ->
                            // toggle the expanded state of this log entry
                            logCheckedMap[issueLog.uuid] = !(model as BasicIssueLogItemRowModel).getExpand()!!
                            // logCheckedMap holds the flag of every log, so the whole map is
                            // handed over before requesting a rebuild that redraws the toggled
                            // row.
                            viewModel.setExpandMap(logCheckedMap)
                            recyclerView.requestModelBuild()
                        }
                        .fileName(viewModel.getUserById(issueLog.sender_id)?.real_name)
                        .description(viewModel.getUserById(issueLog.sender_id)?.mobile)
                        .filePath(issueLog.desc)
                        .timestamp(issueLog.client_create_at)
                        .images(viewModel.md5ListToPhotoInfoList(issueLog.attachment_md5_list))
                        .checkListener(object : BasicIssueLogItemRow.PhotoClickListener {
                            // The gallery opens at the tapped index; an empty list shows a
                            // load-failure toast instead.
                            override fun onPhotoClick(mediaInfoList: ArrayList<PhotoInfo>, index: Int) {
                                if (!ListUtil.isEmpty(mediaInfoList)) {
                                    CameraHelper.openMediaGallery(activity!!, index, mediaInfoList)
                                } else {
                                    ToastUtils.showToast(context, getString(R.string.loading_photo_failed))
                                }
                            }
                        }).mediaListener(object : MediaAdapter.PhotoLoadListener {
                    // Each photo that finishes loading is registered as a file resource on its
                    // own, wrapped in a one-element list.
                    override fun onLoadSuccess(mediaInfo: PhotoInfo) {
                        val mediaInfoList = ArrayList<PhotoInfo>()
                        mediaInfoList.add(mediaInfo)
                        (ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService).saveFileResources(mediaInfoList)
                    }

                    // Load failures are only logged; the row stays as it is.
                    override fun onLoadError(url: String, e: Throwable) {
                        Logger.error(e.message)
                    }
                })
                add(itemLog)
            }
        }
    }

    /**
     * Log uuid to expanded flag; loadIssueData sets every entry to true and the row click flips
     * one entry.
     */
    private val logCheckedMap = HashMap<String, Boolean>()

    /**
     * Uses the zone's own region_uuid rather than the regionUuid field.
     */
    private fun openPlanLayer() {
        val zone = MeasureZoneManager.getInstance().getZoneByUuid(zoneUuid)
        PlanLayerActivity.startByRegionUuid(context, zone.region_uuid)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 103 is handled here; a null data intent leaves repairerId and the
        // repairer list untouched.
        if (requestCode == 103) {
            if (data == null) return
            // A missing extra reads as CommonConstant.noneId. repairerId takes that value too, so the
            // list is cleared and hasIssueChanged compares against it.
            repairerId = data.getLongExtra("USER_ID", CommonConstant.noneId)
            if (repairerId != CommonConstant.noneId) {
                // An assignment log is written only when a root building is found for areaId,
                // categoryKey is non-empty and AssignUserManager reports one is needed for this
                // building, category and user.
                val selectedUser = MeasureRepairerUserManager.getInstance().getUser(repairerId)
                val repairBuildingId = viewModel.getRootBuildingId2(areaId)
                if (repairBuildingId != null && !TextUtils.isEmpty(categoryKey) &&
                        AssignUserManager.getInstance().needInsertLog(repairBuildingId, categoryKey, repairerId)) {
                    (ARouter.getInstance().navigation(AssignUserLogService::class.java) as AssignUserLogService).insertAssignUserLog(repairBuildingId, categoryKey, null, repairerId)
                }
                viewModel.setRepairerUserList(mutableListOf(selectedUser!!))
            } else {
                viewModel.setRepairerUserList(null)
            }
        }
    }

    private fun loadIssueData() {
        // Created here rather than in the constructor; every save path uses presenter, so it must
        // not be reached before this line.
        presenter = IssueDetailPresenterImpl(this)
        // 查询 task
        val taskId = issue.task_id
        task = LorbeRoManager.getInstance().getTask(taskId)
        // Shared task state is filled only when no task id is set yet, so an id already stored
        // there is kept even if it belongs to another task.
        if (LorbeRoState.getInstance().getTaskId() == null) {
            LorbeRoState.getInstance().setTaskId(taskId)
            // Role types and squad id are looked up for the current user within this issue's task;
            // the isTypeTwo and isTypeThree checks elsewhere read them.
            LorbeRoState.getInstance().setTypes(SquadManager.getInstance().getRoleTypesJoined(taskId, UserSession.getInstance().userId))
            LorbeRoState.getInstance().setCategoryId(SquadManager.getInstance().getSquadId(taskId, UserSession.getInstance().userId))
        }
        categoryKey = issue.category_key
        planEndOn = issue.plan_end_on
        zoneUuid = issue.zone_uuid
        regionUuid = issue.region_uuid
        areaId = issue.area_id
        status = issue.status
        type = issue.type
        //设置矫正人信息
        if (IssueHelper.getInstance().hasRepairer(issue)) {
            repairerId = issue.repairer_id
            MeasureRepairerUserManager.getInstance().getUser(repairerId)?.let { user ->
                viewModel.setRepairerUserList(arrayListOf(user))
            }
        }
        //设置矫正时间
        if (IssueHelper.getInstance().hasPlanEndOn(issue)) {
            planEndOn = issue.plan_end_on
            // A zero deadline is not shown, leaving the repair time text at its view-model
            // default.
            if (planEndOn != 0L) {
                viewModel.updateRepairTime(status, planEndOn)
            }
        }
        viewModel.setIssueType(type)
        viewModel.setCheckItemWholePath(CategoryManager.getInstance().getFullNameByKey(categoryKey))
        viewModel.setAreaPath(AreaManager.getInstance().getFullNameById(areaId))
        // 加载问题日志
        val issueLogList = presenter.getIssueLogs(issue.uuid)
        // A null or empty result skips both the log list and the expand map.
        if (!ListUtil.isEmpty(issueLogList)) {
            viewModel.setIssueLogList(issueLogList)
            logCheckedMap.clear()
            // Every log starts expanded.
            issueLogList!!.forEach { logCheckedMap[it.uuid] = true }
            viewModel.setExpandMap(logCheckedMap)
        }
    }

    private fun initBottomButtons() {
        // Inflated without a parent because the host activity places the view through
        // addBottomView.
        @SuppressLint("InflateParams")
        val bottomButtonsView = LayoutInflater.from(context)
                .inflate(R.layout.layout_bottom_two_btn, null)
        val btnWhite: Button = bottomButtonsView.findViewById(R.id.btn_white)
        btnWhite.text = getString(R.string.measure_other_describe)
        btnWhite.setOnClickListener { showOtherDescribeDialog() }
        // The extra-description button is hidden for status 4 or 5; the main button is decided
        // below.
        if (status == 4 || status == 5) {
            btnWhite.visibility = View.GONE
        }
        val btnBlue: Button = bottomButtonsView.findViewById(R.id.btn_blue)
        btnBlue.setOnClickListener { showActionDialog() }
        // && binds tighter than ||, so canFix reads (repairer_id is set and equals the current
        // user) or RepairerManager allows the user to fix within the project and task. Example:
        // status 2, type 2, repairer equal to the user and isTypeThree shows the acknowledge text.
        val isUserInSquad = status == 2 && LorbeRoState.getInstance().isTypeThree
        val issueRepairerId = issue.repairer_id
        val currentUserId = UserSession.getInstance().userId
        val canFix = issueRepairerId != null && issueRepairerId == currentUserId ||
                RepairerManager.getInstance().isOnlyFixableByRepairer(task!!.project_id, task!!.id, UserSession.getInstance().userId)
        if (isUserInSquad && canFix) {
            // For types other than 1 and 2 the button keeps the layout's text but is still shown.
            when (type) {
                1 -> {
                    btnBlue.text = getString(R.string.measure_finish_repair)
                }
                2 -> {
                    btnBlue.text = getString(R.string.measure_know_issue)
                }
            }
            btnBlue.visibility = View.VISIBLE
        } else if (status == 3 && LorbeRoState.getInstance().isTypeTwo) {
            btnBlue.text = getString(R.string.measure_audit_issue)
            btnBlue.visibility = View.VISIBLE
        } else {
            btnBlue.visibility = View.GONE
        }
        (activity as? IssueDetailActivity)?.addBottomView(bottomButtonsView)
    }

    private fun showRepairTimePicker() {
        // ClickFilter drops rapid repeat taps so the picker is not opened twice.
        if (ClickFilter.isFastClick()) {
            return
        }
        val helper = IssueHelper.getInstance()
        // When the project forbids changing the preset day, the stored issue's plan_end_on
        // decides: a positive value blocks the picker with a toast, while 0 still allows a first
        // selection.
        if (helper.canNotChangeFixingPresetDay(task!!.project_id)) {
            if (issue.plan_end_on > 0) {
                ToastUtils.showToast(context, R.string.can_not_change_issue_repair_time_by_setting)
                return
            }
        }

        // The picker starts from the current planEndOn, which may already differ from the stored
        // issue.
        SelectDateBottomDialogFragment(this.planEndOn, object : SelectDateBottomDialogFragment.SelectCallback {
            override fun onTimeSelected(time: Long) {
                // A zero selection clears the deadline and its text; any other time goes through
                // TimeUtils.endOfDayMillis before being stored and displayed.
                if (time == 0L) {
                    planEndOn = time
                    viewModel.setRepairTimeStr(null)
                } else {
                    val endOfDay = TimeUtils.endOfDayMillis(time)
                    planEndOn = endOfDay
                    viewModel.updateRepairTime(status, planEndOn)
                }
            }

            override fun onDismiss() {}
        }).show(childFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }

    private fun showCategoryDetail() {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Without a category key, or when loadCategory returns null, nothing opens.
        if (TextUtils.isEmpty(categoryKey)) {
            return
        }
        val category = CategoryManager.getInstance().loadCategory(categoryKey)
        if (category != null) {
            AttachmentDisplayHelper.openCategoryAttachments(context, category)
        }
    }

    /**
     * 保存问题数据
     *
     * @param desc      问题描述
     * @param photoList 照片等多媒体描述
     */
    private fun saveIssue(desc: String, photoList: List<PhotoInfo>) {
        // 保存
        status = presenter.changeIssueStatus(status, repairerId).toInt()
        val saveIssueInfo = SaveIssueInfo()
        saveIssueInfo.uuid = issue?.uuid
        saveIssueInfo.task = task
        saveIssueInfo.categoryKey = categoryKey
        saveIssueInfo.repairerId = repairerId
        saveIssueInfo.repairTime = planEndOn
        saveIssueInfo.status = status
        saveIssueInfo.areaId = areaId
        saveIssueInfo.zone_uuid = zoneUuid
        saveIssueInfo.region_uuid = regionUuid
        saveIssueInfo.type = type
        // condition is always sent as -1 from this method.
        saveIssueInfo.condition = -1
        // The description and photos go into a separate log entry saved together with the issue
        // fields.
        val saveIssueLogDescInfo = SaveDescInfo().apply {
            this.desc = desc
            photoInfoList = photoList
        }
        presenter.saveIssue(saveIssueInfo, saveIssueLogDescInfo)
    }

    /**
     * 显示其他描述对话框
     */
    private fun showOtherDescribeDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val title = getString(R.string.measure_other_describe)
        val hint = getString(R.string.measure_other_describe)
        // Media from this dialog go to the directory built from the "shice" module name; the same
        // name is passed as MODULE_APP_NAME.
        val path = FileDirUtil.getMediaDir(context, "shice", 1, 1)
        val displayName = UserSession.getInstance().displayName

        val args = Bundle()
        args.apply {
            putString("TITLE", title)
            putString("DESC", hint)
            putString("PATH", path)
            putString("NAME", displayName)
            putBoolean("IS_PHOTO_REQUIRED", false)
            //是否自动保存拍照照片到系统相册
            putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
            //是否自动保存拍照照片到本应用相册
            putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
            // The project name is read for issue.project_id, while showActionDialog uses
            // task.project_id.
            val projectServiceOfMF = ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService
            val projectName = projectServiceOfMF.getProjectName(issue.project_id)
            putString("PROJECT_NAME", projectName)
            putInt("camera_feature", 1)
            putLong("PROJECT_ID", issue.project_id)
            putString("MODULE_APP_NAME", "shice")
        }
        val dialog = AddDescAndPhotoDialogFragment.newInstance(args, object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
            override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                // Input is rejected only when there are no photos and the text is blank after
                // trimming every character up to a space; for example "  " with no photos shows a
                // toast and saves nothing.
                if (photoInfoList.isEmpty() && TextUtils.isEmpty(desc.trim { it <= ' ' })) {
                    ToastUtils.showToast(context, getString(R.string.measure_please_input_photo_or_desc))
                } else {
                    // Goes through saveIssue, so all edited fields and a recomputed status are
                    // saved along with the new description.
                    saveIssue(desc, photoInfoList)
                    setActivityResult(10)
                }
            }

            override fun onResume() {}
        })
        dialog.show(childFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    /**
     * Only uuid, status and endOn are set here, so the edited repairer, time and type are not part
     * of this save.
     */
    private fun saveFinishedIssue(desc: String, photoInfoList: List<PhotoInfo>) {
        // Type 2 is saved as status 4 and every other type as 3; endOn takes the calibrated server
        // time rather than the device clock.
        val saveStatus = if (type == 2) 4 else 3
        val saveIssueInfo = SaveIssueInfo()
        saveIssueInfo.uuid = issue.uuid
        saveIssueInfo.status = saveStatus
        saveIssueInfo.endOn = ServerTimeHelper.getCalibratedTimeMillis()
        presenter.saveIssue(saveIssueInfo,
                SaveDescInfo().apply {
                    this.desc = desc
                    this.photoInfoList = photoInfoList
                })
        setActivityResult(10)
    }

    /**
     * 根据不同条件显示不同 Dialog
     */
    private fun showActionDialog() {
        // Status 2 opens a repair or acknowledge dialog, status 3 opens the audit dialog, and
        // every other status does nothing.
        when (status) {
            // 未整改，点击整改
            2 -> {
                val dialogPath = FileDirUtil.getMediaDir(context, "shice", 1, 1)
                val dialogUserName = UserSession.getInstance().displayName
                val projectService = ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService
                val projectName = projectService.getProjectName(task!!.project_id)

                val is_auto_save_photo_to_album = SettingManager.getInstance().isAutoSaveTakePicture
                val is_auto_save_photo_to_app_album = SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum

                val dialogTitle: String
                val dialogDesc: String
                when (type) {
                    1 -> {
                        dialogTitle = getString(R.string.measure_finish_repair)
                        dialogDesc = getString(R.string.measure_already_finish_repair)
                        // For type 1 in a project with repair recheck enabled, the remeasure
                        // dialog is shown and the method returns before the generic dialog below.
                        if (MeasureDataHelper.isRepairRecheckEnabled(task!!.project_id)) {
                            val dialog = RepairIssueWithRemeasureDialogFragment(dialogTitle, dialogDesc, dialogPath, dialogUserName, is_auto_save_photo_to_album, is_auto_save_photo_to_app_album, projectName, task!!.project_id, issue.zone_uuid, object : RepairIssueWithRemeasureDialogFragment.RemeasureResultListener {
                                override fun onRemeasureSubmit(desc: String, photoList: List<PhotoInfo>) {
                                    saveFinishedIssue(desc, photoList)
                                }

                                override fun onResume() {}
                            })
                            dialog.show(childFragmentManager.beginTransaction(), RepairIssueWithRemeasureDialogFragment.TAG)
                            return
                        }
                    }
                    2 -> {
                        dialogTitle = getString(R.string.measure_know_issue)
                        dialogDesc = getString(R.string.measure_know_issue)
                    }
                    else -> {
                        // Types other than 1 and 2 still get the generic dialog, just with an
                        // empty title and description.
                        dialogTitle = ""
                        dialogDesc = ""
                    }
                }

                // Whichever text was chosen, confirming saves through saveFinishedIssue and closes
                // with result 10.
                AddDescAndPhotoDialogFragment.newInstance(dialogTitle, dialogDesc, dialogPath, dialogUserName, is_auto_save_photo_to_album, is_auto_save_photo_to_app_album, projectName, task!!.project_id, 1, "shice", false, false, true, false, object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                    override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                        saveFinishedIssue(desc, photoInfoList)
                    }

                    override fun onResume() {}
                }).show(childFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
            }
            // 已整改，待复查，点击复查
            3 -> {
                // A pass saves status 4 with check_status 1; a failure sends the issue back to
                // status 2 with check_status 2; both close with result 10.
                val dialog = AuditIssueDialogFragment(task!!.project_id, object : AuditIssueDialogFragment.OnAuditResultListener {
                    override fun onPassed(saveDescInfo: SaveDescInfo) {
                        val issueInfo = SaveIssueInfo()
                        issueInfo.uuid = issue.uuid
                        issueInfo.status = 4
                        issueInfo.check_status = 1
                        presenter.saveIssue(issueInfo, saveDescInfo)
                        setActivityResult(10)
                    }

                    override fun onNotPassed(saveDescInfo: SaveDescInfo) {
                        val issueInfo = SaveIssueInfo()
                        issueInfo.uuid = issue.uuid
                        issueInfo.status = 2
                        issueInfo.check_status = 2
                        presenter.saveIssue(issueInfo, saveDescInfo)
                        setActivityResult(10)
                    }

                    override fun onResume() {}
                })
                dialog.show(childFragmentManager.beginTransaction(), AuditIssueDialogFragment.TAG)
            }
            else -> {
            }
        }
    }

    /**
     * A stored null repairer or deadline matches only 0 in the field, and a stored null type never
     * counts as a change. Example: stored plan_end_on 1000 with planEndOn 1000 is unchanged, but
     * clearing the picker to 0 makes it changed.
     */
    private fun hasIssueChanged(): Boolean {
        val curIssue = IssueUpdateManager.getInstance().getIssue(issue.uuid)
        val curRepairerId = curIssue.repairer_id
        val curPlanEndOn = curIssue.plan_end_on
        val curType = curIssue.type
        return curRepairerId != null && curRepairerId != repairerId
                || curRepairerId == null && repairerId != 0L
                || curPlanEndOn != null && curPlanEndOn != planEndOn
                || curPlanEndOn == null && planEndOn != 0L
                || curType != null && curType != type
    }

}
