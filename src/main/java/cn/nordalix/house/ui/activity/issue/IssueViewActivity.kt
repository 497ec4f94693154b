/*
 * Shows a single house issue and lets the user change its area, drawing position, category,
 * condition, custom notes and repair status. start() opens the screen with the issue UUID under
 * the extra "ISSUE_UUID". The init methods read task.project_id and ask FunctionSwitchService
 * whether a numbered switch is on for that project; each one either wires its row up or hides it.
 * They assume task and presenter are already set, because both are lateinit. The refund and
 * repair-finish dialogs write the pending state into fields such as status, repairerId and
 * refundStatus before calling submitDescInfo.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.util.AnalyticsManager
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.helper.CheckItemInfoHelper
import cn.nordalix.brirevio.helper.login.LoginInfo
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.HouseHelper
import cn.nordalix.house.biz.presenter.issue.IssuePresenter2
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.service.CheckItemManager
import cn.nordalix.house.biz.service.CustomSettingService
import cn.nordalix.house.biz.service.FunctionSwitchService
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.activity.description.CustomDescriptionActivity
import cn.nordalix.house.ui.adapter.IssueDescAdapter
import cn.nordalix.house.ui.fragment.DescDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.base.BaseActivity
import cn.nordalix.widget.media.MediaAdapter
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout

/**
 * Serves as the screen's IssueView and as a View.OnClickListener, so the presenter and click
 * handlers can call back into the same instance.
 */
class IssueViewActivity : BaseActivity(), IssueView, View.OnClickListener {

