/*
 * Pairs a ViewModel class with the lambda that creates its instance.
 */
package viewmodel.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class Initializer(
    val clazz: Class<ViewModel>,
    val initializer: (extras: CreationExtras) -> Any?
)
