/*
 * Converts a story media item into a bad-footage media source by mapping the item's origin string
 * to a gallery source type.
 */
package com.beldarex.presentation.creation.badfootage.model

import com.beldarex.presentation.creation.badfootage.adapter.GallerySourceType
import com.beldarex.presentation.ui.creation.model.StoryItem

fun StoryItem.MediaItem.toBadFootageMediaSource(): BadFootageMediaSource {
    return BadFootageMediaSource(
        uuid = this.itemUuid,
        thumbUrl = thumbnail,
        sourceType = getGallerySourceType(origin, isRecent)
    )
}

private fun getGallerySourceType(
    origin: String?,
    isRecent: Boolean
): GallerySourceType {
    return when (origin) {
        "gphotos" -> GallerySourceType.GooglePhoto
        "vimeo" -> GallerySourceType.Vimeo
        "getty_images", "getty_videos" -> GallerySourceType.Stock
        else -> {
            if (isRecent) {
                GallerySourceType.Recent
            } else {
                GallerySourceType.Local
            }
        }
    }
}
