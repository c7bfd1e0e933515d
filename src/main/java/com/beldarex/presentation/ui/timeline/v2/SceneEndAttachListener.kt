/*
 * Ties the scene-end listener's subscription to the view's window attachment, registering it on
 * attach and unregistering it on detach, so signals arrive only while attached.
 */
package com.beldarex.presentation.ui.timeline.v2

import android.view.View
import com.beldarex.presentation.ui.base.state.Event

class SceneEndAttachListener(
    private val event: Event<Unit>,
    private val listener: SceneEndListener
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        event.registerListener(listener)
    }

    override fun onViewDetachedFromWindow(view: View) {
        event.unregisterListener(listener)
    }
}
