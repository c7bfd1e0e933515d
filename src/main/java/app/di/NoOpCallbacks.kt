package app.di

import transcript.AbExperimentLifecycle

/**
 * [AbExperimentLifecycle] implementation that does nothing on [onSegmentQueued].
 */
class NoOpCallbacks : AbExperimentLifecycle {
    /**
     * Called when a clip is queued; this version deliberately has no effect.
     */
    override fun onSegmentQueued() {
        // Intentionally empty.
    }
}
