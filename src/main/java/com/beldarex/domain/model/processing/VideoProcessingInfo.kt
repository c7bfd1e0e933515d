/*
 * Tracks upload and make progress for a video as mutable state. Both states start at PREPARING,
 * with times and counts at zero, and any change alters the generated hashCode.
 */
package com.beldarex.domain.model.processing

data class VideoProcessingInfo(
    var uploadingState: ProcessingState = ProcessingState.PREPARING,
    var makeState: ProcessingState = ProcessingState.PREPARING,
    var creationFlowFinished: Boolean = false,
    var isBeforeCreation: Boolean = false,
    var uploadStartedTime: Long = 0,
    var uploadFinishedTime: Long = 0,
    var localVideosCount: Int = 0,
    var localImagesCount: Int = 0
)
