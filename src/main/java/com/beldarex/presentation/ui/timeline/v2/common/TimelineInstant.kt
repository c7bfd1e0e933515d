/*
 * Represents a non-negative point on the timeline in microseconds, the unit implied by
 * plusMicroseconds and by the one-million divisor in seconds. Subtracting two instants gives a
 * TimelineDuration that may be negative, while subtracting a duration clamps at zero. Any other
 * result that would fall below zero fails the init check.
 */
package com.beldarex.presentation.ui.timeline.v2.common

@JvmInline
value class TimelineInstant constructor(val value: Long) : Comparable<TimelineInstant> {

    /**
     * Any construction with a negative value throws IllegalArgumentException, such as ofMillis(-1)
     * or plus with a duration that takes the result below zero.
     */
    init {
        require(value >= 0)
    }

    val millis: Long
        get() = value / 1_000L

    val seconds: Float
        get() = (value / 1_000_000.0).toFloat()

    operator fun plus(duration: TimelineDuration) = TimelineInstant(value + duration.value)
    fun plusMicroseconds(microSeconds: Long) = TimelineInstant(this.value + microSeconds)
    operator fun minus(other: TimelineInstant) = TimelineDuration(value - other.value)
    override operator fun compareTo(other: TimelineInstant) = value.compareTo(other.value)
    /**
     * Clamped so that 2 s minus 3 s yields instant zero instead of failing the init check.
     */
    operator fun minus(duration: TimelineDuration) =
        TimelineInstant((value - duration.value).coerceAtLeast(0))

    override fun toString() = "TimelineInstant(seconds = $seconds)"

    fun coerceIn(minimumValue: TimelineInstant, maximumValue: TimelineInstant): TimelineInstant {
        return when {
            this < minimumValue -> minimumValue
            this > maximumValue -> maximumValue
            else -> this
        }
    }

    fun coerceAtLeast(minimumValue: TimelineInstant): TimelineInstant {
        return if (this < minimumValue) minimumValue else this
    }

    fun coerceAtMost(maximumValue: TimelineInstant): TimelineInstant {
        return if (this > maximumValue) maximumValue else this
    }

    companion object {
        fun ofMillis(millis: Long): TimelineInstant {
            return TimelineInstant(millis * 1_000L)
        }

        fun ofSeconds(seconds: Float): TimelineInstant {
            return TimelineInstant((seconds * 1_000_000.0).toLong())
        }
    }
}
