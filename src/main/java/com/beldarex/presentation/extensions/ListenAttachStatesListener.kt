/*
 * Ties LiveData observation to a view's window attachment: attaching starts a forever observer on
 * one LiveData, and detaching removes an observer from another.
 */
package com.beldarex.presentation.extensions

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ListenAttachStatesListener(
    private val unregisterAfterDetach: Boolean,
    private val view: View,
    private val attachLiveData: LiveData<*>,
    private val attachObserver: Observer<*>,
    private val detachLiveData: LiveData<*>,
    private val detachObserver: Observer<*>
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        (attachLiveData as LiveData<Any>).observeForever(attachObserver as Observer<in Any>)
    }

    override fun onViewDetachedFromWindow(v: View) {
        (detachLiveData as LiveData<Any>).removeObserver(detachObserver as Observer<in Any>)
        // If true, the first detach unregisters this listener, so re-attaching the view starts no
        // further observation.
        if (unregisterAfterDetach) {
            view.removeOnAttachStateChangeListener(this)
        }
    }
}
