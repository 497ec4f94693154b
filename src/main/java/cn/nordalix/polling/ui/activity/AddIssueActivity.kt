/*
 * Android screen for recording a new inspection issue. onCreate inflates the data-bound layout,
 * loads the task, category, condition, area and plan position from the intent, then fills each
 * card and tints its icon to show whether a value is set. The overridden selection callbacks
 * (leader, repairers, date, area) redraw their rows from the shared fields userId, userIds,
 * dateMillis, area, firstIndex and lastIndex. The save menu action checks those fields plus the
 * description, photos and audio, then hands an issue BO and a description BO to the presenter.
 * readIntentExtras must run before initViews, because initViews reads the loaded task, category
 * and status.
 */
package cn.nordalix.polling.ui.activity

import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.issue.SaveDescBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout
import app.base2.DefaultValues
import polling.binding.PollingBaseBinding
import polling.filter.PollingIssueHelper

class AddIssueActivity : AbstractSingleIssueActivity() {

    private lateinit var mBinding: PollingBaseBinding
    /**
     * Looked up once on first use; mBinding is lateinit, so touching this before onCreate inflates
     * the layout throws.
     */
    private val linlDescMp3s by lazy {
        mBinding.firstCard.findViewById<MyMp3LinearLayout>(R.id.linl_desc_mp3s)
    }

    /**
     * Copies the shared selection fields onto the BO from buildSaveIssueBO; the description text,
     * photos and audio travel separately in a SaveDescBO.
     */
    private fun saveIssue() {
        val issueToSave = buildSaveIssueBO()
        issueToSave.area = if (area != null) area else null
        issueToSave.repairerId = userId
        issueToSave.repairerFollowerIds = userIds
        issueToSave.repairTime = dateMillis
        issueToSave.condition = status
        issueToSave.posX = firstIndex
        issueToSave.posY = lastIndex

        issueToSave.zoneUuid = name
        issueToSave.zoneResultUuid = summary
        // A condition of -2 also forces the BO status to 10. Any other condition leaves status as
        // buildSaveIssueBO set it.
        if (status == -2) {
            issueToSave.status = 10
        }

        val saveDescBO = SaveDescBO()
        saveDescBO.desc = descEditText.text.toString()
        saveDescBO.photoInfoList = photoAdapter.getPhotoInfoList()
        saveDescBO.audioInfoList = linlDescMp3s.audioInfoList
        presenter.saveIssue(issueToSave, saveDescBO)
    }

    /**
     * True when the audio layout holds at least one recording; it counts as description content in
     * validation, icon tint and unsaved-change checks.
     */
    private fun hasAudio(): Boolean = linlDescMp3s.size > 0

    private fun readIntentExtras() {
        // The cast is to a non-null type, so a missing TASK_INFO extra throws here; callers must
        // always pass it.
        val taskInfo = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        personList = taskInfo.roleList
        task = presenter.getTask(taskInfo.taskId)
        val categoryKey = intent.getStringExtra("CATEGORY_KEY") ?: ""
        category = presenter.getCategory(categoryKey)
        // An absent condition extra gives -1.
        status = intent.getIntExtra("ISSUE_CONDITION", -1)
        dateMillis = presenter.getIssueCount(taskInfo.projectId, taskInfo.taskId)

        // The area is loaded only when AREA_ID differs from the invalid sentinel; otherwise area
        // and areaId keep their inherited values.
        val invalidId = DefaultValues.LONG_INVALID_NUMBER
        val areaValue = intent.getLongExtra("AREA_ID", invalidId)
        if (areaValue != invalidId) {
            area = presenter.getArea(areaValue)
            areaId = area
        }
        // A missing POSITION extra yields (0, 0).
        val pos = intent.getParcelableExtra<Point>("POSITION")
        firstIndex = pos?.x ?: 0
        lastIndex = pos?.y ?: 0
    }

