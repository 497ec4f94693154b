/*
 * Shows a full plan drawing and lets the user place or move a single issue pin on it. A caller
 * opens it through start and waits for a result. onCreate copies the extras into fields, then
 * setupView wires the plan view, pre-places any existing pin and loads the drawing. When the plan
 * view reports an added or edited issue, the pin's coordinates go back as pos_x and pos_y in a
 * RESULT_OK intent and the screen closes.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import collaboration.binding.PlanActivityBinding
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.entity.bo.IssuePosition
import cn.nordalix.collaboration.ui.widget.PlanView
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.planview.BasePlanView
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager

/**
 * 显示整张平面图
 */
class PlanActivity : TitleActivity() {

    /**
     * Passed to the plan view to switch adding and editing of the issue pin on or off; it is false
     * when the extra is absent.
     */
    private var isEditable: Boolean = false
    private var projectId: Long? = DefaultValues.LONG_INVALID_NUMBER
    private var drawingMd5: String = ""
    private var areaId: Long? = DefaultValues.LONG_INVALID_NUMBER
    private var posX: Int = 0
    private var posY: Int = 0
    private var selectedAreaIds: List<Long> = listOf()

    private lateinit var binding: PlanActivityBinding

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlanActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Extras must be read before setupView, because it uses isEditable, the coordinates,
        // drawingMd5, areaId and selectedAreaIds.
        readIntentExtras()
        setupView()
    }

    private fun readIntentExtras() {
        isEditable = intent.getBooleanExtra("is_editable", false)
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        drawingMd5 = intent.getStringExtra("drawing_md5") ?: ""
        areaId = intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        posX = intent.getIntExtra("pos_x", 0)
        posY = intent.getIntExtra("pos_y", 0)
        // The ids arrive as a long array; a missing extra becomes an empty list rather than null.
        selectedAreaIds = intent.getLongArrayExtra("selected_area")?.toList() ?: listOf()
    }

    private fun setupView() {
        setTitleRes(R.string.collaboration_plan_position)

        binding.planView.setAddAndEditIssueEnable(isEditable)

        binding.planView.setOnAddOrEditIssueListener(object : PlanView.OnAddOrEditIssueListener {
            override fun onIssueAddOrEdit(issue: IssuePosition, isEdited: Boolean) {
                // Only the new pin is kept on the plan before the result is sent.
                binding.planView.setOnlyOnePinPosition(issue)
                // The coordinates are converted to Int and use the same keys as the incoming
                // extras, so a caller can pass them back to start as posX and posY.
                val intent = Intent().apply {
                    putExtra("pos_x", issue.pos_x.toInt())
                    putExtra("pos_y", issue.pos_y.toInt())
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        // POS_X，POS_Y 同时为 0 说明该问题点没有位置，不进行处理，否则将会在 (0,0) 处显示标记点
        if (posX != 0 || posY != 0) {
            // For example, posX 0 and posY 120 still pass the check and place one pin at (0, 120).
            val issuePosition = IssuePosition().apply {
                pos_x = posX
                pos_y = posY
            }
            val issuePositionList = ArrayList<IssuePosition>().apply { add(issuePosition) }
            binding.planView.setIssueList(issuePositionList)
        }


        loadDrawing(drawingMd5)
    }

    private fun loadDrawing(md5: String?) {
        // The finished, succeeded and failed callbacks all dismiss the dialog, so it closes
        // whichever way the load ends. onLoadStart does nothing because the dialog is already
        // showing.
        LoadingDialogManager.getInstance().showLoadingResource(this, R.string.loading, true)
        // 加载平面图过程回调
        binding.planView.setLoadPlanListener(object : BasePlanView.LoadPlanListener {
            override fun onLoadStart() {}

            override fun onLoadFinished() {
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onLoadSucceeded() {
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onLoadFailed() {
                ToastUtils.showToast(this@PlanActivity, R.string.loading_photo_failed)
                LoadingDialogManager.getInstance().dismiss()
            }
        })
        // The safe call allows a null AreaManager instance, and areaId may match no area, so area
        // can be null when it is handed to the plan view.
        val area: Area? = AreaManager.getInstance()?.getAreaById(areaId)
        // The load listener is registered before this call, so any load callback it triggers
        // reaches that listener.
        binding.planView.setArea(md5, area, selectedAreaIds, 0)
    }


    companion object {

        /**
         * 显示问题当前位置
         */
        fun start(activity: Activity,
                  isEditable: Boolean,
                  projectId: Long,
                  drawingMd5: String?,
                  areaId: Long?,
                  posX: Int? = null,
                  posY: Int? = null,
                  selectedAreaIds: List<Long>? = null) {
            // Each optional argument is put only when it is non-null. An omitted value falls back
            // to the default in readIntentExtras, such as 0 for a coordinate or an empty list for
            // selected areas. The keys here must match the ones read there.
            val intent = Intent(activity, PlanActivity::class.java)
            intent.putExtra("is_editable", isEditable)
            if (drawingMd5 != null) {
                intent.putExtra("drawing_md5", drawingMd5)
            }
            if (areaId != null) {
                intent.putExtra("AREA_ID", areaId)
            }
            intent.putExtra("PROJECT_ID", projectId)
            if (posX != null) {
                intent.putExtra("pos_x", posX)
            }
            if (posY != null) {
                intent.putExtra("pos_y", posY)
            }
            if (selectedAreaIds != null) {
                intent.putExtra("selected_area", selectedAreaIds.toLongArray())
            }
            // Request code 1 marks the result carrying pos_x and pos_y in the caller's
            // onActivityResult.
            activity.startActivityForResult(intent, 1)
        }
    }
}
