package transcript

/**
 * Told by the transcript queue each time a recorded clip is queued for transcription, so an
 * experiment can follow the capture.
 */
interface AbExperimentLifecycle {
    fun onSegmentQueued()
}