    private fun initViews() {
        setTitleRes(R.string.polling_reduce)
        mBinding.model = presenter
        mBinding.text = category.key
        mBinding.status = status
        // When true, checkAndSave refuses to save until an area is chosen.
        mBinding.required = presenter.hasIssue(task.id.toLong(), category.key)
        // Each refresh call redraws one card from the fields readIntentExtras just filled.
        onAreaSelected()
        refreshArea()
        onLeaderSelected()
        onRepairersSelected()
        onDateSelected()
        val categoryIcon = mBinding.thirdCard.findViewById<ImageView>(R.id.iv_category).drawable
        tintDrawable(categoryIcon, true)
        refreshDescriptionIcon()
        mBinding.fifthCard.findViewById<LinearLayout>(R.id.ll_leader_repairer).setOnClickListener {
            selectLeader()
        }
        mBinding.fifthCard.findViewById<LinearLayout>(R.id.ll_repairer).setOnClickListener {
            selectRepairers()
        }
        mBinding.fifthCard.findViewById<LinearLayout>(R.id.ll_repair_time).setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * Passing needs at least one of text, photo or audio, a non-null condition, an area when
     * required, and a date unless the condition is -2. Example: text "crack", condition 0, not
     * required, dateMillis 0 fails on the date rule; the same input with condition -2 passes.
     */
    private fun checkAndSave() {
        var pass = !(TextUtils.isEmpty(descEditText.text.toString())
                && ListUtil.isEmpty(photoAdapter.getPhotoInfoList())
                && !hasAudio())
        pass = pass && status != null
        pass = pass && (!mBinding.required || area != null)
        pass = pass && (dateMillis != 0L || status == -2)
        if (!pass) {
            ToastUtils.showToast(this, getString(R.string.please_input_need_content))
            return

        }
        saveIssue()
    }

    //重新初始化语音view
    override fun clearIssueState() {
        // Resets the audio recording view when the issue state is cleared.
        linlDescMp3s.release()
    }

    override fun onPhotosChanged() {
        refreshDescriptionIcon()
    }

    /**
     * Unlike hasUnsavedChanges, the text is not trimmed here, so whitespace-only text still tints
     * the icon as filled.
     */
    protected fun refreshDescriptionIcon() {
        val hasDesc = descEditText.text.toString().isNotEmpty() ||
                !ListUtil.isEmpty(photoAdapter.getPhotoInfoList()) ||
                hasAudio()
        val descIcon = mBinding.firstCard.findViewById<ImageView>(R.id.iv_description).drawable
        tintDrawable(descIcon, hasDesc)
    }

    /**
     * Returns true at the first field found set, so a blank screen with position (0, 0) reaches
     * the final position check.
     */
    override fun hasUnsavedChanges(): Boolean {
        if (descEditText.text.toString().trim().isNotEmpty()) {
            return true
        }
        if (!ListUtil.isEmpty(photoAdapter.getPhotoInfoList())) {
            return true
        }
        if (hasAudio()) {
            return true
        }
        if (area != null) {
            return true
        }
        if (status != null) {
            return true
        }
        if (PollingIssueHelper.isValid(userId)) {
            return true
        }
        if (PollingIssueHelper.hasIds(userIds)) {
            return true
        }
        if (PollingIssueHelper.isValid(dateMillis)) {
            return true
        }
        return PollingIssueHelper.isValidPosition(firstIndex, lastIndex)
    }

    override fun refreshArea() {
        // Without an area this returns early, leaving the taskId binding and area icon untouched.
        val taskIdOfArea = if (area != null) area!!.id else return
        mBinding.taskId = taskIdOfArea
        val sample = mBinding.secondCard.findViewById<ImageView>(R.id.iv_area).drawable
        tintDrawable(sample, true)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * Shows the success toast and finishes with result code 11.
     */
    override fun onRefresh() {
        ToastUtils.showToast(this, getString(R.string.save_successfully))
        finishWithResult(11)
    }

    override fun onLeaderSelected() {
        val isSelected = PollingIssueHelper.isValid(userId)
        val result = if (isSelected) {
            presenter.getDescByCode(userId.toString())
        } else {
            getString(R.string.please_select)
        }
        mBinding.fifthCard.findViewById<TextView>(R.id.tv_repair_manager_result).text = result

        val drawable = mBinding.fifthCard.findViewById<ImageView>(R.id.iv_leader_person).drawable
        tintDrawable(drawable, isSelected)
    }

    override fun onAreaSelected() {
        // The plan coordinates go to the binding's position and maxScore variables; the tile icon
        // is active only when the pair is a valid position.
        mBinding.position = firstIndex
        mBinding.maxScore = lastIndex
        val iconState = PollingIssueHelper.isValidPosition(firstIndex, lastIndex)
        val drawable = mBinding.secondCard.findViewById<ImageView>(R.id.iv_tile).drawable
        tintDrawable(drawable, iconState)
    }

    override fun onDateSelected() {
        // An empty formatted date means no deadline was picked, so the row shows the "please
        // select" prompt and an inactive icon.
        val date = PollingIssueHelper.getDate(this, dateMillis, areaId)
        val selected = !TextUtils.isEmpty(date)
        val deadlineText = if (selected) date else getString(R.string.please_select)
        val deadlineTextView = mBinding.fifthCard.findViewById<TextView>(R.id.tv_repair_time_result)
        deadlineTextView.text = deadlineText
        // Approaching deadlines use the highlight colour; all others fall back to the secondary
        // text colour.
        if (PollingIssueHelper.isDeadlineApproaching(dateMillis)) {
            deadlineTextView.setTextColor(ContextCompat.getColor(this, R.color.highlight))
        } else {
            deadlineTextView.setTextColor(ContextCompat.getColor(this, R.color.second_text_color))
        }
        val drawable = mBinding.fifthCard.findViewById<ImageView>(R.id.iv_repair_time).drawable
        val iconState = !TextUtils.isEmpty(date)
        tintDrawable(drawable, iconState)
    }

    override fun onRepairersSelected() {
        val isSelected = PollingIssueHelper.hasIds(userIds)
        val result = if (isSelected) {
            // The list of repairer ids is turned into display text by the presenter.
            presenter.getDescByCode(userIds)
        } else {
            getString(R.string.please_select)
        }
        mBinding.fifthCard.findViewById<TextView>(R.id.tv_repairer_result).text = result

        val drawable = mBinding.fifthCard.findViewById<ImageView>(R.id.iv_repairer_person).drawable
        tintDrawable(drawable, isSelected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and then set as the content view, so mBinding.root becomes the
        // whole screen.
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this), R.layout.polling_activity_add_issue, null, false)
        setContentView(mBinding.root)
        readIntentExtras()
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save_action, menu)
        // Adds the save action to whatever menu the base class builds.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The done action runs validation and consumes the event; other items go to the base
        // class.
        if (item.itemId == R.id.action_done) {
            checkAndSave()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
