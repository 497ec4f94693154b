/*
 * Builds a scrollable form of picker rows and two recording rows for a new house issue, then saves
 * it through AddIssueViewModel. Ids such as task, area, check item, pin, repairer and deadline are
 * kept in fragment fields, while photos, description, audio, severity and display strings are kept
 * in the view model state. The flow is a loop: refreshPaths turns the fields into display strings
 * in the state, and invalidate writes the state into the rows. Picker results arrive in
 * onActivityResult, which updates the fields and marks the form modified, then calls refreshPaths
 * and autoPerform. Listener classes reach the private state only through the companion accessors.
 * Saving checks the task, photos, check item and area before building SaveIssueInfo and
 * SaveDescInfo and finishing the activity.
 */
package cn.nordalix.house.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.base2.DefaultValues
import app.house.helper.AreaService
import app.house.helper.IssueDataHelper
import app.name.UserSession
import audio.AudioPlayer
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.HouseRouteHelper
import cn.nordalix.house.biz.helper.IssueFieldSettingHelper
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import cn.nordalix.house.ui.epoxy.vm.AddIssueState
import cn.nordalix.house.ui.epoxy.vm.AddIssueViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.alibaba.android.arouter.launcher.ARouter
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView

/**
 * 记录问题: the form of AddIssueActivity. An issue (status 30, or 10 for a record) of one task is
 * built from photos, a description with its recordings, recorded memos, a check item, an area
 * with an optional pin on the area's plan, a severity, a repairer with followers and a repair
 * deadline, then stored locally with IssueDataHelper (one issue per pin when several pins are
 * placed) and uploaded with the next sync. Each row opens its picker; the results come back
 * through the activity's onActivityResult. When the project switched automatic input on, the
 * fields are opened one after the other (AutoPerformStateHandler).
 */
class AddIssueFragment : BaseFragment() {

    /**
     * Scoped to this fragment; its state feeds invalidate and saveIssue, while the ids that
     * produce its display strings stay in the fields below.
     */
    private val viewModel: AddIssueViewModel by fragmentViewModel()

    /**
     * Stays LONG_INVALID_NUMBER when the argument is absent; getHouseTask may then give no task,
     * and saving is then blocked.
     */
    private var taskId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * onCreate turns non-positive ids into null, so null here means no plan area was given.
     */
    private var planAreaId: Long? = null
    private var areaId: Long? = null
    private var checkItemKey: String? = null
    private var categoryKey: String? = null
    /**
     * Pin coordinates on the plan drawing; refreshPaths shows a pin only when both are set, and
     * saving writes INTEGER_INVALID_NUMBER for a missing one.
     */
    private var positionX: Int? = null
    private var positionY: Int? = null
    /**
     * Identifies the drawing the pin belongs to; it is cleared together with the pin when another
     * area is picked.
     */
    private var drawingMd5: String? = null
    private var copyIssueUuid: String? = null

    /**
     * Loaded once in onCreate; while null, isFieldEditable is false and selectCheckItem and
     * saveIssue stop early.
     */
    private var task: HouseTask? = null
    private var area: Area? = null
    private var planArea: Area? = null

    /**
     * Starts as an issue; setIssueStatus switches it, and invalidate hides the repair rows for
     * status 10.
     */
    private var issueStatus = 30
    /**
     * 0 means no repairer; only a positive id is preselected in the picker and written on save.
     */
    private var repairerId = 0L
    /**
     * Passed unchanged to the follower picker and to getUsersByIds; null while no followers are
     * chosen.
     */
    private var repairerFollowerIds: String? = null
    /**
     * Deadline in milliseconds, matching the System.currentTimeMillis default of the date picker;
     * 0 means none.
     */
    private var repairTime = 0L

    /** Further pins placed on the plan; each becomes its own issue when saving. */
    private val selectedAreas: MutableList<HouseIssue> = ArrayList()

    /** Fields the automatic input already opened, by field id. */
    private val extraMap: MutableMap<String, Boolean> = HashMap()
    /**
     * Read once in onCreate; autoPerform does nothing while this is false.
     */
    private var autoInputEnabled = false
    /**
     * Both flags are set only by showPlanLayer and are never reset here; listeners read them
     * through the accessors.
     */
    private var issuePlanOpened = false
    private var tileSelectOpened = false

