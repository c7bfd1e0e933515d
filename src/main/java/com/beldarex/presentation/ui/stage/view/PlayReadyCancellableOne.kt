/*
 * Works like PlayReadyCancellable but for the PlayReadyAttachListenerOne and PlayReadyListenerOne
 * pair: cancel removes the attach listener from the view and the play-ready listener from the
 * Boolean event. Every collaborator is held weakly, so this handle keeps none of them reachable.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.timeline.v2.common.EventListenerCancellable
import java.lang.ref.WeakReference

internal class PlayReadyCancellableOne(
    thisObserve: View,
    attachStateListener: PlayReadyAttachListenerOne,
    event: Event<Boolean>,
    listener: PlayReadyListenerOne
) : EventListenerCancellable {

    private val viewRef = WeakReference(thisObserve)
    private val attachStateListenerRef = WeakReference(attachStateListener)
    private val eventRef = WeakReference(event)
    private val listenerRef = WeakReference(listener)

    override fun cancel() {
        val attachListener = attachStateListenerRef.get()
        // A collected view or attach listener means this removal is skipped, and cancel still goes
        // on to the event.
        if (attachListener != null) { viewRef.get()?.removeOnAttachStateChangeListener(attachListener) }
        val listener = listenerRef.get()
        if (listener != null) { eventRef.get()?.unregisterListener(listener) }
    }
}
