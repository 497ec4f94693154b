/*
 * Holds the mark bottom bar's text and selected menu as LiveData; the getters return the mutable
 * instances, so callers can both observe and set values.
 */
package cn.nordalix.document.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.nordalix.document.entity.enumeration.MarkBottomMenu

class MarkBottomBarViewModel : ViewModel() {
    private val textData = MutableLiveData<String>()
    private val menuData = MutableLiveData<MarkBottomMenu>()

    fun getTextData(): MutableLiveData<String> {
        return this.textData
    }

    fun getMenuData(): MutableLiveData<MarkBottomMenu> {
        return this.menuData
    }

    fun clearText() {
        textData.value = ""
    }

}
