/*
 * Finds the icon view of a matching module by searching two list levels: the title adapter's
 * section rows, then the module grid nested in the first matching row. Each step can fail on its
 * own and then gives null.
 */
package cn.nordalix.combine.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.R

import com.alibaba.android.arouter.launcher.ARouter

// Returns the icon view of the first module whose app id is among the service's result for appNameList
fun ModuleTitleAdapter2.findModuleIconView(appNameList: List<String>): View? {
    val combineModules =
        ARouter.getInstance().navigation(ModuleService::class.java)
            .getCombineModules(appNameList)

    val modulePosition = this.data.indexOfFirst { title ->
        title.modules.any { it.appId in combineModules }
    }

    // A result of -1 means no section holds a module whose app id is in the service's result.
    if (modulePosition == -1) return null

    val moduleListView = this.getViewByPosition(modulePosition, R.id.rv_module)

    // A null view also fails this check, so a row without a bound view gives null.
    if (moduleListView !is RecyclerView) return null

    val moduleAdapter = moduleListView.adapter as? ModuleItemAdapter2

    // Only the first matching section is searched. A grid with another adapter type, or no match,
    // gives -1 and so null.
    val targetModulePosition = moduleAdapter?.data?.indexOfFirst { it.appId in combineModules } ?: -1

    return if (targetModulePosition != -1) {
        moduleAdapter?.getViewByPosition(targetModulePosition, R.id.iv_module_icon)
    } else {
        null
    }
}
