/*
 * Maps the recheck codes 0, 5, 10 and 15 to display colors and labels for a status picker, and
 * writes a chosen recheck code back to an issue. The two list builders and getRecheckStatusColor
 * use the same codes and colors in the same order, so a new code must be added to all three. The
 * task and issue services are looked up through ARouter once, when the object is first touched.
 * isTaskRepaired and updateIssueRecheck then share those services.
 */
package cn.nordalix.lorrovex.biz.helper

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.entity.biz.BasicItemColorEntity
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.biz.service.TaskService
import com.alibaba.android.arouter.launcher.ARouter

object IssueRecheckHelper {
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java) as IssueService

    fun getRecheckStatusColors(): MutableList<BasicItemColorEntity> {
        val colorList = mutableListOf<BasicItemColorEntity>()
        colorList.add(BasicItemColorEntity(0, R.color.base_text_grey_2))
        colorList.add(BasicItemColorEntity(5, R.color.node_spinner_recheck_un_check))
        colorList.add(BasicItemColorEntity(10, R.color.node_spinner_recheck_repair_not_meet_requirement))
        colorList.add(BasicItemColorEntity(15, R.color.node_spinner_recheck_repaired))
        return colorList
    }

    fun getRecheckStatusItems(context: Context): MutableList<BasicItemEntity> {
        val recheckStatusItems = mutableListOf<BasicItemEntity>()
        recheckStatusItems.add(BasicItemEntity(0, context.resources.getString(R.string.node_recheck_status_not_recheck)))
        recheckStatusItems.add(BasicItemEntity(5, context.resources.getString(R.string.node_recheck_status_un_recheck)))
        recheckStatusItems.add(BasicItemEntity(10, context.resources.getString(R.string.node_recheck_status_repair_not_meet_requirement)))
        recheckStatusItems.add(BasicItemEntity(15, context.resources.getString(R.string.node_recheck_status_repaired)))
        return recheckStatusItems
    }

    /**
     * Null or any code other than 0, 5, 10 and 15 falls to base_text_black_3, a color that
     * getRecheckStatusColors never offers.
     */
    fun getRecheckStatusColor(recheck: Int?): Int {
        return when (recheck) {
            0 -> R.color.base_text_grey_2
            5 -> R.color.node_spinner_recheck_un_check
            10 -> R.color.node_spinner_recheck_repair_not_meet_requirement
            15 -> R.color.node_spinner_recheck_repaired
            else -> R.color.base_text_black_3
        }
    }

    fun isTaskRepaired(nodeTaskUuid: String?): Boolean {
        // A null or empty uuid returns false without querying. A task that is not found gives a
        // null status, which also yields false.
        if (!nodeTaskUuid.isNullOrEmpty()) {
            val nodeTask = taskService.getTaskByUuid(nodeTaskUuid)
            return nodeTask?.status == 15
        }
        return false
    }

    fun updateIssueRecheck(issue: NodeIssue, recheck: Int?) {
        // Null is stored as 0, which is the first code in both picker lists.
        issue.recheck = recheck ?: 0
        issue.need_update = 2
        issueService.saveIssue(issue)

        // The issue is saved first, so setTaskSynced runs only after saveIssue has returned.
        val taskUuid = issue.task_uuid
        taskService.setTaskSynced(taskUuid, true)
    }
}
