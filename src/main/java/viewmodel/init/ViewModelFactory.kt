/*
 * Creates a ViewModel by running every initializer whose class equals the requested class. When
 * several match, the last one's result counts. Having no match, or a last result that is not a
 * ViewModel, throws IllegalArgumentException.
 */
package viewmodel.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(private vararg val initializers: Initializer) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val viewModel = initializers.fold(null as ViewModel?) { acc, initializer ->
            if (initializer.clazz == modelClass) {
                initializer.initializer(extras) as? ViewModel
            } else {
                acc
            }
        }

        return viewModel?.let { it as T }
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
