/*
 * Binds a finished regular scene into a BRollItemView. `create` inflates the scene layout. `bind`
 * first fills the parts shared with other scene types through `bindCommonScene`, then sets the
 * audio icon and the duration text from the scene model. Drag grouping changes go to the shared
 * `bindDragGroupingState` helper.
 */
package com.beldarex.presentation.ui.broll.viewholder.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.BRollRegularSceneClickListener
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolder
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderInteraction
import com.beldarex.presentation.ui.broll.viewholder.bindCommonScene
import com.beldarex.presentation.ui.broll.viewholder.bindDragGroupingState
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import com.beldarex.presentation.util.views.findById

class RegularSceneItemViewHolder(
    private val interaction: BRollViewHolderInteraction,
    private val clickListener: BRollRegularSceneClickListener
) : BRollViewHolder<BRollItem.RegularScene> {

    /**
     * attachToRoot is false, so the caller adds the returned view to its parent. The cast needs
     * the layout's root element to be a BRollItemView.
     */
    override fun create(inflater: LayoutInflater, parent: ViewGroup): BRollItemView =
        inflater.inflate(R.layout.view_broll_regular_scene, parent, false) as BRollItemView

    override fun bind(view: BRollItemView, item: BRollItem.RegularScene) {
        bindCommonScene(view, item, clickListener)
        // The audio icon is shown only when the scene has audio.
        view.findById<AppCompatImageView>(R.id.bottom_bar_scene_audio).apply {
            isVisible = item.sceneModel.hasAudio
        }
        // The icon is set whether or not it is visible, so a recycled view never keeps the
        // previous scene's muted or unmuted image.
        view.findById<AppCompatImageView>(R.id.bottom_bar_scene_audio).setImageResource(
            if (item.sceneModel.muted) R.drawable.ic_volume_off else R.drawable.ic_volume
        )
        view.findById<AppCompatTextView>(R.id.bottom_bar_scene_duration).text = item.sceneModel.durationText
    }

    override fun onDragGroupingStateChanged(view: BRollItemView, state: BRollViewHolder.DragGroupingState) {
        bindDragGroupingState(view, state)
    }
}
