/*
 * Shows NodeDetailFragment for one task. The three start helpers serialize the task and project id
 * into the intent, adding a show-button flag or a type where needed. initData reads these back,
 * titles the screen with the task name, and when the type is 1 replaces task_path with the chain
 * of ancestor names. It then hands task, project id and flag to the fragment. Activity results
 * reaching this screen are forwarded to the fragment's child fragments.
 */
package cn.nordalix.schedule.workbench.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import baseui.BaseFragmentActivity
import app.schedule.findTaskByProjectAndId
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.workbench.ui.fragment.NodeDetailFragment

class NodeDetailAct : BaseFragmentActivity() {

    companion object {
        fun start(context: Context, task: ScheduleTask, projectId: Long) {
            val intent = Intent(context, NodeDetailAct::class.java)
            val bundle = Bundle()
            bundle.putSerializable("TASK", task)
            bundle.putLong("PROJECT_ID", projectId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun startWithShowBtn(context: Context, task: ScheduleTask, showBtn: Boolean, projectId: Long) {
            val intent = Intent(context, NodeDetailAct::class.java)
            val bundle = Bundle()
            bundle.putSerializable("TASK", task)
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putBoolean("SHOW_BTN", showBtn)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun startWithType(context: Context, task: ScheduleTask, type: Int, projectId: Long) {
            val intent = Intent(context, NodeDetailAct::class.java)
            val bundle = Bundle()
            bundle.putSerializable("TASK", task)
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putInt("TYPE", type)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var projectId: Long = 0L
    private lateinit var nodeDetailFragment: NodeDetailFragment
    private lateinit var task: ScheduleTask
    private var showBtn = true
    private var type: Int = 0

    override fun createFragment(): Fragment {
        // Assigned here and read by initData and onActivityResult, so both depend on
        // createFragment having run.
        nodeDetailFragment = NodeDetailFragment()
        return nodeDetailFragment
    }

    override fun initFragmentArgs() {

    }

    override fun initData() {
        projectId = intent?.takeIf { it.extras != null }?.getLongExtra("PROJECT_ID", 0L) ?: 0L
        // The TASK extra is required: the non-null cast throws when it is absent or of another
        // type.
        task = intent?.extras?.getSerializable("TASK") as ScheduleTask
        // Defaults to true, so the screens opened by start and startWithType show the button.
        showBtn = intent?.extras?.getBoolean("SHOW_BTN", true) ?: true
        // Only startWithType sets TYPE, and every other launch gets 0.
        type = intent?.takeIf { it.extras != null }?.getIntExtra("TYPE", 0) ?: 0
        setTitleText(task.task_name)
        // With any other type, task_path keeps whatever value the caller serialized.
        if (1 == type) {
            task.task_path = buildTaskPath(projectId, task)
        }
        val bundle = Bundle()
        bundle.putSerializable("TASK", task)
        bundle.putLong("PROJECT_ID", projectId)
        bundle.putBoolean("SHOW_BTN", showBtn)
        nodeDetailFragment.arguments = bundle
    }

    // The camera a dialog of the detail opens answers this screen, which hands the result on to the detail's dialogs.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child fragment receives every result, whatever the request code, and each one
        // decides whether the result is its own.
        nodeDetailFragment.childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    // Joins the names of all ancestor tasks with " / "
    private fun buildTaskPath(projectId: Long, task: ScheduleTask): String {
        var taskPath = task.task_name
        // A parent id of 0 ends the walk. A parent that cannot be found also ends it, so the path
        // begins at the highest ancestor found. Example: C under B under root A gives "A / B / C".
        if (0L != task.parent_task_id) {
            val p = findTaskByProjectAndId(projectId, task.parent_task_id)
            p?.let {
                // Recurses once per ancestor, prefixing that ancestor's own full path.
                taskPath = "${buildTaskPath(projectId, it)} / $taskPath"
            }
        }
        return taskPath
    }
}
