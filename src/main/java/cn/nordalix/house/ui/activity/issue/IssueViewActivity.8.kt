/*
 * Shows one house issue, found by the UUID extra that Launcher.start puts in the Intent, and lets
 * the user review it or call its repairers. onCreate loads the issue and its task through the
 * presenter, copies their fields into activity fields, then inflates the layout and calls
 * initViews and refreshUiByState. The activity is the presenter's IssueView, so the presenter can
 * call back into refreshMediaAndDesc. A pass or fail review opens a description dialog. Its save
 * callback sets status and passes the text to saveIssue.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.util.AnalyticsManager
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.helper.login.LoginInfo
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.HouseHelper
import cn.nordalix.house.biz.helper.UserSelectHelper
import cn.nordalix.house.biz.presenter.issue.IIssuePresenter
import cn.nordalix.house.biz.presenter.issue.IssuePresenter
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.service.FunctionSwitchService
import cn.nordalix.house.biz.service.HouseDrawingService
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.adapter.IssueDescAdapter
import cn.nordalix.house.ui.fragment.DescDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.activity.BaseActivity
import cn.nordalix.widget.media.MediaAdapter
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Acts as the issue screen, as the IssueView callback target for IssuePresenter, and as the click
 * listener for the dial buttons.
 */
class IssueViewActivity : BaseActivity(), IssueView, View.OnClickListener {

    /**
     * When true, the next onResume notifies both adapters once and then resets the flag, so the
     * lists redraw with data changed while the screen was hidden.
     */
    private var needRefresh: Boolean = false
    /**
     * Records which screen is in front: DEFAULT_FRAGMENT_TAG on each activity resume, or the
     * dialog's tag when the description dialog resumes.
     */
    private var curFragmentTag: String? = null

    /**
     * Has no value until setIssueList runs, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var issueList: List<HouseIssue>

    private lateinit var presenter: IIssuePresenter

    /**
     * Assigned in onCreate only after the null check, so addCategoryLabels and updatePosition
     * depend on onCreate having finished.
     */
    private lateinit var task: HouseTask
    private var categoryKey: String? = null
    private var checkItemKey: String? = null
    /**
     * Editable copies of the issue's fields. status is overwritten by the review dialog before
     * saveIssue runs.
     */
    private var status = 0
    private var repairerId = 0L
    private lateinit var repairerFollowerIds: String
    private var planEndOn = 0L

    /**
     * The parent of area, looked up through area.father_id. It stays null when area itself is not
     * found.
     */
    private var drawingArea: Area? = null
    private var area: Area? = null
    private var condition = 0
    /**
     * Issue position on the drawing, first copied from the issue and later replaced by
     * updatePosition.
     */
    private var posX = 0
    private var posY = 0
    private var drawingMd5: String? = null
    private var issueType: Int? = null

    private var refundStatus: Int? = null
    private var refundId: Long? = null

    private lateinit var rvDesc: RecyclerView
    private lateinit var originalIssue: HouseIssue

    private var currentUserId: Long = 0

    private var settingService: SettingService? = null
    private lateinit var issueDescAdapter: IssueDescAdapter
    private var audioMemoIconView: ImageView? = null
    private var mediaAdapter: MediaAdapter? = null

    private var issueReason: Long? = null
    private var issueReasonDetail: String? = null
    private var issueSuggest: String? = null
    private var potentialRisk: String? = null
    private var preventiveActionDetail: String? = null

