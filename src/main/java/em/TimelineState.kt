package em

import timeline.TimelineAction

/**
 * State of the transcript screen: the video title, its clips with their transcript elements and
 * the action waiting to be handled (loading, storyboard created, error).
 */
data class TimelineState(
    val title: String,
    val clips: List<TranscriptClipUi>,
    val pendingAction: TimelineAction = TimelineAction.Reset()
) {
    /** True while any clip has deleted (disabled) words: the "show deleted words" switch applies. */
    fun hasErrors(): Boolean = clips.any { clip -> clip.elements.any { it.isDisabled } }

    /** Deleted words are cut out of the files, so their clips need new files. */
    fun needsSplit(): Boolean = hasErrors()
}
