package upsell.base

import kotlinx.coroutines.flow.Flow

/**
 * Common base for Upsell feature access gates
 *
 * When [currentDurationLimitation] returns a value, [exceedsDurationLimit] reports durations above that limit.
 */
abstract class DurationLimitGate(
    onUserAccountChanged: Flow<Unit?>,
    private val currentDurationLimitation: () -> Int?,
) : AccountChangeObserver(onUserAccountChanged) {

    /**
     * A null limit means no limit, so nothing exceeds it; the comparison is strict, so a 60 second
     * clip passes a 60 second limit.
     */
    fun exceedsDurationLimit(durationSeconds: Float): Boolean {
        val gateDurationLimit = currentDurationLimitation()
        return gateDurationLimit != null && durationSeconds > gateDurationLimit
    }

    /** The current limit in seconds, null for none. */
    fun durationLimit(): Int? = currentDurationLimitation()
}
