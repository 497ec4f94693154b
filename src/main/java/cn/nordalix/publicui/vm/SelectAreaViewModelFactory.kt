/*
 * Creates a SelectAreaViewModel from the path, the query arguments and the selectable and
 * filterable flags, whatever modelClass is requested.
 */
package cn.nordalix.publicui.vm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectAreaViewModelFactory(
        private val servicePath: String,
        private val queryArgs: Bundle,
        private val selectable: Boolean,
        private val filterable: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SelectAreaViewModel(servicePath, queryArgs, selectable, filterable) as T
    }
}
