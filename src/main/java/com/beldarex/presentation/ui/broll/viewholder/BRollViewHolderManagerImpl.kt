/*
 * Dispatches each BRollItem to one of five holders by item kind, and splits regular scenes by
 * whether an upload is in progress. registerClickListeners builds all holders from the shared
 * interaction and listener set, so it must run before any dispatch method touches the lateinit
 * fields. Every dispatch method uses the same uploading test, so a regular scene reaches the
 * uploading holder exactly when its preparingState is set.
 */
package com.beldarex.presentation.ui.broll.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.impl.ARollItemViewHolder
import com.beldarex.presentation.ui.broll.viewholder.impl.BRollItemViewHolder
import com.beldarex.presentation.ui.broll.viewholder.impl.BrandSceneItemViewHolder
import com.beldarex.presentation.ui.broll.viewholder.impl.RegularSceneItemViewHolder
import com.beldarex.presentation.ui.broll.viewholder.impl.RegularUploadingSceneItemViewHolder
import com.beldarex.presentation.ui.broll.widget.BRollItemView

class BRollViewHolderManagerImpl(
    context: Context,
    private val interaction: BRollViewHolderInteraction
) : BRollViewHolderManager {

    private val inflater = LayoutInflater.from(context)

    /**
     * These stay unset until registerClickListeners runs, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var regularScene: RegularSceneItemViewHolder
    private lateinit var regularUploadingScene: RegularUploadingSceneItemViewHolder
    private lateinit var brandScene: BrandSceneItemViewHolder
    private lateinit var aRoll: ARollItemViewHolder
    private lateinit var bRoll: BRollItemViewHolder

    /**
     * A regular scene counts as uploading whenever preparingState is non-null, whatever its value.
     * For example, null routes to regularScene, and any state routes to regularUploadingScene.
     */
    private fun isUploading(scene: BRollItem.RegularScene): Boolean {
        return scene.sceneModel.preparingState != null
    }

    override fun bind(view: BRollItemView, item: BRollItem) {
        when (item) {
            is BRollItem.RegularScene -> {
                if (isUploading(item)) {
                    regularUploadingScene.bind(view, item)
                } else {
                    regularScene.bind(view, item)
                }
            }
            is BRollItem.BrandScene -> brandScene.bind(view, item)
            is BRollItem.ARoll -> aRoll.bind(view, item)
            is BRollItem.BRoll -> bRoll.bind(view, item)
        }
    }

    /**
     * Picks the holder by the same rules as bind and inflates through it. It returns that holder
     * with the view so the caller knows who created it.
     */
    override fun create(item: BRollItem, parent: ViewGroup): BRollViewHolderManager.CreateResult {
        val holder = when (item) {
            is BRollItem.RegularScene -> {
                if (isUploading(item)) {
                    regularUploadingScene
                } else {
                    regularScene
                }
            }
            is BRollItem.BrandScene -> brandScene
            is BRollItem.ARoll -> aRoll
            is BRollItem.BRoll -> bRoll
        }
        val view = holder.create(inflater, parent)
        return BRollViewHolderManager.CreateResult(view, holder, item)
    }

    override fun onDragGroupingStateChanged(
        view: BRollItemView,
        item: BRollItem,
        state: BRollViewHolder.DragGroupingState
    ) {
        when (item) {
            is BRollItem.RegularScene -> {
                if (isUploading(item)) {
                    regularUploadingScene.onDragGroupingStateChanged(view, state)
                } else {
                    regularScene.onDragGroupingStateChanged(view, state)
                }
            }
            is BRollItem.BrandScene -> brandScene.onDragGroupingStateChanged(view, state)
            is BRollItem.ARoll -> aRoll.onDragGroupingStateChanged(view, state)
            is BRollItem.BRoll -> bRoll.onDragGroupingStateChanged(view, state)
        }
        // Stores the latest state on the view under a resource-id key after the holder has
        // reacted, so it can later be read back from the view itself.
        view.setTag(R.id.bRollBaseViewDragGroupingState, state)
    }

    /**
     * Builds all five holders with the same interaction and listeners, and a later call replaces
     * every one of them.
     */
    fun registerClickListeners(listeners: BRollViewHolderClickListeners) {
        regularScene = RegularSceneItemViewHolder(interaction, listeners)
        regularUploadingScene = RegularUploadingSceneItemViewHolder(interaction, listeners)
        brandScene = BrandSceneItemViewHolder(interaction, listeners)
        aRoll = ARollItemViewHolder(interaction, listeners)
        bRoll = BRollItemViewHolder(interaction, listeners)
    }

    /**
     * Only uploading regular scenes have progress to show, so for any other item this does
     * nothing.
     */
    override fun updateProgress(view: BRollItemView, item: BRollItem) {
        if (item is BRollItem.RegularScene && isUploading(item)) {
            regularUploadingScene.updateProgress(view, item)
        }
    }
}
