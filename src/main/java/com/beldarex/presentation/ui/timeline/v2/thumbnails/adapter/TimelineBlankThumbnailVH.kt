/*
 * Binds a blank-scene thumbnail. It dims hidden scenes, sizes the view through the base setup,
 * loads the scene's background image with Glide and forwards clicks to the callback.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.Glide
import com.beldarex.presentation.databinding.LayoutThumbnailItemBinding
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineBlankSceneThumbnail

internal class TimelineBlankThumbnailVH(
    private val binding: LayoutThumbnailItemBinding
) : TimelineThumbnailVH(binding.root) {

    fun bind(
        thumbnail: TimelineBlankSceneThumbnail,
        fullThumbnailWidth: Int,
        onClick: () -> Unit
    ) {
        binding.thumbnails.let {
            // The scene's background colour is the placeholder shown until the background image
            // arrives.
            val color = ColorDrawable(thumbnail.scene.backgroundColor)

            showHidden(thumbnail.scene.isHidden)

            setupThumbnailView(it, thumbnail, fullThumbnailWidth)

            Glide.with(it).load(thumbnail.scene.backgroundImagePath).placeholder(color).into(it)

            it.setOnClickListener { onClick() }
        }
    }
}
