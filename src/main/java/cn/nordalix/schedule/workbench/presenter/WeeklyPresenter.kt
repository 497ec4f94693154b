/*
 * Loads one project's tasks for a weekly view and turns them into Node lists for TaskChangeView.
 * refresh starts a plain Thread that reads the user's config for plan types, picks a task query by
 * mMode, sorts the tasks by plan_start_time and builds the nodes. It then posts updateView back to
 * the UI thread through the Activity. More than 10 tasks become a tree of nodes that link each
 * task to its children. Smaller lists are grouped under start-time header nodes.
 * subscribeTaskChangeEvent and unsubscribe manage the single RxBus subscription held in
 * disposable.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity
import android.text.TextUtils
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.R
import cn.nordalix.schedule.entity.Node
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.sync.SyncCallback
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import io.reactivex.disposables.Disposable
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.schedule.ResourceUtils
import app.schedule.findTaskByProjectAndId
import app.schedule.listTasksEndingInPeriodOfTypes
import app.schedule.listTasksEndingAfterPeriod
import app.schedule.listTasksStartingInCurrentPeriod

class WeeklyPresenter(private var mView: TaskChangeView, private val mMode: Int) {
    private var disposable: Disposable? = null
    private val configService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)

    /**
     * Builds the "parent / child" path by following parent_task_id upward, recording at each level
     * a Node whose childList holds the task it was reached from. For leaf C under B under A, the
     * call for C adds Node(C) with count 0, then Node(B) with child C and count 1, then Node(A)
     * with child B, and returns "A / B / C". It stops at parent_task_id 0 or at a parent that
     * cannot be found.
     */
    private fun buildTaskPath(projectId: Long, nodeList: ArrayList<Node>, node: ScheduleTask, parent: ScheduleTask?): String {
        var taskPath = node.task_name

        // 获取或者新建节点
        var getOrCreateNode: Node = Node(node, 0, arrayListOf(parent))

        // 创建或更新节点到Tree中
        var isTaskInTree = false
        // A task already in the tree gains the child it was reached from, if not null and not yet
        // recorded, and its childCount goes up by one, so a parent shared by several listed tasks collects them all.
        for (treeNode: Node in nodeList) {
            // Nodes are added only when no node with the same task_id exists, so each task_id
            // appears here at most once.
            if ((treeNode.entity as? ScheduleTask)?.task_id == node.task_id) {
                if (parent != null && (treeNode as Node).childList?.any { (it as? ScheduleTask)?.task_id == parent.task_id } != true) {
                    (treeNode as Node).childList?.add(parent)
                    (treeNode).childCount++
                }
                getOrCreateNode = treeNode as Node  // 更新新节点
                isTaskInTree = true
            }
        }
        if (!isTaskInTree) {
            // 不在Tree中，将节点插入
            val childList = arrayListOf<ScheduleTask?>()
            childList.add(parent)
            getOrCreateNode.childList = childList
            // childList always gets one element here, possibly null, but childCount counts only a
            // real parent, so a leaf starts at 0.
            getOrCreateNode.childCount = if (parent == null) 0 else 1
            nodeList.add(getOrCreateNode)
        }

        // 处理父节点
        (getOrCreateNode.entity as? ScheduleTask)?.let { curNode: ScheduleTask ->
            if (curNode.parent_task_id != 0L) {
                val parentNode: ScheduleTask? = findTaskByProjectAndId(projectId, curNode.parent_task_id)
                if (parentNode != null) {
                    // This task is passed as the child of its parent, and the parent's full path
                    // becomes the prefix, so an ancestor reached again from another task is found
                    // in nodeList rather than added twice.
                    taskPath = "${buildTaskPath(projectId, nodeList, parentNode, getOrCreateNode.entity as? ScheduleTask)} / $taskPath"
                }
            }
        }
        return taskPath
    }

    /**
     * Gives the same path as buildTaskPath without touching any node list. If a parent cannot be
     * found, the prefix stops at the last task that was found.
     */
    private fun getTaskPath(projectId: Long, node: ScheduleTask): String {
        var taskPath = node.task_name
        if (node.parent_task_id != 0L) {
            val parent = findTaskByProjectAndId(projectId, node.parent_task_id)
            if (parent != null) {
                taskPath = "${getTaskPath(projectId, parent)} / $taskPath"
            }
        }
        return taskPath
    }

    private fun loadWeekTasks(activity: Activity?, projectId: Long, allTaskList: ArrayList<Node>): List<ScheduleTask>? {
        val userId = UserSession.getInstance().userId
        val config = configService.getConfig(projectId, userId)
        val schedulePlanTypes = config?.weekPlanSource ?: ""
        // A missing config or an empty weekPlanSource falls back to the default string resource,
        // read through the activity.
        val weeklyPlanSource = if (TextUtils.isEmpty(schedulePlanTypes)) {
            ResourceUtils.getString(R.string.calendar_default_workday, activity)
        } else schedulePlanTypes

        val planTypeIntList =  mutableListOf<Int>()
        val planTypeStrList = weeklyPlanSource.split(",")
        // Parsing stops at the first entry that is not an integer and keeps the types parsed
        // before it. Because spaces are not trimmed, "1, 2" gives [1].
        try {
            for (i in planTypeStrList.indices) {
                planTypeIntList.add(planTypeStrList[i].toInt())
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        // Task List
        var taskList: List<ScheduleTask>? = when (mMode) {
            // Modes 1, 2 and 3 each select a different query with the parsed plan types, and any
            // other mode gives an empty list.
            1 -> listTasksEndingInPeriodOfTypes(projectId, planTypeIntList)
            2 -> listTasksStartingInCurrentPeriod(projectId, planTypeIntList)
            3 -> listTasksEndingAfterPeriod(projectId, planTypeIntList)
            else -> ArrayList()
        }

        // Sort by plan_start_time
        taskList = taskList?.sortedWith(PlanStartTimeComparator())
        // The caller's list is cleared so it holds only this load's nodes. sortedWith is stable,
        // so tasks with equal start times keep their query order.
        allTaskList.clear()
        // Convert the lists
        if (taskList != null) {
            // 超过10项不分组按树形结构显示
            if (taskList.size > 10) {
                for (i in taskList.indices) {
                    // Each listed task starts a walk with no child, so allTaskList ends up holding
                    // every listed task and each ancestor that was found.
                    val path = buildTaskPath(projectId, allTaskList, taskList[i], null)
                    taskList[i].task_path = path
                }
            }
            else {
                var planStartTime: Long = 0
                for (i in taskList.indices) {
                    val path: String = getTaskPath(projectId, taskList[i])
                    taskList[i].task_path = path
                    // Since the list is sorted, each distinct start time gets one header. For
                    // example, times 5, 5, 8 give: header 5, two tasks, header 8, one task. A
                    // first task with time 0 gets no header, because planStartTime starts at 0.
                    if (taskList[i].plan_start_time != planStartTime) {
                        planStartTime = taskList[i].plan_start_time
                        allTaskList.add(Node(planStartTime))
                    }
                    allTaskList.add(Node(taskList[i], 0, null))
                }
            }
        }
        return taskList
    }

    private fun loadTasksInBackground(activity: Activity?, projectId: Long) {
        val allTaskList = ArrayList<Node>()
        val taskList = loadWeekTasks(activity, projectId, allTaskList)
        // The view is updated only when activity is not null. Loading runs on the calling thread,
        // which refresh makes a new Thread.
        activity?.runOnUiThread {
            updateView(allTaskList, taskList, projectId)
        }
    }

    /**
     * For more than 10 tasks, onTasksLoaded receives only the root nodes (parent_task_id 0) sorted
     * by start time, while showTaskChanges still gets every node. For 10 or fewer, both receive
     * the grouped list. If taskList is null, only showTaskChanges and hideLoading run.
     */
    private fun updateView(allTaskList: ArrayList<Node>, taskList: List<ScheduleTask>?, projectId: Long) {
        mView.showTaskChanges(allTaskList)
        if (taskList != null) {
            if (taskList.size > 10) {
                val nodeList = ArrayList<Node>()
                for (i in allTaskList) {
                    if ((i.entity as? ScheduleTask)?.parent_task_id == 0L) {
                        nodeList.add(i)
                    }

                }
                nodeList.sortWith(EntityStartTimeComparator())
                mView.onTasksLoaded(projectId, nodeList)
            }
            else {
                mView.onTasksLoaded(projectId, allTaskList)
            }
        }
        mView.hideLoading()
    }

    fun refresh(activity: Activity?, projectId: Long) {
        mView.refresh()
        // mView.refresh runs on the caller's thread before the background load begins.
        Thread { loadTasksInBackground(activity, projectId) }.start()
    }

    /**
     * A non-zero project only notifies an activity that implements SyncCallback. Project 0 empties
     * both view lists without loading.
     */
    fun syncTasks(activity: Activity?, projectId: Long) {
        if (projectId != 0L) {
            (activity as? SyncCallback)?.onSyncFinished()
        } else {
            mView.showTaskChanges(ArrayList<Node>())
            mView.onTasksLoaded(projectId, ArrayList<Node>())
        }
    }

    fun subscribeTaskChangeEvent() {
        // Errors are printed, and under RxJava an error ends the subscription, so later events are
        // no longer delivered.
        disposable = RxBus.getInstance().observe(TaskChangeEvent::class.java)
            .subscribe(
                { mView.onTaskChanged(it) },
                { e -> e.printStackTrace() }
            )
    }

    fun unsubscribe() {
        // The reference is cleared only after disposing, so a second call does nothing.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            disposable = null
        }
    }

    private class PlanStartTimeComparator : Comparator<ScheduleTask> {
        override fun compare(o1: ScheduleTask, o2: ScheduleTask): Int {
            return compareValues(o1.plan_start_time, o2.plan_start_time)
        }
    }

    private class EntityStartTimeComparator : Comparator<Node> {
        override fun compare(o1: Node, o2: Node): Int {
            // A node whose entity is not a ScheduleTask compares as null, which compareValues
            // orders before any start time.
            return compareValues((o1.entity as? ScheduleTask)?.plan_start_time, (o2.entity as? ScheduleTask)?.plan_start_time)
        }
    }
}
