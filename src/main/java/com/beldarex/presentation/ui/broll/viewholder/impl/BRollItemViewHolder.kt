/*
 * BRollItemViewHolder inflates and binds B-roll scene cells, reusing the shared scene binding and
 * then filling the bottom bar. The bottom-bar duration is computed through interaction rather than
 * read from the item, so every bind depends on interaction.
 */
package com.beldarex.presentation.ui.broll.viewholder.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.toMinSec
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.BRollBRollSceneClickListener
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolder
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderInteraction
import com.beldarex.presentation.ui.broll.viewholder.bindCommonScene
import com.beldarex.presentation.ui.broll.viewholder.bindDragGroupingState
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import com.beldarex.presentation.util.views.findById

class BRollItemViewHolder internal constructor(
    val interaction: BRollViewHolderInteraction,
    private val clickListener: BRollBRollSceneClickListener
) : BRollViewHolder<BRollItem.BRoll> {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): BRollItemView =
        inflater.inflate(R.layout.view_broll_broll, parent, false) as BRollItemView

    override fun bind(view: BRollItemView, item: BRollItem.BRoll) {
        bindCommonScene(view, item, clickListener)

        view.findById<AppCompatImageView>(R.id.bottom_bar_scene_audio).apply {
            // B-roll cells never show the audio badge, whatever the item holds.
            isVisible = false
        }
        view.findById<AppCompatTextView>(R.id.bottom_bar_scene_duration).apply {
            // Shows the A-roll sequence duration for this item as minutes and seconds; a null
            // duration sets null text, which leaves the label empty.
            text = interaction.getARollSequenceDuration(item)?.toMinSec()
        }
    }

    override fun onDragGroupingStateChanged(
        view: BRollItemView,
        state: BRollViewHolder.DragGroupingState
    ) {
        // Drag highlighting is the same as in the A-roll holder.
        bindDragGroupingState(view, state)
    }
}
