/*
 * Supplies the activity's ViewModelStore on demand, so ViewModelLazy keeps the view model across
 * that activity's configuration changes.
 */
package com.valrebex.create.presentation.splash

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
