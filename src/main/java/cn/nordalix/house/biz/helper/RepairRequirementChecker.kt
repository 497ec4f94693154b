/*
 * Decides whether a repair is required for a task. The user must be a task admin, the task's
 * category_cls must be 28, 30 or 31, and the category list must be non-empty. It returns true only
 * when all three hold.
 */
package cn.nordalix.house.biz.helper

import app.house.helper.TaskRolePermission
import cn.nordalix.brirevio.db.dataobject.house.HouseTask

object RepairRequirementChecker {

    /**
     * 判断用户对任务的权限、任务类别及分类列表是否都满足条件
     * @param userId 用户ID
     * @param task 任务对象
     * @param categoryNecessaryList 分类列表
     * @return 全部满足时返回 true
     */
    fun isRepairRequired(userId: Long, task: HouseTask, categoryNecessaryList: List<*>): Boolean {
        // 判断用户在该任务下的权限
        if (!TaskRolePermission.getInstance().isTaskAdmin(userId, task.task_id)) {
            return false
        }

        // 判断任务类别是否在 28、30、31 之中
        val categoryClsList = ArrayList<Int>()
        categoryClsList.add(28)
        categoryClsList.add(30)
        categoryClsList.add(31)
        if (!categoryClsList.contains(task.category_cls)) {
            return false
        }

        // 判断分类列表是否为空
        if (categoryNecessaryList.isEmpty()) {
            // The list is checked only for emptiness; its elements are never read.
            return false
        }

        return true
    }
}
