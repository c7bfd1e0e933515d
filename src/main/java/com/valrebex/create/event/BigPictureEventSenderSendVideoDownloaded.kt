/*
 * Reports the result of a video download in one event, combining the origin, video identity and
 * privacy, the resolution derived from width and height, the status and any error.
 */
package com.valrebex.create.event

import com.valrebex.create.framework.domain.model.Video

fun BigPictureEventSender.sendVideoDownloaded(
    origin: AnalyticsOrigin,
    video: Video,
    width: Int,
    height: Int,
    status: PtsDownloadStatus,
    throwable: Throwable?,
    downloadAction: String
) {
    // A null throwable leaves the error entry null. The template name is looked up from
    // duplicatedTemplatesRepository by the video's vsid on each call.
    val map = mapOf(
        "location" to origin.analyticsName,
        "clip_id" to video.vimeoVideoId,
        "resolution" to getAnalyticsResolution(width, height),
        "status" to status.analyticsName,
        "privacy_level" to toAnalyticsName(video.privacy),
        "error" to throwable?.toAnalyticsError(),
        "download_action" to downloadAction,
        "template_name" to duplicatedTemplatesRepository.getTemplateNameBy(video.vsid)
    )

    sendEvent("video_downloaded", map, 5)
}
