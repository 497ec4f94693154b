/*
 * Lets the user mark where an issue sits in an area: by tapping a point on the area's drawing plan
 * if one exists, or by typing a description if not. onCreate creates the presenter and loads the
 * area. The area's drawing_md5 then decides which of the two modes the screen shows. In plan mode,
 * each confirmed tap is stored in posX and posY, and earlier issues of the same task and area are
 * drawn once the plan has loaded. The confirm action saves through the presenter, calls
 * updateIssue, returns result code 10 and closes.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.ui.widget.planview.PlanView
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.planview.BasePlanView
import app.base2.DefaultValues
import polling.binding.BreakIssuePositionBinding
import polling.filter.PollingIssueHelper
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import keyboard.KeyboardUtils
import app.polling.IssuePositionView
import app.polling.PollingIssueProvider
import app.polling.PollingIssueService2
import com.alibaba.android.arouter.launcher.ARouter

class BreakIssuePositionActivity : TitleActivity(), IssuePositionView {

    /**
     * Assigned in initArea during onCreate; onDestroy calls onDone on it.
     */
    lateinit var presenter: PollingIssueService2

    private lateinit var area: Area
    /**
     * Set once in initArea; both initViews and saveIssue branch on it, so the layout and the saved
     * data always match the same mode.
     */
    private var hasDrawingPlan = false
    /**
     * Both coordinates stay 0 until the user confirms a position, and saveIssue sends whatever
     * value they hold.
     */
    private var posX = 0    // 问题位置的横坐标
    private var posY = 0    // 问题位置的纵坐标

    /**
     * Lazy, so the extra placed by start is read on first use, after the intent is attached.
     */
    private val taskInfo by lazy {
        intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
    }
    private val categoryKey by lazy {
        intent.getStringExtra("CATEGORY_KEY") ?: ""
    }
    private val issueUuid by lazy {
        intent.getStringExtra("ISSUE_UUID") ?: ""
    }
    private var binding: BreakIssuePositionBinding? = null

    companion object {
        /**
         * Callers start this screen only through here so that every extra read later is present; a
         * successful save answers the caller with result code 10.
         */
        fun start(activity: Activity, taskInfo: TaskInfoBO, issueUuid: String, areaId: Long, categoryKey: String) {
            val intent = Intent(activity, BreakIssuePositionActivity::class.java).apply {
                putExtra("AREA_ID", areaId)
                putExtra("CATEGORY_KEY", categoryKey)
                putExtra("ISSUE_UUID", issueUuid)
                putExtra("TASK_INFO", taskInfo)
            }
            activity.startActivityForResult(intent, 200)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BreakIssuePositionBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        titleRes = R.string.polling_mark_issue
        // Must run before initViews, which reads hasDrawingPlan and area.
        initArea()
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_confirm_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDone()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_confirm -> saveIssue()

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initArea() {
        presenter = PollingIssueProvider(this)
        // A missing AREA_ID falls back to DefaultValues.LONG_INVALID_NUMBER, which is passed to
        // getArea as is.
        val areaId = intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER.toLong())
        area = presenter.getArea(areaId)
        // A non-empty drawing hash means the area has a plan to mark on.
        this.hasDrawingPlan = area.drawing_md5.isNotEmpty()
    }

    private fun initViews() {
        if (hasDrawingPlan) {
            binding?.hintText?.text = getString(R.string.polling_break_issue_exist_area_hint, presenter.getCategoryName(categoryKey))
        } else {
            binding?.hintText?.text = getString(R.string.polling_break_issue_no_area_hint)
        }
        // Plan mode hides the text box, and text mode hides the plan, so only one input feeds
        // saveIssue.
        if (hasDrawingPlan) {
            binding?.planView?.visibility = View.VISIBLE
            binding?.descEdit?.visibility = View.GONE
            initPlanView()
        } else {
            binding?.planView?.visibility = View.GONE
            binding?.descEdit?.visibility = View.VISIBLE
            // 延迟弹出键盘
            Completable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The timer fires off the main thread by default, so post moves the
                        // keyboard call onto the view's UI thread once the view is laid out.
                        binding?.descEdit?.post { KeyboardUtils.showSoftInput(binding?.descEdit) }
                    }
        }
    }

    private fun initPlanView() {
        val drawingMd5: String = area.drawing_md5
        // The drawing hash is turned into a file path; if no file exists there, a toast is shown
        // and no listeners or plan are set up.
        val planPath = presenter.getDescription(drawingMd5)
        if (!FileUtil.isExistingFile(planPath)) {
            ToastUtils.showToast(this, R.string.can_not_find_plan_file)
            return
        }

        binding?.planView?.apply {
            setOnPositionConfirmListener(object : PlanView.OnPositionConfirmListener {
                // Each confirmation overwrites the previous point; isChanged and extra are
                // ignored.
                override fun onPositionConfirmed(finalPosition: Point, isChanged: Boolean, extra: Long?) {
                    posX = finalPosition.x
                    posY = finalPosition.y
                }
            })

            setLoadPlanListener(object : BasePlanView.LoadPlanListener {
                override fun onPlanLoadStart() {
                }

                override fun onPlanNotFound() {
                    ToastUtils.showToast(this@BreakIssuePositionActivity.activity, R.string.can_not_find_plan_file)
                }

                override fun onPlanLoaded() {
                    // History markers are added only after the plan is loaded, so they have a
                    // drawing to sit on.
                    loadHistoryIssues()
                }

                override fun onPlanLoadError() {
                    ToastUtils.showToast(this@BreakIssuePositionActivity.activity, R.string.load_plan_error)
                }
            })
            setIsEditPositionEnable(true)
            loadPlan(area.id.toLong(), planPath)
        }
    }

    private fun loadHistoryIssues() {
        val issues = presenter.listIssues(taskInfo.taskId, area.id.toLong())
        val positionList: MutableList<PlanView.HistoryIssuePosition> = arrayListOf()
        for (issue in issues) {
            // Issues whose stored point fails the validity check get no marker; for example, a
            // valid issue at (120, 45) with status 2 becomes Point(120, 45) drawn with status 2.
            if (PollingIssueHelper.isValidPoint(issue.pos_x, issue.pos_y)) {
                val point = Point(issue.pos_x.toInt(), issue.pos_y.toInt())
                positionList.add(PlanView.HistoryIssuePosition(point, issue.status.toInt()))
            }
        }

        binding?.planView?.setHistoryIssuePositionList(positionList)
    }

    private fun saveIssue() {
        // The category is looked up by key through the ARouter service; the non-null assertion
        // below throws if no category matches.
        val category = (ARouter.getInstance().navigation(CategoryBaseService::class.java) as CategoryBaseService).getCategoryByKey(categoryKey)
        val projectId = taskInfo.projectId
        val taskId = taskInfo.taskId
        val saveIssueBO = SaveIssueBO(projectId, taskId, category!!)
        val saveDescResultBO = SaveDescResultBO()

        // Plan mode saves the point with an empty description; text mode saves the trimmed text
        // and leaves the position on SaveIssueBO unset.
        if (hasDrawingPlan) {
            saveIssueBO.posX = posX
            saveIssueBO.posY = posY
            saveDescResultBO.desc = ""
        } else {
            saveDescResultBO.desc = binding?.descEdit?.text.toString().trim()
        }

        presenter.saveIssueAndDesc(issueUuid, saveIssueBO, saveDescResultBO)
        // Runs only after saveIssueAndDesc has returned.
        presenter.updateIssue(taskInfo.taskId, categoryKey, true)
        ToastUtils.showToast(this, R.string.save_success)
        // The caller checks for result code 10, the reply to request code 200 from start.
        setResult(10)
        finish()
    }
}
