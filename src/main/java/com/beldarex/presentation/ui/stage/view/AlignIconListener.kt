package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event

/**
 * [Event.Listener] implementation that updates the [StageBottomControlsViewHolder.icon]
 * image resource based on the [String] model in the [Event].
 */
class AlignIconListener(
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener<String> {

    override fun onChanged(value: String) {
        // Throws ClassCastException if the event value is null or not a String.
        val model = value as String
        holder.icon.setImageResource(model.toAlignIcon())
    }

}
