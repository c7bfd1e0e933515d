/*
 * Undoes a ready-to-play subscription made through an attach listener. cancel first detaches the
 * attach-state listener from the view, so a later attach cannot register again. It then
 * unregisters the listener from the event.
 */
package com.beldarex.presentation.ui.timeline.v2

import android.view.View
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.timeline.v2.common.EventListenerCancellable
import java.lang.ref.WeakReference

class ReadyToPlayCancellable(
    observeView: View,
    attachStateListener: ReadyToPlayAttachListener,
    event: Event<Boolean>,
    listener: ReadyToPlayListener,
) : EventListenerCancellable {

    /**
     * Weak references keep cancel from holding the view, event or listeners alive; any one already
     * collected is simply skipped.
     */
    private val viewRef = WeakReference(observeView)
    private val attachStateListenerRef = WeakReference(attachStateListener)
    private val eventRef = WeakReference(event)
    private val listenerRef = WeakReference(listener)

    override fun cancel() {
        attachStateListenerRef.get()?.let { attachStateListener ->
            viewRef.get()?.removeOnAttachStateChangeListener(attachStateListener)
        }

        listenerRef.get()?.let { listener ->
            eventRef.get()?.unregisterListener(listener)
        }
    }
}
