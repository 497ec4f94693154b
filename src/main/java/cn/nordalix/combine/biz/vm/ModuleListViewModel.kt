/*
 * Builds display items from the routed ModuleService. A fixed list of app id strings goes to
 * getCombineModules, which returns numeric app ids. Those ids then select matching entries from
 * allModules. The extended list is the default list plus two more ids.
 */
package cn.nordalix.combine.biz.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.entity.ModuleItemBO
import com.alibaba.android.arouter.launcher.ARouter

class ModuleListViewModel(application: Application) : AndroidViewModel(application) {

    private val moduleService = ARouter.getInstance().navigation(ModuleService::class.java)

    private fun toModuleItems(appIds: List<Long>): List<ModuleItemBO> {
        // The output follows the order of allModules, not of appIds. A missing name or logo
        // becomes an empty string.
        return moduleService.allModules.filter { it.app_id in appIds }.map {
            ModuleItemBO(it.app_id).apply {
                name = it.name ?: ""
                iconUrl = it.logo ?: ""
            }
        }.toMutableList()
    }

    fun getDefaultModules(): List<ModuleItemBO> {
        return toModuleItems(moduleService.getCombineModules(defaultAppIds()))
    }

    fun getExtendedModules(): List<ModuleItemBO> {
        // defaultAppIds builds a new list on each call, so these additions never leak into
        // getDefaultModules.
        val appIds = defaultAppIds().apply {
            add("gxgl")
            add("scsl")
        }
        return toModuleItems(moduleService.getCombineModules(appIds))
    }

    private fun defaultAppIds(): MutableList<String> {
        return mutableListOf(
                "rhyf",
                "fhys",
                "cjcy",
                "gdkf",
                "quality_inspect",
                "visual_progress",
                "working_log",
                "safety_inspect",
                "gcgl",
                "xunjian"
        )
    }
}
