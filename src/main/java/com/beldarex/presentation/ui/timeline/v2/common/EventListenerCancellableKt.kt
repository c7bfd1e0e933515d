@file:JvmName("EventListenerCancellableKt")

package com.beldarex.presentation.ui.timeline.v2.common

/**
 * Cancels every listener, then empties the list, so a second call does nothing.
 */
fun MutableList<EventListenerCancellable>.cancel() {
    forEach { it.cancel() }
    clear()
}
