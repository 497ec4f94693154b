/*
 * Drives a form for recording one issue against a house task and saving it. onCreate loads the
 * task from the TASK_ID extra, readIntentExtras pre-fills the area, plan area, drawing position,
 * drawing md5 and check item, and initViews then builds each section, hiding any section whose
 * project function switch is off. Picker screens are opened from click listeners, and their
 * answers come back through onActivityResult by request code. Those answers are written into
 * shared selection fields (area, checkItemKey, categoryKey, leaderRepairerId, followerIds,
 * repairTime, posX/posY), and the matching result text and icon are refreshed. Picking an area or
 * a check item also runs autoFillRepairer, which can overwrite the leader repairer and the
 * deadline. Submitting validates the description rule and the required selections, packs
 * everything into SaveIssueInfo and SaveDescInfo for the presenter on an io thread, and finishes
 * with result 11; leaving after confirmation finishes with 9.
 */
package cn.nordalix.house.ui.activity.issue

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.AnalyticsManager
import cn.nordalix.bizbase.util.PathUtils
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CategoryType
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.helper.CheckItemDetailHelper
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.setting.UserSetting
import cn.nordalix.brirevio.util.convert.IdListConverter
import cn.nordalix.house.R
import cn.nordalix.house.biz.presenter.issue.IssuePresenter
import cn.nordalix.house.biz.presenter.issue.IssuePresenter2
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.helper.HouseHelper
import cn.nordalix.house.biz.helper.UserSelectHelper
import cn.nordalix.house.biz.service.CheckItemManager
import cn.nordalix.house.biz.service.CheckItemRepairerService
import cn.nordalix.house.biz.service.CustomSettingService
import cn.nordalix.house.biz.service.DrawingMarkManager
import cn.nordalix.house.biz.service.FunctionSwitchService
import cn.nordalix.house.biz.service.HouseDrawingService
import cn.nordalix.house.biz.service.IssueDescService
import cn.nordalix.house.biz.service.RepairerRecordService
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.house.ui.activity.description.CustomDescriptionActivity
import cn.nordalix.house.ui.adapter.IssueDescAdapter
import cn.nordalix.house.ui.fragment.PlanLayerDialogFragment
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.publicui.util.AudioViewHelper
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.base.BaseActivity
import cn.nordalix.widget.loading.LoadingDialog
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.SelectOption
import cn.nordalix.widget.openCamera
import cn.nordalix.widget.spinner.SingleNameSpinner

import com.alibaba.android.arouter.launcher.ARouter
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import lib.app.common.Constants
import setting.SettingValues

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Implements IssueView so the presenter can push repair-time text, its colour and a refresh flag
 * back into the screen. The Launcher companion builds the starting intent, whose extras are read
 * in onCreate and readIntentExtras.
 */
class IssueAddActivity : BaseActivity(), IssueView {

    /**
     * Resolved through ARouter in readIntentExtras and force-unwrapped in selectArea, so
     * selectArea must not run before readIntentExtras has been called.
     */
    private var settingService: SettingService? = null
    /**
     * dispatchTouchEvent hands every MotionEvent to each interceptor in this set before normal
     * dispatch; readIntentExtras sets it to null, and a null or empty set is skipped.
     */
    private var touchInterceptors: MutableSet<TouchInterceptor>? = null
    private var groupMenu: Menu? = null
    /**
     * Copied from task.project_id in readIntentExtras and used as the key for every function
     * switch check, so all setup methods must run after that copy.
     */
    private var projectId: Long = 0
    private lateinit var customSettingLayout: LinearLayout

    private lateinit var rootLayout: LinearLayout
    /**
     * Becomes true as soon as updateCheckItemView runs, which includes a check item pre-filled
     * from the intent; saveIssue passes it on through SaveIssueInfo.
     */
    private var modifyCheckItem = false
    private lateinit var issueDescIcon: ImageView
    //区域结果显示 tx
    private lateinit var areaResultView: TextView
    //平面图标记结果显示 tx
    private lateinit var drawingResultView: TextView

    //选择问题类型的结果显示 tx
    private lateinit var checkItemResultView: TextView

    //责任人results显示 tx
    private lateinit var leaderRepairerResultView: TextView
    //跟进人results显示 tx
    private lateinit var repairerFollowersResultView: TextView
    //限期整改的results显示 tx
    private lateinit var repairTimeResultView: TextView
    private lateinit var conditionRadioGroup: RadioGroup
    private lateinit var leaderDialIcon: ImageView
    private lateinit var followDialIcon: ImageView
    private lateinit var describeEdit: EditText
    private var addDescAudioView: TextView? = null
    private var descAudioLayout: MyMp3LinearLayout? = null
    private var recordAdapter: IssueDescAdapter? = null
    private var addMemoAudioView: TextView? = null
    private var memoAudioLayout: MyMp3LinearLayout? = null
    //选择照片 Recycler View
    private lateinit var mediaRecyclerView: RecyclerView
    private lateinit var mediaAdapter: MediaAdapter
    /**
     * When non-null, stopAudioPlayback walks its children and stops each visible description audio
     * row; notifyRecordChanged force-unwraps it.
     */
    private var parentContainer: RecyclerView? = null
    /**
     * Set by the presenter through setNeedRefresh and consumed once in onResume, which clears it
     * before notifying recordAdapter.
     */
    private var refreshPending = false
    // 以下是用户的选择结果
    private lateinit var task: HouseTask
    private var issueType: Int? = null
    private var categoryKey: String? = null
    /**
     * Besides marking the drawing, openPlanArea and openPlanLayerDialog refuse to open while this
     * is null, and selectArea replaces it with the new area's parent when that parent has a
     * drawing.
     */
    private var planArea: Area? = null//用于记录当前选择的drawing
    private var area: Area? = null//当前选中的区域
    private var checkItemKey: String? = null

    /**
     * Zero means no leader is chosen; updateLeaderRepairerView, resetRepairInfo and
     * autoFillRepairer all treat 0 as the empty value.
     */
    private var leaderRepairerId: Long = 0//责任人ID
    /**
     * Deadline in milliseconds at the start of a day; 0 means no deadline and hides the result row
     * in updateRepairTimeView.
     */
    private var repairTime: Long = 0
    /**
     * Stays 0 while the condition section is off or after resetRepairInfo, and is 1, 2 or 3 from
     * the radio buttons otherwise.
     */
    private var condition: Int = 0
    //绘图控件坐标
    private var posX: Int = 0
    private var posY: Int = 0
    /**
     * Names the drawing of the plan area that the point lies on; selectArea derives it from the
     * area's location list, and applyIssuePosition copies it from the picked position.
     */
    private var drawingMd5: String? = null
    //问题原因分类Id
    private var issueReasonCategoryId: Long? = null
    // 问题原因细节信息
    private var issueReasonDetail: String? = null
    private var issueSuggest: String? = null
    // 可能存在的风险
    private var potentialRisk: String? = null
    // 整改措施细节
    private var preventiveActionDetail: String? = null
    private lateinit var presenter: IssuePresenter2
    /**
     * Lazily resolves to this activity so listeners and helpers that need a Context, or an
     * Activity cast, can reach it.
     */
    private val myContext: Context by lazy { this }
    /**
     * Passed as the module argument of PathUtils.getMediaDirPath when camera results are stored;
     * openCamera receives the same literal.
     */
    private val moduleName = "yanfang"
    /**
     * 保存当前显示的 Fragment 的 tag
     */
    private var currentFragmentTag = ""
    //已有的Audio信息集合
    private val existingAudioInfos = ArrayList<AudioInfo>()
    //新增的Audio信息集合
    private val addedMemoAudioInfos = ArrayList<AudioInfo>()
    //删除的Audio信息集合
    private val deletedMemoAudioInfos = ArrayList<AudioInfo>()
    /**
     * 30 when the record type spinner is at index 0 and 10 otherwise; saveIssue replaces it with
     * presenter.getIssueStatus before the issue is stored.
     */
    private var issueStatus = 30
    /**
     * Id string read back by IdListConverter; an empty string means no followers, and it is
     * cleared whenever the check item changes.
     */
    private var followerIds = ""
    // 是否只修改检查项备忘录
    private var onlyModifyMemoAudio: Boolean? = false
    /**
     * Other issues sharing the picked drawing position; onMultiPositionSelected fills it,
     * selectArea clears it, updateDrawingView counts it, and saveIssue hands it to the presenter.
     */
    var issuePositions: MutableList<HouseIssue> = ArrayList()

    private fun isDescriptionValid(): Boolean {
        return true
    }

    override fun isCustomToolbarEnabled(): Boolean {
        return false
    }

    /**
     * Order matters: setupRepairers must run before setupCheckItem and setupAreaAndDrawing,
     * because a pre-filled check item or area reaches updateLeaderRepairerView and
     * updateRepairTimeView, which use the lateinit result views it assigns. setupDescription also
     * creates mediaAdapter and describeEdit, which later results depend on.
     */
    private fun initViews() {
        setTitleText("")
        setupRepairTypeSpinner()
        setupDescription()
        setupAudio()
        setupRepairers()
        setupCheckItem()
        setupCustomCheckItemLabels()
        setupAreaAndDrawing()
        setupIssueCondition()
        setupCustomSettings()
        setupAddButton()
    }

