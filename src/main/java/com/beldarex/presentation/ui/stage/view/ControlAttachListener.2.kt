/*
 * Keeps eventListener registered on event only while one RecyclerView row is attached. On the
 * first window attach, this listener unhooks itself from doOnAttach. Then, if the view's parent is
 * a RecyclerView, it adds a child attach listener that matches that exact view, and a recycler
 * listener that removes the child listener once vh is recycled.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class ControlAttachListener(
    private val doOnAttach: View,
    private val event: Event,
    private val eventListener: ControlEnabledListener,
    private val vh: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first makes this run once, so later attaches of doOnAttach don't add
        // more RecyclerView listeners.
        doOnAttach.removeOnAttachStateChangeListener(this)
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
                        // Every recycled holder reaches this listener, but only vh triggers the
                        // cleanup.
                        if (vh != holder) return

                        removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
                        // The removal is posted so the RecyclerView's listener list isn't changed
                        // during dispatch; this here is the anonymous RecyclerListener.
                        post { removeRecyclerListener(this) }
                    }
                })
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
