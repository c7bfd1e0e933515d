package preview.draft

import com.beldarex.domain.model.PreviewDraftStatus

/** What the rendering screen shows: the draft's status and its bar's value, from 0 to 1. */
data class SimulatedProgress(val status: PreviewDraftStatus, val progressValue: Float?)

/**
 * Turns the draft's reported statuses into one bar: uploading fills the first half and processing
 * the second. Between reports the bar creeps on by a small step, stopping short of the end of the
 * current stage; it never moves back.
 */
class ProgressSimulator {

    var simulatedProgress = SimulatedProgress(PreviewDraftStatus.Uploading(0), 0f)
        private set

    fun advance(status: PreviewDraftStatus): SimulatedProgress {
        val current = simulatedProgress.progressValue ?: 0f
        val reported = when (status) {
            is PreviewDraftStatus.Uploading -> status.progress / 200f
            is PreviewDraftStatus.Processing -> HALF + status.progress / 200f
            PreviewDraftStatus.Done -> 1f
            else -> current
        }
        val stageEnd = if (status is PreviewDraftStatus.Uploading) HALF else 1f
        val value = when {
            reported > current -> reported
            status is PreviewDraftStatus.Progress -> maxOf(current, minOf(current + STEP, stageEnd - STEP))
            else -> current
        }
        simulatedProgress = SimulatedProgress(status, value)
        return simulatedProgress
    }

    private companion object {
        const val HALF = 0.5f
        const val STEP = 0.01f
    }
}
