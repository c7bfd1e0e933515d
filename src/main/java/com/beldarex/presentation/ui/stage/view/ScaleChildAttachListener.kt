/*
 * Ties eventListener's subscription to the MediaScaleType event to the time when itemView is an
 * attached RecyclerView child: attaching that view registers the listener, detaching it
 * unregisters the listener, and callbacks for any other child view change nothing.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType

class ScaleChildAttachListener(
    private val itemView: View,
    private val event: Event<MediaScaleType>,
    private val eventListener: ScaleTypeListener
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        if (itemView == view) {
            event.registerListener(eventListener)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (itemView == view) {
            event.unregisterListener(eventListener)
        }
    }
}
