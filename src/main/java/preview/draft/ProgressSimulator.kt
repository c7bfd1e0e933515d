package preview.draft

import com.beldarex.domain.model.PreviewDraftStatus

/**
 * What the rendering screen shows: the draft's status and its progress as a fraction of 1 (null
 * while nothing is known).
 */
data class RenderingProgress(
    val status: PreviewDraftStatus,
    val progressValue: Float?
)

/**
 * Turns the reported draft status into the rendering screen's progress. A new report of the same
 * step never moves the bar back; repeating the current status (as the polling flow does between
 * reports) moves it on by a small step, up to [MAX_SIMULATED], so the screen does not stand still.
 * A new step (uploading -> processing) starts from its own reported value; Done fills the bar.
 */
class ProgressSimulator {

    var simulatedProgress = RenderingProgress(PreviewDraftStatus.Uploading(0), 0f)
        private set

    fun advance(status: PreviewDraftStatus): RenderingProgress {
        val previous = simulatedProgress
        val value = when (status) {
            is PreviewDraftStatus.Progress -> {
                val reported = status.progress.coerceIn(0, 100) / 100f
                if (previous.status::class != status::class) {
                    reported
                } else {
                    val current = maxOf(reported, previous.progressValue ?: 0f)
                    if (status == previous.status) maxOf(current, minOf(current + STEP, MAX_SIMULATED)) else current
                }
            }
            PreviewDraftStatus.Done -> 1f
            else -> previous.progressValue
        }
        return RenderingProgress(status, value).also { simulatedProgress = it }
    }

    private companion object {
        const val STEP = 0.03f
        const val MAX_SIMULATED = 0.95f
    }
}
