/*
 * Reports the end of a video player load attempt as the vimeo.video_player_loading_finished event,
 * carrying the video's vsid, Vimeo id and status along with the outcome, load time and retry
 * details.
 */
package com.valrebex.create.event

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VimeoStatusType
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.sendVideoPlayerLoadingFinished(
    video: Video,
    isSuccess: Boolean,
    loadingTimeInSec: Float,
    error: Int?,
    attemptNum: Int,
    isLastAttempt: Boolean
) {
    // On success error_domain and error_code go out as null even if an error is passed; on failure
    // the domain is fixed to exo_player and the code is the given error, which may still be null.
    BigPictureEventSender.sendEvent(
        "vimeo.video_player_loading_finished",
        mapOf(
            "vsid" to video.vsid,
            "video_id" to video.vimeoVideoId,
            "video_status" to video.vimeoStatus.valueOrDefault(),
            "status" to if (isSuccess) "success" else "failure",
            "loading_time" to loadingTimeInSec,
            "error_domain" to if (isSuccess) null else "exo_player",
            "error_code" to if (isSuccess) null else error,
            "attempt_num" to attemptNum,
            "is_last_attempt" to isLastAttempt
        ),
        4
    )
}
