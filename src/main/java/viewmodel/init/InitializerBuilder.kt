/*
 * Collects class-to-lambda pairs through addInitializer in call order. Each build call passes them
 * as a snapshot array to a new ViewModelFactory.
 */
package viewmodel.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class InitializerBuilder {

    private val initializers = ArrayList<Initializer>()

    fun addInitializer(
        clazz: KClass<ViewModel>,
        initializer: (extras: CreationExtras) -> Any?
    ) {
        initializers.add(Initializer(clazz.java, initializer))
    }

    fun build(): ViewModelProvider.Factory {
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