    /** The players of the description and memo audio, stopped when the page is left. */
    private var typeLayer: AudioPlayer? = null
    private var planLayer: AudioPlayer? = null
    /**
     * Set by every change and cleared only after a successful save; isSaveAllowed reports it to
     * the activity.
     */
    private var modified = false

    private var formView: View? = null
    /**
     * The picker rows by field id, used by setRowValue and setRowVisible; the two recording rows
     * are held separately in descRow and memoRow.
     */
    private val rows = HashMap<String, View>()
    private var descRow: BasicIssueEditTextWithAudioRow? = null
    private var memoRow: BasicIssueEditTextWithAudioRow? = null
    /**
     * addRow and addAudioRow append to this column, so the rows appear in the order onCreateView
     * calls them.
     */
    private var rowContainer: LinearLayout? = null

    /**
     * Falls back to LONG_INVALID_NUMBER while the task is missing, and that value then reaches
     * field visibility checks and pickers.
     */
    val taskProjectId: Long
        get() = task?.project_id ?: DefaultValues.LONG_INVALID_NUMBER

    /** True when something was entered that leaving would lose. */
    val isSaveAllowed: Boolean
        get() = modified

    companion object {
        /**
         * Used as the fragment tag by callers.
         */
        val TAG: String = AddIssueFragment::class.java.simpleName

        /**
         * onActivityResult dispatches on these codes; any other code returns before refreshPaths
         * and autoPerform.
         */
        private const val REQUEST_TAKE_PHOTO = 102
        private const val REQUEST_SINGLE_PERSON = 103
        private const val REQUEST_MULTI_PERSON = 104
        private const val REQUEST_CHECK_ITEM = 129
        private const val REQUEST_AREA = 131
        private const val REQUEST_DESC = 132
        private const val REQUEST_CUSTOM_DESC = 133
        private const val REQUEST_DESC_AUDIO = 134
        private const val REQUEST_MEMO_AUDIO = 135

        /**
         * Null ids and coordinates are left out of the bundle, so onCreate reads the invalid
         * default and maps it to null; strings are stored even when null.
         */
        fun newInstance(taskId: Long, planAreaId: Long?, areaId: Long?, checkItemKey: String?,
                        issueX: Int?, issueY: Int?, drawingMd5: String?, copyIssueUuid: String?): AddIssueFragment {
            return AddIssueFragment().apply {
                arguments = Bundle().apply {
                    putLong("TASK_ID", taskId)
                    planAreaId?.let { putLong("PLAN_AREA_ID", it) }
                    areaId?.let { putLong("AREA_ID", it) }
                    putString("CHECK_ITEM_KEY", checkItemKey)
                    issueX?.let { putInt("ISSUE_X", it) }
                    issueY?.let { putInt("ISSUE_Y", it) }
                    putString("DRAWING_MD5", drawingMd5)
                    putString("ISSUE_UUID", copyIssueUuid)
                }
            }
        }

        // Accessors for the listener classes of this screen.
        fun getModel(fragment: AddIssueFragment): AddIssueViewModel = fragment.viewModel
        fun getExtraMap(fragment: AddIssueFragment): MutableMap<String, Boolean> = fragment.extraMap
        fun getProjectId(fragment: AddIssueFragment): Long = fragment.taskProjectId
        fun getArea(fragment: AddIssueFragment): Area? = fragment.area
        fun getPlanArea(fragment: AddIssueFragment): Area? = fragment.planArea
        fun getCheckItemKey(fragment: AddIssueFragment): String? = fragment.checkItemKey
        fun getCategoryKey(fragment: AddIssueFragment): String? = fragment.categoryKey
        fun getPositionX(fragment: AddIssueFragment): Int? = fragment.positionX
        fun getPositionY(fragment: AddIssueFragment): Int? = fragment.positionY
        fun getIssueStatus(fragment: AddIssueFragment): Int = fragment.issueStatus
        fun getRepairerId(fragment: AddIssueFragment): Long = fragment.repairerId
        fun getRepairerFollowerIds(fragment: AddIssueFragment): String? = fragment.repairerFollowerIds
        fun getRepairTime(fragment: AddIssueFragment): Long = fragment.repairTime
        fun getSelectedAreas(fragment: AddIssueFragment): MutableList<HouseIssue> = fragment.selectedAreas
        /**
         * Clears and refills the same list rather than replacing it, so other holders of
         * selectedAreas see the new pins.
         */
        fun setSelectedAreas(fragment: AddIssueFragment, areas: List<HouseIssue>) {
            fragment.selectedAreas.clear()
            fragment.selectedAreas.addAll(areas)
        }
        fun getEpoxyRecyclerView(fragment: AddIssueFragment): View = fragment.requireView()
        fun isIssuePlanOpened(fragment: AddIssueFragment): Boolean = fragment.issuePlanOpened
        fun isTileSelectOpened(fragment: AddIssueFragment): Boolean = fragment.tileSelectOpened
        /**
         * Fields can be edited once the task has loaded.
         */
        fun isFieldEditable(fragment: AddIssueFragment): Boolean = fragment.task != null
        fun setTypeLayer(fragment: AddIssueFragment, player: AudioPlayer) {
            fragment.typeLayer = player
        }
        fun setPlanLayer(fragment: AddIssueFragment, player: AudioPlayer) {
            fragment.planLayer = player
        }
        fun triggerDismissTypeLayer(fragment: AddIssueFragment) {
            fragment.typeLayer?.stop()
        }
        fun triggerDismissPlanLayer(fragment: AddIssueFragment) {
            fragment.planLayer?.stop()
        }
        fun triggerAutoPerform(fragment: AddIssueFragment) = fragment.autoPerform()
        fun triggerResetAutoPerform(fragment: AddIssueFragment) {
            // Only marks the form as modified; it does not change the auto input state.
            fragment.modified = true
        }
        /**
         * Lets the plan dialog callback move the pin and replace the extra pins.
         */
        fun triggerUpdateArea(fragment: AddIssueFragment, issue: HouseIssue, otherPins: List<HouseIssue>) =
                fragment.updatePosition(issue, otherPins)
        fun triggerPreSaveIssue(fragment: AddIssueFragment, state: AddIssueState) = fragment.saveIssue(state)
        fun triggerSelectRepairer(fragment: AddIssueFragment) = fragment.selectRepairer()
        fun triggerSelectFollowers(fragment: AddIssueFragment) = fragment.selectFollowers()
        fun triggerShowDatePicker(fragment: AddIssueFragment) = fragment.showDatePicker()
        fun triggerSelectCheckItem(fragment: AddIssueFragment) = fragment.selectCheckItem()
        fun triggerRecordAudio(fragment: AddIssueFragment) = fragment.openDescEditor()
        fun triggerCustomSetting(fragment: AddIssueFragment, setting: HouseProjCustomSetting) {
            // Does nothing once the fragment is detached; otherwise CustomSettingInputHandler gets
            // the current state with the setting.
            val activity = fragment.activity ?: return
            withState(fragment.viewModel, CustomSettingInputHandler(setting, activity, fragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order of the steps matters: copyFrom runs after the passed area is loaded, so a
        // copied area replaces it, and planArea is chosen after copyFrom, so it falls back to the
        // copied area when no plan area was passed.
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        taskId = args.getLong("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
        // Any non-positive id, including an absent one, becomes null.
        planAreaId = args.getLong("PLAN_AREA_ID", DefaultValues.LONG_INVALID_NUMBER).takeIf { it > 0 }
        areaId = args.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER).takeIf { it > 0 }
        // An empty key becomes null, so the null checks later agree with the isEmpty checks on
        // save.
        checkItemKey = args.getString("CHECK_ITEM_KEY")?.takeIf { it.isNotEmpty() }
        // A coordinate of 0 counts as no coordinate, just as a missing one does.
        positionX = args.getInt("ISSUE_X", DefaultValues.INTEGER_INVALID_NUMBER).takeIf { it > 0 }
        positionY = args.getInt("ISSUE_Y", DefaultValues.INTEGER_INVALID_NUMBER).takeIf { it > 0 }
        drawingMd5 = args.getString("DRAWING_MD5")
        copyIssueUuid = args.getString("ISSUE_UUID")

        task = viewModel.getHouseTask(taskId)
        area = areaId?.let { viewModel.getArea(it) }
        copyIssueUuid?.let { copyFrom(it) }
        planArea = planAreaId?.let { viewModel.getArea(it) } ?: area
        // An area passed in wins; otherwise the plan area is the area when it has no child areas.
        val plan = planArea
        // Example: with plan area 5 and no area passed, if area 5 has no child areas the issue is
        // placed on area 5 itself; if it has children, area stays null until the user picks one,
        // and saveIssue refuses to save while it is null.
        if (area == null && plan != null && ListUtil.isEmpty(AreaService.getInstance().listChildAreas(plan.id))) {
            area = plan
            areaId = plan.id
        }
        viewModel.loadFieldSettingList(context)
        // A null setting counts as off.
        autoInputEnabled = viewModel.getAutoIssueSetting() == true
    }

    /**
     * A copied issue gives the check item, description, area and pin of the new one.
     */
    private fun copyFrom(uuid: String) {
        // An unknown uuid leaves the argument values in place.
        val issue = IssueDataHelper.getInstance().loadIssue(uuid) ?: return
        checkItemKey = issue.check_item_key
        categoryKey = issue.category_key
        // The area is replaced only when the copied issue has one.
        issue.area_id?.let { id ->
            area = viewModel.getArea(id)
            areaId = id
        }
        // Uses the same positive-only rule as the arguments.
        positionX = issue.pos_x?.takeIf { it > 0 }
        positionY = issue.pos_y?.takeIf { it > 0 }
        drawingMd5 = issue.drawing_md5
        // Only the description text is copied; photos, audio, severity, repairer and deadline
        // start empty.
        viewModel.setDesc(issue.content)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The form is a plain ScrollView with one vertical column, so rows keep a fixed order and
        // the save button comes last.
        val scroll = ScrollView(context)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        scroll.addView(column)
        rowContainer = column
        // Each picker row gets a key that invalidate later uses to fill in its value.
        addRow(inflater, "picture", R.string.house_issue_field_picture) { takePhoto() }
        // the description's recordings and the memo, as the project's fields 3 and 6 allow
        val fields = IssueDataHelper.getInstance()
        descRow = addAudioRow(R.string.building_issue_desc, true, fields.isFieldVisible(taskProjectId, 3),
                REQUEST_DESC_AUDIO, AudioManagerListener(this), AudioPlaybackListener(this))
        // A tap on the description row opens the text editor; recordings use the row's add button
        // instead.
        descRow?.listener = View.OnClickListener { openDescEditor() }
        memoRow = addAudioRow(R.string.building_memo, false, true,
                REQUEST_MEMO_AUDIO, AudioRecordManagerListener(this), AudioRecordListListener(this))
        // The memo row is always built and is only hidden, so invalidate can still fill it.
        memoRow?.visibility = if (fields.isFieldVisible(taskProjectId, 6)) View.VISIBLE else View.GONE
        addRow(inflater, "check_item", R.string.building_check_item) { selectCheckItem() }
        addRow(inflater, "area", R.string.building_issue_area) { selectArea() }
        addRow(inflater, "tile", R.string.building_tile_position) { showPlanLayer() }
        addRow(inflater, "order_of_severity", R.string.building_issue_condition) { selectSeverity() }
        addRow(inflater, "repairer", R.string.house_issue_field_repairer) { selectRepairer() }
        addRow(inflater, "repairer_follower", R.string.building_select_repairer_followers) { selectFollowers() }
        addRow(inflater, "repair_time", R.string.repair_time) { showDatePicker() }
        val save = Button(context)
        save.setText(R.string.save)
        // Save hands the current state to ViewModelStateHandler instead of saving directly.
        save.setOnClickListener { withState(viewModel, ViewModelStateHandler(this)) }
        column.addView(save)
        formView = scroll
        return scroll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the state from the argument ids first, so the rows show them on first draw.
        refreshPaths()
        if (autoInputEnabled) {
            // Posted so the first automatic picker opens after the view has been attached.
            view.post { autoPerform() }
        }
    }

    private fun addRow(inflater: LayoutInflater, key: String, titleRes: Int, onClick: () -> Unit) {
        // simple_list_item_2 gives text1 for the title and text2 for the value that setRowValue
        // writes.
        val row = inflater.inflate(android.R.layout.simple_list_item_2, rowContainer, false)
        row.findViewById<TextView>(android.R.id.text1).setText(titleRes)
        row.setOnClickListener { onClick() }
        rows[key] = row
        rowContainer?.addView(row)
    }

    /**
     * A row of recordings (the description with its text, or the memo): its add button opens the
     * recorder, whose clip comes back under the request code.
     */
    private fun addAudioRow(titleRes: Int, isDesc: Boolean, audioClickable: Boolean, requestCode: Int,
                            managerListener: BasicIssueEditTextWithAudioRow.OnManagerListener,
                            notifierListener: BaseMyMp3RecyclerView.NotifierListener): BasicIssueEditTextWithAudioRow {
        val row = BasicIssueEditTextWithAudioRow(requireContext())
        row.setTitle(getString(titleRes))
        // Only the description row shows a text field.
        row.showEditText = isDesc
        row.audioClickable = audioClickable
        row.addAudioListener = View.OnClickListener {
            val bundle = Bundle()
            // The last argument keeps description clips and memo clips in different directories.
            bundle.putString("audio_dir_path", FileDirUtil.getMediaDir(requireContext(), "yanfang", 2, if (isDesc) 0 else 1))
            // the memo is recorded only, with no speech to text
            if (!isDesc) bundle.putBoolean("audio_is_only_record", true)
            ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle)
                    .navigation(requireActivity(), requestCode)
            // Any playing clip is stopped before the recorder opens.
            dismissLayers()
        }
        row.setOnManagerListener(managerListener)
        row.setOnNotifierListener(notifierListener)
        // Called after both listeners are assigned, so the row's clicks reach them.
        row.setupClickListeners()
        row.updateRecognizeView()
        rowContainer?.addView(row)
        return row
    }

    private fun setRowValue(key: String, value: String?) {
        // An empty or null value shows the please_select placeholder instead.
        rows[key]?.findViewById<TextView>(android.R.id.text2)?.text =
                if (TextUtils.isEmpty(value)) getString(R.string.please_select) else value
    }

    private fun setRowVisible(key: String, visible: Boolean) {
        rows[key]?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The check item and area paths shown in the rows come from the view model's state. */
    private fun refreshPaths() {
        // The check item name takes precedence; the category path is used only when no check item
        // is chosen, and null when neither is.
        viewModel.setCheckItemWholePath(checkItemKey?.let { viewModel.getCheckItemName(it) }
                ?: categoryKey?.let { viewModel.getCategoryWholePathName2(it) })
        viewModel.setAreaPath(areaId?.let { viewModel.getAreaWholePathName3(it) })
        // Example: a pin at (120, 45) shows "(120, 45)"; with either coordinate missing the row
        // shows the placeholder.
        viewModel.setTileTip(if (positionX != null && positionY != null) "(${positionX}, ${positionY})" else null)
        // An unknown repairer id gives an empty list, which joins to "" and so shows the
        // placeholder.
        viewModel.setRepairerUserList(if (repairerId > 0) listOfNotNull(viewModel.getUser(repairerId)) else null)
        viewModel.setRepairFollowerUserList(repairerFollowerIds?.let { viewModel.getUsersByIds(it) })
        viewModel.setRepairTimeStr(if (repairTime > 0) TimeUtils.formatDate(repairTime) else null)
    }

    /**
     * Runs on each state change and from setIssueStatus; apart from the state it reads only
     * issueStatus and planArea.
     */
    override fun invalidate() = withState(viewModel) { state ->
        setRowValue("picture", state.photoInfoList.size.toString())
        descRow?.let {
            it.description = state.desc
            it.audioInfoList = state.audioInfoList
            it.updateDescriptionView()
            it.updateAudioInfoList()
        }
        memoRow?.let {
            it.audioInfoList = state.memoAudioInfoList
            it.updateAudioInfoList()
        }
        setRowValue("check_item", state.checkItemWholePath)
        setRowValue("area", state.areaPath)
        setRowValue("tile", state.tileTip)
        setRowValue("order_of_severity", state.orderOfSeverity?.toString())
        // A user without real_name adds an empty name, so two users where the second is unnamed
        // join to "A,".
        setRowValue("repairer", state.repairUserList?.joinToString(",") { it.real_name ?: "" })
        setRowValue("repairer_follower", state.repairFollowerUserList?.joinToString(",") { it.real_name ?: "" })
        setRowValue("repair_time", state.repairTimeStr)
        // A record (status 10) has no repair part.
        val isIssue = issueStatus != 10
        setRowVisible("order_of_severity", isIssue)
        setRowVisible("repairer", isIssue)
        setRowVisible("repairer_follower", isIssue)
        setRowVisible("repair_time", isIssue)
        // The pin row appears only when the plan area has at least one drawing.
        setRowVisible("tile", planArea?.compatDrawingMD5List?.isNotEmpty() == true)
    }

    /** 30 for an issue, 10 for a record; chosen in the activity's type spinner. */
    fun setIssueStatus(status: Int) {
        issueStatus = status
        // Switching the type counts as a change that leaving would lose.
        modified = true
        // the activity picks the first type before this fragment is attached; onStart shows it then
        if (isAdded) invalidate()
    }

    /** Stops both audio players, e.g. before the page is closed. */
    fun dismissLayers() {
        // Either player may be unset; the safe calls skip it.
        typeLayer?.stop()
        planLayer?.stop()
    }

    ///////////////////////////////////////////////////////////////////////////
    // pickers
    ///////////////////////////////////////////////////////////////////////////

    private fun takePhoto() {
        // The photo comes back under REQUEST_TAKE_PHOTO and is handled by addPhotos.
        viewModel.openTakePhoto(activity, taskProjectId)
    }

    private fun openDescEditor() {
        val activity = activity ?: return
        // Reads the current description so the editor opens with the text already entered.
        withState(viewModel) { state ->
            HouseRouteHelper.openIssueDescEditor(activity, state.desc, categoryKey, checkItemKey)
        }
    }

    private fun selectCheckItem() {
        val activity = activity ?: return
        if (task == null) return
        // Limits the picker to check items mapped to the area and task, given as strings; null
        // passes no filter.
        val filterIds = viewModel.getMappedCheckItemIds(areaId, taskId)?.map { it.toString() }
        HouseRouteHelper.openCategorySelector(activity, taskProjectId, taskId,
                filterIds?.let { ArrayList(it) }, categoryKey, checkItemKey, null,
                viewModel.getCheckItemExtraValue())
    }

    private fun selectArea() {
        val activity = activity ?: return
        // The current area is passed so the selector can start from it.
        HouseRouteHelper.openAreaSelector(activity, taskId, areaId)
    }

    private fun selectSeverity() {
        // The chosen severity comes back through SelectItemListener, not through onActivityResult.
        viewModel.showConditionPicker(context, requireView(), taskProjectId, SelectItemListener(this))
    }

    private fun selectRepairer() {
        val activity = activity ?: return
        // The current repairer is preselected; an empty string means none.
        HouseRouteHelper.openRepairerByClassify(activity, taskProjectId, taskId, false,
                getString(R.string.house_issue_field_repairer), if (repairerId > 0) repairerId.toString() else "")
    }

    private fun selectFollowers() {
        val activity = activity ?: return
        // The same picker as the repairer, with multiple selection on and the current follower ids
        // preselected.
        HouseRouteHelper.openRepairerByClassify(activity, taskProjectId, taskId, true,
                getString(R.string.building_select_repairer_followers), repairerFollowerIds ?: "")
    }

    private fun showDatePicker() {
        // Opens on the current deadline, or on the current time when there is none.
        HouseRouteHelper.showDatePicker(childFragmentManager,
                if (repairTime > 0) repairTime else System.currentTimeMillis(),
                object : SelectDateBottomDialogFragment.SelectCallback {
                    override fun onTimeSelected(time: Long) {
                        repairTime = time
                        modified = true
                        // Updates the display string and then moves automatic input on to the next
                        // empty field.
                        refreshPaths()
                        autoPerform()
                    }

                    override fun onDismiss() {}
                })
    }

    /**
     * The pin is placed on the plan of the area (or of the area the page was opened on); several
     * pins can be placed, the first is this issue's position.
     */
    private fun showPlanLayer() {
        // Without a plan area there is no drawing to pin on, so the row does nothing.
        val plan = planArea ?: return
        tileSelectOpened = true
        issuePlanOpened = true
        // A BooleanRef lets the callback read and change the flag after this method returns; it is
        // true when an area other than the plan area is selected, e.g. area 12 under plan 5.
        val areaChanged = kotlin.jvm.internal.Ref.BooleanRef()
        areaChanged.element = area != null && area?.id != plan.id
        // A copy of selectedAreas is passed, so the dialog cannot change this list before
        // updatePosition does.
        PlanLayerDialogFragment.newInstance(true, plan, ArrayList(), positionX != null, issueStatus,
                positionX ?: 0, positionY ?: 0, drawingMd5, PlanLayerCallback(areaChanged, this),
                areaId, ArrayList(selectedAreas), true, false)
                .show(childFragmentManager, PlanLayerDialogFragment.TAG)
    }

    private fun updatePosition(issue: HouseIssue, otherPins: List<HouseIssue>) {
        // The pin's area becomes the issue's area, so a pin in another part of the plan also moves
        // the issue.
        positionX = issue.pos_x
        positionY = issue.pos_y
        drawingMd5 = issue.drawing_md5
        issue.area_id?.let { id ->
            if (id != areaId) {
                areaId = id
                area = viewModel.getArea(id)
            }
        }
        // When the caller passes this same list, clearing it first would leave nothing to add, so
        // the refill is skipped.
        if (otherPins !== selectedAreas) {
            selectedAreas.clear()
            selectedAreas.addAll(otherPins)
        }
        modified = true
        refreshPaths()
    }

    /**
     * Opens the next field the project marked for automatic input that is still empty.
     */
    private fun autoPerform() {
        // Stops when auto input is off or the fragment is detached, since the templates need an
        // activity.
        if (!autoInputEnabled || activity == null) return
        // The project's templates decide which fields automatic input opens and in what order.
        val fields = viewModel.loadIssueTemplates(activity, taskProjectId)
        withState(viewModel, AutoPerformStateHandler(fields, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch acts only on RESULT_OK; a cancelled result for a known code still reaches
        // refreshPaths and autoPerform.
        when (requestCode) {
            REQUEST_TAKE_PHOTO -> if (resultCode == Activity.RESULT_OK) addPhotos(data)
            REQUEST_DESC -> if (resultCode == Activity.RESULT_OK) {
                viewModel.setDesc(data?.getStringExtra("DESC"))
                modified = true
            }
            REQUEST_CHECK_ITEM -> if (resultCode == Activity.RESULT_OK && data != null) {
                // Both keys are replaced; a missing extra sets its key to null, so picking only a
                // category clears an earlier check item.
                categoryKey = data.getStringExtra("CATEGORY_KEY")
                checkItemKey = data.getStringExtra("CHECK_ITEM_KEY")
                modified = true
            }
            REQUEST_AREA -> if (resultCode == Activity.RESULT_OK && data != null) {
                val id = data.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
                // Choosing the same area again keeps the pin and the extra pins.
                if (id > 0 && id != areaId) {
                    areaId = id
                    area = viewModel.getArea(id)
                    // A pin belongs to the plan of the old area.
                    positionX = null
                    positionY = null
                    drawingMd5 = null
                    selectedAreas.clear()
                    modified = true
                }
            }
            REQUEST_SINGLE_PERSON -> if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing USER_ID gives 0, which means no repairer.
                repairerId = data.getLongExtra("USER_ID", 0L)
                modified = true
            }
            REQUEST_MULTI_PERSON -> if (resultCode == Activity.RESULT_OK && data != null) {
                repairerFollowerIds = data.getStringExtra("USER_IDS")
                modified = true
            }
            // The custom description is edited elsewhere; here it only marks the form modified.
            REQUEST_CUSTOM_DESC -> if (resultCode == Activity.RESULT_OK) modified = true
            REQUEST_DESC_AUDIO -> if (resultCode == Activity.RESULT_OK && data != null) {
                (data.getSerializableExtra("audio_info") as? AudioInfo)?.let { viewModel.appendAudioInfo(it) }
                // Recognized speech is appended to the description text.
                data.getStringExtra("audio_text")?.let { viewModel.appendDesc(it) }
                modified = true
            }
            REQUEST_MEMO_AUDIO -> if (resultCode == Activity.RESULT_OK && data != null) {
                (data.getSerializableExtra("audio_info") as? AudioInfo)?.let { viewModel.appendMemoAudioInfo(it) }
                modified = true
            }
            else -> return
        }
        // Turns the new ids into display strings before automatic input looks for the next empty
        // field.
        refreshPaths()
        autoPerform()
    }

    private fun addPhotos(data: Intent?) {
        val context = context ?: return
        // No camera result means nothing is added and the form stays unmodified.
        val result = CameraHelper.getCameraResult(data) ?: return
        val savePath = FileDirUtil.getMediaDir(context, "yanfang", 1, 1)
        // Album picks give a list of photos; a camera shot gives at most one processed photo, and
        // a failed one gives an empty list.
        val added: List<PhotoInfo> = if (result.isAppAlbum) {
            CameraHelper.buildPhotoInfoList(context, result, savePath)
        } else {
            listOfNotNull(CameraHelper.processCameraResult(context, result, savePath))
        }
        withState(viewModel) { state ->
            viewModel.setPhotoInfoList(state.photoInfoList + added)
        }
        modified = true
    }

    ///////////////////////////////////////////////////////////////////////////
    // save
    ///////////////////////////////////////////////////////////////////////////

    private fun saveIssue(state: AddIssueState) {
        // Checks run in this order and each shows a toast and stops on the first failure: task,
        // mandatory photos, check item or category, area.
        val currentTask = task
        if (currentTask == null) {
            ToastUtils.showToast(context, R.string.load_data_error)
            return
        }
        // Whether a photo is required is decided per task by the view model.
        if (viewModel.isPhotoMandatory(taskId) && ListUtil.isEmpty(state.photoInfoList)) {
            ToastUtils.showToast(context, getString(R.string.house_issue_field_picture))
            return
        }
        // Either a check item or a category is enough.
        if (TextUtils.isEmpty(checkItemKey) && TextUtils.isEmpty(categoryKey)) {
            ToastUtils.showToast(context, getString(R.string.house_issue_field_select_check_item))
            return
        }
        if (area == null) {
            ToastUtils.showToast(context, getString(R.string.building_please_input_need_content))
            return
        }
        val saveIssueInfo = SaveIssueInfo().apply {
            this.task = currentTask
            this.status = issueStatus
            // The type follows the status: 99 for a record and 1 for an issue.
            this.type = if (issueStatus == 10) 99 else 1
            this.categoryKey = this@AddIssueFragment.categoryKey
            this.checkItemKey = this@AddIssueFragment.checkItemKey
            this.areaId = this@AddIssueFragment.areaId
            // the issue log reads these as numbers: -1 is "no pin" (and "no reason" below), 0 "no severity, no deadline"
            this.pos_x = positionX ?: DefaultValues.INTEGER_INVALID_NUMBER
            this.pos_y = positionY ?: DefaultValues.INTEGER_INVALID_NUMBER
            this.drawingMd5 = this@AddIssueFragment.drawingMd5
            // Defaults are set first, so a record is saved with condition 0 and no deadline even
            // if the state holds a severity.
            this.condition = 0
            this.repairTime = 0L
            if (issueStatus != 10) {
                state.orderOfSeverity?.let { this.condition = it }
                if (this@AddIssueFragment.repairerId > 0) {
                    this.repairerId = this@AddIssueFragment.repairerId
                    // The partner id is looked up only when a repairer is chosen.
                    this.partner_id = viewModel.getPartnerId(currentTask.project_id)
                }
                this.repairerFollowerIds = this@AddIssueFragment.repairerFollowerIds
                if (this@AddIssueFragment.repairTime > 0) this.repairTime = this@AddIssueFragment.repairTime
            }
            this.issue_suggest = state.issueSuggest
            this.potential_risk = state.potentialRisk
            this.issue_reason = state.issueReason ?: DefaultValues.LONG_INVALID_NUMBER
            this.issue_reason_detail = state.issueReasonDetail
            this.preventive_action_detail = state.preventiveActionDetail
        }
        val saveDescInfo = SaveDescInfo().apply {
            desc = state.desc
            photoInfoList = state.photoInfoList
            audioInfoList = state.audioInfoList
            addMemoAudioInfoList = state.memoAudioInfoList
        }
        // The extra pins are copied so that saving uses a fixed list; the view model stores one
        // issue per pin.
        viewModel.saveMultiIssues(saveIssueInfo, saveDescInfo, ArrayList(selectedAreas))
        // Issues recorded on a check item count as that item being checked with a problem (2) in the area.
        viewModel.recordNecessaryLog(taskId, area, checkItemKey ?: categoryKey, 2)
        // Cleared before the activity closes, so leaving does not count as losing input.
        modified = false
        (activity as? AddIssueActivity)?.finishWithResult(11, areaId ?: DefaultValues.LONG_INVALID_NUMBER)
    }

    override fun onDestroy() {
        // Stops both players before the fragment is destroyed.
        dismissLayers()
        super.onDestroy()
    }
}
