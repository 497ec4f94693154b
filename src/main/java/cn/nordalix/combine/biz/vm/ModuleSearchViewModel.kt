/*
 * Searches the modules of the selected organization by name and returns either an empty list or a
 * one-element list holding the title. The title from queryOrganizationModule is changed in place:
 * its modules list is replaced by an empty or filtered list.
 */
package cn.nordalix.combine.biz.vm

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.ModuleTitleBO
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Collections

class ModuleSearchViewModel : ViewModel() {

    private val moduleManagerService: ModuleManagerService = ARouter.getInstance().navigation(ModuleManagerService::class.java)

    fun filterModules(keyword: String): List<ModuleTitleBO> {
        val orgLevel = OrganizationHelper.getSelectedOrganization()
        val moduleTitle = moduleManagerService.queryOrganizationModule(orgLevel, false)
        if (TextUtils.isEmpty(keyword)) {
            // 关键字为空时只返回不含模块的标题
            if (moduleTitle != null) {
                moduleTitle.modules = ArrayList()
                return arrayListOf(moduleTitle)
            } else {
                return Collections.emptyList()
            }
        } else {
            if (moduleTitle != null) {
                // Filling runs before the name filter below, on the same list object.
                AppModuleHelper.fillModuleItems(moduleTitle.modules)
            }
            if (moduleTitle != null) {
                // Matching is a case-sensitive substring test; e.g. keyword "log" matches "working
                // log" but not "Log".
                val filteredList = moduleTitle.modules.filter { it.name.contains(keyword) }.toMutableList()
                moduleTitle.modules = filteredList
                // A title with no matches gives an empty result rather than an empty title, unlike
                // the empty-keyword case.
                if (moduleTitle.modules.isNotEmpty()) {
                    return arrayListOf(moduleTitle)
                }
            }
            return Collections.emptyList()
        }
    }
}
