/*
 * Builds a SelectMultiAreaViewModel from the service path and query Bundle and returns it for any
 * requested modelClass.
 */
package cn.nordalix.publicui.vm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectMultiAreaViewModelFactory(
        private val servicePath: String,
        private val queryArgs: Bundle
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SelectMultiAreaViewModel(servicePath, queryArgs) as T
    }

}
