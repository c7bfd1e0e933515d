/*
 * Pairs a ViewModel class with the function that creates it from CreationExtras; the function is
 * obtained by casting the given a1_2.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.a1_2

class ViewModelInitializer<T : ViewModel> @PublishedApi internal constructor(val clazz: Class<T>, initializer: a1_2) {
    val initializer: (CreationExtras) -> T
    init {
        this.initializer = initializer as (CreationExtras) -> T
    }
}
