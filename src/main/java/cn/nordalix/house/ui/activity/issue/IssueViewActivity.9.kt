/*
 * Shows an existing house issue and lets the user edit and save it. The fields hold the edited
 * state: area, drawing position and snapshot, repairer, status, memo audios and the linked issue
 * list. Confirming the description dialog sets `status` and calls `submitDescInfo`. That leads to
 * `fillChangedDesc` or directly to `saveIssue`, which builds a `SaveIssueInfo`, hands it to the
 * presenter, shows a toast and finishes with result 10. Callers open it through `Launcher.start`
 * with the issue UUID as an extra.
 */
package cn.nordalix.house.ui.activity.issue

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.AnalyticsManager
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CategoryType
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.HouseHelper
import cn.nordalix.house.biz.presenter.issue.IssuePresenter2
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.service.CheckItemManager
import cn.nordalix.house.biz.service.IssueDescService
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.house.ui.fragment.DescDialogFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.base.BaseActivity
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import widget.dialog.LoadingDialogManager
import cn.nordalix.widget.media.MediaAdapter
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout

/**
 * Also serves as the presenter's `IssueView`, so the presenter pushes the repair-time text, its
 * colour and the loading state back through the overrides below.
 */
class IssueViewActivity : BaseActivity(), IssueView, View.OnClickListener {

    private var issueType: Int? = null
    private var categoryKey: String? = null
    private lateinit var etIssueDescribe: EditText
    private lateinit var tvRepairTime: TextView
    private var tvRepairFollowers: TextView? = null
    private lateinit var tvSelectArea: TextView
    private lateinit var descMp3Layout: MyMp3LinearLayout
    private var mediaAdapter: MediaAdapter? = null
    /**
     * Issue as loaded, used as the baseline in `fillChangedDesc` for spotting edited text and
     * photos; it is lateinit, so it must be set before any save.
     */
    private lateinit var originalIssue: HouseIssue
    private var needRefresh = false
    private var checkItemKey: String? = null
    private var repairerId: Long = 0
    private var repairerFollowerIds: String? = null
    private var planEndOn: Long = 0
    /**
     * Status sent on save. The description dialog sets it to 60 on the repair path and 30
     * otherwise, and the submit action is hidden while it is 60 or 70.
     */
    private var status: Int = 0
    private var condition: Int = 0
    /**
     * Marked position on the drawing; it is reset to 0,0 whenever a different area is selected.
     */
    private var posX: Int = 0
    private var posY: Int = 0
    /**
     * Drawing snapshot key, taken either from the selected area itself or from its father area's
     * list.
     */
    private var drawingMd5: String? = null
    /**
     * Nullable, but `saveIssue` reads it with `!!`, so it must be assigned before any save or that
     * save throws.
     */
    private var flag: Boolean? = null
    private var issueReason: Long? = null
    private var issueReasonDetail: String? = null
    private var issueSuggest: String? = null
    private var potentialRisk: String? = null
    private var preventiveActionDetail: String? = null
    private var categoryChanged = false
    /**
     * These memo audio lists are attached to the `SaveDescInfo` only inside `saveIssue`;
     * `submitDescInfo` collects new audios into the add list beforehand.
     */
    private val addMemoAudioList = ArrayList<AudioInfo>()
    private val deleteMemoAudioList = ArrayList<AudioInfo>()
    private var settingService: SettingService? = null
    private var drawingArea: Area? = null
    private lateinit var task: HouseTask
    private var area: Area? = null
    /**
     * Passed to `presenter.updateIssue` on save and cleared when the user switches to a different
     * area.
     */
    private var issueList: MutableList<HouseIssue> = ArrayList()
    private lateinit var presenter: IssuePresenter2
    private var groupMenu: Menu? = null
    private var refundStatus: Int? = null
    private var refundId: Long? = null

