/*
 * Holds the selected sheet tool, starting at DRAG so observers get a value at once; outside code
 * reads it as LiveData and changes it only through setToolMenu.
 */
package cn.nordalix.document.biz.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.nordalix.document.entity.enumeration.SheetToolMenu

class SheetToolViewModel : ViewModel() {

    private val toolMenuData = MutableLiveData<SheetToolMenu>().apply {
       value = SheetToolMenu.DRAG
    }

    fun getToolMenu(): LiveData<SheetToolMenu> {
        return this.toolMenuData
    }

    fun setToolMenu(toolMenu: SheetToolMenu) {
        toolMenuData.value = toolMenu
    }

}
