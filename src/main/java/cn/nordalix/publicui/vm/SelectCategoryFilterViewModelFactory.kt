/*
 * Builds a SelectCategoryFilterViewModel from the service path alone and returns it for any
 * requested modelClass.
 */
package cn.nordalix.publicui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectCategoryFilterViewModelFactory(
        private val servicePath: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SelectCategoryFilterViewModel(servicePath) as T
    }
}
