package cn.nordalix.building.biz.service.todo

import android.app.Activity
import android.content.Context
import cn.nordalix.brirevio.entity.biz.CombineTodoIssue
import cn.nordalix.building.ui.activity.issue.HouseQMIssueActivity

class HouseTodoServiceImpl : AbstractTodoService() {
    override fun init(context: Context?) {
    }

    override fun openTodoIssue(activity: Activity, todoIssue: CombineTodoIssue) {
        HouseQMIssueActivity.launcher.launch(activity, todoIssue.issueUuid, null)
    }
}
