/*
 * Backs a batch module screen with two cached lists. onTitleResume loads all module titles, sorts
 * them and keeps them as allModules for findTitleModules. onTitleStart loads the joined modules,
 * sorts and converts them, and keeps them as selectedModules for findTitles. The insert, delete
 * and update overrides go straight to the module manager service and change neither cache.
 */
package cn.nordalix.combine.biz.presenter.module

import android.text.TextUtils

import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import combine.order.ModuleTitleOrderComparator
import com.alibaba.android.arouter.launcher.ARouter

class ModuleBatchPresenter(private var view: ModuleTitleCallback?) : ModuleTitleListView {
    private val moduleManagerService = ARouter.getInstance().navigation(ModuleManagerService::class.java) as ModuleManagerService
    private val selectedModules = mutableListOf<ModuleTitleBO>()
    private val allModules = mutableListOf<ModuleTitleBO>()

    override fun showTitleModules(data: List<ModuleTitleBO>, title: ModuleTitleBO) {
        moduleManagerService.insertModules(data, title)
    }

    override fun showTitleList(data: MutableList<ModuleTitleBO>) {
        moduleManagerService.deleteModules(data)
    }

    override fun onTitleResume() {
        val newTitles = moduleManagerService.queryModuleTitles()
        newTitles.sortWith(ModuleTitleOrderComparator())
        allModules.clear()
        allModules.addAll(newTitles)
        view?.onTitlesUpdated(newTitles)
    }

    override fun onTitleStart() {
        var newTitles = moduleManagerService.queryAllJoinModule(true)
        newTitles.sortWith(ModuleTitleOrderComparator())
        newTitles = moduleManagerService.toModuleTitleBOs(newTitles)
        selectedModules.clear()
        selectedModules.addAll(newTitles)
        view?.onTitlesLoaded(newTitles)
    }

    override fun updateTitleModules(data: List<ModuleTitleBO>, title: ModuleTitleBO) {
        moduleManagerService.updateModuleTitle(data, title)
    }

    /**
     * Returns the list from the last onTitleStart call, which is empty before the first one.
     */
    override fun findTitles(queryText: String): MutableList<ModuleTitleBO> {
        return selectedModules
    }

    override fun findTitleModules(queryText: String): List<ModuleTitleBO> {
        // An empty query returns the whole cached list, and any other query searches it. Results
        // stay empty until onTitleResume has run.
        return if (TextUtils.isEmpty(queryText)) {
            allModules
        } else {
            AppModuleHelper.searchModules(queryText, allModules, false)
        }
    }
}
