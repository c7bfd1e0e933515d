/*
 * Ties the end of a subscription to a lifecycle: when the owner stops, the Disposable is disposed.
 */
@file:JvmName("TemplatesInteractionNotifierKt")

package com.beldarex.engagement.interaction.templates

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

fun TemplatesInteractionNotifier.Disposable.disposeOnStop(lifecycleOwner: LifecycleOwner) {
    // The observer stays registered after it fires, so every later ON_STOP calls dispose again.
    lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            dispose()
        }
    })
}