    /**
     * The confirm path builds a `SaveDescInfo` from the dialog text and media and sets `status` to
     * 60 (tracking an analytics event) for a repair or 30 otherwise. It then submits, so the
     * status chosen here is the input to `calculateStatus` in `saveIssue`.
     */
    private fun showAddDescDialog(isRepair: Boolean) {
        val fragmentManager = supportFragmentManager
        HouseHelper.showAddDescAndPhotoDialog(this, fragmentManager, task.project_id, isRepair, task.task_id,
                object : AddDescAndPhotoDialogFragment.OnConfirmListener {
                    override fun onConfirm(desc: String, mediaInfoList: List<PhotoInfo>) {
                        val saveDescInfo = SaveDescInfo()
                        saveDescInfo.desc = desc
                        saveDescInfo.photoInfoList = mediaInfoList
                        status = if (isRepair) {
                            AnalyticsManager.trackEvent(this@IssueViewActivity, "EDIT_ISSUE_APPROVE_DURATION")
                            60
                        } else {
                            30
                        }
                        submitDescInfo(saveDescInfo)
                    }

                    // Records the dialog's tag as the current fragment each time the dialog
                    // resumes.
                    override fun onResume() {
                        setCurFragmentTag(AddDescAndPhotoDialogFragment.TAG)
                    }
                })
    }

