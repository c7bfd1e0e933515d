/*
 * Registers the thumbnail request with Glide as a model that produces ByteBuffer data. Glide
 * builds a loader through Factory and calls buildLoadData per request, which pairs an ObjectKey
 * over the model with a VideoSceneThumbnailsFetcher that does the decoding.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

internal class TimelineVideoThumbnailsLoader :
    ModelLoader<TimelineVideoThumbnailsLoadInfo, ByteBuffer> {

    /**
     * The width and height Glide passes are ignored; the fetcher uses the model's own thumbnail
     * size.
     */
    override fun buildLoadData(
        model: TimelineVideoThumbnailsLoadInfo,
        width: Int,
        height: Int,
        options: Options,
    ) = ModelLoader.LoadData(
        ObjectKey(model),
        VideoSceneThumbnailsFetcher(model),
    )

    override fun handles(model: TimelineVideoThumbnailsLoadInfo) = true

    object Factory :
        ModelLoaderFactory<TimelineVideoThumbnailsLoadInfo, ByteBuffer> {

        override fun build(multiFactory: MultiModelLoaderFactory) =
            TimelineVideoThumbnailsLoader()

        /**
         * The factory holds no resources, so there is nothing to release.
         */
        override fun teardown() {}
    }
}