    /**
     * Results go first to the fragment registered under currentFragmentTag, and the method stops
     * there if that fragment exists. Otherwise the album branch runs, and every other branch
     * requires RESULT_OK before it dispatches on the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A tag equal to the class's simple name, which onResume sets, means no fragment should
        // receive the result.
        val noneFragment = currentFragmentTag == simpleClassName
        val fragment: Fragment?
        if (!noneFragment) {
            fragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data)
                return
            }
        }

        // This check sits before the RESULT_OK guard because its result code 12 differs from
        // RESULT_OK (-1) and would otherwise be dropped.
        if (requestCode == 126 && resultCode == 12) {
            val selectPathList = MediaAdapter.getSelectedPhotoList(data)
            if (selectPathList != null) {
                mediaAdapter.addPhotoList(selectPathList)
            }
        }
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            102 -> {
                if (data == null) {
                    return
                }
                // The camera result either stands for several photos picked from the app album,
                // all added, or for one captured photo; both are stored under the module's media
                // directory.
                val cameraResult = data.getParcelableExtra<CameraResult>("camera_result")
                if (cameraResult != null) {
                    val photoDir = PathUtils.getMediaDirPath(myContext, moduleName, 1, 1)
                    if (cameraResult.isAppAlbum) {
                        for (mediaInfo in CameraHelper.getAlbumPhotos(this, cameraResult, photoDir)) {
                            mediaAdapter.addMedia(mediaInfo)
                        }
                    } else {
                        val mediaInfo = CameraHelper.getCameraPhoto(this, cameraResult, photoDir)
                        mediaAdapter.addMedia(mediaInfo)
                    }
                }
            }
            103 -> {
                // A missing USER_ID falls back to 0, which updateLeaderRepairerView shows as no
                // leader.
                leaderRepairerId = data!!.getLongExtra("USER_ID", 0)
                updateLeaderRepairerView()
            }
            104 -> {
                // USER_IDS must be present because of the force unwrap; an empty string leaves
                // followerIds empty, and the view then hides the follower row.
                val userIdStr = data!!.getStringExtra("USER_IDS")
                followerIds = if (userIdStr!!.length > 0) userIdStr else ""
                updateRepairerFollowersView()
            }
            131 -> {
                // A null data leaves areaId null for queryArea; an area that cannot be found is
                // ignored, and a new one goes through selectArea, which resets the position when
                // the id changes.
                val areaId = data?.getLongExtra("AREA_ID", Constants.LONG_INVALID_NUMBER)
                val newArea = ARouter.getInstance().navigation(AreaBaseService::class.java).queryArea(areaId)
                if (newArea != null) {
                    selectArea(newArea)
                }
            }
            129 -> {
                // When a check item comes back, its own category_key replaces the returned
                // category, so the two keys always match; with no check item, only the returned
                // category is kept.
                categoryKey = data!!.getStringExtra("CATEGORY_KEY")
                checkItemKey = data.getStringExtra("CHECK_ITEM_KEY")
                if (!TextUtils.isEmpty(checkItemKey)) {
                    val checkItem = CheckItemManager.getInstance().getCheckItemByKey(checkItemKey)
                    categoryKey = checkItem!!.category_key
                }
                updateCheckItemView()
            }

            16 -> {
                // The returned setting id is looked up again, and its s_key picks which of the
                // four fields receives DESC; settings with other keys are ignored.
                val customSettingId = data!!.getLongExtra("PROJECT_CUSTOM_SETTING_ID", Constants.LONG_INVALID_NUMBER)
                val houseSetting = CustomSettingService.getInstance().getSetting(customSettingId)
                if (houseSetting != null) {
                    when (houseSetting.s_key) {
                        "PROJ_ISSUE_SUGGEST_NAME" -> {
                            issueSuggest = data.getStringExtra("DESC")
                            setCustomSettingText(customSettingId, issueSuggest)
                        }
                        "PROJ_POTENTIAL_RISK_NAME" -> {
                            potentialRisk = data.getStringExtra("DESC")
                            setCustomSettingText(customSettingId, potentialRisk)
                        }
                        "PROJ_ISSUE_REASON_NAME" -> {
                            // The issue reason also keeps a category id, defaulting to
                            // Constants.LONG_INVALID_NUMBER, and the shown text merges it with the
                            // detail through getIssueReasonText.
                            issueReasonCategoryId = data.getLongExtra("CUSTOM_DESCRIPTION_CATEGORY_ID", Constants.LONG_INVALID_NUMBER)
                            issueReasonDetail = data.getStringExtra("DESC")
                            val reason = CustomSettingService.getInstance().getIssueReasonText(issueReasonCategoryId, issueReasonDetail)
                            setCustomSettingText(customSettingId, reason)
                        }
                        "PROJ_PREVENTIVE_ACTION_NAME" -> {
                            preventiveActionDetail = data.getStringExtra("DESC")
                            setCustomSettingText(customSettingId, preventiveActionDetail)
                        }
                    }
                }
            }

            15 -> {
                // Text from the description editor replaces the field, and the cursor moves to its
                // end.
                val desc = data!!.getStringExtra("DESC")
                if (desc != null) {
                    describeEdit.setText(desc)
                    describeEdit.setSelection(describeEdit.text.length)
                }
            }

            135 -> {
                // An edited memo recording is appended to the memo audio row, and the memo icon is
                // refreshed from the new count.
                val editedAudioInfo = if (data != null) (data.getSerializableExtra("audio_info") as? AudioInfo) else null
                if (editedAudioInfo != null) {
                    memoAudioLayout!!.addAudio(MyMp3LinearLayout.MODE_ADD, editedAudioInfo)
                    updateMemoAudioIcon(memoAudioLayout?.getSize() ?: 0)
                }
            }

            134 -> {
                // A description recording is appended to the audio row. Any recognised text in
                // audio_text is appended to the description rather than replacing it.
                val editedAudioInfo = if (data != null) data.getSerializableExtra("audio_info") as? AudioInfo else null
                if (editedAudioInfo != null) {
                    descAudioLayout!!.addAudio(MyMp3LinearLayout.MODE_ADD, editedAudioInfo)
                    updatePhotoIcon(descAudioLayout?.getSize() ?: 0)
                }
                val audioDesc = if (data != null) data.getStringExtra("audio_text") else null
                if (audioDesc != null) {
                    describeEdit.append(audioDesc)
                    describeEdit.setSelection(describeEdit.text.length)
                }
            }
            else -> {
            }
        }
    }

    /**
     * IssueView callback that receives the formatted deadline text for the repair time row.
     */
    override fun setRepairTimeText(text: String) {
        repairTimeResultView.text = text
    }

    /**
     * IssueView callback that chooses the highlight colour when red is true and the secondary text
     * colour otherwise.
     */
    override fun isRed(red: Boolean) {
        if (red) {
            repairTimeResultView.setTextColor(resources.getColor(R.color.high_line_color))
        } else {
            repairTimeResultView.setTextColor(resources.getColor(R.color.second_text_color))
        }
    }

    /**
     * With the switch on, the row opens the check item picker, whose keys are narrowed by the
     * chosen area's class id (null without an area) and by the task; the answer returns through
     * request 129.
     */
    private fun setupCheckItem() {
        val checkItemRL = findViewById<RelativeLayout>(R.id.rl_select_check_item)
        if (FunctionSwitchService.getInstance().isEnabled(projectId, 1)) {
            checkItemRL.setOnClickListener {
                val keys = presenter.getCheckItemKeys(if (area == null) null else area!!.area_class_id, task.task_id)
                HouseHelper.selectCheckItem(this, task.project_id, task.task_id,
                        if (keys == null) null else ArrayList(keys),
                        categoryKey, checkItemKey)
            }
        } else {
            checkItemRL.visibility = View.GONE
        }
        checkItemResultView = findViewById(R.id.tv_check_item_result)
        // A check item or category pre-filled from the intent is rendered right away, which also
        // sets modifyCheckItem.
        if (!TextUtils.isEmpty(categoryKey) || !TextUtils.isEmpty(checkItemKey)) {
            updateCheckItemView()
        }
        // Runs even without a pre-fill; autoFillRepairer does nothing unless the check item, the
        // category and the area are all set.
        autoFillRepairer()
        val checkItemDetailImageBtn = findViewById<ImageView>(R.id.iv_check_item_detail)
        checkItemDetailImageBtn.setOnClickListener { openCheckItemDetail() }
    }

