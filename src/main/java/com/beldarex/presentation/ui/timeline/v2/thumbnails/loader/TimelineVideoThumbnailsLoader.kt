package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import d7.b_2
import j6.i_2
import java.nio.ByteBuffer
import p6.m_2
import p6.n_2
import p6.q

internal class TimelineVideoThumbnailsLoader :
    m_2<TimelineVideoThumbnailsLoadInfo, ByteBuffer> {

    override fun buildLoadData(
        model: TimelineVideoThumbnailsLoadInfo,
        width: Int,
        height: Int,
        options: i_2,
    ) = m_2.a_2(
        b_2(model),
        VideoSceneThumbnailsFetcher(model),
    )

    /**
     * Every load info is accepted; failures surface later, inside the fetcher.
     */
    override fun handles(model: TimelineVideoThumbnailsLoadInfo) = true

    object Factory :
        n_2<TimelineVideoThumbnailsLoadInfo, ByteBuffer> {

        override fun build(multiFactory: q) =
            TimelineVideoThumbnailsLoader()
    }
}
