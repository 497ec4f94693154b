/*
 * Shows one saved issue and tracks edits to it: start opens the screen with the issue uuid extra,
 * and the afterSelect methods each redraw one row (drawing mark, leader repairer, follow
 * repairers, repair time) from the activity's fields, swapping its icon between a coloured and a
 * plain version. initPlanEndTime fills repairerId and planEndOn from the area, category and check
 * item through LeaderRepairerService, then calls the matching afterSelect methods.
 * isContentChanged and isIssueChanged compare those same fields and views against mOriginalIssue.
 * mPresenter, mOriginalIssue, mTask and the lateinit views must be assigned before any of these
 * methods run, or Kotlin throws UninitializedPropertyAccessException.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.helper.TimeHelper
import cn.nordalix.brirevio.util.string.IdStringUtil
import cn.nordalix.house.R
import cn.nordalix.house.biz.presenter.issue.IssuePresenter2
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.service.DrawingMarkManager
import cn.nordalix.house.biz.service.LeaderRepairerService
import cn.nordalix.house.biz.service.RepairerRecordService
import cn.nordalix.house.ui.adapter.IssueDescAdapter
import cn.nordalix.util.common.DatetimeUtil
import cn.nordalix.util.common.ObjectUtil
import cn.nordalix.widget.activity.IssueBaseActivity
import cn.nordalix.widget.media.MediaAdapter
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout
import java.util.Calendar
import java.util.Date

class IssueViewActivity : IssueBaseActivity(), IssueView, View.OnClickListener {

    companion object {
        /**
         * With a null requestCode the screen opens with startActivity and sends nothing back.
         * Otherwise it opens with startActivityForResult, so the caller's onActivityResult
         * receives the result under that requestCode.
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

    /**
     * Single-method touch callback that gets the MotionEvent and returns a Boolean, as Android
     * touch handlers do.
     */
    interface OnTouchCallback {
        fun onTouch(event: MotionEvent): Boolean
    }

    private val issueUuid = ""

    private lateinit var mPresenter: IssuePresenter2

    private lateinit var tv_tile_result: TextView
    private lateinit var tv_leader_repairer: TextView
    private lateinit var tv_repair_time: TextView
    private lateinit var tv_repair_followers: TextView
    private lateinit var et_issue_describe: EditText

    private lateinit var mIssueDescAdapter: IssueDescAdapter
    private lateinit var image_dial_leader_repairers: ImageView
    private lateinit var image_dial_repair_follow: ImageView
    private lateinit var linl_desc_mp3s: MyMp3LinearLayout
    private lateinit var mTask: HouseTask
    private var mediaAdapter: MediaAdapter? = null
    private var drawingArea: Area? = null
    private var area: Area? = null
    private var categoryKey: String? = null
    private var checkItemKey: String? = null
    /**
     * Passed to mPresenter.updateRepairTime together with planEndOn.
     */
    private var status = 0
    /**
     * Zero means no leader repairer: afterSelectLeaderRepair shows the prompt text, and
     * isIssueChanged treats zero as equal to a null original repairer_id.
     */
    private var repairerId: Long = 0
    private var repairerFollowerIds: String? = null
    /**
     * Epoch millis of the planned end date, where zero means unset, as in afterSelectRepairTime
     * and isIssueChanged.
     */
    private var planEndOn: Long = 0
    private var condition = 0
    /**
     * posX and posY are the drawing position checked by DrawingMarkManager; zero counts as unset
     * when the original pos_x or pos_y is null.
     */
    private var posX = 0
    private var posY = 0
    private var extraText: String? = null
    private var hasMarkedInThisTime: Boolean? = false
    private var issueReason: Long? = null
    private var issueReasonDetail: String? = null
    private var issueSuggest: String? = null
    private var potentialRisk: String? = null
    private var preventionAndActionDetail: String? = null
    /**
     * Its size plus one is the count shown after the drawing title.
     */
    private var issueList: List<HouseIssue> = ArrayList()

    /**
     * Baseline for both change checks; its sync_flag also picks which "not marked" text
     * afterSelectDrawing shows.
     */
    private lateinit var mOriginalIssue: HouseIssue

    /**
     * The drawing icon is only set to coloured when a mark exists; the not-marked path leaves the
     * icon as it was.
     */
    private fun afterSelectDrawing() {
        val updateDrawingIcon = { hasMark: Boolean ->
            val ivDrawingIcon = findViewById<ImageView>(R.id.iv_drawing_icon)
            if (hasMark) {
                ivDrawingIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_drawing_color))
            } else {
                ivDrawingIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.house_ic_issue_drawing))
            }
        }

        // Asks the DrawingMarkManager singleton whether any mark already exists at (posX, posY).
        val hasMarkedInOtherTime = DrawingMarkManager.getInstance().hasMarkInPos(posX, posY)
        if (hasMarkedInOtherTime) {
            tv_tile_result.setText(resources.getString(R.string.house_issue_mark_drawing))
            // Appended after setText so the count follows the label, e.g. with two issues in
            // issueList the title ends in "(3)".
            tv_tile_result.append("(${issueList.size + 1})")  // 计算隐患本身的+1
            updateDrawingIcon(true)
        } else {
            // A synced issue shows the "not marked" text; an unsynced one prompts the user to
            // mark.
            if (mOriginalIssue.sync_flag) {
                tv_tile_result.setText(resources.getString(R.string.house_issue_not_mark_drawing))
            } else {
                tv_tile_result.setText(resources.getString(R.string.building_please_mark))
            }
        }

        // 判断楼层是否有图纸
        if (drawingArea != null && TextUtils.isEmpty(drawingArea!!.drawing_md5)) {
            tv_tile_result.text = resources.getString(R.string.building_no_plan)
        }
    }

    /**
     * A repairerId of zero resets the row to the prompt, hides the dial button and greys the icon.
     */
    private fun afterSelectLeaderRepair() {
        val updateLeaderRepairerIcon = { hasInfo: Boolean ->
            val ivRepairerIcon = findViewById<ImageView>(R.id.iv_repairer_icon)
            if (hasInfo) {
                ivRepairerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repairer_color))
            } else {
                ivRepairerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repairer))
            }
        }

        // 整改负责人
        if (repairerId == 0L) {
            tv_leader_repairer.text = getString(R.string.building_select_leader_repairer)// 选择整改人
            image_dial_leader_repairers.visibility = View.GONE
            updateLeaderRepairerIcon(false)
        } else {
            // If the presenter finds no user for the id, the method returns at once and the row
            // keeps its previous text, button and icon.
            val user = mPresenter.getUserById(repairerId) ?: return
            tv_leader_repairer.text = user.real_name
            image_dial_leader_repairers.visibility = View.VISIBLE
            updateLeaderRepairerIcon(true)
            // The choice is recorded through RepairerRecordService only when area, category and
            // check item are all set, and LeaderRepairerService confirms this repairer is the
            // leader for that building and check item.
            if (area != null && !TextUtils.isEmpty(categoryKey) && !TextUtils.isEmpty(checkItemKey)) {
                val buildingId = area!!.rootBuildingId
                val isSelectedLeaderRepairer = LeaderRepairerService
                    .getInstance().isLeaderRepairer(buildingId, checkItemKey, repairerId)
                if (isSelectedLeaderRepairer) {
                    RepairerRecordService
                        .getInstance().saveLeaderRepairer(buildingId, categoryKey, checkItemKey, repairerId)
                }
            }
        }
    }

    /**
     * Turns the follower id string into users and shows their real names joined by ";", e.g. two
     * users give "A;B".
     */
    private fun afterSelectRepairFollowers() {
        val updateRepairFollowersIcon = { hasInfo: Boolean ->
            val ivRepairFollowerIcon = findViewById<ImageView>(R.id.iv_repair_follower_icon)
            if (hasInfo) {
                ivRepairFollowerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repair_follower_color))
            } else {
                ivRepairFollowerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repair_follower))
            }
        }

        if (TextUtils.isEmpty(repairerFollowerIds)) {
            tv_repair_followers.text = getString(R.string.building_select_common_repairer)
            image_dial_repair_follow.visibility = View.GONE
            updateRepairFollowersIcon(false)
        } else {
            val userCondition = UserFilterCondition()
            userCondition.idList = IdStringUtil.toIdList(repairerFollowerIds)
            val followerStr = mPresenter.getUserList(userCondition)
                .joinToString(";") { follower -> follower.real_name }

            // If the lookup returns no users the joined string is empty and nothing is updated, so
            // the row keeps its earlier text and icon.
            if (!TextUtils.isEmpty(followerStr)) {
                tv_repair_followers.visibility = View.VISIBLE
                tv_repair_followers.text = followerStr
                image_dial_repair_follow.visibility = View.VISIBLE
                updateRepairFollowersIcon(true)
            }
        }
    }

    /**
     * Only the unset case sets text and colour here; a non-zero planEndOn is rendered by the
     * presenter's updateRepairTime from status and planEndOn.
     */
    private fun afterSelectRepairTime() {
        val updateRepairTimeIcon = { hasPlanEndOnTime: Boolean ->
            val ivRepairTimeIcon = findViewById<ImageView>(R.id.iv_repair_time_icon)
            if (hasPlanEndOnTime) {
                ivRepairTimeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repair_time_color))
            } else {
                ivRepairTimeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_repair_time))
            }
        }

        // 整改时间
        if (planEndOn == 0L) {
            updateRepairTimeIcon(false)
            tv_repair_time.text = getString(R.string.building_corrective_time)
            tv_repair_time.setTextColor(ContextCompat.getColor(this, R.color.primary_text_color))
        } else {
            updateRepairTimeIcon(true)
            mPresenter.updateRepairTime(status, planEndOn)
        }
    }

    /**
     * Returns without touching any field unless checkItemKey, categoryKey and area are all
     * present.
     */
    private fun initPlanEndTime() {
        if (TextUtils.isEmpty(checkItemKey) || TextUtils.isEmpty(categoryKey) || area == null) {
            return
        }
        val buildingId = area!!.rootBuildingId
        // 根据区域,检查类型(分类中的检查项),整个任务获取负责人
        val leaderRepairerService = LeaderRepairerService
            .getInstance()
        val leaderRepairer =
            leaderRepairerService.getLeaderRepairer(mTask.task_id, buildingId, checkItemKey)
        // A leader found for the task, building and check item becomes the repairer. Otherwise
        // both the repairer and the planned time are cleared, so stale values from an earlier
        // check item do not remain.
        if (leaderRepairer != null) {
            repairerId = leaderRepairer.id
            afterSelectLeaderRepair()
        } else {
            // 根据检查项未查到负责人，此处取消责任人和计划时间的选中
            repairerId = 0L
            afterSelectLeaderRepair()

            planEndOn = 0L
            afterSelectRepairTime()
        }

        // 检查项设置的预期修复时间
        val dayOfHandling = LeaderRepairerService
            .getInstance().getDayOfHandling(buildingId, checkItemKey)
        // -1 means the check item has no handling period, and planEndOn is then left as set above.
        // Otherwise it may replace a planEndOn cleared just before.
        if (dayOfHandling != -1) {
            // Starts from DatetimeUtil's day-start time for TimeHelper's current time and adds
            // dayOfHandling calendar days. Calendar handles month ends, so a start of Jan 30 plus
            // 3 gives Feb 2 at the same time of day.
            var timestamp = DatetimeUtil.getDayStartTime(Date(TimeHelper.getCurrentTime()).time)
            val currentCalendar = Calendar.getInstance()
            currentCalendar.timeInMillis = timestamp
            currentCalendar.add(Calendar.DATE, dayOfHandling)
            timestamp = currentCalendar.timeInMillis
            planEndOn = timestamp
            afterSelectRepairTime()
        }
    }

    /**
     * Only switches the audio icon to its coloured version; nothing in this file switches it back.
     */
    private fun updateAudioIcon() {
        val ivAudioIcon = findViewById<ImageView>(R.id.iv_audio_icon)
        ivAudioIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_issue_audio_color))
    }

    /**
     * 隐患内容跟之前对比是否发生变化
     *
     * @return true是改变了，未更改为false
     */
    private fun isContentChanged(): Boolean {
        // Text check: TextUtils.isEmpty treats null and "" alike, so a null original with an empty
        // box is unchanged, while "crack" against "crack " is a change.
        val content = mOriginalIssue.content
        val oldMediaMd5List = mPresenter.toPhotoInfoList(mOriginalIssue.compatMediaMd5List)
        val newContent = et_issue_describe.text.toString()
        if ((!TextUtils.isEmpty(content) && content != newContent) ||
            (TextUtils.isEmpty(content) && !TextUtils.isEmpty(newContent))
        ) {
            // 两个不相同，说明改变了
            return true
        }
        // A null adapter counts as no media, so any original media then means a change. The
        // two-way containsAll compares membership only, so [a,b] against [b,a] or [a,a,b] against
        // [a,b] counts as unchanged.
        val resultMediaMd5s = mediaAdapter?.getPhotoInfoList() ?: arrayListOf()
        // 说明有新的媒体文件
        return !resultMediaMd5s.containsAll(oldMediaMd5List) || !oldMediaMd5List.containsAll(resultMediaMd5s)
    }

    /**
     * 隐患详情是否发生更改
     * @return true 修改了未保存
     */
    private fun isIssueChanged(): Boolean {
        val content = mOriginalIssue.content
        val oldMediaMd5List = mPresenter.toPhotoInfoList(mOriginalIssue.compatMediaMd5List)
        val originalRepairerId = mOriginalIssue.repairer_id
        val originalRepairFollowerIds = mOriginalIssue.repairer_follower_ids
        val originalPlanEndOn = mOriginalIssue.plan_end_on
        val originalCategoryKey = mOriginalIssue.category_key
        val originalCheckItemKey = mOriginalIssue.check_item_key
        val originalAreaId = mOriginalIssue.area_id
        val originalCondition = mOriginalIssue.condition
        val originalPosX = mOriginalIssue.pos_x
        val originalPosY = mOriginalIssue.pos_y

        val originalIssueReason = mOriginalIssue.detail.issue_reason
        val originalIssueReasonDetail = mOriginalIssue.detail.issue_reason_detail
        val originalIssueSuggest = mOriginalIssue.detail.issue_suggest
        val originalPotentialRisk = mOriginalIssue.detail.potential_risk
        val originalPreventionAndActionDetail = mOriginalIssue.detail.preventive_action_detail

        val newContent = et_issue_describe.text.toString()
        if ((!TextUtils.isEmpty(content) && content != newContent) ||
            (TextUtils.isEmpty(content) && !TextUtils.isEmpty(newContent))
        ) {
            // 两个不相同，说明改变了
            return true
        }
        val resultMediaMd5s = mediaAdapter?.getPhotoInfoList() ?: arrayListOf()
        // 说明有新的媒体文件
        if (!resultMediaMd5s.containsAll(oldMediaMd5List) || !oldMediaMd5List.containsAll(
                resultMediaMd5s
            )
        ) {
            return true
        }
        // 整改人有变更
        if (originalRepairerId != null && originalRepairerId != repairerId) {
            return true
        }
        if (originalRepairerId == null && repairerId != 0L) {
            return true
        }

        // 抄送人有改变
        if (!IdStringUtil.isSameIds(repairerFollowerIds, originalRepairFollowerIds)) {
            return true
        }

        // 计划时间有变化
        if (originalPlanEndOn != null && originalPlanEndOn != planEndOn) {
            return true
        }
        if (originalPlanEndOn == null && planEndOn != 0L) {
            return true
        }

        // ObjectUtil.isEqual compares the nullable keys, so two nulls count as equal here.
        if (!ObjectUtil.isEqual(categoryKey, originalCategoryKey)) {
            return true
        }
        if (!ObjectUtil.isEqual(checkItemKey, originalCheckItemKey)) {
            return true
        }

        // A differing id counts only when both sides are present; a null area with a non-null
        // original id is not reported.
        if (originalAreaId != null && area != null && originalAreaId != area!!.id) {
            return true
        }

        // 有新的区域
        if (originalAreaId == null && area != null) {
            return true
        }

        // A null original condition matches a current condition of zero, in the same way as the
        // position checks below.
        if (originalCondition != null && originalCondition != condition) {
            return true
        }
        if (originalCondition == null && condition != 0) {
            return true
        }

        if (originalPosX != null && originalPosX != posX) {
            return true
        }
        if (originalPosX == null && posX != 0) {
            return true
        }

        if (originalPosY != null && originalPosY != posY) {
            return true
        }
        if (originalPosY == null && posY != 0) {
            return true
        }

        // The detail fields are compared only when the original holds a value, using Kotlin
        // equality on the current field.
        if (originalIssueReason != null && originalIssueReason != issueReason) return true

        if (originalIssueReasonDetail != null && originalIssueReasonDetail != issueReasonDetail) return true

        if (originalIssueSuggest != null && originalIssueSuggest != issueSuggest) return true

        if (originalPotentialRisk != null && originalPotentialRisk != potentialRisk) return true
        // Any entry in the recorded audio layout (size above zero) counts as a change, whatever
        // the original held.
        if (linl_desc_mp3s.size > 0) return true

        if (originalPreventionAndActionDetail != null && originalPreventionAndActionDetail != preventionAndActionDetail) return true


        // Reached only when every check above found no difference.
        return false
    }

}
