/*
 * Loads every module title, sorts the list by team name, passes each title's modules to
 * fillModuleItems, and hands the list to the callback's sortModules.
 */
package cn.nordalix.combine.biz.presenter.module

import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.biz.util.AppModuleHelper
import combine.order.TeamNameComparator
import com.alibaba.android.arouter.launcher.ARouter

class ModuleOrderPresenter(private var view: ModuleSortCallback?) : ModuleStatusView {
    private val moduleManagerService = ARouter.getInstance().navigation(ModuleManagerService::class.java) as ModuleManagerService

    override fun showStatus() {

        val newTitles = moduleManagerService.queryModuleTitles()
        newTitles.sortWith(TeamNameComparator())
        newTitles.forEach {
            AppModuleHelper.fillModuleItems(it.modules)
        }

        view?.sortModules(newTitles)
    }
}
