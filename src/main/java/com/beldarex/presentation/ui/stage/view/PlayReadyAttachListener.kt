/*
 * Keeps a PlayReadyListener registered on a Boolean Event only while a view is attached to a
 * window, and unregisters it on detach.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View

import com.beldarex.presentation.ui.base.state.Event

class PlayReadyAttachListener(
    private val event: Event<Boolean>,
    private val listener: PlayReadyListener,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        event.registerListener(listener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        event.unregisterListener(listener)
    }
}
