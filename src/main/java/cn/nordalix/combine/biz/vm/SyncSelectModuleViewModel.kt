/*
 * Builds the list of modules offered for sync. It keeps each module known to ModuleService whose
 * app_name appears in a fixed key list, and maps it to a ModuleItemBO keyed by app_id with the
 * module's name and logo.
 */
package cn.nordalix.combine.biz.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.entity.ModuleItemBO
import com.alibaba.android.arouter.launcher.ARouter

class SyncSelectModuleViewModel(application: Application) : AndroidViewModel(application) {
  private val moduleService = ARouter.getInstance().navigation(ModuleService::class.java)

  fun getSyncModules(): List<ModuleItemBO> {
    val syncModuleKeyList = mutableListOf(
      "rhyf",
      "fhys",
      "cjcy",
      "gdkf",
      "quality_inspect",
      "visual_progress",
      "working_log",
      "safety_inspect",
      "gcgl"
    )

    // The order follows allModules, not the key list, and a key with no matching module is simply
    // absent. A missing name or logo becomes an empty string.
    return moduleService.allModules
      .filter { syncModuleKeyList.contains(it.app_name) }
      .map {
        ModuleItemBO(it.app_id)
          .apply {
            name = it.name ?: ""
            iconUrl = it.logo ?: ""
          }
      }
  }

}
