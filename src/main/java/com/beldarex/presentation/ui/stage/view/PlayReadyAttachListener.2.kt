package com.beldarex.presentation.ui.stage.view

import android.view.View
import com.beldarex.presentation.ui.base.state.Event

/**
 * Ties the listener's registration to window attachment: registered while attached, unregistered
 * on detach.
 */
class PlayReadyAttachListener(
    private val event: Event<Boolean>,
    private val listener: PlayReadyListener
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        event.registerListener(listener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        event.unregisterListener(listener)
    }
}
