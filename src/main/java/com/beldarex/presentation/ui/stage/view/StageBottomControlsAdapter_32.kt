/*
 * Waits for an item view to be attached, then binds a String event to it through its RecyclerView
 * parent. It adds a StageBottomControlsAdapter_32_1, which subscribes the listener while the row
 * is attached. It also adds a StageBottomControlsAdapter_32_2, which removes that child listener
 * and itself once the holder is recycled.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class StageBottomControlsAdapter_32(
    private val target: View,
    private val event: Event<String>,
    private val eventListener: StageBottomControlsAdapter_29,
    private val vh: RecyclerView.ViewHolder,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Detaching itself first makes the setup one-shot, so later attaches do not add extra
        // listener pairs.
        target.removeOnAttachStateChangeListener(this)
        (view.parent as? RecyclerView)?.apply {
            // Nothing is wired when the parent is not a RecyclerView.
            val listener = StageBottomControlsAdapter_32_1(
                view,
                event,
                eventListener
            )

            addOnChildAttachStateChangeListener(listener)
            // The recycler listener keeps the child listener it must remove on recycle, so both
            // share the same instance.
            addRecyclerListener(
                StageBottomControlsAdapter_32_2(
                    vh,
                    this,
                    listener
                )
            )
        }
    }

    /**
     * Detach needs no handling here, because after the first attach this listener is no longer
     * registered.
     */
    override fun onViewDetachedFromWindow(view: View) {
        // no-op
    }
}
