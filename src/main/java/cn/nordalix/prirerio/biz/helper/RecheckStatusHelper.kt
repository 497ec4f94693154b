/*
 * Maps the recheck status codes 0, 5, 10 and 15 to colour and label resources. It also updates an
 * issue's recheck state through services looked up with ARouter. Both list builders use the same
 * codes in the same ascending order, so a spinner that pairs colours and labels by index stays
 * aligned.
 */
package cn.nordalix.prirerio.biz.helper

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.entity.biz.BasicItemColorEntity
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.TaskService
import com.alibaba.android.arouter.launcher.ARouter

object RecheckStatusHelper {
    /**
     * Both services are resolved once, when the object is first used, and every call shares them.
     */
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)

    /**
     * Null and any code other than the four known ones fall to the else colour, which differs from
     * the colour for code 0.
     */
    fun getRecheckStatusColor(recheckStatus: Int?): Int {
        return when (recheckStatus) {
            0 ->
                R.color.base_text_grey_2
            10 ->
                R.color.owner_spinner_recheck_repair_not_meet_requirement
            5 ->
                R.color.owner_spinner_recheck_un_check
            15 ->
                R.color.owner_spinner_recheck_repaired
            else ->
                R.color.base_text_black_3
        }
    }

    fun getRecheckStatusColors(): MutableList<BasicItemColorEntity> {
        val colors = mutableListOf<BasicItemColorEntity>()
        colors.add(BasicItemColorEntity(0, R.color.base_text_grey_2))
        colors.add(BasicItemColorEntity(5, R.color.owner_spinner_recheck_un_check))
        colors.add(BasicItemColorEntity(10, R.color.owner_spinner_recheck_repair_not_meet_requirement))
        colors.add(BasicItemColorEntity(15, R.color.owner_spinner_recheck_repaired))
        return colors
    }

    /**
     * Labels are resolved from the given context on each call, so they follow its current
     * resources.
     */
    fun getRecheckStatusItems(context: Context): MutableList<BasicItemEntity> {
        val items = mutableListOf<BasicItemEntity>()
        items.add(BasicItemEntity(0, context.resources.getString(R.string.owner_recheck_status_not_recheck)))
        items.add(BasicItemEntity(5, context.resources.getString(R.string.owner_recheck_status_un_recheck)))
        items.add(BasicItemEntity(10, context.resources.getString(R.string.owner_recheck_status_repair_not_meet_requirement)))
        items.add(BasicItemEntity(15, context.resources.getString(R.string.owner_recheck_status_repaired)))
        return items
    }

    /**
     * A null or empty id skips the lookup. A missing task, or any status other than 15, gives
     * false.
     */
    fun isTaskRepaired(taskUUID: String?): Boolean {
        if (null != taskUUID && !TextUtils.isEmpty(taskUUID)) {
            val task = taskService.getTaskByUuid(taskUUID)
            if (null != task && task.status == 15) {
                return true
            }
        }
        return false
    }

    /**
     * A null recheck is stored as 0. need_update stays 1 if it is already 1 and otherwise becomes
     * 2, so 0 becomes 2. After the issue is saved, its task is flagged for sync.
     */
    fun updateIssueRecheck(issue: OwnerIssue, recheckStatus: Int?): Unit {
        issue.recheck = recheckStatus ?: 0
        issue.need_update = if (issue.need_update == 1) 1 else 2
        issueService.saveIssue(issue)
        taskService.updateTaskSyncFlag(issue.task_uuid, true)

    }
}
