/*
 * Shows one stored polling issue, found by the uuid passed in the intent, and saves edits made to
 * it. onCreate inflates the binding, then loadIssue copies the stored issue's fields into the
 * inherited editable state (repairer, followers, plan date, position, condition, area), and
 * bindIssue pushes that state to the binding. When the done action is chosen, hasUnsavedChanges
 * compares the current inputs with the stored issue. If something changed, saveIssue sends the
 * issue and its description through the presenter; otherwise the screen finishes with result 9.
 * onSaveSuccess finishes with result 10.
 */
package cn.nordalix.polling.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.issue.SaveDescBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ObjectUtil
import cn.nordalix.util.common.ToastUtils
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout
import polling.binding.AbstractIssueBinding

class ViewIssueActivity : AbstractSingleIssueActivity() {

    companion object

    /**
     * This is resolved on first use, which must come after onCreate assigns mBinding, because the
     * lateinit binding would otherwise throw.
     */
    private val mp3sLayout by lazy {
        mBinding.cardRepair.findViewById<MyMp3LinearLayout>(R.id.linl_desc_mp3s)
    }
    private lateinit var mBinding: AbstractIssueBinding
    /**
     * This is the baseline for hasUnsavedChanges, and its uuid names the issue on save. It stays
     * unset when loadIssue finds no issue.
     */
    private lateinit var mOriginalIssue: PollingIssue

    override fun clearIssueState() {
        mp3sLayout?.release()

        // A RecyclerView's children are only the rows currently laid out, so only their visible
        // audio layouts are released here.
        mBinding.cardRepair.findViewById<RecyclerView>(R.id.rv_desc)?.let {
            for (i in 0 until it.childCount) {
                val mp3s = it.getChildAt(i).findViewById<MyMp3LinearLayout>(R.id.linl_desc_mp3s)
                if (mp3s != null && mp3s.visibility == View.VISIBLE) {
                    mp3s.release()
                }
            }
        }
    }

    /**
     * This empty hook is only reached through onPhotosChanged.
     */
    protected fun hookBeforeSave() {}

