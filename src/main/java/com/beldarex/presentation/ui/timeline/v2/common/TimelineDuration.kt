/*
 * Wraps a signed microsecond count as a timeline length, with millisecond and second views,
 * arithmetic and clamping. Unlike TimelineInstant it accepts negative values, which subtracting
 * one instant from another can produce.
 */
package com.beldarex.presentation.ui.timeline.v2.common

@JvmInline
value class TimelineDuration constructor(val value: Long) : Comparable<TimelineDuration> {

    /**
     * Integer division truncates toward zero, so 1_999 microseconds reads as 1 ms and -1_999 reads
     * as -1.
     */
    val millis: Long
        get() = value / 1_000L

    val seconds: Float
        get() = (value / 1_000_000.0).toFloat()

    fun asInstant() = TimelineInstant(value)

    operator fun plus(other: TimelineDuration) = TimelineDuration(value + other.value)
    operator fun minus(other: TimelineDuration) = TimelineDuration(value - other.value)
    override operator fun compareTo(other: TimelineDuration) = value.compareTo(other.value)

    operator fun times(multiplier: Int): TimelineDuration {
        require(multiplier >= 0)
        return TimelineDuration(value * multiplier)
    }

    /**
     * A zero divider passes the check but makes the Long division throw ArithmeticException.
     */
    operator fun div(divider: Int): TimelineDuration {
        require(divider >= 0)
        return TimelineDuration(value / divider)
    }

    /**
     * Dividing by 0f yields an infinite or NaN quotient, which toLong clamps to the Long range or
     * turns into 0.
     */
    operator fun div(divider: Float): TimelineDuration {
        require(divider >= 0)
        return TimelineDuration((value / divider).toLong())
    }

    override fun toString() = "TimelineDuration(seconds = $seconds)"

    fun coerceIn(
        minimumValue: TimelineDuration,
        maximumValue: TimelineDuration
    ): TimelineDuration {
        return when {
            this < minimumValue -> minimumValue
            this > maximumValue -> maximumValue
            else -> this
        }
    }

    companion object {
        fun ofMillis(millis: Long): TimelineDuration {
            return TimelineDuration(millis * 1_000L)
        }

        /**
         * 1.5f seconds becomes 1_500_000 microseconds. The product is computed as a Float.
         */
        fun ofSeconds(seconds: Float): TimelineDuration {
            return TimelineDuration((seconds * 1_000_000L).toLong())
        }
    }
}
