/*
 * Once the watched view attaches, connects eventListener to event for as long as that view is a
 * child of its RecyclerView parent. It first removes itself from doOnAttach. It then builds a
 * ChildAttachStateListener from the view, the event and the listener, and adds a recycler listener
 * that removes it again when vh is recycled.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class TintAttachListener(
    private val doOnAttach: View,
    private val event: Event,
    private val eventListener: TintEnabledListener,
    private val vh: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        doOnAttach.removeOnAttachStateChangeListener(this)
        view.parent.let {
            (it as? RecyclerView)?.apply {
                val childAttachStateChangeListener =
                    ChildAttachStateListener(view, event, eventListener)
                addOnChildAttachStateChangeListener(childAttachStateChangeListener)

                addRecyclerListener(object : RecyclerView.RecyclerListener {
                    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                        if (vh != holder) return

                        removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
                        // this here is the recycler listener, and its removal waits for a later
                        // turn of the message loop.
                        post { removeRecyclerListener(this) }
                    }
                })
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
