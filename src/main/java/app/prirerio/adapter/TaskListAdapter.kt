/*
 * Binds task rows by looking up checker names, owner, house name and location through services
 * fetched with ARouter, on every bind. The sync controls of each row depend on syncState, on the
 * progress entry whose key equals the row's uuid, and on whether the user has access. Callers push
 * state through updateSyncState and setSyncProgressList, which redraw affected rows, and through
 * refreshTask, which reloads one row. setCanCopy and setSyncingTaskUuid only store a value, which
 * takes effect on the next bind.
 */
package app.prirerio.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.name.UserSession
import selection.BatchSelectable
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.IssueSyncHelper
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.service.CheckerService
import cn.nordalix.prirerio.biz.service.HouseNameService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.condition.CheckerFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.progress.CircleProgressBar
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.NumberFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter

/**
 * hasTaskPermission is read on each bind rather than observed, so a change to it shows only when
 * rows are rebound.
 */
class TaskListAdapter(private var hasTaskPermission: MutableLiveData<Boolean>,
                      dataList: ArrayList<OwnerTask>)
    : BaseQuickAdapter<OwnerTask, BaseViewHolder>(R.layout.owner_item_task_list, dataList), BatchSelectable, LoadMoreModule {

    companion object

    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val checkerService: CheckerService = ARouter.getInstance().navigation(CheckerService::class.java)
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)
    private val houseNameService = ARouter.getInstance().navigation(HouseNameService::class.java)
    /**
     * Holds the latest progress entries, matched to rows by key against the task uuid.
     */
    private var syncProgressList: MutableList<SyncProgress> = ArrayList()
    private var canCopy: Boolean = false
    /**
     * Starts at 2, the same value updateSyncState uses when given a null state.
     */
    private var syncState: Int = 2
    private var syncingTaskUuid: String = ""
    /**
     * Always shows two decimals: progress 3 of max 8 gives 0.375, shown as 37.50% in an English
     * locale.
     */
    private val percentFormat: NumberFormat = NumberFormat.getPercentInstance().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }

    override fun convert(helper: BaseViewHolder, item: OwnerTask) {
        val tvStatus: TextView = helper.getView(R.id.tv_status)
        val ivStatus: ImageView = helper.getView(R.id.iv_status)
        // Status 8, 10 and 15 each pick their own drawable, colour and status text. Any other
        // status gets the cancel drawable, grey colour and empty text.
        when (item.status) {
            8 -> {
                ivStatus.setImageResource(R.drawable.owner_bg_task_status_un_check)
                tvStatus.setTextColor(context.resources.getColor(R.color.owner_task_status_un_check))
                tvStatus.text = context.getString(R.string.owner_task_status_un_check)
            }
            10 -> {
                ivStatus.setImageResource(R.drawable.owner_bg_task_status_checking)
                tvStatus.setTextColor(context.resources.getColor(R.color.base_gold_1))
                tvStatus.text = context.getString(R.string.owner_task_status_checking)
            }
            15 -> {
                ivStatus.setImageResource(R.drawable.owner_bg_task_status_finish)
                tvStatus.setTextColor(context.resources.getColor(R.color.base_green_1))
                tvStatus.text = context.getString(R.string.owner_task_status_finish)
            }
            else -> {
                ivStatus.setImageResource(R.drawable.base_issue_status_cancel)
                tvStatus.setTextColor(context.resources.getColor(R.color.base_text_grey_2))
                tvStatus.text = ""
            }
        }
        // Runs a checker query and a user lookup per checker on every bind.
        helper.setText(R.id.tv_checker, getCheckerNames(item.project_id, item.id))
        helper.setText(R.id.tv_owner, getOwnerName(item))
        helper.setText(R.id.tv_house_name, getHouseName(item))
        helper.setText(R.id.tv_house_location, getHouseLocation(item))
        // A check_date of zero or below is shown as "-".
        helper.setText(R.id.tv_check_date, if (item.check_date > 0) {
            TimeUtils.formatDate(item.check_date)
        } else {
            "-"
        })
        updateSyncButtons(helper, item)
        // The copy button is hidden if need_update is 1, if the project has no insert permission,
        // or if copying was not enabled with setCanCopy.
        helper.setGone(R.id.btn_copy, item.need_update == 1
                || !PrireRioTaskHelper.hasInsertPermission(item.project_id)
                || !canCopy)
    }

    private fun updateSyncButtons(helper: BaseViewHolder, task: OwnerTask) {
        // Without access, all four sync views are hidden, whatever the sync state.
        if (!hasTaskAccess(task.project_id, task.id)) {
            helper.setGone(R.id.btn_first_sync, true)
            helper.setGone(R.id.btn_sync, true)
            helper.setGone(R.id.ll_syncing, true)
            helper.setGone(R.id.rl_need_sync, true)
        } else when (syncState) {
            // 同步中
            0 -> {
                val syncProgress: SyncProgress? = syncProgressList.firstOrNull { it.key == task.uuid }
                helper.setGone(R.id.rl_need_sync, true)

                // When no entry matches or progress is negative (updateSyncState sets -1 when
                // idle), a disabled sync button is shown instead of progress.
                if (syncProgress == null || syncProgress.progress < 0) {
                    // 没有同步进度或者未开始
                    helper.setGone(R.id.btn_first_sync, true)
                    helper.setGone(R.id.btn_sync, false)
                    helper.setEnabled(R.id.btn_sync, false)
                    helper.setGone(R.id.ll_syncing, true)
                    helper.setText(R.id.tv_progress, "")
                    helper.setGone(R.id.cpb_progress, true)
                } else {
                    helper.setGone(R.id.btn_sync, true)
                    helper.setGone(R.id.btn_first_sync, true)
                    helper.setGone(R.id.ll_syncing, false)
                    val progress = percentFormat.format(syncProgress.progress.toFloat() / syncProgress.max.toFloat())
                    helper.setText(R.id.tv_progress, progress)
                    helper.setGone(R.id.cpb_progress, false)
                    val circleProgressBar = helper.getView<CircleProgressBar>(R.id.cpb_progress)
                    circleProgressBar.max = syncProgress.max
                    circleProgressBar.progress = syncProgress.progress
                    // Only the row whose uuid was given to setSyncingTaskUuid gets a pauseable
                    // progress circle.
                    circleProgressBar.pauseable = syncingTaskUuid == task.uuid
                }
            }
            // 正在停止
            1 -> {
                // While stopping, only the progress text is changed, and the other views keep
                // whatever the last bind set. A row with no matching entry is left untouched.
                val syncProgress: SyncProgress? = syncProgressList.firstOrNull { it.key == task.uuid }
                if (syncProgress == null) {
                    return
                } else if (syncProgress.progress >= 0) {
                    helper.setText(R.id.tv_progress, context.getString(R.string.stopping))
                }
            }
            // 空闲
            2, 3 -> {
                // needSync shows the need-sync layout and hides both buttons. Otherwise
                // need_update picks the button: with need_update 0 and nothing pending,
                // isFirstSync is true, so btn_first_sync shows and btn_sync is hidden; with
                // need_update 4, it is the reverse.
                val needSync = needsSync(task)
                val hasAccess = hasTaskAccess(task.project_id, task.id)
                val isFirstSync = task.need_update != 4

                helper.setGone(R.id.btn_first_sync, needSync || !hasAccess || !isFirstSync)
                helper.setGone(R.id.btn_sync, needSync || !hasAccess || isFirstSync)
                helper.setGone(R.id.rl_need_sync, !needSync)
                helper.setEnabled(R.id.btn_first_sync, true)
                helper.setEnabled(R.id.btn_sync, true)
                helper.setGone(R.id.ll_syncing, true)
            }
        }
    }

    private fun hasTaskAccess(projectId: Long, taskId: Long): Boolean {
        // Any value of hasTaskPermission other than true, including null, falls back to checking
        // whether the current user is a checker of the task.
        return hasTaskPermission.value == true || isCurrentUserChecker(projectId, taskId)
    }

    private fun getHouseLocation(task: OwnerTask): String {
        // Each of these getters queries the task detail separately, so a bind loads it twice.
        return getTaskDetail(task)?.house_location ?: ""
    }

    private fun getOwnerName(task: OwnerTask): String {
        return getTaskDetail(task)?.owner_name ?: ""
    }

    private fun getTaskDetail(task: OwnerTask): OwnerTaskDetail? {
        return taskService.getTaskDetail(task.id)
    }

    private fun getHouseName(task: OwnerTask): String {
        // A nonzero house_id takes the name from the service, and otherwise the name stored on the
        // task is used.
        return if (task.house_id != 0L) {
            houseNameService.getHouseName(task.house_id)
        } else {
            task.house_name ?: ""
        }
    }

    private fun getCheckerNames(projectId: Long, taskId: Long): String {
        val nameList: MutableList<String> = ArrayList()
        val checkerFilterCondition = CheckerFilterCondition()
        checkerFilterCondition.project_id = projectId
        checkerFilterCondition.task_id = taskId
        // Users who are missing or have blank names are skipped, and the rest are joined with "、":
        // checkers with the names A, blank and B give "A、B".
        for (checkerDetail in checkerService.queryCheckerDetails(checkerFilterCondition)) {
            val user = userService.getUser(checkerDetail.user_id)
            val name: String = user?.real_name ?: ""
            if (!TextUtils.isEmpty(name)) {
                nameList.add(name)
            }
        }
        return if (ListUtil.isEmpty(nameList)) {
            ""
        } else TextUtils.join("、", nameList)
    }

    /**
     * Replaces the stored entries and redraws only the rows whose uuid matches a new key. A null
     * list clears the entries without redrawing anything.
     */
    fun setSyncProgressList(syncProgressList: List<SyncProgress>?) {
        this.syncProgressList.clear()
        if (syncProgressList != null) {
            if (!ListUtil.isEmpty(syncProgressList)) {
                this.syncProgressList.addAll(syncProgressList)
            }
            for (syncProgress in syncProgressList) {
                val index = data.indexOfFirst { it.uuid == syncProgress.key }
                if (index != -1 && index < data.size) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    private fun needsSync(task: OwnerTask): Boolean {
        // True when need_update is neither 0 nor 4 (for example 1), when need_update_issue is set,
        // or when there are uploaded files for this project and uuid.
        return task.need_update != 0 && task.need_update != 4
                || task.need_update_issue
                || !ListUtil.isEmpty(IssueSyncHelper.getUploadedFiles(task.project_id, task.uuid))
    }

    fun setCanCopy(canCopy: Boolean) {
        this.canCopy = canCopy
    }

    /**
     * A null state counts as 2. In states 2 and 3, every stored progress is set to -1, so a later
     * syncing bind treats those rows as not started. The entries are the objects handed to
     * setSyncProgressList, so the caller sees the change too. Rows are redrawn only when the state
     * value actually changes.
     */
    fun updateSyncState(syncState: SyncState?) {
        val state = syncState?.count ?: 2
        if (state == 2 || state == 3) {
            for (syncProgress in syncProgressList) {
                syncProgress.progress = -1
            }
        }
        if (this.syncState != state) {
            this.syncState = state
            notifyDataSetChanged()
        }
    }

    private fun isCurrentUserChecker(projectId: Long, taskId: Long): Boolean {
        // Scans the task's checkers for the session user and stops at the first match;
        // hasTaskAccess calls it on binds when the permission flag is not true.
        val userId = UserSession.getInstance().userId
        val checkerFilterCondition = CheckerFilterCondition()
        checkerFilterCondition.project_id = projectId
        checkerFilterCondition.task_id = taskId
        for (checkerDetail in checkerService.queryCheckerDetails(checkerFilterCondition)) {
            if (checkerDetail.user_id == userId) {
                return true
            }
        }
        return false
    }

    fun refreshTask(taskUuid: String) {
        // An empty uuid is ignored.
        if (TextUtils.isEmpty(taskUuid)) {
            return
        }
        val index = data.indexOfFirst { it.uuid == taskUuid }
        if (index != -1 && index < data.size) {
            // When the service has no task for the uuid, the row keeps its old data and is not
            // redrawn.
            val task = ARouter.getInstance().navigation(TaskService::class.java).getTaskByUuid(taskUuid) ?: return
            data[index] = task
            notifyItemChanged(index)
        }
    }

    /**
     * Does not redraw by itself: the pauseable flag follows on the next bind, for example the one
     * triggered by setSyncProgressList.
     */
    fun setSyncingTaskUuid(syncingTaskUuid: String) {
        this.syncingTaskUuid = syncingTaskUuid
    }
}
