package cn.nordalix.combine.biz.presenter.module

import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.biz.util.AppModuleHelper
import combine.order.TeamNameComparator

class ModuleOrderPresenter(private var view: ModuleSortCallback?) : ModuleStatusView {
    private val moduleManagerService = za.a_2.c().f(ModuleManagerService::class.java) as ModuleManagerService

    /**
     * Sorted by team name rather than by ModuleTitleOrderComparator as the other module screens
     * are.
     */
    override fun showStatus() {

        val newTitles = moduleManagerService.queryModuleTitles()
        newTitles.sortWith(TeamNameComparator())
        newTitles.forEach {
            AppModuleHelper.fillModuleItems(it.modules)
        }

        view?.sortModules(newTitles)
    }
}
