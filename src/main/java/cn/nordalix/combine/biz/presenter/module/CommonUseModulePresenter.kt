/*
 * Builds the data for a screen that splits the selected organization's modules into a common-use
 * group and category sections of the rest. getTitles reads the saved common-use order, and
 * addTitles saves a new one for the selected organization. showTitles takes such an id list and
 * queries the organization module again. It then gives the callback three things: the common
 * items, whether category info exists, and a flat list of title rows, module rows and hint rows.
 */
package cn.nordalix.combine.biz.presenter.module

import app.base2.BaseApplication
import cn.nordalix.brirevio.helper.ModuleClassifyInfoHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.EditModuleOrderHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.ModuleClassifySection
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter

class CommonUseModulePresenter(private var view: ModuleLoadCallback?) : ModuleTitleView {
    private val moduleManagerService = ARouter.getInstance().navigation(ModuleManagerService::class.java) as ModuleManagerService

    override fun getTitles(): List<Long> {
        return EditModuleOrderHelper.getModuleOrder(moduleManagerService.queryOrganizationModule(OrganizationHelper.getSelectedOrganization(), false))
    }

    override fun showTitles(commonUseAppIdList: List<Long>) {
        val orgModuleTitleBO = moduleManagerService.queryOrganizationModule(OrganizationHelper.getSelectedOrganization(), false)
        orgModuleTitleBO?.let { AppModuleHelper.fillModuleItems(it.modules) }

        val moduleClassifyInfoList = ModuleClassifyInfoHelper.getModuleClassifyInfoList()
        val commonModuleItems = mutableListOf<ModuleItemBO>()
        val sectionData = mutableListOf<ModuleClassifySection>()

        if (orgModuleTitleBO != null) {
            val moduleList = orgModuleTitleBO.modules
            // The outer loop runs over the id list, so common items come out in the caller's
            // order. Ids with no matching module are skipped.
            commonUseAppIdList.forEach { commonUseAppId ->
                moduleList.forEach {
                    if (it.appId == commonUseAppId) {
                        commonModuleItems.add(it)
                    }
                }
            }

            // Without category info, every module not marked common becomes a plain item row, with
            // no title rows.
            if (moduleClassifyInfoList.isEmpty()) {
                val allModules = ArrayList<ModuleItemBO>()
                moduleList.forEach {
                    if (!commonUseAppIdList.contains(it.appId)) {
                        allModules.add(it)
                    }
                }
                val allModuleSections = allModules.map { ModuleClassifySection.newModuleItem(it) }
                sectionData.addAll(allModuleSections)
            } else {
                for (moduleClassifyInfo in moduleClassifyInfoList) {
                    sectionData.add(ModuleClassifySection.newTitleItem(moduleClassifyInfo.name))
                    val classifyModuleList = mutableListOf<ModuleItemBO>()
                    // Inside a category, modules follow the order of app_seq and leave out the
                    // common ones.
                    moduleClassifyInfo.app_seq?.forEach { appId ->
                        moduleList.forEach {
                            if (it.appId == appId && !commonUseAppIdList.contains(it.appId)) {
                                classifyModuleList.add(it)
                            }
                        }
                    }
                    val moduleSectionList = classifyModuleList.map { ModuleClassifySection.newModuleItem(it) }
                    sectionData.addAll(moduleSectionList)
                    // If app_seq lists at least one id found among the organization's modules, a
                    // hint appears only when all of those were moved to common use. For example,
                    // app_seq [5, 7] with only 5 present and 5 common gives the all-added hint. If
                    // app_seq is null, is empty, or names no present module, the no-module hint is
                    // added instead.
                    if (!ListUtil.isEmpty(moduleClassifyInfo.app_seq) && !moduleClassifyInfo.app_seq!!.none { appId -> moduleList.any { it.appId == appId } }) {
                        //如果应用被选择为常用应用，则显示为空
                        if (classifyModuleList.isEmpty()) {
                            val allAddedHint = BaseApplication.getProtectedContext().getString(R.string.combine_all_module_had_add_to_common_use)
                            sectionData.add(ModuleClassifySection.newHintItem(allAddedHint))
                        }
                    } else {
                        val noModuleHint = BaseApplication.getProtectedContext().getString(R.string.combine_has_no_module_in_classify)
                        sectionData.add(ModuleClassifySection.newHintItem(noModuleHint))
                    }
                }
            }
        }

        // When the organization module is null, the callback still runs, with empty item and
        // section lists.
        view?.onModulesLoaded(commonModuleItems, !moduleClassifyInfoList.isEmpty(), sectionData)
    }

    override fun addTitles(data: List<Long>) {
        EditModuleOrderHelper.saveModuleOrder(OrganizationHelper.getSelectedOrganization(), data)
    }
}
