/*
 * Looks up a video by ID in the view model's current list. When it finds one, it sends a
 * delete-click analytics event with the video-list origin and then sets that video as the view
 * model's active video. When it finds none, it only logs an error.
 */
package com.valrebex.create.presentation.videolist

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.model.ClickToDeleteVideo
import logging.AppLogger
import app.videolist.VideoListViewModel

class RemoveVideoOnProcessingErrorFunction(private val viewModel: VideoListViewModel) :
    (String) -> Unit {

    override fun invoke(videoId: String) {
        // The match is on vsid, and with duplicate IDs the first one in list order is used.
        val playableVideo = viewModel.getVideos().firstOrNull { it.vsid == videoId }
        if (playableVideo == null) {
            AppLogger.error(
                "removeVideoOnProcessingErrorv : no video for $videoId"
            )
        } else {
            viewModel.analyticEventSender.send(
                ClickToDeleteVideo(
                    playableVideo.vsid,
                    playableVideo.createdDate,
                    AnalyticsOrigin.VideoList.analyticsName
                )
            )
            // Nothing is deleted here; the chosen video is only published through activeVideo.
            viewModel.activeVideo.value = playableVideo
        }
    }
}
