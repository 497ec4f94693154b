/*
 * Supplies the followed-tab list and rewrites the stored follow rows, registered with ARouter so
 * other modules can look it up by path. queryFollowModules builds its list in memory from string
 * resources and never reads the follow table. saveFollowModules replaces that table's contents
 * with copies of the modules ModuleService returns for the given ids. Both read module data
 * through one ModuleService resolved when the instance is created.
 */
package cn.nordalix.combine.biz.service

import android.content.Context
import app.base2.BaseApplication
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.CombineModuleFollowDao
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleFollow
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.TodoAppFlowTab
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/combine/service/module/follow")
class ModuleFollowServiceImpl : ModuleFollowService {
    private lateinit var context: Context

    /**
     * Resolved during construction; if ARouter returns null here, the non-null cast throws and the
     * instance cannot be built.
     */
    private val moduleService = ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService


    private fun getFollowDao(): CombineModuleFollowDao {
        return UserDatabase.getInstance().daoSession.combineModuleFollowDao
    }

    /**
     * Recomputed on every access, so one queryFollowModules call may ask hasModuleData up to
     * twice.
     */
    private val isModuleVisible: Boolean
        get() = moduleService.hasModuleData()

    override fun queryFollowModules(todoAppFlowTab: TodoAppFlowTab?): MutableList<CombineModuleFollow> {
        val followModuleList: MutableList<CombineModuleFollow> = ArrayList()
        val todoModule = CombineModuleFollow()
        todoModule.app_id = 1L
        todoModule.app_name = BaseApplication.getProtectedContext().getString(R.string.combine_focus_tab_my_to_do)
        todoModule.name = todoModule.app_name
        todoModule.follow_url = "fixed_native://todolist"
        followModuleList.add(todoModule)
        // Example: with no module data, showCreated true and showMine null, the result is the
        // to-do tab (id 1) then this tab (id 2). With a null tab, only module data can add ids 2
        // and 3.
        if (isModuleVisible || todoAppFlowTab?.showCreated == true) {
            val startModule = CombineModuleFollow()
            startModule.app_id = 2L
            startModule.app_name = BaseApplication.getProtectedContext().getString(R.string.combine_focus_tab_start_with_me)
            startModule.name = startModule.app_name
            startModule.follow_url = "fixed_native://start_with_me"
            followModuleList.add(startModule)
        }
        if (isModuleVisible || todoAppFlowTab?.showMine == true) {
            val copyModule = CombineModuleFollow()
            copyModule.app_id = 3L
            copyModule.app_name = BaseApplication.getProtectedContext().getString(R.string.combine_focus_tab_copy_to_me)
            copyModule.name = copyModule.app_name
            copyModule.follow_url = "fixed_native://copy_to_me"
            followModuleList.add(copyModule)
        }
        return followModuleList
    }

    override fun saveFollowModules(moduleIdList: List<Long>) {
        // Clearing runs before the empty check, so an empty id list leaves no follow rows at all.
        getFollowDao().deleteAll()
        if (ListUtil.isEmpty(moduleIdList)) {
            return
        }

        val followModuleList: MutableList<CombineModuleFollow> = ArrayList()
        // Unchecked cast of the returned list. Only app_id, app_name, name and follow_url are
        // copied into each new follow row.
        val followModules = moduleService.getModulesOfTeam(moduleIdList) as List<CombineModule>
        for (followModule in followModules) {
            val moduleFollow = CombineModuleFollow()
            moduleFollow.app_id = followModule.app_id
            moduleFollow.app_name = followModule.app_name
            moduleFollow.name = followModule.name
            moduleFollow.follow_url = followModule.follow_url
            followModuleList.add(moduleFollow)
        }
        getFollowDao().insertOrReplaceInTx(followModuleList)
    }

    override fun init(context: Context) {
        this.context = context
    }
}