    /**
     * Holds the menu passed to onCreateOptionsMenu so other code can reach its items later.
     */
    internal var groupMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //埋点，测量编辑问题的两个用时
        AnalyticsManager.trackEvent("EDIT_ISSUE_FIX_DURATION")
        AnalyticsManager.trackEvent("EDIT_ISSUE_APPROVE_DURATION")
        // The presenter must exist before the getIssue, getTask and getArea calls below, which all
        // go through it.
        presenter = IssuePresenter(this)
        val intent: Intent = intent
        currentUserId = LoginInfo.getInstance().getUserId()
        settingService = ARouter.getInstance().navigation(SettingService::class.java)
        fragmentManager
        touchListeners = null
        // The key must match the one written by Launcher.start.
        val issueUuid = intent.getStringExtra("ISSUE_UUID")
        val issue: HouseIssue? = FunctionSwitchService.getInstance()
                .getIssueByUuid(issueUuid)
        // A missing issue shows a toast and finishes the activity. The return skips
        // setContentView, so none of the views or lateinit fields are set.
        if (null == issue) {
            ToastUtils.showToast(this@IssueViewActivity, R.string.load_data_error)
            finish()
            return
        }
        originalIssue = issue
        // The task is found through the issue's task_id, and a missing task ends the screen the
        // same way as a missing issue.
        val task: HouseTask? = presenter.getTask(issue.task_id)
        if (null == task) {
            ToastUtils.showToast(this@IssueViewActivity, R.string.load_data_error)
            finish()
            return
        }
        this.task = task
        categoryKey = originalIssue.getCategory_key()
        checkItemKey = originalIssue.getCheck_item_key()
        status = originalIssue.getStatus()
        condition = originalIssue.getCondition()
        repairerId = originalIssue.getRepairer_id()
        repairerFollowerIds = originalIssue.getRepairer_follower_ids()
        planEndOn = originalIssue.getPlan_end_on()
        posX = originalIssue.getPos_x()
        posY = originalIssue.getPos_y()
        drawingMd5 = originalIssue.getDrawing_md5()
        issueType = originalIssue.type
        area = presenter.getArea(originalIssue.getArea_id())
        if (area != null) {
            drawingArea = presenter.getArea(area!!.father_id)
        }
        // The detail fields are copied so that edits in the dialog do not touch originalIssue
        // until they are saved.
        issueReason = originalIssue.getDetail().issue_reason
        issueReasonDetail = originalIssue.getDetail().issue_reason_detail
        issueSuggest = originalIssue.getDetail().issue_suggest
        potentialRisk = originalIssue.getDetail().potential_risk
        preventiveActionDetail = originalIssue.getDetail().preventive_action_detail
        refundStatus = originalIssue.refund_status
        refundId = originalIssue.refund_id
        // The layout is inflated only after every field is filled, because initViews and
        // refreshUiByState read them.
        setContentView(R.layout.house_activity_issue_view)
        initViews()
        refreshUiByState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        groupMenu = menu
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_submit_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * detachView runs only when the activity is destroyed without finishing, such as on a
     * configuration change. A normal finish skips it.
     */
    override fun onDestroy() {
        if (!isFinishing) {
            presenter.detachView(this)
        }
        super.onDestroy()
    }

