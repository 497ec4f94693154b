/*
 * Shows a single house issue and lets the user edit it. The issue's fields are held as mutable
 * state, and controls are locked according to the issue status and the current user's role. The
 * user can pick a sub-area through a list dialog, or pick a drawing position through
 * PlanLayerDialogFragment. On submit, the memo audio currently in memoMp3Layout is compared with
 * the original list, and the result decides whether to save or just finish. originalIssue, task
 * and presenter are lateinit, so they must be assigned before any shown method runs.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.house.R
import cn.nordalix.house.biz.presenter.issue.IssuePresenter2
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.service.DrawingMarkManager
import cn.nordalix.house.biz.service.IssueAssigneeHelper
import cn.nordalix.house.ui.adapter.IssueDescAdapter
import cn.nordalix.house.ui.fragment.PlanLayerDialogFragment
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.base.BaseActivity
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout

class IssueViewActivity : BaseActivity(), IssueView, View.OnClickListener {
    /**
     * Read by submit, refreshUiByState and both dialogs; accessing it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var originalIssue: HouseIssue

    private lateinit var task: HouseTask

    /**
     * Stays 0 until assigned, and is passed to both IssueAssigneeHelper role checks in
     * refreshUiByState.
     */
    private var currentUserId: Long = 0

    private var categoryKey: String? = null
    private var categoryChanged: Boolean = false

    // 问题针对图档的绘图区域
    private var drawingArea: Area? = null

    // 问题的区域
    private var area: Area? = null
    private var checkItemKey: String? = null

    // 整改期限
    private var planEndOn: Long = 0

    // 问题在图档的位置
    private var posX: Int = 0
    /**
     * Together with posX, passed as the starting position when PlanLayerDialogFragment is opened.
     */
    private var posY: Int = 0

    // 图档 MD5
    private var drawingMd5: String? = null

    // true：问题本身没有修改，只有备忘录音频有变化
    private var flag: Boolean? = null

    private var issueReason: Long? = null

    // 隐患
    private var potentialRisk: String? = null

    // 防范措施描述
    private var preventiveActionDetail: String? = null

    private lateinit var presenter: IssuePresenter2

    private var groupMenu: Menu? = null

    private var touchListeners: Set<TouchListener>? = null

    interface TouchListener {
        fun onTouch(event: MotionEvent): Boolean
    }

    private var settingService: SettingService? = null

    /**
     * 问题描述文字 EditText 控件
     */
    private lateinit var etIssueDescribe: EditText

    /**
     * 问题文字描述 mic图标 控件
     */
    private lateinit var ivIssueDesc: ImageView

    /**
     * 音频控件，用于播放问题的描述音频
     */
    private lateinit var descMp3Layout: MyMp3LinearLayout

    /**
     * 音频控件，用于播放问题的备忘录音频
     */
    private lateinit var memoMp3Layout: MyMp3LinearLayout

    /**
     * 问题对象中对应的音频信息，用于找出新增的备忘录音频
     */
    private val audioInfoList = ArrayList<AudioInfo>()

    /**
     * 音频记录集合，用于暂存需要被添加的音频记录
     */
    private val addMemoAudioList = ArrayList<AudioInfo>()

    /**
     * 音频记录集合，用于暂存需要被删除的音频记录
     */
    private val deleteMemoAudioList = ArrayList<AudioInfo>()

    /**
     * 问题描述列表, 历史描述
     */
    private lateinit var rvDesc: RecyclerView

    private var issueDescAdapter: IssueDescAdapter? = null

    /**
     * 表示要展示问题的状态
     */
    private var status: Int = 0

    /**
     * Passed with originalIssue and currentUserId to getRepairerFollowerRole, which picks which
     * repair fields stay editable.
     */
    private var repairerFollowerIds: String? = null

    private var refundStatus: Int? = null

    /**
     * In statuses 10, 50, 60, 70 and 90, every child button is disabled, so the condition cannot
     * be changed.
     */
    private lateinit var rgIssueCondition: RadioGroup

    /**
     * 问题备忘录录音图标
     */
    private var audioMemoIconView: ImageView? = null
    /**
     * These three views only lose clickability through hideRepairTime or role 2; nothing shown
     * here re-enables them.
     */
    private lateinit var tvRepairTime: TextView
    private lateinit var tvRepairFollowers: TextView
    private lateinit var tvLeaderRepairer: TextView

    /**
     * Extra issues returned by the plan layer dialog beyond the first; onIssueSelected clears it,
     * and onIssueListSelected replaces the whole list rather than mutating it.
     */
    var issueList: MutableList<HouseIssue> = ArrayList()

    companion object {

        // Puts the uuid under the ISSUE_UUID extra; a non-null requestCode starts for result so
        // the caller gets onActivityResult, while null starts without a result.
        fun start(activity: Activity, issueUuid: String, requestCode: Int?) {
            val intent = Intent(activity, IssueViewActivity::class.java)
            intent.putExtra("ISSUE_UUID", issueUuid)
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Validates the description, diffs memo audio, then either finishes or saves; nothing is saved
     * when the early toast path returns.
     */
    private fun submit() {
        val issueContent = originalIssue.content
        val newContent = etIssueDescribe.text.toString().trim()
        // 如果原始问题有描述，而现在描述被清空，则需要提示用户必须要填写。
        val originalIssueHasDescription = !TextUtils.isEmpty(issueContent)
        val newIssueHasDescription = newContent.isNotEmpty()
        // Example: original content "crack" and a field holding only spaces trims to empty, so the
        // hint toast shows and submit stops; an issue that never had content may stay empty.
        if (originalIssueHasDescription && !newIssueHasDescription) {
            ToastUtils.showToast(this, resources.getString(R.string.building_issue_text_hint))
            return
        }

        // 遍历音频列表，获得新增的音频列表
        collectNewMemoAudios()

        // 问题是否发生变化的标记
        val isIssueChanged = isIssueChanged()
        // True when at least one memo recording was added or removed, independent of the issue's
        // own fields.
        val isIssueHasChanged2 = addMemoAudioList.isNotEmpty() || deleteMemoAudioList.isNotEmpty()

        // 问题没有修改，只修改了备忘录
        flag = !isIssueChanged && isIssueHasChanged2
        // 问题和备忘录都没有修改，直接结束
        if (!isIssueChanged && !isIssueHasChanged2) {
            // Neither the issue nor its memos changed, so 9 is passed to finishWithResult and
            // saveDescAndIssue is skipped.
            finishWithResult(9)
            return
        }
        // Reached when either kind of change exists; flag, set just above, tells the save whether
        // only memos changed.
        saveDescAndIssue()
    }

    /**
     * Each lambda only turns off clickability or enabled state, so views stay visible; statuses
     * not matched by the when, such as 40, leave every control editable.
     */
    private fun refreshUiByState() {
        val hideCategorySelect = {
            tvSelectCategory.isClickable = false
        }
        val hideAreaSelect = {
            tvSelectArea.isClickable = false
        }
        val hideRepairTime = {
            tvRepairTime.isClickable = false
            tvRepairFollowers.isClickable = false
            tvLeaderRepairer.isClickable = false
        }
        val hideIssueCondition = {
            for (i in 0 until rgIssueCondition.childCount) {
                rgIssueCondition.getChildAt(i).isEnabled = false
            }
        }
        // Only direct children of layout_custom_setting are made unclickable; nested views inside
        // them are left as they are.
        val hideCustomSetting = {
            val llCustomSetting = findViewById<LinearLayout>(R.id.layout_custom_setting)
            for (i in 0 until llCustomSetting.childCount) {
                llCustomSetting.getChildAt(i).isClickable = false
            }
        }
        val isCC = IssueAssigneeHelper.getInstance().isCC(currentUserId, task.task_id, originalIssue.sender_id)
        val isSenderInDrawingPosition = DrawingMarkManager.getInstance().isSenderInDrawingPosition(originalIssue)
        // 是否合流问题
        val isTrafficProblem = presenter.isTrafficProblem(task.task_id, originalIssue.status, originalIssue.sender_id)
        when (status) {
            10 -> {
                hideCategorySelect()
                hideAreaSelect()
                hideIssueCondition()
                // Status 10 hides the whole repair section instead of disabling its fields one by
                // one.
                findViewById<LinearLayout>(R.id.layout_repair).visibility = View.GONE
            }

            20, 30 -> {
                // Category stays selectable for the sender in drawing position, a CC user or a
                // traffic problem; area on the next check excludes the CC case.
                if (isSenderInDrawingPosition || isCC || isTrafficProblem) {
                } else {
                    hideCategorySelect()
                }
                if (isSenderInDrawingPosition || isTrafficProblem) {
                } else {
                    hideAreaSelect()
                }

                val llLeaderRepaire = findViewById<LinearLayout>(R.id.ll_leader_repairer)
                val llRepairFollower = findViewById<LinearLayout>(R.id.ll_repair_followers)
                val llRepairTime = findViewById<LinearLayout>(R.id.ll_repair_time)
                // 根据当前用户在整改中的角色限制可修改的项
                when (IssueAssigneeHelper.getInstance().getRepairerFollowerRole(originalIssue, currentUserId, repairerFollowerIds)) {
                    2 -> {
                        llLeaderRepaire.setBackgroundColor(resources.getColor(R.color.gainsboro))
                        tvLeaderRepairer.isClickable = false
                        llRepairTime.setBackgroundColor(resources.getColor(R.color.gainsboro))
                        tvRepairTime.isClickable = false
                    }
                    4 -> {
                        llLeaderRepaire.setBackgroundColor(resources.getColor(R.color.gainsboro))
                        llRepairFollower.setBackgroundColor(resources.getColor(R.color.gainsboro))
                        llRepairTime.setBackgroundColor(resources.getColor(R.color.gainsboro))
                        hideRepairTime()
                    }
                }
            }

            // These statuses lock every editable group, including custom settings, which no other
            // branch touches.
            50, 60, 70, 90 -> {
                hideCategorySelect()
                hideAreaSelect()
                hideRepairTime()
                hideIssueCondition()
                hideCustomSetting()
            }
        }
    }

    /**
     * 收集新增的音频记录
     */
    private fun collectNewMemoAudios() {
        // Cleared first so that repeated submits do not pile up entries from earlier calls.
        addMemoAudioList.clear()
        deleteMemoAudioList.clear()
        // addMemoAudioList
        val latestInfoList = memoMp3Layout.audioInfoList
        if (!ListUtil.isEmpty(latestInfoList)) {
            for (latestInfo in latestInfoList) {
                // Membership uses AudioInfo equality; example: originals [a, b] and current [b, c]
                // give add [c] and delete [a].
                if (!audioInfoList.contains(latestInfo)) {
                    addMemoAudioList.add(latestInfo)
                }
            }
        }
        // deleteMemoAudioList
        for (originalInfo in audioInfoList) {
            // When the layout's list is empty, every original recording is queued for deletion.
            if (ListUtil.isEmpty(latestInfoList) || !latestInfoList.contains(originalInfo)) {
                deleteMemoAudioList.add(originalInfo)
            }
        }
    }

    private fun showAreaDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }

        // Prefers the drawing area and falls back to resolving the issue's stored area path;
        // without either, a toast shows and no dialog opens.
        val basicArea = drawingArea ?: presenter.getAreaByPathAndId(originalIssue.area_path_and_id)
        if (basicArea == null) {
            ToastUtils.showToast(this, R.string.no_area_info)
            return
        }
        // 获取 basicArea 的所有下级区域。
        val conditions = AreaFilterCondition()
        // Lists only direct children of basicArea, by father id, not deeper descendants.
        conditions.setFatherId(basicArea.id)
        val areaList = presenter.getAreaList(conditions)
        val area4SelectDialog: MutableList<Area>
        val areaNameList: Array<String>
        if (areaList.isEmpty()) {
            // 没有下级区域时只提供 basicArea 本身
            area4SelectDialog = mutableListOf(basicArea)
            // A one-entry array holding basicArea's own name, so the user can still confirm the
            // current area.
            areaNameList = Array(area4SelectDialog.size) { "" }
            for (i in 0 until area4SelectDialog.size) {
                areaNameList[i] = basicArea.name
            }
        } else {
            area4SelectDialog = areaList.toMutableList()
            areaNameList = Array(area4SelectDialog.size) { "" }
            for (i in area4SelectDialog.indices) {
                areaNameList[i] = area4SelectDialog[i].name
            }
        }

        val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setTitle(null)
        builder.setItems(areaNameList) { dialog, which ->
            val selectedArea = area4SelectDialog[which]
            onAreaSelected(selectedArea)
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        // The list view exists only after create(), so the selector setting must sit between
        // create and show.
        val listView = dialog.listView
        listView.setDrawSelectorOnTop(true)
        dialog.show()
    }

    /**
     * 弹出图纸图层对话框
     */
    private fun showPlanLayerDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Same area resolution as showAreaDialog; the plan is then looked up again by that area's
        // id to get its drawing md5.
        val basicArea = drawingArea ?: presenter.getAreaByPathAndId(originalIssue.area_path_and_id)
        if (basicArea == null) {
            ToastUtils.showToast(this, getString(R.string.building_no_area_info))
            return
        }
        val plan = presenter.getArea(basicArea.id)
        // 弹出图纸图层对话框
        if (plan != null && !TextUtils.isEmpty(plan.drawing_md5)) {
            val planPath = presenter.getDrawingPath(plan.drawing_md5)
            // The drawing must already exist as a local file; otherwise the dialog is not opened.
            if (!FileUtil.isExistingFile(planPath)) {
                ToastUtils.showToast(this, R.string.building_can_not_find_plan_file)
                return
            }
            val isTrafficProblem = presenter.isTrafficProblem(task.task_id,
                                               originalIssue.status,
                                               originalIssue.sender_id)
            // Clearing is requested when the issue has not been synced yet or counts as a traffic
            // problem.
            val needToClearDrawing = !originalIssue.sync_flag || isTrafficProblem
            val size = ImageUtils.getImageSize(planPath)
            // A zero width or height means the image could not be measured, so the load error
            // toast is shown.
            if (size.x != 0 && size.y != 0) {
                val planLayerDialog = PlanLayerDialogFragment.newInstance(needToClearDrawing, plan,
                                                                status,
                                                                posX,
                                                                posY,
                                                                drawingMd5,
                                                                object : PlanLayerDialogFragment.OnIssuePositionSelectListener {

                    override fun onIssueSelected(issuePosition: HouseIssue) {
                        issueList.clear()
                        applyIssueData(issuePosition, issueList)
                    }

                    override fun onIssueListSelected(list: List<HouseIssue>) {
                        // The first element is applied as the selected position, and the remainder
                        // is copied into a new list kept in issueList.
                        val issuePosition = list[0]
                        issueList = ArrayList(list.subList(1, list.size))
                        applyIssueData(issuePosition, issueList)
                    }
                }, area?.id, issueList, false)

                planLayerDialog.show(supportFragmentManager, PlanLayerDialogFragment.TAG)
            } else {
                ToastUtils.showToast(this, R.string.building_load_plan_error)
            }
        } else {
            ToastUtils.showToast(this, R.string.building_no_plan)
        }
    }

    /**
     * Stops the description and memo players, then every description player in the list.
     */
    private fun stopAllMp3Players() {
        descMp3Layout.stopPlay()
        memoMp3Layout.stopPlay()

        // childCount covers only item views currently attached to the RecyclerView, so players in
        // recycled rows are not reached.
        val cnt = rvDesc.childCount
        for (i in 0 until cnt) {
            val mp3Layout = rvDesc.getChildAt(i).findViewById<MyMp3LinearLayout>(R.id.linl_desc_mp3s)
            // Only layouts that are visible are told to stop; hidden ones are skipped.
            if (mp3Layout.visibility == View.VISIBLE) {
                mp3Layout.stopPlay()
            }
        }
    }
}
