package com.valrebex.create.presentation.pts.confirm.thumbnail

import com.valrebex.create.framework.domain.model.Thumbnail

/**
 * Makes the loader of one video thumbnail for the publish confirmation screen.
 */
class VideoThumbnailLoaderFactory {
    fun provide(thumbnail: Thumbnail): VideoThumbnailLoader = VideoThumbnailLoader(thumbnail)
}
