package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

/**
 * Installs subscription wiring once, at first attach, using the parent recycler; the item view
 * itself is passed as the tracked child.
 */
class StageBottomControlsAdapter_36(
    private val target: View,
    private val event: Event<Boolean>,
    private val eventListener: StageBottomControlsAdapter_33,
    private val vh: RecyclerView.ViewHolder,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first keeps later reattachments from adding duplicate listeners.
        target.removeOnAttachStateChangeListener(this)
        (view.parent as? RecyclerView)?.apply {
            val listener = StageBottomControlsAdapter_36_1(
                view,
                event,
                eventListener
            )

            addOnChildAttachStateChangeListener(listener)
            addRecyclerListener(
                StageBottomControlsAdapter_36_2(
                    vh,
                    this,
                    listener
                )
            )
        }
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}
