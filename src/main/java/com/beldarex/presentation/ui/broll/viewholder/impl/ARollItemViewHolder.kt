/*
 * ARollItemViewHolder inflates and binds A-roll scene cells: the shared scene binding runs first,
 * then the bottom bar is adjusted for A-roll. Drag grouping changes reuse the shared bottom-bar
 * highlight.
 */
package com.beldarex.presentation.ui.broll.viewholder.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.BRollARollSceneClickListener
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolder
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderInteraction
import com.beldarex.presentation.ui.broll.viewholder.bindCommonScene
import com.beldarex.presentation.ui.broll.viewholder.bindDragGroupingState
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import com.beldarex.presentation.util.views.findById

class ARollItemViewHolder internal constructor(
    private val interaction: BRollViewHolderInteraction,
    private val clickListener: BRollARollSceneClickListener
) : BRollViewHolder<BRollItem.ARoll> {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): BRollItemView =
        inflater.inflate(R.layout.view_broll_aroll, parent, false) as BRollItemView

    override fun bind(view: BRollItemView, item: BRollItem.ARoll) {
        // Click handling, thumbnail, message and hidden state come from the shared binding;
        // because the item is not B-roll, the top duration label is hidden there.
        bindCommonScene(view, item, clickListener)

        view.findById<AppCompatImageView>(R.id.bottom_bar_scene_audio).apply {
            // The audio badge shows only when this A-roll scene has audio.
            isVisible = item.hasAudio
        }
        // A-roll cells never show the bottom-bar duration; only B-roll cells fill it.
        view.findById<AppCompatTextView>(R.id.bottom_bar_scene_duration).gone()
    }

    override fun onDragGroupingStateChanged(
        view: BRollItemView,
        state: BRollViewHolder.DragGroupingState
    ) {
        bindDragGroupingState(view, state)
    }
}
