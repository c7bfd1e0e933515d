/*
 * A LiveData that mirrors origin through transformer: while it is active, each origin change is
 * mapped and set. getValue maps origin's current value on demand and returns null when origin
 * holds null.
 */
package com.beldarex.presentation.ui.base.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class TransformLiveData<T, R>(
    private val origin: LiveData<T>,
    private val transformer: (T) -> R
) : MediatorLiveData<R>() {

    init {
        addSource(origin) { value ->
            onChanged(value)
        }
    }

    private fun onChanged(value: T) {
        setValue(transformer.invoke(value))
    }

    override fun getValue(): R? {
        return origin.value?.let { transformer.invoke(it) }
    }
}
