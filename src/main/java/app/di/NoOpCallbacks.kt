package app.di

import transcript.AbExperimentLifecycle

/**
 * [AbExperimentLifecycle] implementation that does nothing on [onStart].
 */
class NoOpCallbacks : AbExperimentLifecycle {
    /**
     * Called when the experiment starts; this version deliberately has no effect.
     */
    override fun onStart() {
        // Intentionally empty.
    }
}
