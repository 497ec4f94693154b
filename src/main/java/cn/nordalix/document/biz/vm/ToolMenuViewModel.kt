/*
 * Holds the current sheet tool as LiveData, starting at DRAG; setToolMenu assigns value directly,
 * so it must be called on the main thread.
 */
package cn.nordalix.document.biz.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.document.entity.enumeration.SheetToolMenu

class ToolMenuViewModel : ViewModel() {
    private val toolMenu = MutableLiveData<SheetToolMenu>().apply { value = SheetToolMenu.DRAG }

    fun getToolMenu(): LiveData<SheetToolMenu> {
        return toolMenu
    }

    fun setToolMenu(toolMenu: SheetToolMenu) {
        this.toolMenu.value = toolMenu
    }
}
