/*
 * Reports a video download click, first working out whether any downloadable file exists,
 * reporting an empty or fully rejected file list to CrashReporter, then sending the event with
 * that flag.
 */
package com.valrebex.create.event

import com.valrebex.create.framework.domain.model.Video

import app.startup2.VideoDownloadUtils
import network.errors.MessageException
import crash.CrashReporter

fun BigPictureEventSender.sendClickToDownloadVideo(origin: AnalyticsOrigin, video: Video, downloadAction: String?) {
    val files = video.playableUrls.files
    // An empty playableUrls.files list means no resolution is available, so the flag is false once
    // the report is made.
    val isAnyResolutionAvailable = if (files.isEmpty()) {
        CrashReporter.getInstance().report(
            MessageException(
                "Progressive links list is empty for ${VideoDownloadUtils.describeVideo(video)}"
            )
        )
        false
    } else {
        // Keeps only the files VideoDownloadUtils accepts; the report message attributes a
        // rejection to zero height or width.
        val file = files.filter { VideoDownloadUtils.isValidDownloadFile(it) }
        if (file.isEmpty()) {
            CrashReporter.getInstance().report(
                MessageException(
                    "Progressive links have zero height or width for ${VideoDownloadUtils.describeVideo(video)}"
                )
            )
        }
        file.isNotEmpty()
    }

    // is_instant_playback comes from video.isTranscoding() rather than from a caller argument.
    sendEvent(
        eventName = "click_to_download_video",
        mapOf(
            "location" to origin.analyticsName,
            "clip_id" to video.vimeoVideoId,
            "is_instant_playback" to video.isTranscoding(),
            "is_any_resolution_available" to isAnyResolutionAvailable,
            "download_action" to downloadAction,
            "template_name" to duplicatedTemplatesRepository.getTemplateNameBy(video.vsid)
        ),
        6
    )
}