    companion object {
        /**
         * Holds the class simple name, "IssueViewActivity".
         */
        private val DEFAULT_FRAGMENT_TAG = IssueViewActivity::class.java.simpleName

        /**
         * A non-null requestCode starts the screen for a result; null starts it plainly, so the
         * caller gets nothing back.
         */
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

    private var originalIssue: HouseIssue? = null
    private var needRefresh = false

    /**
     * lateinit: every init method and dialog reads task.project_id, so calling them before task is
     * set throws UninitializedPropertyAccessException.
     */
    private lateinit var task: HouseTask
    private var currentUserId: Long = 0
    private var issueType: Int? = null

    private var area: Area? = null
    private var drawingArea: Area? = null
    private var categoryKey: String? = null
    private var checkItemKey: String? = null
    /**
     * 0 means no condition is chosen; the radio group only ever writes 1, 2 or 3.
     */
    private var condition: Int = 0
    private var repairerId: Long = 0
    /**
     * The refund dialog resets this, repairerId and repairTime to their empty values.
     */
    private var repairerFollowerIds: String = ""
    private var repairTime: Long = 0
    private lateinit var presenter: IssuePresenter2
    private var posX: Int = 0
    private var posY: Int = 0
    private var drawingMd5: String? = null
    private var mediaAdapter: MediaAdapter? = null
    private var issueDescAdapter: IssueDescAdapter? = null
    private var issueList: List<HouseIssue> = ArrayList()

    private var flag = false
    private var issueReason: Long? = null
    private var issueReasonDetail: String? = null
    private var issueSuggest: String? = null
    private var preventiveActionDetail: String? = null
    private var potentialRisk: String? = null
    /**
     * Set to 1 by the refund dialog; refundId then holds the logged-in user's id.
     */
    private var refundStatus: Int? = 0
    private var refundId: Long? = null
    private val addMemoAudioList = ArrayList<AudioInfo>()
    private val deleteMemoAudioList = ArrayList<AudioInfo>()
    private val audioInfoList = ArrayList<AudioInfo>()
    private var categoryChanged: Boolean? = false
    private val moduleName = "yanfang"

    private var settingService: SettingService? = null
    private var touchListeners: Set<TouchListener>? = null

    /**
     * Each dialog callback's onResume sets this to the DescDialogFragment tag.
     */
    var curFragmentTag = ""
    private var groupMenu: Menu? = null
    private lateinit var tvSelectArea: TextView
    private lateinit var tileResultText: TextView
    private lateinit var llAudio: LinearLayout
    private lateinit var descMp3Layout: MyMp3LinearLayout
    private lateinit var memoMp3Layout: MyMp3LinearLayout
    private lateinit var audioMemoIconView: ImageView
    private lateinit var ivDialRepairFollow: ImageView

    private lateinit var categoryView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var rgIssueCondition: RadioGroup
    private lateinit var etIssueDescribe: EditText
    /**
     * Starts at 30. The refund dialog sets 20, and repair finish sets 50 or 90 depending on
     * process_type.
     */
    private var status = 30
    private lateinit var tvDescAddAudio: TextView
    private lateinit var rvDesc: RecyclerView

    private lateinit var ivIssueDesc: ImageView
    private lateinit var tvLeaderRepairer: TextView
    private lateinit var tvRepairFollowers: TextView
    private lateinit var tvRepairTime: TextView

    /**
     * 退单
     */
    private fun showRefundDialog() {
        // A second tap inside ClickFilter's window returns before any dialog is built, so no
        // duplicate dialog opens.
        if (ClickFilter.isFastClick()) {
            return
        }

        val hintString = getString(R.string.building_refund_title)
        val fragmentArguments = Bundle()
        fragmentArguments.putString("HINT", hintString)

        val inputConfig = DescDialogFragment.InputConfig()
        // The refund reason is required and no photo can be attached. This differs from repair
        // finish, which takes its config from HouseHelper.
        inputConfig.setMustInput(true)
        inputConfig.setShowPhoto(false)
        val project_id = task.project_id
        inputConfig.setProjectId(project_id)

        showDescDialog(fragmentArguments, inputConfig, object : DescDialogFragment.Callback {
            override fun onSave(info: SaveDescInfo) {
                // repair_id清空
                repairerId = 0
                repairerFollowerIds = ""
                repairTime = 0
                status = 20
                // 退单状态
                refundStatus = 1
                // "退单人"恒定为登录用户
                val loginInfo = LoginInfo.getInstance()
                refundId = loginInfo.userId
                // All refund fields are assigned above, before submitDescInfo runs.
                submitDescInfo(info)
            }

            override fun onResume() {
                // Records the dialog's fragment tag each time the dialog resumes.
                curFragmentTag = DescDialogFragment.getFragmentTag()
            }
        })
    }

    /**
     * 整改完成
     */
    private fun showRepairFinishDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val fragmentArguments = Bundle()
        val value = getString(R.string.building_already_finish_repair)
        fragmentArguments.putString("DESC", value)

        // Built from the task by HouseHelper, not assembled here as in the refund dialog.
        val inputConfig = HouseHelper.getInputConfig(task)
        showDescDialog(fragmentArguments, inputConfig, object : DescDialogFragment.Callback {
            override fun onSave(info: SaveDescInfo) {
                // Only process_type 2 gives 90; null or any other value gives 50. For example,
                // process_type 1 leads to status = 50.
                val newStatus = if (task.process_type != null && task.process_type == 2) {
                    90
                } else {
                    50
                }
                status = newStatus
                // Tracked on save only, not when the dialog opens.
                AnalyticsManager.trackEvent(this@IssueViewActivity, "EDIT_ISSUE_FIX_DURATION")
                submitDescInfo(info)
            }

            override fun onResume() {
                curFragmentTag = DescDialogFragment.getFragmentTag()
            }
        })
    }

    private fun initAreaAndResultViews() {
        tvSelectArea = findViewById(R.id.tv_select_area) as TextView
        // With no area, the label keeps its layout text. Otherwise the presenter supplies the
        // area's path name.
        if (area != null) {
            tvSelectArea.text = presenter.getAreaPathName(area!!.id)
        }
        // Switch 4 makes the area label tappable; without it the label is hidden, but its text may
        // already be set.
        if (FunctionSwitchService.getInstance().isEnabled(task.project_id, 4)) {
            tvSelectArea!!.setOnClickListener { selectArea() }
        } else {
            tvSelectArea!!.visibility = View.GONE
        }

        tileResultText = findViewById(R.id.tv_tile_result) as TextView
        // Switch 5 makes the drawing row tappable and refreshes its status right away; without it
        // the whole drawing layout is hidden.
        if (FunctionSwitchService.getInstance().isEnabled(task.project_id, 5)) {
            tileResultText!!.setOnClickListener { showTileResultDialog() }
            updateDrawingStatus()
        } else {
            val layoutDrawing = findViewById<LinearLayout>(R.id.layout_drawing)
            layoutDrawing.visibility = View.GONE
        }
    }