    override fun onPhotosChanged() {
        hookBeforeSave()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onSaveSuccess() {
        ToastUtils.showToast(this, getString(R.string.save_successfully))
        // Result 10 marks a save; submitIssue uses 9 when nothing changed.
        finishWithResult(10)
    }

    override fun refreshArea() {
    }

    /**
     * These empty overrides are still called by bindIssue, so for this screen that call refreshes
     * nothing.
     */
    override fun onLeaderSelected() {
    }

    override fun onRepairersSelected() {
    }

    override fun onAreaSelected() {
    }

    override fun onDateSelected() {
    }

    private fun saveIssue() {
        //保存问题及描述
        val saveIssueBO = buildSaveIssueBO()
        currentArea?.let { saveIssueBO.area = it }
        saveIssueBO.repairerId = userId
        saveIssueBO.repairerFollowerIds = userIds
        saveIssueBO.repairTime = dateMillis
        saveIssueBO.condition = issueCondition
        saveIssueBO.posX = firstIndex
        saveIssueBO.posY = lastIndex
        // Condition -2 forces status 10; any other condition sends a null status.
        if (issueCondition == -2) {
            saveIssueBO.status = 10
        } else {
            saveIssueBO.status = null
        }
        val saveDescBO = SaveDescBO()
        saveDescBO.desc = descEditText.text.toString()
        saveDescBO.photoInfoList = photoAdapter.getPhotoInfoList()
        saveDescBO.audioInfoList = mp3sLayout.audioInfoList
        // The issue and description are saved first, then the task is bound to the category.
        presenter.saveIssueWithDesc(mOriginalIssue.uuid, saveIssueBO, saveDescBO)
        presenter.bindCategory(task, category)
    }

    /**
     * Branches are checked in order and the first true one wins. Whitespace-only text does not
     * count as a change, because it is trimmed first.
     */
    override fun hasUnsavedChanges(): Boolean {
        return when {
            !TextUtils.isEmpty(descEditText.text.toString().trim()) -> {
                true
            }
            !ListUtil.isEmpty(photoAdapter.getPhotoInfoList()) -> {
                true
            }
            hasAttachments() -> {
                true
            }
            // While no area is chosen, the area never counts as changed, even if the stored issue
            // has one.
            currentArea != null && !ObjectUtil.isEqual(mOriginalIssue.area_id, currentArea!!.id) -> {
                true
            }
            !ObjectUtil.isEqual(
                mOriginalIssue.repairer_id,
                userId
            ) -> {
                true
            }
            !ObjectUtil.isEqual(
                mOriginalIssue.repairer_follower_ids ?: "",
                userIds
            ) -> {
                true
            }
            !ObjectUtil.isEqual(mOriginalIssue.plan_end_on, dateMillis) -> {
                true
            }
            !ObjectUtil.isEqual(mOriginalIssue.condition, issueCondition) -> {
                true
            }
            !ObjectUtil.isEqual(mOriginalIssue.pos_x, firstIndex) -> {
                true
            }
            !ObjectUtil.isEqual(mOriginalIssue.pos_y, lastIndex) -> {
                true
            }
            else -> false
        }
    }

    private fun hasAttachments(): Boolean {
        // Only recordings in the description's audio layout are counted.
        return mp3sLayout.size > 0
    }

    private fun loadIssue() {
        // If the extra is missing or of another type, the cast throws.
        val info = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        val issueUuid = intent.getStringExtra("ISSUE_UUID") ?: ""
        userList = info.roleList

        // If no issue matches, the screen closes and loading stops here with mOriginalIssue unset.
        mOriginalIssue = presenter.getIssueByUuid(issueUuid) ?: return finish()
        task = presenter.getTask(mOriginalIssue.task_id)
        category = presenter.getCategory(mOriginalIssue.category_key)
        posX = mOriginalIssue.zone_uuid
        posY = mOriginalIssue.zone_result_uuid
        status = mOriginalIssue.status
        userId = mOriginalIssue.repairer_id
        userIds = mOriginalIssue.repairer_follower_ids ?: ""
        dateMillis = mOriginalIssue.plan_end_on ?: 0L
        firstIndex = mOriginalIssue.pos_x
        lastIndex = mOriginalIssue.pos_y
        issueCondition = mOriginalIssue.condition

        // The binding's categoryId is given the condition value.
        mBinding.categoryId = issueCondition

        // The area is looked up only when the issue has one; otherwise currentArea keeps its prior
        // value.
        mOriginalIssue.area_id?.let { areaId ->
            currentArea = presenter.getArea(areaId)
            area = getArea(currentArea)
        }
    }

    private fun bindIssue() {
        mBinding.viewModel = presenter
        mBinding.checked = mOriginalIssue.sync_flag
        mBinding.description = category.key
        // This throws if the stored issue has a null status.
        mBinding.state = status!!
        currentArea?.let {
            titleText = presenter.getIssueTitle(it.id)
        }
        onLeaderSelected()
        onRepairersSelected()
        onDateSelected()
    }

    private fun submitIssue() {
        if (hasUnsavedChanges()) {
            saveIssue()
        } else {
            finishWithResult(9)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.polling_activity_view_issue,
            null,
            false
        )
        setContentView(mBinding.root)
        titleRes = R.string.issue_detail

        // Must run before bindIssue, which reads mOriginalIssue, category and the non-null status
        // set here; with no matching issue the screen is closing and nothing is bound.
        loadIssue()
        // finish() inside loadIssue sets isFinishing, which stops binding an issue that was never
        // loaded.
        if (isFinishing) return

        //bind to views
        bindIssue()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The save action is shown for every status except 70, including a null status.
        if (status == null || status != 70) {
            menuInflater.inflate(R.menu.menu_save_action, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_done -> {
            submitIssue()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
