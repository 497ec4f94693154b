/*
 * Builds a project's month plan for a TaskChangeNotifier view. It reads the allowed source types
 * from the user's config, or from a default string resource, then queries tasks according to
 * planType and sorts them by plan start time. With more than ten tasks it builds a tree of Nodes
 * that links ancestors to children. Otherwise it builds a flat list with a time header before each
 * start time. refreshTasks runs the loading on a background thread and posts the results through
 * runOnUiThread. The subscribe and unsubscribe calls manage one RxBus subscription.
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
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.schedule.ResourceUtils
import app.schedule.findTaskByProjectAndId
import app.schedule.listTasksEndingAfterMonth
import app.schedule.listTasksEndingInMonthOfTypes
import app.schedule.listTasksStartingInCurrentMonth
import io.reactivex.disposables.Disposable
import java.util.Comparator

class MonthlyPresenter(private var mView: TaskChangeNotifier, private val planType: Int) {
    private var disposable: Disposable? = null
    private val configService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)

    /**
     * Finds or adds the Node for task in list, attaches task1 as its child, and, only when the
     * node is new, recurses to the parent with task as the child, so each ancestor appears once
     * and gathers its children. Example: for C under B under A, the call (C, null) adds C, then B
     * with child C, then A with child B, and returns "A / B / C". A later D under B finds B
     * already there and adds D to it, and the path is built without grouping.
     */
    private fun buildGroupedTaskPath(
            projectId: Long,
            list: ArrayList<Node>,
            task: ScheduleTask,
            task1: ScheduleTask?
    ): String {
        var taskPath = task.task_name
        var isExists = false
        // This default is replaced by the existing node when one matches.
        var node = Node(task, 0, arrayListOf(task1))
        for (node1 in list) {
            if ((node1.entity as? ScheduleTask)?.task_id == task.task_id) {
                if (task1 != null) {
                    node1.childList?.add(task1)
                    node1.childCount++
                }
                node = node1
                isExists = true
            }
        }
        if (!isExists) {
            val childList = arrayListOf(task1)
            node.childList = childList
            // A node added with no child keeps childCount 0.
            node.childCount = if (task1 == null) 0 else 1
            list.add(node)
        }

        val nodeTask = node.entity as? ScheduleTask
        if (nodeTask != null) {
            if (nodeTask.parent_task_id == 0L) {
                return taskPath
            }

            val parentTask = findTaskByProjectAndId(projectId, nodeTask.parent_task_id)

            if (parentTask != null) {
                // When the node already existed, its ancestors were already linked by an earlier
                // call, so only the path string is needed.
                val parentTaskPath = if (isExists) {
                    buildTaskPath(projectId, parentTask)
                } else {
                    buildGroupedTaskPath(projectId, list, parentTask, nodeTask)
                }
                taskPath = "$parentTaskPath / $taskPath"
            }
        }
        return taskPath
    }

    private fun buildTaskPath(projectId: Long, task: ScheduleTask): String {
        var taskPath = task.task_name
        if (task.parent_task_id == 0L) {
            return taskPath
        }

        val parentTask = findTaskByProjectAndId(projectId, task.parent_task_id) ?: return taskPath

        val parentTaskPath = buildTaskPath(projectId, parentTask)
        taskPath = "$parentTaskPath / $taskPath"
        return taskPath
    }

    private fun loadMonthlyTasks(activity: Activity?, projectId: Long, list: ArrayList<Node>): List<ScheduleTask>? {
        val config = configService.getConfig(projectId, UserSession.getInstance().userId)
        // A missing config or an empty source falls back to the default resource string.
        val monthPlanSource = config?.monthPlanSource ?: ""
        val sourceStr = if (TextUtils.isEmpty(monthPlanSource)) {
            ResourceUtils.getString(R.string.schedule_default_plan_source, activity)
        } else {
            monthPlanSource
        }
        val monthPlanSourceList = ArrayList<Int>()
        // Each comma-separated piece must parse as an Int, because toInt throws otherwise. For
        // example, "1,3" becomes [1, 3].
        val split = sourceStr.split(",")
        for (i in split.indices) {
            monthPlanSourceList.add(split[i].toInt())
        }
        // Plan types 1, 2 and 3 choose the query. Any other value gives an empty list.
        val tasks: List<ScheduleTask>? = when (planType) {
            1 -> listTasksEndingInMonthOfTypes(projectId, monthPlanSourceList)
            2 -> listTasksStartingInCurrentMonth(projectId, monthPlanSourceList)
            3 -> listTasksEndingAfterMonth(projectId, monthPlanSourceList)
            else -> {
                ArrayList()
            }
        }
        // The sort is stable, so tasks with equal start times keep their query order.
        val sortedTasks = tasks?.sortedWith(PlanStartTimeComparator())
        // The caller's list is reset, so repeated loads do not pile up nodes.
        list.clear()
        if (sortedTasks != null) {
            // Above ten tasks, every task and each of its ancestors becomes a node in list. Roots
            // are picked out later in showMonthlyTasks.
            if (sortedTasks.size > 10) {
                for (i in sortedTasks.indices) {
                    val taskPath = buildGroupedTaskPath(projectId, list, sortedTasks[i], null)
                    sortedTasks[i].task_path = taskPath
                }
            } else {
                // a time header node precedes each group of tasks sharing a start time
                var lastStartTime = 0L
                for (i in sortedTasks.indices) {
                    val taskPath = buildTaskPath(projectId, sortedTasks[i])
                    sortedTasks[i].task_path = taskPath
                    // Example: start times 5, 5 and 9 give header 5, task, task, header 9, task.
                    if (sortedTasks[i].plan_start_time != lastStartTime) {
                        lastStartTime = sortedTasks[i].plan_start_time
                        list.add(Node(lastStartTime))
                    }
                    list.add(Node(sortedTasks[i], 0, null))
                }
            }
        }
        // The sorted tasks are returned, while the nodes are handed back through list.
        return sortedTasks
    }

    private fun loadTasksInBackground(activity: Activity?, projectId: Long) {
        val allTaskList = ArrayList<Node>()
        // allTaskList is filled as a side effect of loadMonthlyTasks before it is posted to the UI
        // thread.
        val list = loadMonthlyTasks(activity, projectId, allTaskList)
        activity?.runOnUiThread {
            showMonthlyTasks(allTaskList, list, projectId)
        }
    }

    private fun showMonthlyTasks(
            allTaskList: ArrayList<Node>,
            list: List<ScheduleTask>?,
            projectId: Long
    ) {
        // The full node list is always sent first, in both modes.
        mView.showTaskChanges(allTaskList)
        if (list != null) {
            // This uses the same threshold as loadMonthlyTasks, so the grouped branch only sees
            // lists that were built as trees.
            if (list.size > 10) { // 需要显示合并的任务层级
                val tempList = ArrayList<Node>()
                for (value in allTaskList) { // 将父层级的任务保存至tempList中
                    if ((value.entity as? ScheduleTask) != null) {
                        // Only root nodes are kept. Their children are reached through childList.
                        if ((value.entity as ScheduleTask).parent_task_id == 0L) {
                            tempList.add(value)
                        }
                    }
                }
                mView.onTasksLoaded(projectId, tempList.sortedWith(NodeStartTimeComparator()))
            } else {
                mView.onTasksLoaded(projectId, allTaskList)
            }
        }
        mView.hideLoading()
    }

    fun onPlanSelected(activity: Activity?, projectId: Long) {
        if (projectId != 0L) {
            (activity as? SyncCallback)?.onSyncFinished()
        } else {
            mView.showTaskChanges(ArrayList())
            mView.onTasksLoaded(projectId, ArrayList())
        }
    }

    fun refreshTasks(activity: Activity?, projectId: Long) {
        mView.refresh()
        // The view is put into refresh state before loading starts, and hideLoading is called once
        // the results are shown.
        Thread { loadTasksInBackground(activity, projectId) }.start()
    }

    fun subscribeTaskChangeEvent() {
        disposable = RxBus.getInstance().observe(TaskChangeEvent::class.java)
            .subscribe({ event -> mView.onTaskChanged(event) }) { it.printStackTrace() }
    }

    fun unsubscribeTaskChangeEvent() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                // Clearing the field lets a later subscribe start cleanly.
                disposable = null
            }
        }
    }

    private class PlanStartTimeComparator : Comparator<ScheduleTask> {
        override fun compare(o1: ScheduleTask, o2: ScheduleTask): Int {
            return compareValues(o1.plan_start_time, o2.plan_start_time)
        }
    }

    private class NodeStartTimeComparator : Comparator<Node> {
        override fun compare(n1: Node, n2: Node): Int {
            // compareValues places a null, meaning a node that is not a ScheduleTask, before any
            // start time.
            return compareValues(
                    (n1.entity as? ScheduleTask)?.plan_start_time,
                    (n2.entity as? ScheduleTask)?.plan_start_time
            )
        }
    }
}
