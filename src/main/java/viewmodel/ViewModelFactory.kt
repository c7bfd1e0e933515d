/*
 * ViewModelProvider.Factory that builds a ViewModel by finding the initializer whose class exactly
 * equals the requested one and calling it with the creation extras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(private vararg val initializers: ViewModelInitializer<*>): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val arg: Array<out ViewModelInitializer<*>> = this.initializers
        var t: T? = null
        var i = 0
        // The last initializer registered for the class wins
        while (i < arg.size) {
            val initializer = arg[i]
            if (initializer.clazz == modelClass) {
                t = initializer.initializer(extras) as? T
            }
            i++
        }
        // Matching uses ==, so a request for a subclass of a registered class, or for an
        // unregistered class, ends in IllegalArgumentException.
        return t ?: throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
    }
}
