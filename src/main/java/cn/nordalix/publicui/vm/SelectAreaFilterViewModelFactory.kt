/*
 * Factory that ignores the requested class and always builds a SelectAreaFilterViewModel from the
 * stored service path and query bundle.
 */
package cn.nordalix.publicui.vm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectAreaFilterViewModelFactory(private val servicePath: String,
                                       private val queryArgs: Bundle) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SelectAreaFilterViewModel(servicePath, queryArgs) as T
    }
}
