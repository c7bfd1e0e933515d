/*
 * Ties the ready-to-play listener's subscription to the view's window attachment, registering it
 * on attach and unregistering it on detach, so it gets values only while attached.
 */
package com.beldarex.presentation.ui.timeline.v2

import android.view.View
import com.beldarex.presentation.ui.base.state.Event

class ReadyToPlayAttachListener(
    private val event: Event<Boolean>,
    private val listener: ReadyToPlayListener
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        event.registerListener(listener)
    }

    override fun onViewDetachedFromWindow(view: View) {
        event.unregisterListener(listener)
    }
}
