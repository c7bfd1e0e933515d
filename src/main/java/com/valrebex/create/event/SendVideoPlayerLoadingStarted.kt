/*
 * Reports that a video player load has begun, as the vimeo.video_player_loading_started event.
 */
package com.valrebex.create.event

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VimeoStatusType
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.sendVideoPlayerLoadingStarted(video: Video) {
    // These three fields are the same ones the loading-finished event sends first, built the same
    // way from the video.
    BigPictureEventSender.sendEvent(
        "vimeo.video_player_loading_started",
        mapOf(
            "vsid" to video.vsid,
            "video_id" to video.vimeoVideoId,
            "video_status" to video.vimeoStatus.valueOrDefault()
        ),
        3
    )
}
