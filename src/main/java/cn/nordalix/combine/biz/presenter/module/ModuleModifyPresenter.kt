/*
 * Drives a screen where the user checks or unchecks modules for each team and project. showEmpty
 * loads the titles, sets each item's checked state from stored modify logs, caches the list for
 * findModules and shows it. updateModuleItem only records each toggle, and isEditable later writes
 * all recorded toggles to the service.
 */
package cn.nordalix.combine.biz.presenter.module

import android.text.TextUtils

import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.EditModuleBO
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.entity.condition.ModuleModifyLogCondition
import combine.order.ModuleTitleOrderComparator
import com.alibaba.android.arouter.launcher.ARouter

class ModuleModifyPresenter(private var view: ModuleListCallback?) : ModuleView {
    private val moduleManagerService = ARouter.getInstance().navigation(ModuleManagerService::class.java) as ModuleManagerService
    private val moduleList = mutableListOf<ModuleTitleBO>()
    private val editModules = mutableListOf<EditModuleBO>()

    override fun showEmpty() {
        val organizationHelper = OrganizationHelper
        // In aggregation mode only the selected organization's module is used, which gives zero or
        // one title. Otherwise all joined modules are loaded and, after sorting, converted.
        var newTitles = if (organizationHelper.isAggregation()) {
            val orgTitleBO = moduleManagerService.queryOrganizationModule(organizationHelper.getSelectedOrganization(), false)
            val moduleTitleBOList: MutableList<ModuleTitleBO> = mutableListOf()
            orgTitleBO?.let { moduleTitleBOList.add(it) }
            moduleTitleBOList
        } else {
            moduleManagerService.queryAllJoinModule(false)
        }
        newTitles.sortWith(ModuleTitleOrderComparator())
        if (!organizationHelper.isAggregation()) {
            newTitles = moduleManagerService.toModuleTitleBOs(newTitles)
        }
        newTitles.forEach {
            val condition = ModuleModifyLogCondition()
            condition.teamId = it.teamId
            condition.projectId = it.projectId
            // Items whose appId appears in a log with addOrDelete 1 for this team and project
            // start unchecked, and all others start checked. For example, with a log for app 3,
            // modules 3 and 4 become unchecked and checked.
            condition.addOrDelete = 1
            val modifyLogList = moduleManagerService.queryModifyLogs(condition)
            val appIdList = mutableListOf<Long>()
            modifyLogList.forEach { moduleModifyLog -> appIdList.add(moduleModifyLog.getAppId()) }
            it.modules.forEach { moduleItemBO -> moduleItemBO.checked = !appIdList.contains(moduleItemBO.appId) }
            AppModuleHelper.fillModuleItems(it.modules)
        }

        moduleList.clear()
        moduleList.addAll(newTitles)

        view?.showModuleList(newTitles)
    }

    override fun isEditable(): Boolean {
        // Returns false and calls nothing when no toggle was recorded. Otherwise checked entries
        // are deleted and unchecked ones updated, in the order they were recorded, so an item
        // toggled twice ends with the call for its last toggle.
        return if (editModules.isEmpty()) {
            false
        } else {
            editModules.forEach {
                if (it.isCheck) {
                    moduleManagerService.deleteModule(it.teamId, it.projectId, it.appId)
                } else {
                    moduleManagerService.updateModule(it.teamId, it.projectId, it.appId)
                }
            }
            true
        }
    }

    override fun findModules(queryText: String): List<ModuleTitleBO> {
        return if (TextUtils.isEmpty(queryText)) {
            moduleList
        } else {
            val result = AppModuleHelper.searchModules(queryText, moduleList)
            result
        }
    }

    override fun updateModuleItem(teamId: Long, projectId: Long, moduleItemBO: ModuleItemBO, position: Int, isCheck: Boolean) {
        editModules.add(EditModuleBO(teamId, projectId, moduleItemBO.appId, isCheck))
    }
}
