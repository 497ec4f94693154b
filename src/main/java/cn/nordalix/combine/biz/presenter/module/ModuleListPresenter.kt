/*
 * Loads and searches the module list for a module settings screen, and behaves differently in
 * organization aggregation mode. loadModuleTitles fills moduleTitles from the joined modules and
 * commonModuleTitles from all titles. Depending on the mode and the stored query, it returns the
 * organization module, the full list or a search. findSettings searches both caches and keeps
 * searchResults, so that setSettingsId can turn a project id into the index of the list the view
 * shows.
 */
package cn.nordalix.combine.biz.presenter.module

import android.annotation.SuppressLint
import android.text.TextUtils

import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.ModuleTitleBO
import combine.order.ModuleTitleOrderComparator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class ModuleListPresenter(private var view: ModuleCallback?) : ModuleSettingsView {
    private val moduleManagerService = ARouter.getInstance().navigation(ModuleManagerService::class.java) as ModuleManagerService
    private val moduleTitles = mutableListOf<ModuleTitleBO>()
    private val searchResults = mutableListOf<ModuleTitleBO>()
    private val commonModuleTitles = mutableListOf<ModuleTitleBO>()
    private var queryText = ""

    /**
     * Supplies the search pool: every module title, filtered by the service, with its modules
     * passed to fillModuleItems.
     */
    private fun loadAllModuleTitles(): List<ModuleTitleBO> {
        var moduleTitleList = moduleManagerService.queryModuleTitles()
        moduleTitleList = moduleManagerService.filterModules(moduleTitleList)
        moduleTitleList.forEach { AppModuleHelper.fillModuleItems(it.modules) }
        return moduleTitleList
    }

    /**
     * Runs on the io scheduler when called from setSettingsVisible, and on the caller's thread
     * when called from findSettings.
     */
    @Synchronized
    private fun loadModuleTitles(): MutableList<ModuleTitleBO> {
        val moduleTitleBOList = moduleManagerService.queryAllJoinModule(true)
        moduleTitleBOList.sortWith(ModuleTitleOrderComparator())

        var orgModuleTitleBOList: MutableList<ModuleTitleBO> = mutableListOf()
        val orgModuleTitleBO = moduleManagerService.queryOrganizationModule(OrganizationHelper.getSelectedOrganization(), true)
        if (orgModuleTitleBO != null) {
            orgModuleTitleBOList.add(orgModuleTitleBO)
        }
        orgModuleTitleBOList.sortWith(ModuleTitleOrderComparator())

        // The per-user flag makes the first load save the sorted joined list as the stored order.
        // Later loads skip this save.
        if (!PreferenceStore.getInstance().getUserBoolean("init_module_order")) {
            moduleManagerService.saveModuleList(moduleTitleBOList)
            PreferenceStore.getInstance().putUserBoolean("init_module_order", true)
        }

        var newTitles = moduleManagerService.toModuleTitleBOs(moduleTitleBOList)
        newTitles = moduleManagerService.filterModules(newTitles)
        newTitles.forEach { AppModuleHelper.fillModuleItems(it.modules) }
        orgModuleTitleBOList.forEach { AppModuleHelper.fillModuleItems(it.modules) }

        moduleTitles.clear()
        moduleTitles.addAll(newTitles)

        commonModuleTitles.clear()
        commonModuleTitles.addAll(loadAllModuleTitles())

        // findSettings also takes the lock, but the JVM monitor is reentrant. With a non-empty
        // query it does not call back here, so the two methods do not loop.
        return if (isSettingsEnabled()) orgModuleTitleBOList else if (TextUtils.isEmpty(queryText)) newTitles else findSettings(queryText)
    }

    @Synchronized
    override fun setSettingsId(id: Long) {
        // In aggregation mode with no query, no scroll is requested. Otherwise the searched list
        // must match the one shown, so an active query uses searchResults, and -1 is sent when no
        // title has the id.
        if (!isSettingsEnabled() || !TextUtils.isEmpty(queryText)) {
            var position = -1
            for ((p, title) in (if (TextUtils.isEmpty(queryText)) moduleTitles else searchResults).withIndex()) {
                if (title.projectId == id) {
                    position = p
                    break
                }
            }
            view?.scrollToIndex(position)
        }
    }

    @SuppressLint("CheckResult")
    override fun setSettingsVisible(visible: Boolean) {
        if (visible) {
            view?.showLoading()
        }
        // Loading runs on the io scheduler and results arrive on the main thread. hideLoading in
        // doFinally pairs with showLoading. On error the trace is printed and no list reaches the
        // view.
        Observable.create<MutableList<ModuleTitleBO>> {
            it.onNext(loadModuleTitles())
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    if (visible) {
                        view?.hideLoading()
                    }
                }.subscribe({
                    view?.showCallbackList(it)
                }, {
                    it.printStackTrace()
                })
    }

    override fun isSettingsEnabled(): Boolean {
        return OrganizationHelper.isAggregation()
    }

    @Synchronized
    override fun findSettings(queryText: String): MutableList<ModuleTitleBO> {
        this.queryText = queryText
        return if (TextUtils.isEmpty(queryText)) {
            loadModuleTitles()
        } else {
            // The LinkedHashSet drops titles that are equal in both caches and keeps the order
            // they were first seen, before the search result is sorted.
            val moduleTitleBOList = LinkedHashSet<ModuleTitleBO>()
            moduleTitleBOList.addAll(moduleTitles)
            moduleTitleBOList.addAll(commonModuleTitles)
            var result = AppModuleHelper.searchModules(queryText, moduleTitleBOList.toList())
                    .sortedWith(ModuleTitleOrderComparator())
            searchResults.clear()
            searchResults.addAll(result)
            result.toMutableList()
        }
    }
}
