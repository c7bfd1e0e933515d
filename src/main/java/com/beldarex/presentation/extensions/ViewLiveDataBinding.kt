package com.beldarex.presentation.extensions

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes liveData while the view is attached to a window; the observer is removed, for good, when
 * the view is detached.
 */
fun <T> View.bind(liveData: LiveData<T>, action: (T) -> Unit) {
    val observer = Observer<T> { action(it) }
    if (isAttachedToWindow) {
        liveData.observeForever(observer)
    }
    addOnAttachStateChangeListener(ListenAttachStatesListener(true, this, liveData, observer, liveData, observer))
}
