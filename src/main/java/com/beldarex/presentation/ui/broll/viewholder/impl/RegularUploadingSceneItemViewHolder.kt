/*
 * Binds a regular scene that is still being prepared or uploaded. Clicks on the whole item and on
 * the cancel button are routed to the click listener with the current scene model. The view's
 * progress layout shows the preparation progress. `bindUploadingScene` then applies the rest of
 * the uploading state. `updateProgress` refreshes only the progress value without rebinding the
 * listeners, and drag grouping changes leave this view untouched.
 */
package com.beldarex.presentation.ui.broll.viewholder.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.SceneProgressLayout
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.BRollRegularUploadingSceneClickListener
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolder
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderInteraction
import com.beldarex.presentation.ui.broll.viewholder.bindUploadingScene
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import com.beldarex.presentation.util.views.findById

class RegularUploadingSceneItemViewHolder(
    private val interaction: BRollViewHolderInteraction,
    private val clickListener: BRollRegularUploadingSceneClickListener
) : BRollViewHolder<BRollItem.RegularScene> {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): BRollItemView =
        inflater.inflate(R.layout.view_broll_regular_uploading_scene, parent, false) as BRollItemView

    override fun bind(view: BRollItemView, item: BRollItem.RegularScene) {
        // Listeners are set again on every bind, so a recycled view reports the item it currently
        // shows rather than the one it was first bound to.
        view.setOnClickListener(
            SafeClickListener {
                clickListener.onSceneClicked(item.sceneModel)
            }
        )
        view.findById<AppCompatImageView>(R.id.btn_cancel).setOnClickListener(
            SafeClickListener {
                clickListener.onCancelUploadingClicked(item.sceneModel)
            }
        )
        // A scene with no preparing state yet shows 0 progress rather than keeping the last value
        // the recycled view had.
        val progress = item.sceneModel.preparingState?.progress ?: 0f
        view.findById<SceneProgressLayout>(R.id.progress_layout).progress = progress
        // The cancel button always shows the trash icon, whatever the layout declares.
        view.findById<AppCompatImageView>(R.id.btn_cancel).setImageResource(R.drawable.ic_trash)

        bindUploadingScene(view.findById<SceneProgressLayout>(R.id.progress_layout), item)
    }

    /**
     * This takes the base BRollItem and reads only its scene model, so it can be called for
     * progress updates without a full bind. It uses the same null-to-0 rule as bind.
     */
    fun updateProgress(view: BRollItemView, item: BRollItem) {
        val progress = item.sceneModel.preparingState?.progress ?: 0f
        view.findById<SceneProgressLayout>(R.id.progress_layout).progress = progress
    }

    override fun onDragGroupingStateChanged(view: BRollItemView, state: BRollViewHolder.DragGroupingState) {}
}
