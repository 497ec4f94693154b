/*
 * Keeps a project's schedule tasks in the local database and turns the tasks' privileges into
 * three flags on the project's schedule config. updateTasks scans the privileges of each task and
 * saves the flags through a ScheduleConfigService that ARouter provides. saveTasks removes tasks
 * marked as deleted and stores the rest, and getTasks reads them back by project id.
 */
package cn.nordalix.schedule.workbench.service

import android.content.Context
import app.schedule.ResourceUtils
import app.schedule.ScheduleTaskPrivileges
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.ScheduleTaskDao
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleConfig
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/schedule/service/task")
class ScheduleTaskServiceImpl : ScheduleTaskService {

    private var context: Context? = null

    private val scheduleConfigService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)

    /**
     * Fetched from UserDatabase.getInstance() on every access rather than cached, so each call
     * uses whatever session that instance holds at that moment.
     */
    private val taskDao: ScheduleTaskDao
        get() = UserDatabase.getInstance().daoSession.scheduleTaskDao

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * A flag becomes true when at least one task grants it: read gives feedback, assign gives
     * adjust and edit gives approval. A null or empty list leaves all three false, and those false
     * values still overwrite the stored flags.
     */
    override fun updateTasks(tasks: List<ScheduleTask>?, projectId: Long, userId: Long) {
        var approvalPrivilege = false
        var adjustPrivilege = false
        var feedbackPrivilege = false
        if (tasks != null) {
            for (task in tasks) {
                val userPrivileges = task.user_privileges
                if (ScheduleTaskPrivileges.canRead(userPrivileges)) {
                    feedbackPrivilege = true
                }

                if (ScheduleTaskPrivileges.canAssign(userPrivileges)) {
                    adjustPrivilege = true
                }

                if (ScheduleTaskPrivileges.canEdit(userPrivileges)) {
                    approvalPrivilege = true
                }

                // Nothing more to learn once every privilege has been found
                if (approvalPrivilege && adjustPrivilege && feedbackPrivilege) {
                    break
                }
            }
        }
        ResourceUtils.log("approvalPrivilege:$approvalPrivilege,adjustPrivilege:$adjustPrivilege,feedbackPrivilege:$feedbackPrivilege", "Logcat.d")
        // When no config is stored for this project and user, a fresh one keyed by both is
        // created, so saveConfig always receives a config.
        val config: ScheduleConfig = scheduleConfigService.getConfig(projectId, userId) ?: ScheduleConfig(projectId, userId)
        config.approvalPrivilege = approvalPrivilege
        config.adjustPrivilege = adjustPrivilege
        config.feedbackPrivilege = feedbackPrivilege
        scheduleConfigService.saveConfig(config)
    }

    override fun saveTasks(tasks: List<ScheduleTask>?) {
        if (null == tasks || tasks.isEmpty()) {
            return
        }
        // Tasks marked as deleted are removed, the others are stored
        taskDao.deleteByKeyInTx(
            tasks.filter { it.delete_at > 0 }.map { it.task_id }
        )
        // A delete_at of zero or below means the task is live. For example, a task with delete_at
        // 5 is deleted by its task_id above, and a task with delete_at 0 is inserted or replaced
        // here.
        val updateTasks = tasks.filter { it.delete_at <= 0 }
        if (updateTasks.isNotEmpty()) {
            taskDao.insertOrReplaceInTx(updateTasks)
        }
    }

    override fun getTasks(projectId: Long): List<ScheduleTask> {
        // Returns every stored task whose project id matches, in no explicit order.
        return taskDao.queryBuilder().where(ScheduleTaskDao.Properties.Project_id.eq(projectId)).list()
    }
}
