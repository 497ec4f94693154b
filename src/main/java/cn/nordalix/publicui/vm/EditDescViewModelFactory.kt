/*
 * Supplies an EditDescViewModel built from the service path and query arguments, whatever
 * modelClass the provider asks for.
 */
package cn.nordalix.publicui.vm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EditDescViewModelFactory(
        private val servicePath: String,
        private val queryArgs: Bundle
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EditDescViewModel(servicePath, queryArgs) as T
    }
}