    private fun initCustomCheckItemLabels() {

        val llCheckItemTypeContainer = findViewById<LinearLayout>(R.id.layout_custom_check_item_label)
        val show_check_item_type = FunctionSwitchService.getInstance().isEnabled(task.project_id, 11)
        llCheckItemTypeContainer.visibility = View.VISIBLE
        // The container is cleared first, so calling this again rebuilds the labels instead of
        // duplicating them.
        llCheckItemTypeContainer.removeAllViews()
        // Switch 11 controls only the type view; the category labels are added in every case.
        if (show_check_item_type) {
            addCategoryTypeView(llCheckItemTypeContainer)
        }
        addCategoryLabels(llCheckItemTypeContainer)
    }

    /**
     * 问题分类，按"-"分隔，最后一级加粗显示
     */
    private fun initCategoryView() {
        categoryView = findViewById(R.id.tv_select_category) as TextView
        val category: String
        // A check item key takes priority over categoryKey, and "-1" counts as having none. A key
        // that CheckItemManager cannot resolve gives an empty category.
        if (!TextUtils.isEmpty(checkItemKey) && checkItemKey != "-1") {
            val checkItem = CheckItemManager.getInstance().getCheckItem(checkItemKey)
            if (checkItem != null) {
                category = CheckItemManager.getInstance().getCheckItemPathName(checkItemKey)
            } else {
                category = ""
            }
        } else if (!TextUtils.isEmpty(categoryKey)) {
            // The isEmpty check above rules out null here.
            val categoryInfo = presenter.getCategory(categoryKey!!)
            val key = categoryInfo.key
            category = presenter.getCategoryPathName(key)
        } else {
            category = ""
        }

        val parts = category.split("-")
        // Bolding starts at the last occurrence of the last "-" segment and runs to the end. For
        // example, "A-B-C" splits into [A, B, C], lastIndexOf("C") is 4, and only "C" at 4..5 is bold.
        val result = category.lastIndexOf(parts[parts.size - 1])
        if (result != -1) {
            val content = category
            val ss = SpannableString(content)
            ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.black)), result, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(StyleSpan(Typeface.BOLD), result, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The text is cleared and then the span is appended, so the bold and colour spans stay
            // on the view.
            categoryView!!.text = ""
            categoryView!!.append(ss)
        } else {
            categoryView!!.text = category
        }
        // With switch 1 on, a tap launches category selection. The list passed in is filtered by
        // the area's area_class_id (null when there is no area) and the task id. It is copied into
        // an ArrayList, or passed as null.
        if (FunctionSwitchService.getInstance().isEnabled(task.project_id, 1)) {
            categoryView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val modifyTargetType = presenter.getCategoryList(area?.let { it.area_class_id }, task.task_id)
                    HouseHelper.startSelectCategory(
                            this@IssueViewActivity,
                            task.project_id,
                            task.task_id,
                        modifyTargetType?.let { ArrayList(it) },
                            categoryKey,
                            checkItemKey
                    )
                }
            })
        } else {
            findViewById<LinearLayout>(R.id.layout_select_category).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_show_category_info).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!ClickFilter.isFastClick()) {
                    // The info icon does nothing without a checkItemKey or when the key resolves
                    // to no item.
                    if (TextUtils.isEmpty(checkItemKey)) {
                        return
                    }
                    val checkItem = CheckItemManager.getInstance().getCheckItem(checkItemKey)
                    if (checkItem != null) {
                        CheckItemInfoHelper.showCheckItemInfo(this@IssueViewActivity, checkItem)
                    }
                }
            }
        })
    }

    /**
     * 问题状态
     */
    private fun initIssueCondition() {
        val layoutIssueCondition = findViewById<LinearLayout>(R.id.layout_issue_condition)
        rgIssueCondition = findViewById(R.id.rg_issue_condition) as RadioGroup
        // Switch 10 shows the condition group; otherwise the whole layout is hidden and condition
        // stays unchanged.
        if (FunctionSwitchService.getInstance().isEnabled(task.project_id, 10)) {
            // Maps the three radio button ids to conditions 1 to 3. Any other id leaves condition
            // as it was.
            rgIssueCondition.setOnCheckedChangeListener { radioGroup, i ->
                if (radioGroup!!.id == R.id.rg_issue_condition) {
                    if (i == R.id.rb_condition_1) {
                        condition = 1
                    } else if (i == R.id.rb_condition_2) {
                        condition = 2
                    } else if (i == R.id.rb_condition_3) {
                        condition = 3
                    }

                }
            }
            // The listener is registered before check() runs, so checking fires it and it writes
            // back the same value. Condition 0 checks no button.
            when (condition) {
                1 -> {
                    rgIssueCondition.check(R.id.rb_condition_1)
                    condition = 1
                }
                2 -> {
                    rgIssueCondition.check(R.id.rb_condition_2)
                    condition = 2
                }
                3 -> {
                    rgIssueCondition.check(R.id.rb_condition_3)
                    condition = 3
                }
            }
        } else {
            layoutIssueCondition.visibility = View.GONE
        }
    }

    private fun initCustomSettings() {
        //初始化自定义设置
        val customSettings = presenter.getCustomSettings(task.project_id)
        // With no settings, the function returns without touching the layout, so the section keeps
        // its layout visibility.
        if (customSettings.isEmpty()) {
            return
        }
        val layoutCustomSetting = findViewById<LinearLayout>(R.id.layout_custom_setting)
        layoutCustomSetting.visibility = View.VISIBLE
        // The old rows are removed, so each call rebuilds one row per setting.
        layoutCustomSetting.removeAllViews()
        for (customSetting in customSettings) {
            val vCustomSetting = LayoutInflater.from(this).inflate(R.layout.house_item_custom_setting, null)
            val tvTitle: TextView = vCustomSetting.findViewById(R.id.tv_title) as TextView
            tvTitle.text = customSetting.value
            // The tag carries the setting id, the same id later passed to setCustomSettingMsg for
            // this row.
            vCustomSetting.tag = customSetting.id
            // A tap opens CustomDescriptionActivity with the current text for the matching key.
            // Only the reason setting also passes issueReason; other keys do nothing.
            vCustomSetting.setOnClickListener { view ->
                when (customSetting.s_key) {
                    "PROJ_ISSUE_REASON_NAME" -> CustomDescriptionActivity.start(
                            this@IssueViewActivity, customSetting.id, issueReasonDetail, issueReason
                    )
                    "PROJ_ISSUE_SUGGEST_NAME" -> CustomDescriptionActivity.start(
                            this@IssueViewActivity, customSetting.id, issueSuggest, null
                    )
                    "PROJ_PREVENTIVE_ACTION_NAME" -> CustomDescriptionActivity.start(
                            this@IssueViewActivity, customSetting.id, preventiveActionDetail, null
                    )
                    "PROJ_POTENTIAL_RISK_NAME" -> CustomDescriptionActivity.start(
                            this@IssueViewActivity, customSetting.id, potentialRisk, null
                    )
                }
            }
            // The row is attached to the layout before its message is set.
            layoutCustomSetting.addView(vCustomSetting)
            // The reason row shows the text CustomSettingService builds from issueReason and
            // issueReasonDetail; the other three show their stored strings as they are.
            when (customSetting.s_key) {
                "PROJ_ISSUE_REASON_NAME" -> setCustomSettingMsg(
                        customSetting.id,
                        CustomSettingService.getInstance().getIssueReasonDesc(issueReason, issueReasonDetail)
                )
                "PROJ_ISSUE_SUGGEST_NAME" -> setCustomSettingMsg(
                        customSetting.id, issueSuggest
                )
                "PROJ_PREVENTIVE_ACTION_NAME" -> setCustomSettingMsg(
                        customSetting.id, preventiveActionDetail
                )
                "PROJ_POTENTIAL_RISK_NAME" -> setCustomSettingMsg(
                        customSetting.id, potentialRisk
                )
            }
        }
    }

    /**
     * Handlers of this type are kept in touchListeners; onTouch returns a Boolean for each
     * MotionEvent.
     */
    interface TouchListener {
        fun onTouch(event: MotionEvent): Boolean
    }

}
