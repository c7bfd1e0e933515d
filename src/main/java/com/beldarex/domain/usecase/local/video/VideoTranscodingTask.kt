package com.beldarex.domain.usecase.local.video

import com.beldarex.transcoding.TranscodingInfo
import com.beldarex.transcoding.VideoInfo
import kotlin.math.min

/**
 * Compares both sides against the smaller target dimension, so orientation does not matter. The
 * "premium" flow counts only strictly smaller videos as low quality. For a 1280x720 target, a
 * 720-wide video is low quality elsewhere but not in premium.
 */
internal fun VideoInfo.lowQuality(
    transcodingData: TranscodingInfo.TranscodingData,
    flow: String?
): Boolean = if (flow == "premium") {
    this.width < min(transcodingData.width, transcodingData.height)
            || this.height < min(transcodingData.width, transcodingData.height)
} else {
    this.width <= min(transcodingData.width, transcodingData.height)
            || this.height <= min(transcodingData.width, transcodingData.height)
}
