/*
 * Builds a project's task list on a background thread and posts it to the view on the UI thread.
 * Tasks come from listTasksWithPrivilegesAndAudit, are sorted by plan start time, and each gets a
 * task_path of ancestor names joined by " / ". With more than 10 tasks, a tree of Node objects is
 * built in which each task and each ancestor looked up appears once with its children, and only
 * top-level nodes are shown. With 10 or fewer, a flat list is built with a date node before each
 * new start time.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity

import app.schedule.findTaskByProjectAndId
import app.schedule.listTasksWithPrivilegesAndAudit
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.entity.Node
import cn.nordalix.schedule.sync.SyncCallback

class TaskTreePresenter(private var view: TaskChangeCallback) {

    /**
     * Both arguments are cast to Node, and each entity to ScheduleTask, so any other type throws
     * ClassCastException; a null entity gives a null start time, which compareValues sorts first.
     */
    private class NodePlanStartComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            val n1: Node = o1 as Node
            val n2: Node = o2 as Node
            return compareValues((n1.entity as ScheduleTask?)?.plan_start_time,
                    (n2.entity as ScheduleTask?)?.plan_start_time)
        }
    }

    /**
     * Sorts by plan_start_time ascending; a non-ScheduleTask element throws ClassCastException
     * from the cast.
     */
    private class TaskPlanStartComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            val n1: ScheduleTask = o1 as ScheduleTask
            val n2: ScheduleTask = o2 as ScheduleTask
            return compareValues(n1.plan_start_time, n2.plan_start_time)
        }
    }

    /**
     * Finds or creates the node for curTask, attaches childTask to it, then recurses to the parent
     * and prefixes its path. Example: C under B under A, where A has parent 0, returns "A / B /
     * C"; A's node gains B and B's node gains C.
     */
    private fun buildNodePath(projectId: Long, allTaskList: ArrayList<Node>,
                              curTask: ScheduleTask, childTask: ScheduleTask?): String {

        var curTaskPath = curTask.task_name
        var findNode = false
        var curNode: Node = Node(curTask, 0, arrayListOf(childTask))
        for (node in allTaskList) {
            if ((node.entity as? ScheduleTask)?.task_id == curTask.task_id) {
                // The child is added only when no listed child has its task_id, so a task reached
                // again through another descendant is not added twice.
                if (childTask != null && node.childList?.none { (it as? ScheduleTask)?.task_id == childTask.task_id } != false) {
                    node.childList?.add(childTask)
                    node.childCount = (node.childCount) + 1
                }
                curNode = node
                findNode = true
            }
        }

        // A task not yet in the list gets a new node with zero or one child and is appended, so
        // later calls find it instead of creating another.
        if (!findNode) {
            curNode.childList = arrayListOf(childTask)
            curNode.childCount = if (childTask != null) 1 else 0
            allTaskList.add(curNode)
        }

        val parentTaskId = (curNode.entity as? ScheduleTask)?.parent_task_id
        // A parent id of null or 0 marks a top-level task and ends the recursion; a parent the
        // lookup cannot find also ends the path at this task.
        if (parentTaskId != null && parentTaskId != 0L) {
            val parentTask: ScheduleTask? = findTaskByProjectAndId(projectId, parentTaskId)
            parentTask?.let {
                curTaskPath = buildNodePath(projectId, allTaskList, parentTask, curNode.entity as? ScheduleTask) + " / " + curTaskPath
            }
        }
        return curTaskPath
    }

    /**
     * Uses the same path rule as buildNodePath without touching any node list, for the flat
     * layout.
     */
    private fun buildTaskPath(projectId: Long, curTask: ScheduleTask): String {

        var curTaskPath = curTask.task_name
        if (curTask.parent_task_id != 0L) {
            val parentTask: ScheduleTask? = findTaskByProjectAndId(projectId, curTask.parent_task_id)
            parentTask?.let {
                curTaskPath = buildTaskPath(projectId, parentTask) + " / " + curTaskPath
            }
        }
        return curTaskPath
    }

    /**
     * 后台加载
     */
    private fun loadTasksInBackground(projectId: Long, activity: Activity?) {
        // The node list is filled off the UI thread and only read inside runOnUiThread; with a
        // null activity nothing is published.
        val allTaskList = ArrayList<Node>()
        val filteredTaskList = loadSortedTasks(projectId, allTaskList)
        activity?.runOnUiThread {
            publishTasks(allTaskList, filteredTaskList, projectId)
        }
    }

    /**
     * 多级任务
     */
    private fun publishTasks(
            allTaskList: ArrayList<Node>,
            filteredTaskList: List<ScheduleTask>?,
            projectId: Long
    ) {
        // The full node list reaches showTaskChanges before the chosen list reaches onTasksLoaded.
        view.showTaskChanges(allTaskList)  // Should not be null // 回调
        filteredTaskList?.let {
            // Uses the same threshold of 10 as loadSortedTasks, so the view matches the layout
            // built: above it, only nodes with parent id 0 are passed on, re-sorted by start time;
            // otherwise the flat list goes through as built.
            if (filteredTaskList.size > 10) { // 只显示父任务
                val parentTaskList = allTaskList.filter {
                    val task = (it.entity as? ScheduleTask)
                    task?.parent_task_id == 0L
                }
                view.onTasksLoaded(projectId, parentTaskList.sortedWith(NodePlanStartComparator()))
            } else { // 显示父任务及子任务
                view.onTasksLoaded(projectId, allTaskList)
            }
        }
        view.hideLoading()
    }

    /**
     * 加载并排序任务
     */
    private fun loadSortedTasks(projectId: Long, list: ArrayList<Node>): List<ScheduleTask> {
        // Cleared first because the caller's list is filled in place.
        list.clear()
        val allTaskList = listTasksWithPrivilegesAndAudit(projectId).sortedWith(TaskPlanStartComparator())
        if (allTaskList.size > 10) {
            for (i in allTaskList.indices) {
                val curTaskPath = buildNodePath(projectId, list, allTaskList[i], null)
                allTaskList[i].task_path = curTaskPath //给任务补充完整路径
            }
        } else {
            // Starting at 0 gives the first task a date node unless its start time is 0. Example:
            // start times 5, 5, 9 give date 5, task, task, date 9, task.
            var lastNodeStartTime: Long = 0
            for (i in allTaskList.indices) {
                val curTaskPath = buildTaskPath(projectId, allTaskList[i])
                allTaskList[i].task_path = curTaskPath //给任务补充完整路径

                if (allTaskList[i].plan_start_time != lastNodeStartTime) {
                    lastNodeStartTime = allTaskList[i].plan_start_time
                    list.add(Node(lastNodeStartTime)) //开始日期
                }
                list.add(Node(allTaskList[i], 0, null)) //任务实体
            }
        }
        return allTaskList
    }

    fun startLoading(activity: Activity?, projectId: Long) {
        // Each call starts a new thread with its own local node list.
        Thread(Runnable { loadTasksInBackground(projectId, activity) }).start()
    }

    /**
     * 有项目时交给 Activity 处理，否则回调空列表
     */
    fun refreshTasks(activity: Activity?, projectId: Long) {
        // With a project, the refresh is delegated to the activity if it implements SyncCallback;
        // with 0, both view callbacks receive empty lists.
        if (projectId != 0L) {
            (activity as? SyncCallback)?.onSyncFinished()
        } else {
            view.showTaskChanges(ArrayList())
            view.onTasksLoaded(projectId, ArrayList())
        }
    }
}
