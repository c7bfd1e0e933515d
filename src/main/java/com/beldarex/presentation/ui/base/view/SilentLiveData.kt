package com.beldarex.presentation.ui.base.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A [MutableLiveData] whose value can also be set without telling the observers ([setSilent]).
 */
open class SilentLiveData<T> : MutableLiveData<T>() {

    private var silent = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (!silent) observer.onChanged(value)
        }
    }

    fun setSilent(value: T) {
        silent = true
        try {
            super.setValue(value)
        } finally {
            silent = false
        }
    }
}