    /**
     * Submit and home consume the event by returning true. Other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_submit -> {
                submit()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to this activity marks it as the front screen again, replacing any dialog
        // tag.
        setCurFragmentTag(DEFAULT_FRAGMENT_TAG)
        if (needRefresh) {
            needRefresh = false
            issueDescAdapter.notifyDataSetChanged()
            mediaAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A file count above zero shows the colored icon. Zero or a negative count shows the plain
     * one.
     */
    private fun updateAudioMemoIcon(fileCount: Int) {
        val iv = findViewById<ImageView>(R.id.iv_audio_memo_icon)
        if (fileCount > 0) {
            iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_audio_memo_color))
        } else {
            iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_audio_memo))
        }
    }

    /**
     * ClickFilter drops a repeated fast tap, so only one dialog opens per click burst.
     */
    private fun showReviewDialog(pass: Boolean) {
        if (ClickFilter.isFastClick()) {
            return
        }

        val bundle = Bundle()
        if (pass) {
            bundle.putString("DESC", getString(R.string.confirm_pass_issue_hint))
        } else {
            bundle.putString("DESC", getString(R.string.confirm_not_pass_issue_hint))
        }

        // The dialog requires input, so a review cannot be saved with an empty description.
        val inputConfig = DescDialogFragment.InputConfig()
        inputConfig.isRequired = true
        showDescDialog(bundle, inputConfig, object : DescDialogFragment.DescListener {
            override fun onSaveDesc(saveDescInfo: SaveDescInfo) {
                // A pass sets status to 50 and a fail sets it to 30. saveIssue then runs with the
                // dialog's text.
                status = if (pass) 50 else 30
                saveIssue(saveDescInfo)
            }

            override fun onResume() {
                setCurFragmentTag(DescDialogFragment.getTag())
            }

        })
    }

    /**
     * post defers the adapter refresh to the RecyclerView's message queue. The media list is
     * rebuilt from the issue's media md5 list.
     */
    override fun refreshMediaAndDesc() {
        rvDesc.post { issueDescAdapter.notifyDataSetChanged() }
        mediaAdapter?.setPhotoInfoList(presenter.getPhotoInfoList(originalIssue.getCompatMediaMd5List()))
    }

    fun setCurFragmentTag(curFragmentTag: String) {
        this.curFragmentTag = curFragmentTag
    }

    fun setIssueList(issueList: List<HouseIssue>) {
        this.issueList = issueList
    }

    interface TouchListener {
        fun onTouch(ev: MotionEvent): Boolean
    }

    /**
     * Set to null in onCreate, so callers must handle a missing set.
     */
    private var touchListeners: MutableSet<TouchListener>? = null

    /**
     * 添加type分类
     */
    private fun addCategoryLabels(parent: LinearLayout) {
        // A null result returns without adding rows, and an empty list adds none either.
        val categoryLabels: List<CategoryLabelCls>? = presenter.getCategoryLabels(task.project_id,
                task.root_category_key)
        if (null == categoryLabels) {
            return
        }
        for (categoryLabel: CategoryLabelCls in categoryLabels) {
            val itemView: View = LayoutInflater.from(this)
                    .inflate(R.layout.house_layout_add_issue_category_type, null)
            val tvCategoryName: TextView = itemView.findViewById(R.id.tv_category_name)
            val tvCategoryTypeResult: TextView =
                    itemView.findViewById(R.id.tv_category_type_result)
            val ivCategoryTypeIcon: ImageView = itemView.findViewById(R.id.iv_category_type_icon)
            tvCategoryName.text = categoryLabel.name
            // Each row has three outcomes: no check item key, a key with no label name, or a key
            // with a named label shown in the colored style.
            if (!TextUtils.isEmpty(checkItemKey)) {
                val categoryLabelMap: CategoryLabelMap? =
                        presenter.getCategoryLabelMap(checkItemKey, categoryLabel.id)
                // 名字为空 为设置
                if (TextUtils.isEmpty(categoryLabelMap?.label_name)) {
                    tvCategoryTypeResult.visibility = View.GONE
                    tvCategoryTypeResult.setText("")
                    ivCategoryTypeIcon.setImageDrawable(ContextCompat.getDrawable(
                            this@IssueViewActivity,
                            R.mipmap.house_ic_issue_category_type))
                } else {
                    tvCategoryTypeResult.visibility = View.VISIBLE
                    tvCategoryTypeResult.text = categoryLabelMap?.label_name.orEmpty()
                    ivCategoryTypeIcon.setImageDrawable(ContextCompat.getDrawable(
                            this@IssueViewActivity,
                            R.mipmap.house_ic_issue_category_type_color))
                }
            } else {
                tvCategoryTypeResult.visibility = View.GONE
                ivCategoryTypeIcon.setImageDrawable(ContextCompat.getDrawable(
                        this@IssueViewActivity,
                        R.mipmap.house_ic_issue_category_type))
            }

            // Rows are appended in the order the presenter returned the labels, after any children
            // the parent already has.
            parent.addView(itemView)
        }
    }

    /**
     * Takes the drawing point straight from the area when the area's type is in the task's area
     * types and the area has a drawing md5. Otherwise it works out which of the parent's drawings
     * matches drawingMd5.
     */
    private fun updatePosition(area: Area) {
        val pos: Point
        if (task.areaTypeList.contains(area.type)
                && !TextUtils.isEmpty(area.drawing_md5)) {
            pos = HouseDrawingService.getInstance().getDrawingPoint(area)
        } else {
            var index = 0
            // index stays 0 when drawingMd5 is empty, the parent area is missing, or no drawing
            // matches.
            if (!TextUtils.isEmpty(drawingMd5)) {
                val drawingArea = presenter.getArea(area.father_id)
                if (null != drawingArea) {
                    val compatDrawingMD5List = drawingArea.compatDrawingMD5List
                    if (null != compatDrawingMD5List) {
                        var i = 0
                        val n = compatDrawingMD5List
                                .size
                        // The scan does not stop at the first match, so the last match wins. For
                        // example, with the list [a, b, a] and drawingMd5 equal to a, index ends
                        // at 2.
                        while (i < n) {
                            if (drawingMd5 == compatDrawingMD5List[i]) {
                                index = i
                            }
                            i++
                        }
                    }
                }
            }
            // Uses the id of the activity's area field and the matched drawing index.
            pos = HouseDrawingService.getInstance().getDrawingPoint(this.area!!.id!!, index, false)
        }
        posX = pos.x
        posY = pos.y
    }

    override fun onClick(v: View) {
        when (v.id) {
            android.R.id.home -> onBackPressed()
            R.id.image_dial_leader_repairers -> {
                // If the repairer is not found, the click does nothing.
                val user: User = presenter.getUser(repairerId) ?: return
                if (TextUtils.isEmpty(user.mobile)) {
                    ToastUtils.showToast(this, R.string.house_dial_phone_empty)
                } else {
                    HouseHelper.callPhone(this, user.mobile)
                }
            }
            R.id.image_dial_repair_follow -> {
                // This local shadows the condition field. It filters users by the ids parsed from
                // repairerFollowerIds.
                val condition: UserFilterCondition = UserFilterCondition()
                condition.idList = cn.nordalix.brirevio.util.common.IdListUtils.toLongList(repairerFollowerIds)
                val users: List<User> = presenter.queryUsers(condition)
                // More than one follower opens a selection dialog, exactly one is dialed directly,
                // and none does nothing.
                if (users.size > 1) {
                    UserSelectHelper.showUserSelectDialog(this, findViewById<CoordinatorLayout>(R.id.coordinator_layout), users,
                            object : UserSelectHelper.UserSelectListener {
                                override fun onUserSelected(selectedUser: User) {
                                    if (TextUtils.isEmpty(selectedUser.mobile)) {
                                        ToastUtils.showToast(this@IssueViewActivity, R.string.house_dial_phone_empty)
                                    } else {
                                        HouseHelper.callPhone(this@IssueViewActivity,
                                                selectedUser.mobile)
                                    }
                                }
                            })
                } else if (!users.isEmpty()) {
                    if (TextUtils.isEmpty(users[0].mobile)) {
                        ToastUtils.showToast(this@IssueViewActivity, R.string.house_dial_phone_empty)
                    } else {
                        HouseHelper.callPhone(this@IssueViewActivity, users[0].mobile)
                    }
                }
            }
        }
    }

    /**
     * Named Launcher so callers can start the screen without building the Intent themselves.
     */
    companion object Launcher {
        /**
         * The simple class name serves as the tag that onResume restores.
         */
        private val DEFAULT_FRAGMENT_TAG: String = IssueViewActivity::class.java.simpleName

        fun start(
                activity: Activity,
                issueUuid: String,
                requestCode: Int?
        ) {
            val intent = Intent(activity, IssueViewActivity::class.java)
            intent.putExtra("ISSUE_UUID", issueUuid)
            // A null requestCode starts the activity without asking for a result, so no
            // onActivityResult follows.
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

}