    /**
     * Builds the full path name and styles its last "-"-separated segment black and bold. For
     * example, in "Structure-Walls-Crack" the last segment "Crack" starts at index 16, so
     * characters 16 to 21 are styled.
     */
    private fun updateCheckItemView() {
        val pathName: String
        if (!TextUtils.isEmpty(checkItemKey)) {
            pathName = CheckItemManager.getInstance().getCheckItemWholePathName(checkItemKey!!)
        } else {
            // Callers reach this branch only when categoryKey is non-empty, because the force
            // unwrap fails on null.
            pathName = presenter.getCategoryWholePathName(categoryKey!!)
        }
        val paths = pathName.split("-").toTypedArray()
        val startIndex = pathName.lastIndexOf(paths[paths.size - 1])
        if (startIndex != -1) {
            val style = SpannableString(pathName)
            style.setSpan(ForegroundColorSpan(resources.getColor(R.color.black)),
                    startIndex, style.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(StyleSpan(Typeface.BOLD),
                    startIndex, style.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The view is cleared and the span appended, so styling from the previous path does
            // not carry over.
            checkItemResultView.text = ""
            checkItemResultView.append(style)
        } else {
            checkItemResultView.text = pathName
        }
        checkItemResultView.visibility = View.VISIBLE

        // A new check item drops the followers, re-runs the repairer autofill, marks the check
        // item as modified, recolours the icon and rebuilds the label rows.
        followerIds = ""
        updateRepairerFollowersView()
        autoFillRepairer()
        modifyCheckItem = true
        synchonizeCheckItemIcon()
        setupCustomCheckItemLabels()
    }

    /**
     * Needs a check item, a category and an area. A repairer configured for the task, root
     * building and check item becomes the leader; without one, both the leader and the deadline
     * are cleared. Configured repair days, when not -1, then set the deadline whether or not a
     * repairer was found.
     */
    private fun autoFillRepairer() {
        if (!TextUtils.isEmpty(checkItemKey) && !TextUtils.isEmpty(categoryKey) && area != null) {
            val buildingId = area!!.rootBuildingId
            val houseCustomCheckItem = CheckItemRepairerService.getInstance().getRepairer(task.task_id, buildingId, checkItemKey)
            if (houseCustomCheckItem != null) {
                leaderRepairerId = houseCustomCheckItem.id
                updateLeaderRepairerView()
            } else {
                leaderRepairerId = 0
                updateLeaderRepairerView()

                repairTime = 0
                updateRepairTimeView()
            }
            val customSettingDay = CheckItemRepairerService.getInstance().getRepairDays(buildingId, checkItemKey)
            if (customSettingDay != -1) {
                // The deadline counts from the start of today by server time, not the device
                // clock. For example, 3 repair days gives midnight three days after today's
                // midnight.
                var todayTime = TimeUtils.startOfDayMillis(Date(ServerTimeHelper.getServerTime()).time)
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = todayTime
                calendar.add(Calendar.DATE, customSettingDay)
                repairTime = calendar.timeInMillis
                updateRepairTimeView()
            }
        }
    }

    /**
     * The icon is coloured when either the category or the check item is chosen, and plain only
     * when both are empty.
     */
    private fun synchonizeCheckItemIcon() {
        val actionBarActionIV = findViewById<ImageView>(R.id.iv_check_item_icon)
        if (TextUtils.isEmpty(categoryKey) && TextUtils.isEmpty(checkItemKey)) {
            actionBarActionIV.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_check_item))
        } else {
            actionBarActionIV.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_check_item_color))
        }
    }

    /**
     * The container is emptied before rows are added, so repeated calls from updateCheckItemView
     * do not stack duplicate rows; the category type row is added only when its project function
     * switch is on.
     */
    private fun setupCustomCheckItemLabels() {
        val customTypeLayout = findViewById<LinearLayout>(R.id.layout_custom_check_item_label)
        val isPartOfItemLabelSupport = FunctionSwitchService.getInstance()
                .isEnabled(task.project_id, 11)
        customTypeLayout.visibility = View.VISIBLE

        customTypeLayout.removeAllViews()
        if (isPartOfItemLabelSupport) {
            addCategoryType(customTypeLayout)
        }
        addCategoryLabels(customTypeLayout)
    }

    /**
     * Without a check item, or when the item cannot be found, typeId is null, and a null category
     * type shows the plain icon with the result text hidden.
     */
    private fun addCategoryType(customTypeLayout: LinearLayout) {
        var categoryType: CategoryType? = null
        if (!TextUtils.isEmpty(checkItemKey)) {
            val checkItem = CheckItemManager.getInstance().getCheckItemByKey(checkItemKey)
            val typeId = checkItem?.ci_type_id
            categoryType = presenter.getCategoryType(typeId)
        }
        val categoryTypeView = LayoutInflater.from(this).inflate(R.layout.house_layout_add_issue_category_type, null)
        val categoryLabelNameTV = categoryTypeView.findViewById<TextView>(R.id.tv_category_name)
        val categoryIcon = categoryTypeView.findViewById<ImageView>(R.id.iv_category_type_icon)
        val categoryTypeResultTV = categoryTypeView.findViewById<TextView>(R.id.tv_category_type_result)
        categoryLabelNameTV.text = resources.getString(R.string.house_issue_category_type)
        if (categoryType == null) {
            categoryIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_category_type))
            categoryTypeResultTV.visibility = View.GONE
        } else {
            categoryIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_category_type_color))
            categoryTypeResultTV.visibility = View.VISIBLE
            categoryTypeResultTV.text = categoryType.name
        }
        customTypeLayout.addView(categoryTypeView)
    }

    /**
     * Adds one row for each label of the task's root category. When a check item is chosen, each
     * row shows the label name that check item maps to that label id, if there is one.
     */
    private fun addCategoryLabels(customTypeLayout: LinearLayout) {
        val categoryLabels = presenter.getCategoryLabels(task.project_id, task.root_category_key)
        if (categoryLabels != null) {
            for (categoryLabelName in categoryLabels) {
                val categoryTypeView = LayoutInflater.from(this).inflate(R.layout.house_layout_add_issue_category_type, null)
                val categoryLabelNameTV = categoryTypeView.findViewById<TextView>(R.id.tv_category_name)
                val categoryTypeResultTV = categoryTypeView.findViewById<TextView>(R.id.tv_category_type_result)
                val categoryIcon = categoryTypeView.findViewById<ImageView>(R.id.iv_category_type_icon)
                categoryLabelNameTV.text = categoryLabelName.name
                if (!TextUtils.isEmpty(checkItemKey)) {
                    val customCheckItemLabelType = presenter.getCategoryLabelMap(checkItemKey, categoryLabelName.id)

                    // A missing mapping and an empty label_name are treated alike: the result is
                    // hidden and the icon stays plain.
                    if (!TextUtils.isEmpty(if (customCheckItemLabelType == null) null else customCheckItemLabelType.label_name)) {
                        categoryTypeResultTV.visibility = View.VISIBLE
                        categoryTypeResultTV.text = customCheckItemLabelType?.label_name ?: ""
                        categoryIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_category_type_color))
                    } else {
                        categoryTypeResultTV.visibility = View.GONE
                        categoryTypeResultTV.text = ""
                        categoryIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_category_type))
                    }
                } else {
                    categoryTypeResultTV.visibility = View.GONE
                    categoryIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_category_type))
                }
                customTypeLayout.addView(categoryTypeView)
            }
        }
    }

    /**
     * The result views are assigned before any switch check because selectArea and
     * updateDrawingView write to them even when their rows are hidden.
     */
    private fun setupAreaAndDrawing() {
        val selectAreaRl = findViewById<LinearLayout>(R.id.ll_select_area)
        val selectTileRl = findViewById<LinearLayout>(R.id.ll_select_drawing)
        areaResultView = findViewById(R.id.tv_area_result)
        drawingResultView = findViewById(R.id.tv_tile_result)

        val functionSwitchService: FunctionSwitchService = FunctionSwitchService.getInstance()
        // 选择区域
        if (functionSwitchService.isEnabled(projectId, 4)) {
            selectAreaRl.setOnClickListener { openPlanArea() }
        } else {
            selectAreaRl.visibility = View.GONE
        }

        // 选择平面图位置
        if (functionSwitchService.isEnabled(projectId, 5)) {
            selectTileRl.setOnClickListener { openPlanLayerDialog() }
            updateDrawingView()
        } else {
            selectTileRl.visibility = View.GONE
        }

        // A pre-set area wins. Without one, the plan area itself is selected only when it has no
        // child areas, so a parent with children is never chosen as the issue's area.
        if (area != null) {
            selectArea(area!!)
        } else if (planArea != null && ListUtil.isEmpty(HouseDrawingService.getInstance().getChildAreas(planArea!!.id))) {
            selectArea(planArea!!)
        }
    }

    /**
     * Builds one tappable row per issue setting of the project. Each row is tagged with its
     * setting id so setCustomSettingText can find it later, and it shows the stored value. An
     * empty list returns before the layout is made visible.
     */
    private fun setupCustomSettings() {
        customSettingLayout = findViewById(R.id.layout_custom_setting)
        val customSettingList = presenter.getIssueSettingItems(projectId)
        if (customSettingList.isEmpty()) {
            return
        }
        customSettingLayout.visibility = View.VISIBLE
        customSettingLayout.removeAllViews()
        for (customSetting in customSettingList) {
            val customSettingView = LayoutInflater.from(this).inflate(R.layout.house_item_custom_setting, null)
            val title = customSettingView.findViewById<View>(R.id.tv_title) as TextView
            title.text = customSetting.value
            // findViewWithTag compares tags with equals, so the boxed Long id set here matches the
            // Long passed to setCustomSettingText by value.
            customSettingView.tag = customSetting.id
            // Each row opens CustomDescriptionActivity with its current value; only the issue
            // reason also passes its category id, and the answer returns through request 16.
            customSettingView.setOnClickListener {
                val key = customSetting.s_key
                if (key != null) {
                    when (key) {
                        "PROJ_ISSUE_SUGGEST_NAME" -> CustomDescriptionActivity.start(
                                this@IssueAddActivity,
                                customSetting.id,
                                issueSuggest,
                                null)
                        "PROJ_POTENTIAL_RISK_NAME" -> CustomDescriptionActivity.start(
                                this@IssueAddActivity,
                                customSetting.id,
                                potentialRisk,
                                null)
                        "PROJ_ISSUE_REASON_NAME" -> CustomDescriptionActivity.start(
                                this@IssueAddActivity,
                                customSetting.id,
                                issueReasonDetail,
                                issueReasonCategoryId)
                        "PROJ_PREVENTIVE_ACTION_NAME" -> CustomDescriptionActivity.start(
                                this@IssueAddActivity,
                                customSetting.id,
                                preventiveActionDetail,
                                null)
                    }
                }
            }
            customSettingLayout.addView(customSettingView)
            // A row whose s_key is null is still added but gets no text, and its click does
            // nothing.
            val key = customSetting.s_key ?: continue
            when (key) {
                "PROJ_ISSUE_SUGGEST_NAME" -> setCustomSettingText(customSetting.id, issueSuggest)
                "PROJ_POTENTIAL_RISK_NAME" -> setCustomSettingText(customSetting.id, potentialRisk)
                "PROJ_ISSUE_REASON_NAME" -> {
                    val reason = CustomSettingService.getInstance().getIssueReasonText(issueReasonCategoryId, issueReasonDetail)
                    setCustomSettingText(customSetting.id, reason)
                }
                "PROJ_PREVENTIVE_ACTION_NAME" -> setCustomSettingText(customSetting.id, preventiveActionDetail)
            }
        }
    }

    /**
     * Does nothing when no row carries this id; an empty value hides the message line instead of
     * showing blank text.
     */
    private fun setCustomSettingText(customSettingId: Long, value: String?) {
        val customSetting = findViewById<LinearLayout>(R.id.layout_custom_setting)
        val customSettingView = customSetting.findViewWithTag<View>(customSettingId) ?: return
        val msg = customSettingView.findViewById<TextView>(R.id.tv_msg)
        if (!TextUtils.isEmpty(value)) {
            msg.visibility = View.VISIBLE
            msg.text = value
        } else {
            msg.visibility = View.GONE
        }
    }

    /**
     * Position data is reset only when the area actually changes: the point, the other positions
     * and the drawing md5 are cleared. The new area's parent becomes planArea only if it has a
     * drawing. The path text, icon, drawing view and repairer autofill are refreshed on every
     * call.
     */
    private fun selectArea(newArea: Area) {
        val areaIcon = findViewById<ImageView>(R.id.iv_area_icon)

        if (area == null || area!!.id != newArea.id) {
            posX = 0
            posY = 0
            area = newArea
            issuePositions.clear()
            drawingMd5 = null

            // This local planArea shadows the field; the field is written only when the parent has
            // a drawing md5.
            val planArea = presenter.getArea(newArea.father_id)
            if (planArea != null && !TextUtils.isEmpty(planArea.drawing_md5)) {
                this.planArea = planArea

                // 更新当前显示的平面图的 md5
                val locationList = newArea.compatLocationList
                // Picks the md5 at the index of the last non-empty location of the area, provided
                // the parent's md5 list is long enough. For example, locations ["", "x", ""] with
                // md5s [a, b, c] give b.
                var index = 0
                for (location in locationList) {
                    if (!TextUtils.isEmpty(location) && planArea.compatDrawingMD5List.size > index) {
                        drawingMd5 = planArea.compatDrawingMD5List[index]
                    }
                    ++index
                }
            }
        }

        areaResultView.text = presenter.getAreaWholePathName(newArea.id)
        areaResultView.visibility = View.VISIBLE
        areaIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_area_color))

        // The point is derived from the area only when the project's PROJ_ISSUE_POSITION_MARK
        // setting equals SettingValues.YES; otherwise posX and posY stay at the 0 set above, or at
        // their previous values when the area did not change.
        val issuePositionMarkSetting = settingService!!
                .getSettingValue(task.project_id, "PROJ_ISSUE_POSITION_MARK")
        // The point is filled in only when the project setting equals the "yes" setting value.
        if (issuePositionMarkSetting != null && issuePositionMarkSetting == SettingValues.YES) {
            updatePointFromArea(newArea)
        }

        updateDrawingView()
        autoFillRepairer()
    }

    /**
     * Writes posX and posY. An area whose type is in task.areaTypeList and that has its own
     * drawing gets its point from that drawing. Any other area is placed on the parent's floor
     * whose md5 matches drawingMd5; with no match, or no md5, the floor index stays 0.
     */
    private fun updatePointFromArea(area: Area) {
        var point: Point
        // 楼宇类型, 且有平面图要先获取 posX 和 posY
        if (task.areaTypeList.contains(area.type) && !TextUtils.isEmpty(area.drawing_md5)) {
            point = HouseDrawingService.getInstance().getAreaPoint(area)
        } else {
            var floorIndex = 0
            if (!TextUtils.isEmpty(drawingMd5)) {
                val buildingFloor = presenter.getArea(area.father_id)
                if (buildingFloor != null) {
                    val md5List = buildingFloor.compatDrawingMD5List
                    if (md5List != null) {
                        var index = 0
                        for (md5 in md5List) {
                            // When the same md5 appears more than once, the last match wins
                            // because the loop does not stop.
                            if (md5 == drawingMd5) {
                                floorIndex = index
                            }
                            ++index
                        }
                    }
                }
            }
            // Uses this.area rather than the parameter; selectArea assigns the new area before
            // calling, so both name the same area.
            point = HouseDrawingService.getInstance().getPointInDrawing(this.area!!.id, floorIndex, true)
        }
        posX = point.x
        posY = point.y
    }

    /**
     * The drawing row counts as marked when DrawingMarkManager reports a mark at posX and posY.
     * The count shown adds the issue being created to the others at that point, so two other
     * positions display "(3)".
     */
    private fun updateDrawingView() {
        val drawingIcon = findViewById<ImageView>(R.id.iv_drawing_icon)
        val isContainIssue = DrawingMarkManager.getInstance().hasMark(posX, posY)
        // 有 Issue
        if (isContainIssue) {
            drawingResultView.visibility = View.VISIBLE
            drawingResultView.text = resources.getString(R.string.building_had_mark)

            drawingIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_drawing_color))

            // 加上待创建的 Issue
            val num = issuePositions.size + 1
            drawingResultView.append("($num)")
        } else {
            drawingResultView.visibility = View.GONE
            drawingIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_drawing))
        }

        //显示"暂无平面图"
        if (planArea != null) {
            var noDrawing = true
            for (drawingId in planArea!!.compatDrawingMD5List) {
                if (!TextUtils.isEmpty(drawingId)) {
                    noDrawing = false
                    break
                }
            }
            if (noDrawing) {
                drawingResultView.text = resources.getString(R.string.building_no_plan)
                drawingIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_drawing))
            }
        }
    }

    /**
     * A leader id that no user matches returns early and keeps the previous display. A known
     * leader is shown with the dial icon, and when area, category and check item are all set, the
     * choice may be recorded for that building and check item.
     */
    private fun updateLeaderRepairerView() {
        val leaderRepairerIcon = findViewById<ImageView>(R.id.iv_repairer_icon)
        if (leaderRepairerId == 0L) {
            leaderRepairerResultView.text = ""
            leaderRepairerResultView.visibility = View.GONE
            leaderDialIcon.visibility = View.GONE
            leaderRepairerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repairer))
        } else {
            val leader = presenter.getUser(leaderRepairerId)
            if (leader == null) {
                return
            }
            leaderRepairerResultView.text = leader.real_name
            leaderRepairerResultView.visibility = View.VISIBLE
            leaderDialIcon.visibility = View.VISIBLE

            leaderRepairerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repairer_color))
            if (area != null && !TextUtils.isEmpty(categoryKey) && !TextUtils.isEmpty(checkItemKey)) {
                val buildingId = area!!.rootBuildingId
                // shouldSaveRepairer decides whether RepairerRecordService stores this pairing;
                // the method is also reached from autoFillRepairer, not only from a manual pick.
                if (CheckItemRepairerService.getInstance().shouldSaveRepairer(buildingId, checkItemKey, leaderRepairerId)) {
                    RepairerRecordService.getInstance().saveRepairer(buildingId,
                            categoryKey,
                            checkItemKey,
                            leaderRepairerId)
                }
            }
        }
    }

    /**
     * Index 0 sets status 30 and rebuilds the condition and custom setting sections, which resets
     * the condition to 1. Any other index sets status 10, clears all repair data and hides those
     * three sections.
     */
    private fun setIssueStatusMode(selectedIndex: Int) {
        val issueRepairLayout = findViewById<LinearLayout>(R.id.layout_issue_repair)
        val issueConditionLayout = findViewById<LinearLayout>(R.id.layout_issue_condition)
        val customSettingLayout = findViewById<LinearLayout>(R.id.layout_custom_setting)
        if (selectedIndex == 0) {
            issueStatus = 30

            issueRepairLayout.visibility = View.VISIBLE
            // 根据功能开关动态调整
            setupIssueCondition()
            setupCustomSettings()
        } else {
            issueStatus = 10
            resetRepairInfo()
            issueRepairLayout.visibility = View.GONE
            issueConditionLayout.visibility = View.GONE
            customSettingLayout.visibility = View.GONE
        }
    }

    /**
     * Each audio section is wired only when its function switch is on; otherwise its whole row is
     * hidden. The layouts are still looked up first, so later calls can reach them.
     */
    private fun setupAudio() {
        descAudioLayout = findViewById<View>(R.id.linl_desc_mp3s) as MyMp3LinearLayout
        addDescAudioView = findViewById<View>(R.id.tv_desc_add_audio) as TextView
        if (FunctionSwitchService.getInstance().isEnabled(projectId, 3)) {
            AudioViewHelper.initAddAudioButton(addDescAudioView!!)

            addDescAudioView!!.setOnClickListener(DescAudioClickListener(this))

            // A change in the description audio count recolours the audio icon, and starting
            // playback calls stopAudioPlayback.
            descAudioLayout?.setNotifierListener(object : MyMp3LinearLayout.NotifierListener {
                override fun onAudioCountChanged() {
                    updatePhotoIcon(descAudioLayout?.getSize() ?: 0)
                }

                override fun onPlay() {
                    stopAudioPlayback()
                }
            })
        } else {
            val audioLayout = findViewById<LinearLayout>(R.id.ll_audio)
            audioLayout.visibility = View.GONE
        }
        addMemoAudioView = findViewById<View>(R.id.tv_memo_add_audio) as TextView
        memoAudioLayout = findViewById<View>(R.id.linl_memo_mp3s) as MyMp3LinearLayout
        if (FunctionSwitchService.getInstance().isEnabled(projectId, 6)) {
            addMemoAudioView!!.setOnClickListener(MemoAudioClickListener(this))

            // The memo icon follows the memo audio count, and starting playback likewise calls
            // stopAudioPlayback.
            memoAudioLayout!!.setNotifierListener(object : MyMp3LinearLayout.NotifierListener {
                override fun onAudioCountChanged() {
                    updateMemoAudioIcon(memoAudioLayout?.getSize() ?: 0)
                }

                override fun onPlay() {
                    stopAudioPlayback()
                }
            })
        } else {
            val audioMemoLayout = findViewById<LinearLayout>(R.id.ll_audio_memo)
            audioMemoLayout.visibility = View.GONE
        }
    }

    /**
     * Must run after task is set and before initViews. It starts the two analytics events that
     * onBackPressed and onSaveSuccess end, and fetches the plan area and area only when their
     * extras are present.
     */
    private fun readIntentExtras() {
        AnalyticsManager.startEvent("CREATE_ISSUE_QUIT_NO_SAVE")
        AnalyticsManager.startEvent("CREATE_ISSUE_DURATION")
        settingService = ARouter.getInstance().navigation(SettingService::class.java)
        touchInterceptors = null
        projectId = task.project_id
        val planAreaId = intent.getLongExtra("PLAN_AREA_ID", Constants.LONG_INVALID_NUMBER)
        val areaId = intent.getLongExtra("AREA_ID", Constants.LONG_INVALID_NUMBER)
        // Absent position extras leave Constants.INTEGER_INVALID_NUMBER in posX and posY.
        posX = intent.getIntExtra("ISSUE_X", Constants.INTEGER_INVALID_NUMBER)
        posY = intent.getIntExtra("ISSUE_Y", Constants.INTEGER_INVALID_NUMBER)
        drawingMd5 = intent.getStringExtra("drawing_md5")
        checkItemKey = intent.getStringExtra("CHECK_ITEM_KEY")
        // A pre-filled check item forces categoryKey to that item's category; a key that matches
        // no item fails on the force unwrap.
        if (!TextUtils.isEmpty(checkItemKey)) {
            val checkItem = CheckItemManager.getInstance().getCheckItemByKey(checkItemKey)
            categoryKey = checkItem!!.category_key
        }
        if (planAreaId != Constants.LONG_INVALID_NUMBER) {
            planArea = presenter.getArea(planAreaId)
        }
        if (areaId != Constants.LONG_INVALID_NUMBER) {
            area = presenter.getArea(areaId)
        }
    }

    /**
     * With the description switch on, the field cannot be typed into (TYPE_NULL). Tapping or
     * focusing it opens the description editor, which answers through request 15, and the icon is
     * coloured while the text is non-empty.
     */
    private fun setupDescription() {
        rootLayout = findViewById(R.id.ll_issue_root)
        describeEdit = findViewById(R.id.et_issue_describe)
        issueDescIcon = findViewById(R.id.iv_issue_desc)
        if (FunctionSwitchService.getInstance().isEnabled(projectId, 2)) {
            describeEdit.inputType = InputType.TYPE_NULL
            describeEdit.setOnClickListener { openDescriptionEditor() }
            describeEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    openDescriptionEditor()
                }
            }
            describeEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (TextUtils.isEmpty(s?.toString())) {
                        issueDescIcon.setImageResource(R.mipmap.ic_issue_desc)
                    } else {
                        issueDescIcon.setImageResource(R.mipmap.ic_issue_desc_color)
                    }
                }
            })
        } else {
            val descriptionLayout = findViewById<View>(R.id.layout_main_add_desc)
            descriptionLayout.visibility = View.GONE
        }
        val option = SelectOption()

        option.setEditable(true)
        mediaAdapter = MediaAdapter(option, ArrayList<PhotoInfo>())
        mediaAdapter.setOnMediaClickListener(object : MediaAdapter.OnMediaClickListener {
            override fun onMediaClick(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                this@IssueAddActivity.showMediaPreview(false, position, ArrayList(mediaInfoList))
            }
        })
        // The add button opens the camera with room only for the remaining slots. For example, a
        // maximum of 9 with 4 photos already picked allows 5 more.
        mediaAdapter.setOnAddClickListener(object : MediaAdapter.OnAddClickListener {
            override fun onAddClick(mediaAdapter: MediaAdapter) {
                val authority = ARouter.getInstance().navigation(ProjectService::class.java).getPhotoAuthority(projectId)
                val size = option.getMaxCount() - mediaAdapter.getMediaList().size
                openCamera(myContext as Activity,
                        authority,
                        task.project_id,
                        "yanfang",
                        true,
                        UserSetting.getInstance().getPhotoSetting(),
                        maxCount = size,
                        allowAlbum = true)
            }

            override fun onDeleteClick(mediaAdapter: MediaAdapter, position: Int) {

            }

        })
        mediaRecyclerView = findViewById(R.id.rv_issue_photo)
        mediaRecyclerView.adapter = mediaAdapter
        // Photos are laid out five to a row.
        mediaRecyclerView.layoutManager = GridLayoutManager(this, 5)
        // The root takes focus on every touch, which pulls focus off describeEdit so that a later
        // tap on it fires the focus listener again; returning false lets the touch carry on to
        // child views.
        rootLayout.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        rootLayout.isFocusable = true
        rootLayout.isFocusableInTouchMode = true
        rootLayout.setOnTouchListener { v, _ ->
            v.requestFocus()
            false
        }
    }

    override fun showLoading() {
        LoadingDialog.getInstance().show(this)
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismiss()
    }

    /**
     * With the switch on, the first radio button is checked and condition is set to 1 directly;
     * the listener then maps the three buttons to 1, 2 and 3. With the switch off, condition keeps
     * its current value.
     */
    private fun setupIssueCondition() {
        val conditionLayout = findViewById<LinearLayout>(R.id.layout_issue_condition)
        conditionRadioGroup = findViewById(R.id.rg_issue_condition)
        if (FunctionSwitchService.getInstance().isEnabled(projectId, 10)) {
            conditionRadioGroup.check(R.id.rb_condition_1)
            conditionRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                if (group.id == R.id.rg_issue_condition) {
                    if (checkedId == R.id.rb_condition_1) {
                        condition = 1
                    } else if (checkedId == R.id.rb_condition_2) {
                        condition = 2
                    } else if (checkedId == R.id.rb_condition_3) {
                        condition = 3
                    }
                }
            }
            condition = 1
        } else {
            conditionLayout.visibility = View.GONE
        }
    }

    /**
     * The dial icons are routed here from setupRepairers. The leader dial does nothing when no
     * user matches leaderRepairerId and shows a toast when the mobile number is empty.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            android.R.id.home -> onBackPressed()
            R.id.image_dial_leader_repairers -> {
                val leader = presenter.getUser(leaderRepairerId) ?: return
                if (TextUtils.isEmpty(leader.mobile)) {
                    ToastUtils.showToast(this, R.string.house_dial_phone_empty)
                } else {
                    HouseHelper.dialPhone(this@IssueAddActivity, leader.mobile)
                }
            }
            R.id.image_dial_repair_follow -> {
                val userFilterCondition = UserFilterCondition()
                userFilterCondition.idList = IdListConverter.toIdList(followerIds)
                val usersList = presenter.queryUsers(userFilterCondition)
                // Several followers open a chooser, one follower is dialled directly, and none
                // does nothing; an empty mobile number shows a toast instead of dialling.
                if (usersList.size > 1) {
                    UserSelectHelper.showUserDialog(this@IssueAddActivity, rootLayout, usersList,
                            UserSelectHelper.OnUserSelectListener { user: User ->
                                if (TextUtils.isEmpty(user.mobile)) {
                                    ToastUtils.showToast(this@IssueAddActivity, R.string.house_dial_phone_empty)
                                } else {
                                    HouseHelper.dialPhone(this@IssueAddActivity, user.mobile)
                                }
                            })
                } else if (usersList.isEmpty()) {
                    return
                } else {
                    if (TextUtils.isEmpty(usersList.get(0).mobile)) {
                        ToastUtils.showToast(this, R.string.house_dial_phone_empty)
                    } else {
                        HouseHelper.dialPhone(this, usersList.get(0).mobile)
                    }
                }
            }
        }
    }

    /**
     * Fast repeat taps are dropped. The plan area is read again from the presenter and must have a
     * drawing md5, an existing file and a decodable image size before the position dialog opens
     * with the current status, point, md5, area and positions.
     */
    private fun openPlanLayerDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }

        if (planArea == null) {
            ToastUtils.showToast(this, getString(R.string.building_no_area_info))
            return
        }
        val planArea = presenter.getArea(this.planArea!!.id)
        if (planArea == null || TextUtils.isEmpty(planArea.drawing_md5)) {
            ToastUtils.showToast(this, R.string.building_no_plan)
            return
        }

        val path = presenter.getPathByMd5(planArea.drawing_md5)
        if (!FileUtil.isExistingFile(path)) {
            ToastUtils.showToast(this, R.string.building_can_not_find_plan_file)
            return
        }
        val point = ImageUtils.getImageSize(path)
        if (point.x == 0 || point.y == 0) {
            ToastUtils.showToast(this, R.string.building_load_plan_error)
            return
        }

        PlanLayerDialogFragment.newInstance(true,
                planArea,
                issueStatus,
                posX, posY,
                drawingMd5,
                object : PlanLayerDialogFragment.OnIssuePositionSelectedListener {
                    // A single pick clears the other positions, so the area text lists only the
                    // picked area.
                    override fun onPositionSelected(issuePosition: HouseIssue) {
                        issuePositions.clear()
                        applyIssuePosition(issuePosition, issuePositions)
                    }

                    // With several issues at one point, the first becomes this issue's position
                    // and the rest are kept as issuePositions; the list must not be empty.
                    override fun onMultiPositionSelected(issueListForPosition: List<HouseIssue>) {
                        val selectedIssue = issueListForPosition[0]
                        issuePositions = ArrayList()
                        issuePositions.addAll(issueListForPosition.subList(1, issueListForPosition.size))
                        applyIssuePosition(selectedIssue, issuePositions)
                    }
                }, if (area == null) null else area!!.id, issuePositions, true)
                .show(supportFragmentManager, PlanLayerDialogFragment.TAG)
    }

    /**
     * Sets the area directly instead of through selectArea, so planArea and the position-mark
     * setting are not consulted. The area must exist because of the force unwrap, and the shown
     * path gets the paths of the other positions appended after ";".
     */
    private fun applyIssuePosition(issuePosition: HouseIssue, multiIssuePositions: List<HouseIssue>) {
        val targetAreaId = issuePosition.area_id
        area = presenter.getArea(targetAreaId)
        posX = issuePosition.pos_x
        posY = issuePosition.pos_y
        drawingMd5 = issuePosition.drawing_md5
        val areaPathName = presenter.getAreaWholePathName(area!!.id)
        areaResultView.text = areaPathName
        areaResultView.visibility = View.VISIBLE
        autoFillRepairer()
        // 追加同一位置上的其他区域
        for (oneMultiIssuePosition in multiIssuePositions) {
            areaResultView.append(";")
            areaResultView.append(presenter.getAreaWholePathName(oneMultiIssuePosition.area_id))
        }
        updateDrawingView()
    }

    /**
     * Names of all matched followers are joined with ";", for example "A;B". When no name comes
     * back, the row keeps its previous state.
     */
    private fun updateRepairerFollowersView() {
        val userFollowerIcon = findViewById<ImageView>(R.id.iv_repairer_follower_icon)
        if (TextUtils.isEmpty(followerIds)) {
            repairerFollowersResultView.visibility = View.GONE
            followDialIcon.visibility = View.GONE
            userFollowerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repair_follower))
        } else {
            val userFilterCondition = UserFilterCondition()
            userFilterCondition.idList = IdListConverter.toIdList(followerIds)
            val info = presenter.queryUsers(userFilterCondition).joinToString(";") { it.real_name }

            if (!TextUtils.isEmpty(info)) {
                repairerFollowersResultView.visibility = View.VISIBLE
                repairerFollowersResultView.text = info
                followDialIcon.visibility = View.VISIBLE
                userFollowerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repair_follower_color))
            }
        }
    }

    /**
     * Zero hides the deadline row. Otherwise the row is shown and coloured, and its text is left
     * to presenter.refreshRepairTime with the current status and deadline.
     */
    private fun updateRepairTimeView() {
        val repairTimeIcon = findViewById<ImageView>(R.id.iv_repairer_time_icon)
        if (repairTime == 0L) {
            repairTimeResultView.visibility = View.GONE
            repairTimeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repair_time))
        } else {
            repairTimeResultView.visibility = View.VISIBLE
            repairTimeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repair_time_color))
            presenter.refreshRepairTime(issueStatus, repairTime)
        }
    }

    private fun updatePhotoIcon(size: Int) {
        val audioIcon = findViewById<ImageView>(R.id.iv_audio_icon)
        audioIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_audio_color))
    }

    /**
     * The memo icon is coloured when at least one memo recording exists and plain at zero.
     */
    private fun updateMemoAudioIcon(size: Int) {
        val audioIcon = findViewById<ImageView>(R.id.iv_audio_memo_icon)
        if (size > 0) {
            audioIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_audio_memo_color))
        } else {
            audioIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_audio_memo))
        }
    }

    /**
     * Shows a confirmation while isDescriptionValid returns true. Confirming ends the quit
     * analytics event and finishes with result 9, and cancelling only closes the dialog.
     */
    override fun onBackPressed() {
        if (isDescriptionValid()) {
            val builder = AlertDialog.Builder(this,
                    R.style.Theme_AppCompat_Light_Dialog_Alert)
            builder.setTitle(R.string.hint)
            builder.setMessage(getString(R.string.building_error_msg_confirm_leave_issue))
            builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                AnalyticsManager.endEventWithLabel(mContext, "CREATE_ISSUE_QUIT_NO_SAVE")
                finishWithResult(9)
            })
            builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            builder.show()
        } else {
            finishWithResult(9)
        }
    }

    /**
     * Playback is stopped before finish so recordings do not keep playing once the screen closes.
     */
    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        stopAudioPlayback()
        finish()
    }

    /**
     * Stops both audio rows. When parentContainer is set, it also stops the description audio row
     * of each visible child; every child must contain linl_desc_mp3s, because the cast is
     * unchecked.
     */
    private fun stopAudioPlayback() {
        descAudioLayout?.stopPlay()
        memoAudioLayout?.stopPlay()

        //check parent container
        if (parentContainer == null) {
            return
        }
        val count = parentContainer!!.childCount
        for (index in 0 until count) {
            val start = parentContainer!!.getChildAt(index)
            val audioLayout = start.findViewById<View>(R.id.linl_desc_mp3s) as MyMp3LinearLayout
            if (audioLayout.visibility == View.VISIBLE) {
                audioLayout.stopPlay()
            }
        }
    }

    /**
     * The adapter refresh is posted to the container's queue, so it runs on the main thread later;
     * both parentContainer and recordAdapter must be non-null.
     */
    override fun notifyRecordChanged() {
        parentContainer!!.post { recordAdapter!!.notifyDataSetChanged() }
    }

    override fun setNeedRefresh(needRefresh: Boolean) {
        this.refreshPending = needRefresh
    }

    /**
     * The editor gets the current text along with the category and check item keys; its answer
     * returns through request 15.
     */
    private fun openDescriptionEditor() {
        val content = describeEdit.text.toString()
        HouseHelper.editDescription(this, content, categoryKey, checkItemKey)
    }

    /**
     * The result views and dial icons are assigned before any switch check because other methods
     * write to them even when their rows are hidden. The leader is picked as a single user, and
     * followers as several users with the current ids preselected.
     */
    private fun setupRepairers() {
        val leaderRepairerLayout = findViewById<LinearLayout>(R.id.tv_leader_repairer)
        val repairerFollowerLayout = findViewById<LinearLayout>(R.id.tv_repair_followers)
        val setRepairTimeLayout = findViewById<LinearLayout>(R.id.tv_repair_time)
        leaderRepairerResultView = findViewById(R.id.tv_leader_repairer_result)
        repairerFollowersResultView = findViewById(R.id.tv_repairer_followers_result)
        repairTimeResultView = findViewById(R.id.tv_repair_time_result)
        leaderDialIcon = findViewById(R.id.image_dial_leader_repairers)
        followDialIcon = findViewById(R.id.image_dial_repair_follow)

        leaderDialIcon.setOnClickListener(this@IssueAddActivity)
        followDialIcon.setOnClickListener(this@IssueAddActivity)
        if (FunctionSwitchService.getInstance().isEnabled(projectId, 7)) {
            leaderRepairerLayout.setOnClickListener {
                val title = getString(R.string.building_leader_repairer)
                HouseHelper.selectUsers(this@IssueAddActivity, task.project_id, task.task_id,
                        false, title,
                        leaderRepairerId.toString())
            }
        } else {
            leaderRepairerLayout.visibility = View.GONE
        }
        if (FunctionSwitchService.getInstance().isEnabled(projectId, 8)) {
            repairerFollowerLayout.setOnClickListener {
                val title = getString(R.string.building_common_repairer)
                HouseHelper.selectUsers(this@IssueAddActivity, task.project_id, task.task_id,
                        true, title, followerIds)
            }
        } else {
            repairerFollowerLayout.visibility = View.GONE
        }
        if (FunctionSwitchService.getInstance().isEnabled(projectId, 9)) {
            setRepairTimeLayout.setOnClickListener {
                HouseHelper.selectRepairTime(this@IssueAddActivity, repairTime, object : SelectDateBottomDialogFragment.OnDateSelectedListener {
                    override fun onDateSelected(dateInMin: Long) {
                        // A picked date is cut to the start of its day; 0 is kept as is and clears
                        // the deadline.
                        repairTime = if (dateInMin != 0L) TimeUtils.startOfDayMillis(dateInMin) else dateInMin
                        updateRepairTimeView()
                    }

                    override fun onDismiss() {

                    }
                })
            }
        } else {
            setRepairTimeLayout.visibility = View.GONE
        }
    }

    /**
     * Puts a two-entry record type spinner into the toolbar. The chosen position goes to
     * setIssueStatusMode, so index 0 maps to status 30 and index 1 to status 10; the first entry's
     * text is set up front.
     */
    private fun setupRepairTypeSpinner() {
        val typeNameList = ArrayList<String>()
        typeNameList.add(getString(R.string.building_issue))
        typeNameList.add(getString(R.string.record2))
        val typeSpinner = object : SingleNameSpinner<String>(this) {
            override fun getItemName(item: String): String {
                return item
            }

            override fun getExpandDownDrawableId(): Int {
                return R.drawable.ic_black_expand_down
            }

            override fun getExpandUpDrawableId(): Int {
                return R.drawable.ic_black_expand_up
            }

            override fun getSpinnerTextColorId(): Int {
                return R.color.primary_text_color
            }
        }
        typeSpinner.setItemList(typeNameList)
        typeSpinner.setOnOperationSpinnerListener(object : SingleNameSpinner.OnOperationSpinnerListener<String> {
            override fun onSpinnerClick() {
                typeSpinner.showDropDown()
            }

            override fun onItemSelected(name: String, position: Int) {
                typeSpinner.setSpinnerText(getString(R.string.building_record_type) + " - " + name)
                setIssueStatusMode(position)
            }
        })
        typeSpinner.setSelectedPosition(0)
        typeSpinner.setSpinnerText(getString(R.string.building_record_type) + " - " + typeNameList[0])
        val layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT)
        typeSpinner.setPadding(0, 20, 0, 20)
        getToolbar().addView(typeSpinner, layoutParams)
    }

    /**
     * Clears condition, leader, followers, deadline and the four custom setting values, and puts
     * the placeholder text back. Only the dial icons are hidden here; the other rows keep their
     * visibility.
     */
    private fun resetRepairInfo() {
        condition = 0

        leaderRepairerId = 0L
        leaderRepairerResultView.text = resources.getString(R.string.please_select)
        leaderDialIcon.visibility = View.GONE

        followerIds = ""
        repairerFollowersResultView.text = resources.getString(R.string.please_select)
        followDialIcon.visibility = View.GONE

        repairTime = 0L
        repairTimeResultView.text = resources.getString(R.string.please_select)

        issueReasonCategoryId = null
        issueReasonDetail = null
        issueSuggest = null
        potentialRisk = null
        preventiveActionDetail = null
    }

    /**
     * Runs on the io scheduler from validateAndSubmit. The final status comes from the presenter
     * using the leader id; the area id and drawing md5 are set only when present. The description
     * text is also remembered per check item, the issue and descriptions are saved together with
     * the other positions, and the check item status for the task and area is then updated.
     */
    private fun saveIssue() {
        // 最终的状态是由务实际的逻辑来确定的
        issueStatus = presenter
                .getIssueStatus(issueStatus, leaderRepairerId)
        // -----Issue-----
        val issueInfo = SaveIssueInfo()
        issueInfo.setUuid(null)
        issueInfo.setTask(task)
        issueInfo.setCategoryKey(categoryKey)
        issueInfo.setCheckItemKey(checkItemKey)
        issueInfo.setRepairerId(leaderRepairerId)
        issueInfo.setRepairerFollowerIds(followerIds)
        issueInfo.setRepairTime(repairTime)
        issueInfo.setStatus(issueStatus)
        if (area != null) {
            issueInfo.setAreaId(area!!.id)
        }
        issueInfo.setType(issueType)
        issueInfo.setCondition(condition)
        issueInfo.setPos_x(posX)
        issueInfo.setPos_y(posY)
        if (!TextUtils.isEmpty(drawingMd5)) {
            issueInfo.setDrawingMd5(drawingMd5)
        }

        // ---附加信息---
        issueInfo.setIssue_reason(issueReasonCategoryId)
        issueInfo.setIssue_reason_detail(issueReasonDetail)
        issueInfo.setIssue_suggest(issueSuggest)
        issueInfo.setPotential_risk(potentialRisk)
        issueInfo.setPreventive_action_detail(preventiveActionDetail)
        issueInfo.setOnlyModifyMemoAudio(onlyModifyMemoAudio!!)
        issueInfo.setModifyCheckItem(modifyCheckItem)
        // -----Desc-----
        val descInfo = SaveDescInfo()
        // The predicate trims every leading and trailing character up to ' ', so "  crack\n"
        // becomes "crack".
        descInfo.setDesc(describeEdit.text.toString().trim { it <= ' ' })
        descInfo.setPhotoInfoList(mediaAdapter.getMediaList())
        descInfo.setAudioInfoList(descAudioLayout!!.getAudioInfoList())
        descInfo.setAddMemoAudioInfoList(addedMemoAudioInfos)
        descInfo.setDeleteMemoAudioInfoList(deletedMemoAudioInfos)

        if (!TextUtils.isEmpty(checkItemKey)) {
            val descService = IssueDescService.getInstance()
            descService.saveDesc(checkItemKey!!, descInfo.getDesc())
        }

        // -----保存Issue-----
        presenter.saveIssue(issueInfo, descInfo, issuePositions)
        // -----保存ProjCheckItem的状态-----
        presenter.updateProjCheckItemStatus(task.task_id, area, checkItemKey, 2)
    }

    /**
     * Fast repeat taps are dropped. The task's issue_desc_status picks the description rule: 30
     * needs a photo, 20 needs text, 40 needs both, 50 fills in the default text when both are
     * missing, and any other value needs one of them. An area and a check item or category are
     * then required before saving starts.
     */
    private fun validateAndSubmit() {
        if (ClickFilter.isFastClick()) {
            return
        }

        val containsPhoto = !mediaAdapter.getMediaList().isEmpty()
        val text = describeEdit.text.toString()
        val containsDescription = text.trim().length > 0
        // 任务未设置描述要求时按 10 处理
        val issueDescStatus: Int? = if (task.issue_desc_status == null) 10 else task.issue_desc_status
        when (issueDescStatus) {
            30 -> if (!containsPhoto) {
                ToastUtils.showToast(this, getString(R.string.issue_photo_hint))
                return
            }
            20 -> if (!containsDescription) {
                ToastUtils.showToast(this, getString(R.string.building_issue_text_hint))
                return
            }
            40 -> if (!containsPhoto) {
                ToastUtils.showToast(this, getString(R.string.issue_photo_hint))
                return
            } else if (!containsDescription) {
                ToastUtils.showToast(this, getString(R.string.building_issue_text_hint))
                return
            }
            50 -> if (!containsDescription && !containsPhoto) {
                // With rule 50, issue_default_desc must be non-null whenever both text and photos
                // are missing.
                describeEdit.text = Editable.Factory.getInstance().newEditable(task.issue_default_desc!!)
            }
            else -> if (!containsPhoto && !containsDescription) {
                ToastUtils.showToast(this, getString(R.string.building_issue_or_photo_hint))
                return
            }
        }

        val describeChecked = !TextUtils.isEmpty(checkItemKey) || !TextUtils.isEmpty(categoryKey)
        val positionChecked = area != null
        if (!positionChecked || !describeChecked) {
            ToastUtils.showToast(this, getString(R.string.building_please_input_need_content))
            return
        }
        collectNewMemoAudios()

        // For status 10 the repair fields are cleared before the background save, so saveIssue
        // reads the cleared values.
        if (issueStatus == 10) {
            resetRepairInfo()
        }
        if (addedMemoAudioInfos.isEmpty() && deletedMemoAudioInfos.isEmpty()) {
        }
        onlyModifyMemoAudio = false

        LoadingDialog.getInstance().show(this)
        // saveIssue runs inside create on the io scheduler and the observer runs on the main
        // thread. Success shows a toast and finishes; failure shows a toast and keeps the screen
        // open, and both close the loading dialog.
        Completable
                .create { emitter ->
                    saveIssue()
                    emitter.onComplete()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {
                        onSaveSuccess()
                        LoadingDialog.getInstance().dismiss()
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showToast(this@IssueAddActivity, getString(R.string.save_failed))
                        LoadingDialog.getInstance().dismiss()
                    }
                })
    }

    /**
     * Ends the duration analytics event started in readIntentExtras and finishes with result 11.
     */
    private fun onSaveSuccess() {
        ToastUtils.showToast(this, getString(R.string.save_success))
        AnalyticsManager.endEvent(this, "CREATE_ISSUE_DURATION")
        finishWithResult(11)
    }

    /**
     * 获取新增备忘录音频
     */
    private fun collectNewMemoAudios() {
        // Both lists are rebuilt on each submit. Any memo recording not found in
        // existingAudioInfos, compared with equals, counts as newly added; the deleted list is
        // only emptied here.
        addedMemoAudioInfos.clear()
        deletedMemoAudioInfos.clear()
        val memoAudioInfoList = memoAudioLayout!!.getAudioInfoList()
        if (!ListUtil.isEmpty(memoAudioInfoList)) {
            for (audioInfo in memoAudioInfoList) {
                if (!existingAudioInfos.contains(audioInfo)) {
                    addedMemoAudioInfos.add(audioInfo)
                }
            }
        }
    }

    /**
     * Needs a plan area; the chosen child area returns through request 131.
     */
    private fun openPlanArea() {
        if (ClickFilter.isFastClick()) {
            return
        }

        if (planArea == null) {
            ToastUtils.showToast(this, R.string.no_area_info)
            return
        }

        HouseHelper.selectArea(this, planArea!!.id)
    }

    /**
     * Does nothing on fast repeat taps, without a check item, or when the key matches no check
     * item.
     */
    private fun openCheckItemDetail() {
        if (ClickFilter.isFastClick()) {
            return
        }

        if (TextUtils.isEmpty(checkItemKey)) {
            return
        }
        val checkItem = CheckItemManager.getInstance().getCheckItemByKey(checkItemKey)
        if (checkItem != null) {
            CheckItemDetailHelper.showCheckItemDetail(this, checkItem)
        }
    }

    /**
     * Previews starting at the tapped photo; an empty list opens nothing.
     */
    fun showMediaPreview(editable: Boolean, position: Int, mediaInfoList: ArrayList<PhotoInfo>) {
        if (!ListUtil.isEmpty(mediaInfoList)) {
            CameraHelper.previewPhotos(this, position, mediaInfoList, true)
        }
    }

    /**
     * onActivityResult forwards results to the fragment registered under this tag.
     */
    fun setCurrentFragmentTag(mCurFragmentTag: String) {
        this.currentFragmentTag = mCurFragmentTag
    }

    /**
     * Resets the tag to the activity's own name on each return to the foreground, so results reach
     * the activity unless a fragment registers again afterwards. A pending refresh is consumed
     * once.
     */
    override fun onResume() {
        super.onResume()
        setCurrentFragmentTag(simpleClassName)
        if (refreshPending && recordAdapter != null) {
            refreshPending = false
            recordAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The task must load before anything else. Without it the screen shows an error and closes
     * before any view is set up, and readIntentExtras runs before initViews because the setup
     * methods read the fields it fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.house_activity_issue_add)
        presenter = IssuePresenter(this)
        val taskId = intent.getLongExtra("TASK_ID", Constants.LONG_INVALID_NUMBER)
        val houseTask = presenter.getTask(taskId)
        if (houseTask == null) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }
        this.task = houseTask
        readIntentExtras()
        initViews()
    }

    /**
     * The interceptors' return values are ignored, and the event is always dispatched normally
     * afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (touchInterceptors != null && !touchInterceptors!!.isEmpty()) {
            for (touchInterceptor in touchInterceptors!!) {
                touchInterceptor.onTouch(ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * presenter.onDestroy is called only when the activity is destroyed without finishing, such as
     * on a configuration change.
     */
    override fun onDestroy() {
        if (!isFinishing) {
            presenter.onDestroy(this)
        }
        super.onDestroy()
    }

    /**
     * Hides the done action when issueStatus is 60 or 70; the item is looked up in groupMenu, so
     * groupMenu must be set whenever those statuses occur.
     */
    @SuppressLint("RestrictedApi")
    override fun onPrepareOptionsPanel(view: View?, menu: Menu): Boolean {
        if (issueStatus == 60 || issueStatus == 70) {
            val item = groupMenu!!.findItem(R.id.action_done)
            item.isVisible = false
        }
        return super.onPrepareOptionsPanel(view, menu)
    }

    private fun setupAddButton() {
        val addButton = findViewById<View>(R.id.btn_add_issue) as Button
        addButton.setOnClickListener { v ->
            //添加问题的点击事件的逻辑处理
            validateAndSubmit()
        }
    }

    /**
     * The three public starters all call launch; only non-null extras are written, so
     * readIntentExtras falls back to its invalid-number defaults for anything left out.
     */
    companion object Launcher {
        /**
         * Used as the tag meaning that no fragment should receive activity results.
         */
        private val simpleClassName = IssueAddActivity::class.java.simpleName

        fun start(activity: Activity, taskId: Long, planAreaId: Long?, requestCode: Int?) {
            launch(activity, taskId, planAreaId, null, null, null, null, null, requestCode)
        }

        fun startWithCheckItem(activity: Activity, taskId: Long, planAreaId: Long?, checkItemKey: String, requestCode: Int?) {
            launch(activity, taskId, planAreaId, null, checkItemKey, null, null, null, requestCode)
        }

        fun startWithPosition(activity: Activity, taskId: Long, planAreaId: Long, areaId: Long, posX: Int?, posY: Int?, drawingMd5: String?, requestCode: Int?) {
            launch(activity, taskId, planAreaId, areaId, null, posX, posY, drawingMd5, requestCode)
        }

        private fun launch(activity: Activity, taskId: Long, planAreaId: Long?, areaId: Long?, checkItemKey: String?,
                           posX: Int?, posY: Int?, drawingMd5: String?, requestCode: Int?) {
            val intent = Intent(activity, IssueAddActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            if (planAreaId != null) {
                intent.putExtra("PLAN_AREA_ID", planAreaId)
            }
            if (areaId != null) {
                intent.putExtra("AREA_ID", areaId)
            }
            // An empty check item key is not written, so the screen opens with no check item
            // chosen.
            if (!TextUtils.isEmpty(checkItemKey)) {
                intent.putExtra("CHECK_ITEM_KEY", checkItemKey)
            }
            if (posX != null) {
                intent.putExtra("ISSUE_X", posX)
            }
            if (posY != null) {
                intent.putExtra("ISSUE_Y", posY)
            }
            if (drawingMd5 != null) {
                intent.putExtra("drawing_md5", drawingMd5)
            }
            // A request code starts the screen for a result, which is 11 after a save and 9 after
            // leaving without one.
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * dispatchTouchEvent calls onTouch with every touch event before normal dispatch; the returned
     * Boolean is not used.
     */
    interface TouchInterceptor {
        fun onTouch(motionEvent: MotionEvent): Boolean
    }
}
