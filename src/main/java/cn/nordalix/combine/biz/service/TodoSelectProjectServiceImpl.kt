/*
 * Handles a project chosen from the picker by opening the module page named in the caller's bundle
 * for that project, with the to-do issue jump enabled. The bundle carries the module id and the
 * target route path. ModuleService turns the id into module data, and AppModuleHelper starts the
 * route with the extras built here.
 */
package cn.nordalix.combine.biz.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.publicui.service.SelectProjectService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/combine/service/todo/building_issue_select_project")
class TodoSelectProjectServiceImpl : SelectProjectService{

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun selectProject(activity: Activity, project: Project, bundle: Bundle?) {
        // A null bundle means nothing happens.
        bundle?.apply {
            // Bundle.getLong gives 0 when the key is missing, so the lookup then runs for id 0.
            val moduleAppId = getLong("MODULE_APP_ID")
            val activityPath = getString("activity_path")
            val moduleService = ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService
            // An unknown module id returns from selectProject without navigating.
            val combineModule = moduleService.getCombineModuleById(moduleAppId) ?: return
            val data = Bundle()
            data.putLong("TEAM_ID", project.team_id)
            data.putLong("PROJECT_ID", project.id)
            data.putString("MODULE_APP_NAME", combineModule.app_name)
            data.putLong("MODULE_APP_ID", combineModule.app_id)
            data.putBoolean("is_auto_jump_to_todo_issue", true)
            // Only the new bundle reaches the target; other keys of the incoming bundle are not
            // forwarded.
            val postcard = ARouter.getInstance().build(activityPath).with(data)
            AppModuleHelper.startModuleWithPostcard(activity, postcard, combineModule.app_id, "\u5f85\u529e")
        }
    }
}
