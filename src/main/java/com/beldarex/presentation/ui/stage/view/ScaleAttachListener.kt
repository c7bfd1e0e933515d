/*
 * Limits a ScaleTypeListener's subscription to the time one row is attached to its RecyclerView.
 * After the first window attach, this listener removes itself from doOnAttach. If the attached
 * view's parent is a RecyclerView, it installs a child attach listener that registers
 * eventListener on event when that same view attaches and unregisters it when the view detaches.
 * It also adds a recycler listener that removes the child listener when vh is recycled.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType

class ScaleAttachListener(
    private val doOnAttach: View,
    private val event: Event<MediaScaleType>,
    private val eventListener: ScaleTypeListener,
    private val vh: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        doOnAttach.removeOnAttachStateChangeListener(this)
        // A null parent or a parent that isn't a RecyclerView leaves nothing registered.
        view.parent.let {
            (it as? RecyclerView)?.apply {
                val childAttachStateChangeListener =
                    object : RecyclerView.OnChildAttachStateChangeListener {
                        override fun onChildViewAttachedToWindow(v: View) {
                            if (view == v) {
                                event.registerListener(eventListener)
                            }
                        }

                        override fun onChildViewDetachedFromWindow(v: View) {
                            if (view == v) {
                                event.unregisterListener(eventListener)
                            }
                        }
                    }

                addOnChildAttachStateChangeListener(childAttachStateChangeListener)

                addRecyclerListener(object : RecyclerView.RecyclerListener {
                    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                        if (vh != holder) return

                        removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
                        // Removing the listener later keeps the recycler listener list intact
                        // while the RecyclerView is still notifying it.
                        post { removeRecyclerListener(this) }
                    }
                })
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
