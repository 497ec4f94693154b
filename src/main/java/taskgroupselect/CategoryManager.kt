/*
 * Turns a mixed list into header-and-row sections of task groups, filtered by keyword; onDone only
 * drops the view reference.
 */
package taskgroupselect

import app.filter.ListProcessor
import cn.nordalix.brirevio.entity.biz.TodoTaskGroupInfo
import cn.nordalix.brirevio.entity.biz.TodoTaskGroupSection

/**
 * 任务组列表：把任务组展开为“组名 + 任务”分段，并按关键字过滤。
 * 组名含关键字时列出该组全部任务，否则只列出名称含关键字的任务；没有任务的组不列出。
 */
class CategoryManager(private var view: SelectTaskGroupView?) : ListProcessor<Any> {

    override fun process(keyword: String?, taskGroups: List<Any>): List<Any> {
        val sections = ArrayList<Any>()
        // Items that are not task groups are skipped.
        for (group in taskGroups.filterIsInstance<TodoTaskGroupInfo>()) {
            val groupName = group.task_group_name ?: ""
            val tasks = group.task_info.orEmpty().filter {
                // A null or empty keyword keeps every task; matching is case-sensitive, so keyword
                // "pump" keeps all tasks of group "pump room" but only the tasks named with "pump"
                // in group "Pump".
                keyword.isNullOrEmpty() || groupName.contains(keyword) || (it.task_name ?: "").contains(keyword)
            }
            if (tasks.isNotEmpty()) {
                sections.add(TodoTaskGroupSection(groupName))
                tasks.forEach { sections.add(TodoTaskGroupSection(groupName, it)) }
            }
        }
        return sections
    }

    override fun onDone() {
        view = null
    }
}
