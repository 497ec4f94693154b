/*
 * Opens the polling main screen for a chosen task group, passing the project and task ids with the
 * to-do issue jump flag set.
 */
package cn.nordalix.combine.biz.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.entity.biz.TodoTaskInGroupInfo
import cn.nordalix.publicui.service.SelectTaskGroupService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/combine/service/todo/select_task_group")
class TodoSelectTaskGroupServiceImpl : SelectTaskGroupService {

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun selectTaskGroup(activity: Activity, taskInfo: TodoTaskInGroupInfo) {
        val data = Bundle()
        data.putLong("PROJECT_ID", taskInfo.project_id)
        data.putLong("TASK_ID", taskInfo.task_id)
        data.putBoolean("is_auto_jump_to_todo_issue", true)
        // navigation() gets no context here, and the activity argument is not used.
        ARouter.getInstance().build("/polling/activity/main")
                .with(data).navigation()
    }

}
