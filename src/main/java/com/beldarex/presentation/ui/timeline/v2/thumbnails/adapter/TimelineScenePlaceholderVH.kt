/*
 * Binds a cell for a scene that is not loaded yet: it clears the scene id, sizes the cell to the
 * plain thumbnail width and shows the shared placeholder drawable.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import android.widget.ImageView

import com.beldarex.presentation.databinding.LayoutThumbnailsItemBinding

internal class TimelineScenePlaceholderVH(
    private val binding: LayoutThumbnailsItemBinding
) : TimelineSceneVH(binding.root) {

    val contentView: ImageView
        get() = binding.thumbnails

    fun bind(thumbnailWidth: Int) {
        // Must be null so that setViewBounds' id check passes with a null scene.
        this.sceneId = null
        setViewBounds(null, thumbnailWidth)

        contentView.setImageResource(placeholderRes)
    }
}