    /**
     * Stops all MP3 players before finishing, so playback started on this screen ends with it.
     */
    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        stopAllMp3Players()
        finish()
    }

    @SuppressLint("RestrictedApi")
    override fun onPrepareOptionsPanel(view: View?, menu: Menu): Boolean {
        if (status == 60 || status == 70) {
            groupMenu!!.findItem(R.id.action_submit).isVisible = false
        }
        return super.onPrepareOptionsPanel(view, menu)
    }

    /**
     * Looks up the category type through the check item's type id; with no check item key, or no
     * type found, the plain icon is shown and the result text is hidden.
     */
    private fun addCategoryTypeView(layoutAddCategoryContainer: LinearLayout) {
        var categoryType: CategoryType? = null
        if (!TextUtils.isEmpty(checkItemKey)) {
            val checkItem = CheckItemManager.getInstance().getCheckItem(checkItemKey)
            categoryType = presenter.getCategoryType(checkItem?.ci_type_id)
        }

        val categoryTypeView = LayoutInflater.from(this).inflate(R.layout.house_layout_add_issue_category_type, null)

        val tvCategoryName = categoryTypeView.findViewById<TextView>(R.id.tv_category_name)
        val ivCategoryIcon = categoryTypeView.findViewById<ImageView>(R.id.iv_category_type_icon)
        val tvCategoryTypeResult = categoryTypeView.findViewById<TextView>(R.id.tv_category_type_result)

        tvCategoryName.text = resources.getString(R.string.house_issue_category_type)
        if (categoryType == null) {
            ivCategoryIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_category_type))
            tvCategoryTypeResult.visibility = View.GONE
        } else {
            ivCategoryIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_category_type_color))
            tvCategoryTypeResult.visibility = View.VISIBLE
            tvCategoryTypeResult.text = categoryType.name
        }
        layoutAddCategoryContainer.addView(categoryTypeView)
    }

    /**
     * Called with no argument it fills a fresh `SaveDescInfo`. Base text and base photos are set
     * only when they differ from `originalIssue`, so unchanged fields stay unset. Audio is set
     * only when the MP3 layout holds recordings.
     */
    private fun fillChangedDesc(descInfo: SaveDescInfo? = null) {
        val modifyDescInfo = descInfo ?: SaveDescInfo()
        var isModified: Boolean

        val content = originalIssue.content
        val content1 = etIssueDescribe.text.toString()
        isModified = content1 != content
        if (isModified) {
            modifyDescInfo.baseDesc = content1
        }

        var path = presenter.convertToPhotoInfoList(originalIssue.compatMediaMd5List)

        var pathNew: ArrayList<PhotoInfo> = mediaAdapter?.getPhotoInfoList() ?: ArrayList()

        // List equality compares element by element in order, so the same photos in a new order
        // also count as a change.
        isModified = pathNew != path
        if (isModified) {
            modifyDescInfo.basePhotoInfoList = pathNew
        }

        if (descMp3Layout.size > 0) {
            modifyDescInfo.audioInfoList = descMp3Layout.audioInfoList
        }

        // Always ends in `saveIssue`, which finishes the activity.
        saveIssue(modifyDescInfo)
    }

    /**
     * Only previews the given photos, and does nothing for an empty list.
     */
    fun openCamera(todo: Boolean, type: Int, photoInfoList: ArrayList<PhotoInfo>) {
        if (!ListUtil.isEmpty(photoInfoList)) {
            CameraHelper.previewPhotos(this, type, photoInfoList)
        }
    }

    private fun showDescDialog(bundle: Bundle, config: DescDialogFragment.InputConfig, listener: DescDialogFragment.DescListener) {
        val fragment = DescDialogFragment.newInstance(bundle, config)
        fragment.setDescListener(listener)
        fragment.show(supportFragmentManager, DescDialogFragment.getDialogTag())
    }

    /**
     * Position, drawing data and `issueList` are reset only when the selected area differs by id
     * from the current one. Reselecting the same area keeps them, but the label, position mark,
     * drawing status and plan end time below are still refreshed.
     */
    private fun onAreaSelected(selectedArea: Area) {
        if (area == null || area!!.id != selectedArea.id) {
            posX = 0
            posY = 0
            area = selectedArea

            issueList.clear()

            // 重置截屏信息
            drawingArea = null
            drawingMd5 = null
            if (!TextUtils.isEmpty(area!!.drawing_md5)) {
                drawingArea = selectedArea
                drawingMd5 = area!!.drawing_md5
            } else {
                val fatherArea = presenter.getArea(selectedArea.father_id)
                if (fatherArea != null && !TextUtils.isEmpty(fatherArea.drawing_md5)) {
                    drawingArea = fatherArea
                    // For each non-empty location entry, the father's MD5 at the same index is
                    // taken if that index exists, so the last match wins. Example: locations ["",
                    // "a", "b"] with two father MD5s gives index 1; index 2 is skipped because a
                    // size of 2 is not greater than 2.
                    selectedArea.compatLocationList.withIndex().forEach {
                        val i = it.index
                        if (!TextUtils.isEmpty(it.value) && fatherArea.compatDrawingMD5List.size > i) {
                            drawingMd5 = fatherArea.compatDrawingMD5List[i]
                        }
                    }
                }
            }
        }

        tvSelectArea.text = presenter.getAreaPathName(selectedArea.id)
        tvSelectArea.setTextColor(resources.getColor(R.color.second_text_color))

        // 截图标记设置
        val projectPhotoMark = settingService!!.getSettingValue(task.project_id, "PROJ_ISSUE_POSITION_MARK")
        if (projectPhotoMark != null && projectPhotoMark == getString(R.string.yes)) {
            updatePosition(selectedArea)
        }

        // 图纸信息
        updateDrawingStatus()

        // 初始计划完成时间
        initPlanEndTime()
    }

    /**
     * Finds the custom setting row by its tag; if no row has that tag nothing happens, and an
     * empty message hides the text.
     */
    private fun setCustomSettingMsg(key: Long, msg: String?) {
        val layoutCustomSetting = findViewById<LinearLayout>(R.id.layout_custom_setting)
        val customSettingItem = layoutCustomSetting.findViewWithTag<View>(key)
        if (customSettingItem != null) {
            val tvMsg = customSettingItem.findViewById<TextView>(R.id.tv_msg)
            if (!TextUtils.isEmpty(msg)) {
                tvMsg.visibility = View.VISIBLE
                tvMsg.text = msg
            } else {
                tvMsg.visibility = View.GONE
            }
        }
    }

    /**
     * `area!!` assumes `getArea` finds the main issue's area. Each sub issue's area path is
     * appended after a ";". For example, a main area A with two sub issues in B and C shows
     * "A;B;C".
     */
    private fun restoreIssuePosition(mainIssue: HouseIssue, itemizedIssues: List<HouseIssue>) {
        // 恢复位置信息
        area = presenter.getArea(mainIssue.area_id)
        posX = mainIssue.pos_x
        posY = mainIssue.pos_y
        drawingMd5 = mainIssue.drawing_md5
        tvSelectArea.text = presenter.getAreaPathName(area!!.id)

        // 恢复计划完成时间
        initPlanEndTime()

        // 恢复分项问题所属区域
        for (subIssue in itemizedIssues) {
            tvSelectArea.append(";")
            tvSelectArea.append(presenter.getAreaPathName(subIssue.area_id))
        }
        updateDrawingStatus()
    }

    /**
     * Red highlight colour when expired, normal secondary text colour otherwise.
     */
    override fun updateRepairTimeColor(isExpired: Boolean) {
        if (isExpired) {
            tvRepairTime.setTextColor(resources.getColor(R.color.high_line_color))
        } else {
            tvRepairTime.setTextColor(resources.getColor(R.color.second_text_color))
        }
    }

    override fun showRepairTime(repairTimeString: String) {
        tvRepairTime.text = repairTimeString
    }

    private fun saveIssue(descInfo: SaveDescInfo) {
        // Recomputed from the current status and repairer before anything is copied, so the saved
        // status can differ from the value the dialog set.
        status = presenter.calculateStatus(status, repairerId)
        val saveIssueInfo = SaveIssueInfo()
        saveIssueInfo.uuid = originalIssue.uuid
        saveIssueInfo.task = task
        saveIssueInfo.categoryKey = categoryKey
        saveIssueInfo.checkItemKey = checkItemKey
        saveIssueInfo.repairerId = repairerId
        saveIssueInfo.repairerFollowerIds = repairerFollowerIds
        saveIssueInfo.repairTime = planEndOn
        saveIssueInfo.status = status
        // Area id and drawing MD5 are copied only when present, leaving those fields unset
        // otherwise.
        if (area != null) {
            saveIssueInfo.areaId = area!!.id
        }
        saveIssueInfo.type = issueType
        saveIssueInfo.condition = condition
        saveIssueInfo.pos_x = posX
        saveIssueInfo.pos_y = posY
        if (!TextUtils.isEmpty(drawingMd5)) {
            saveIssueInfo.drawingMd5 = drawingMd5
        }
        saveIssueInfo.issue_reason = issueReason
        saveIssueInfo.issue_reason_detail = issueReasonDetail
        saveIssueInfo.issue_suggest = issueSuggest
        saveIssueInfo.potential_risk = potentialRisk
        saveIssueInfo.preventive_action_detail = preventiveActionDetail
        saveIssueInfo.onlyModifyMemoAudio = flag!!
        saveIssueInfo.modifyCheckItem = categoryChanged
        saveIssueInfo.refund_status = refundStatus
        saveIssueInfo.refund_id = refundId
        // Memo audio changes ride on the description info, not on `SaveIssueInfo`.
        descInfo.addMemoAudioInfoList = addMemoAudioList
        descInfo.deleteMemoAudioInfoList = deleteMemoAudioList

        // 记录检查项的描述
        if (!TextUtils.isEmpty(checkItemKey)) {
            IssueDescService.getInstance().saveDesc(checkItemKey!!, descInfo.desc)
        }
        // The update is issued before the toast and finish, and finishing with 10 reports a
        // completed save to a caller started for a result.
        presenter.updateIssue(saveIssueInfo, descInfo, issueList)
        ToastUtils.showToast(this, getString(R.string.save_success))
        finishWithResult(10)
    }

    /**
     * Collects new memo audios first, so the add list is complete before `saveIssue` attaches it.
     * Otherwise the content check picks between merging edited base fields and saving the dialog
     * info as it is.
     */
    private fun submitDescInfo(descInfo: SaveDescInfo) {
        collectNewMemoAudios()
        if (isContentChanged()) {
            fillChangedDesc(descInfo)
        } else {
            saveIssue(descInfo)
        }
    }

    /**
     * Stored flag set by the presenter.
     */
    override fun setNeedRefresh(refresh: Boolean) {
        needRefresh = refresh
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    /**
     * Returns false, turning off the base activity's default option handling.
     */
    override fun isDefaultOptionEnabled(): Boolean {
        return false
    }

    interface TouchListener {
        fun onTouch(event: MotionEvent): Boolean
    }

    companion object Launcher {
        /**
         * With a request code the caller receives the result code 10 after a save; with null the
         * screen is started without a result.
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

}
