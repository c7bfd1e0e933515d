/*
 * Binds a video-frame thumbnail and uses the binding's root itself as the image view. It sizes the
 * view through the base setup and dims hidden scenes. It then asks the passed manager to load the
 * frame at full slot width and thumbnail height, so frames that loaded before can be reused across
 * holders. Clicks go to the callback.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import com.beldarex.presentation.databinding.LayoutThumbnailItemBinding
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineVideoThumbnail

internal class TimelineVideoThumbnailVH(
    private val binding: LayoutThumbnailItemBinding
) : TimelineThumbnailVH(binding.root) {

    fun bind(
        thumbnail: TimelineVideoThumbnail,
        fullThumbnailWidth: Int,
        thumbnailsManager: TimelineVideoThumbnailsManager,
        onClick: () -> Unit
    ) {
        binding.root.let {
            setupThumbnailView(it, thumbnail, fullThumbnailWidth)

            showHidden(thumbnail.scene.isHidden)

            thumbnailsManager.loadThumbnailImage(
                thumbnail = thumbnail,
                thumbnailView = it,
                fullWidth = fullThumbnailWidth,
                height = thumbnailHeight
            )

            it.setOnClickListener { onClick() }
        }
    }
}
