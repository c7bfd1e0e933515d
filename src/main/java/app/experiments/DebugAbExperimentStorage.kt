package app.experiments

/**
 * The debug menu's store of A/B experiment values set by hand; keys are "ab_" + the experiment key.
 */
interface DebugAbExperimentStorage {
    fun contains(key: String): Boolean
}
