/*
 * Ties the play-progress listener's subscription to the view's window attachment, registering it
 * on attach and unregistering it on detach, so progress arrives only while attached.
 */
package com.beldarex.presentation.ui.timeline.v2

import android.view.View
import com.beldarex.presentation.ui.base.state.Event

class PlayProgressAttachListener(
    private val event: Event<Int>,
    private val listener: PlayProgressListener
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        event.registerListener(listener)
    }

    override fun onViewDetachedFromWindow(view: View) {
        event.unregisterListener(listener)
    }
}
