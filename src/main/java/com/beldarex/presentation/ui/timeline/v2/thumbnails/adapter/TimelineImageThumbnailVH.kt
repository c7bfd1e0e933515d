/*
 * Binds an image-scene thumbnail. It dims hidden scenes, sizes the view through the base setup,
 * loads the scene URL with Glide behind the shared placeholder and forwards clicks to the
 * callback.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.beldarex.presentation.databinding.LayoutThumbnailItemBinding
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineImageThumbnail

internal class TimelineImageThumbnailVH(
    private val binding: LayoutThumbnailItemBinding
) : TimelineThumbnailVH(binding.root) {

    fun bind(
        thumbnail: TimelineImageThumbnail,
        fullThumbnailWidth: Int,
        onClick: () -> Unit
    ) {
        binding.thumbnails.let {
            showHidden(thumbnail.scene.isHidden)

            setupThumbnailView(it, thumbnail, fullThumbnailWidth)

            // The decode size is the full slot width, not the view width that setupThumbnailView
            // may have narrowed, so first and last thumbnails crop from a full-width image.
            val requestOptions = RequestOptions()
                .centerCrop()
                .override(
                    fullThumbnailWidth,
                    thumbnailHeight
                )

            Glide.with(it)
                .load(thumbnail.scene.url)
                .apply(requestOptions)
                .placeholder(placeholderRes)
                .into(it)

            it.setOnClickListener { onClick() }
        }
    }
}
