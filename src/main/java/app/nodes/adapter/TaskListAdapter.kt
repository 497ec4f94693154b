/*
 * Binds task rows showing status, checker names, owner, house and check date, then decides which
 * sync controls each row shows. The screen pushes sync data in through setSyncState,
 * setSyncProgressList and setPauseableTaskUuid. These store the data in fields and trigger
 * redraws, and updateSyncViews reads the fields when a row is bound. A row offers syncing only
 * when the hasTaskPermission value is true or the current user is one of the task's checkers. Each
 * bind queries checkers through services looked up with ARouter, once for the names and again for
 * permission.
 */
package app.nodes.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import selection.BatchSelectable
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.IssueSyncHelper
import cn.nordalix.lorrovex.biz.service.CheckerService
import cn.nordalix.lorrovex.biz.service.HouseNameService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.condition.CheckerFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.progress.CircleProgressBar
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.name.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter
import java.text.NumberFormat

class TaskListAdapter(private var hasTaskPermission: MutableLiveData<Boolean>, data: ArrayList<NodeTask>) :
        BaseQuickAdapter<NodeTask, BaseViewHolder>(R.layout.node_item_task_list, data), BatchSelectable, LoadMoreModule {
    /**
     * Resolved once per adapter; the non-null cast fails at construction if ARouter returns no
     * provider.
     */
    private val checkerService: CheckerService = ARouter.getInstance().navigation(CheckerService::class.java) as CheckerService
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java) as UserService
    private val houseNameService: HouseNameService = ARouter.getInstance().navigation(HouseNameService::class.java) as HouseNameService

    /**
     * Matched to rows by comparing SyncProgress.key with the task uuid.
     */
    private val syncProgressList = mutableListOf<SyncProgress>()
    /**
     * State codes as read in updateSyncViews; starting at 2 binds rows as not syncing until
     * setSyncState says otherwise.
     */
    private var syncState: Int = 2
    /**
     * Only the row whose uuid equals this value gets a pauseable progress bar.
     */
    private var pauseableTaskUuid = ""
    private val percentFormat: NumberFormat

    /**
     * Two fixed fraction digits, so 1 of 3 formats as 33.33% in a locale that writes percents that
     * way.
     */
    init {
        percentFormat = NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
        }
    }

    override fun convert(helper: BaseViewHolder, item: NodeTask) {
        this.bindTaskItem(helper, item)
    }

    /**
     * 是否能同步当前任务
     * 拥有管理权限/是当前任务的验收人才可以下载
     */
    private fun canSyncTask(projectId: Long, taskId: Long): Boolean {
        // Elvis binds tighter than ||, so a null permission counts as false, and the checker query
        // runs only when permission is not already true.
        return hasTaskPermission.value ?: false || this.isCurrentUserChecker(projectId, taskId)
    }

    private fun joinCheckerNames(projectId: Long, taskId: Long): String {
        val checkerNameList = mutableListOf<String>()
        // Each checker's real name is fetched by user id; missing or empty names are dropped, and
        // map is used only for its side effect.
        this.checkerService.queryCheckers(CheckerFilterCondition().apply {
            project_id = projectId
            task_id = taskId
        }).map {
            val checkerName = this.userService.getUser(it.user_id)?.real_name ?: ""
            if (!TextUtils.isEmpty(checkerName)) {
                checkerNameList.add(checkerName)
            }
        }
        if (ListUtil.isEmpty(checkerNameList)) {
            return ""
        }
        // Example: checkers named A and B give A、B; no usable names give an empty string.
        return TextUtils.join("、", checkerNameList)
    }

    private fun getHouseName(task: NodeTask): String? {
        // A nonzero house_id takes the name from the service; otherwise the name stored on the
        // task is used, or an empty string.
        return if (task.house_id != 0L) {
            this.houseNameService.getHouseName(task.house_id)
        } else {
            task.house_name ?: ""
        }
    }

    private fun needsSync(task: NodeTask): Boolean {
        // && binds tighter than ||, so any one of these makes the result true: a need_update other
        // than 0 and 4, a set need_update_issue flag, or any file upload log. Example: need_update
        // 4, flag false and no logs give false; 4 is also the value updateSyncViews treats as
        // checking.
        return task.need_update != 0 && task.need_update != 4 || task.need_update_issue ||
                !ListUtil.isEmpty(IssueSyncHelper.getFileUploadLogs(task.project_id, task.uuid))
    }

    /**
     * 是否为任务的验收人
     */
    private fun isCurrentUserChecker(projectId: Long, taskId: Long): Boolean {
        // Compared with each checker's user_id; an empty checker list gives false.
        val userId = UserSession.getInstance().userId
        return this.checkerService.queryCheckers(CheckerFilterCondition().apply {
            project_id = projectId
            task_id = taskId
        }).any {
            it.user_id == userId
        }
    }

    protected fun bindTaskItem(helper: BaseViewHolder, item: NodeTask) {
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val ivStatus = helper.getView<ImageView>(R.id.iv_status)
        // Status 8, 10 and 15 each get their own icon, color and label; any other value shows the
        // grey cancel icon with no label.
        when (item.status) {
            8 -> {
                ivStatus.setImageResource(R.drawable.node_bg_task_status_un_check)
                tvStatus.setTextColor(context.resources.getColor(R.color.node_task_status_un_check))
                tvStatus.text = context.getString(R.string.node_task_status_un_check)
            }
            10 -> {
                ivStatus.setImageResource(R.drawable.node_bg_task_status_checking)
                tvStatus.setTextColor(context.resources.getColor(R.color.base_gold_1))
                tvStatus.text = context.getString(R.string.node_task_status_checking)
            }
            15 -> {
                ivStatus.setImageResource(R.drawable.node_bg_task_status_finish)
                tvStatus.setTextColor(context.resources.getColor(R.color.base_green_1))
                tvStatus.text = context.getString(R.string.node_task_status_finish)
            }
            else -> {
                ivStatus.setImageResource(R.drawable.base_issue_status_cancel)
                tvStatus.setTextColor(context.resources.getColor(R.color.base_text_grey_2))
                tvStatus.text = ""
            }
        }
        // Checkers are looked up by the task's numeric id, while sync progress and refreshTask
        // match rows by uuid.
        helper.setText(R.id.tv_checker, this.joinCheckerNames(item.project_id, item.id))
        helper.setText(R.id.tv_owner, item.taskDetail?.owner_name ?: "")
        helper.setText(R.id.tv_house_name, this.getHouseName(item))
        helper.setText(R.id.tv_house_location, item.taskDetail?.house_location ?: "")
        // A check_date of zero or below shows a dash.
        helper.setText(R.id.tv_check_date, if (item.check_date > 0) TimeUtils.formatDate(item.check_date) else "-")

        updateSyncViews(helper, item)
    }

    private fun updateSyncViews(helper: BaseViewHolder, task: NodeTask) {
        // Without permission every sync control is hidden, whatever syncState is.
        if (!canSyncTask(task.project_id, task.id)) {
            // 当前用户没有管理权限，也不是当前任务的验收人
            helper.setGone(R.id.btn_first_sync, true)
            helper.setGone(R.id.btn_sync, true)
            helper.setGone(R.id.ll_syncing, true)
            helper.setGone(R.id.rl_need_sync, true)
        } else {
            // 当前用户有管理权限或是当前任务的验收人
            when (syncState) {
                // 取消中
                1 -> {
                    // While cancelling, only the progress text of a row whose progress has started
                    // changes; the visibility of the sync views stays as the row last had it.
                    val syncProgress = syncProgressList.firstOrNull { it.key == task.uuid }
                    if (syncProgress != null && syncProgress.progress >= 0) {
                        helper.setText(R.id.tv_progress, context.getString(R.string.stopping))
                    }
                }
                // 同步中
                0 -> {
                    val syncProgress = syncProgressList.firstOrNull { it.key == task.uuid }
                    helper.setGone(R.id.rl_need_sync, true)
                    // A missing entry is handled the same as a negative progress: the row shows
                    // btn_sync disabled and hides the progress views.
                    if (syncProgress == null || syncProgress.progress < 0) {
                        // 进度为 -1，说明排队中，应该禁止点击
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
                        // Example: progress 30 of max 120 gives 0.25, shown as 25.00%.
                        helper.setText(R.id.tv_progress, percentFormat.format(syncProgress.progress
                                .toFloat() / syncProgress.max.toFloat()))
                        helper.setGone(R.id.cpb_progress, false)
                        val progressBar = helper.getView<CircleProgressBar>(R.id.cpb_progress)
                        progressBar.max = syncProgress.max
                        progressBar.progress = syncProgress.progress
                        progressBar.pauseable = pauseableTaskUuid == task.uuid
                    }
                }
                // 未在同步
                2, 3 -> {
                    val needSync = needsSync(task)
                    val hasTaskPermission = canSyncTask(task.project_id, task.id)
                    val isChecking = task.need_update == 4

                    // Worked cases: needSync hides both buttons and shows rl_need_sync; otherwise
                    // need_update 4 shows only btn_sync, and any other value shows only
                    // btn_first_sync.
                    helper.setGone(R.id.btn_first_sync, needSync || !hasTaskPermission || isChecking)
                    helper.setGone(R.id.btn_sync, needSync || !hasTaskPermission || !isChecking)

                    helper.setGone(R.id.rl_need_sync, !needSync)
                    // Re-enables buttons that a queued bind may have disabled on this recycled
                    // view.
                    helper.setEnabled(R.id.btn_first_sync, true)
                    helper.setEnabled(R.id.btn_sync, true)
                    helper.setGone(R.id.ll_syncing, true)
                }
            }
        }
    }

    /**
     * Replaces the stored progress, then redraws only rows whose uuid matches a new entry; rows
     * dropped from the list are not redrawn here. Null or empty input clears the list.
     */
    fun setSyncProgressList(syncProgressList: List<SyncProgress>?) {
        this.syncProgressList.clear()
        if (!ListUtil.isEmpty(syncProgressList)) {
            this.syncProgressList.addAll(syncProgressList!!)
        }
        syncProgressList?.map { progress ->
            // 更新对应下载中的item的进度条
            val index = this.data.indexOfFirst { task ->
                task.uuid == progress.key
            }
            if (index != -1 && index < this.data.size) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * 刷新任务列表中的某一项
     */
    fun refreshTask(taskUuid: String) {
        // Does nothing for an empty uuid, a uuid not in the list, or one that TaskService cannot
        // load; otherwise the stored task is replaced by a freshly loaded one and its row redrawn.
        if (TextUtils.isEmpty(taskUuid)) {
            return
        }

        val index = this.data.indexOfFirst { task ->
            task.uuid == taskUuid
        }
        if (index == -1 || index >= data.size) {
            return
        }

        val task = (ARouter.getInstance().navigation(TaskService::class.java) as TaskService)
                .getTaskByUuid(taskUuid) ?: return
        this.data[index] = task
        notifyItemChanged(index)
    }

    fun setSyncState(state: SyncState?) {
        // A null state counts as 2, the not-syncing code.
        val newSyncState = state?.count ?: 2
        if (newSyncState == 2) {
            // On returning to 2, every stored progress is reset to -1, so a row bound in state 0
            // before new progress arrives shows as queued.
            this.syncProgressList.map { progress ->
                progress.setProgress(-1)
            }
        }
        // The whole list is redrawn only when the state actually changes.
        if (this.syncState != newSyncState) {
            this.syncState = newSyncState
            notifyDataSetChanged()
        }
    }

    fun setPauseableTaskUuid(taskUuid: String) {
        // No redraw here; the value takes effect when rows are next bound.
        this.pauseableTaskUuid = taskUuid
    }

    companion object {
    }
}
