/*
 * Shows NodeLogFragment for one task. The task and project id come from the intent, and the check
 * time comes from the stored schedule config for that project and the current user.
 * initFragmentArgs reads the fields that initData fills, so initData has to run first or the
 * lateinit task access throws.
 */
package cn.nordalix.schedule.workbench.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.name.UserSession
import baseui.BaseFragmentActivity
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.fragment.NodeLogFragment
import com.alibaba.android.arouter.launcher.ARouter

class NodeLogAct : BaseFragmentActivity() {

    companion object {
        fun start(context: Context, task: ScheduleTask, projectId: Long) {
            val intent = Intent(context, NodeLogAct::class.java)
            val bundle = Bundle()
            bundle.putSerializable("TASK", task)
            intent.putExtras(bundle)
            intent.putExtra("PROJECT_ID", projectId)
            context.startActivity(intent)
        }
    }

    private lateinit var nodeLogFragment: NodeLogFragment
    private lateinit var task: ScheduleTask
    /**
     * Stays 0 until initData reads the config, and is the value passed to the fragment as TIME.
     */
    private var checkTime: Long = 0L
    private val scheduleConfigService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)
    private var projectId: Long = 0L

    override fun createFragment(): Fragment {
        nodeLogFragment = NodeLogFragment()
        return nodeLogFragment
    }

    override fun initFragmentArgs() {
        val bundle = Bundle()
        bundle.putSerializable("TASK", task)
        bundle.putLong("TIME", checkTime)
        bundle.putLong("PROJECT_ID", projectId)
        nodeLogFragment.arguments = bundle
    }

    override fun initData() {
        task = intent?.extras?.getSerializable("TASK") as ScheduleTask
        // A missing extra leaves the project id at 0, and the config is then looked up under 0.
        projectId = intent?.getLongExtra("PROJECT_ID", 0L) ?: 0L
        setTitleText(task.task_name)
        val scheduleConfig = scheduleConfigService.getConfig(projectId, UserSession.getInstance().userId)
        // When no config is stored for this project and user, the check time falls back to 0.
        checkTime = scheduleConfig?.checkTime ?: 0L
    }
}
