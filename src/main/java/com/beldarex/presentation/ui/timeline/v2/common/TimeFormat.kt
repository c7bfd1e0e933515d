/*
 * Turns timeline positions and lengths, held in microseconds, into zero-padded text labels. Both
 * format extensions hand their seconds to formatDuration, which gives minutes and seconds from one
 * second up and a fraction-only string below it. formatLeftLabelDuration always appends
 * hundredths, in both of its branches.
 */
package com.beldarex.presentation.ui.timeline.v2.common

import com.beldarex.presentation.ui.timeline.view.roundDecimals

fun TimelineDuration.format(isRoundDecimals: Boolean = false): String {
    return formatDuration(
        duration = seconds,
        isRoundDecimals = isRoundDecimals
    )
}

fun TimelineInstant.format(isRoundDecimals: Boolean = false): String {
    return formatDuration(
        duration = seconds,
        isRoundDecimals = isRoundDecimals
    )
}

fun TimelineInstant.formatLeftLabelDuration(): String {
    return if (seconds >= 1F) {
        val roundValue = seconds.roundDecimals(2)
        val intValue = roundValue.toInt()

        val minutes = intValue / 60
        // This local shadows the receiver's seconds from here on. Minutes are not capped, so 3600
        // s prints as 60:00.00.
        val seconds = intValue - minutes * 60
        val miliseconds = ((roundValue - intValue) * 100).toInt()

        "${if (minutes < 10) "0$minutes" else minutes}:" +
                "${if (seconds < 10) "0$seconds" else seconds}." +
                "${if (miliseconds < 10) "0$miliseconds" else miliseconds}"
    } else {
        // Below one second only truncated hundredths are shown, so 0.5 s gives 00:00.50.
        val miliseconds = (seconds * 100).toInt()
        "00:00.${if (miliseconds < 10) "0$miliseconds" else miliseconds}"
    }
}

private fun formatDuration(
    duration: Float,
    isRoundDecimals: Boolean
): String {
    return if (duration >= 1F) {
        val roundValue = duration.roundDecimals(2)
        val intValue = roundValue.toInt()
        val minutes = intValue / 60
        val seconds = intValue - minutes * 60
        "${if (minutes < 10) "0$minutes" else minutes}:" +
                "${if (seconds < 10) "0$seconds" else seconds}"
    } else {
        // Under one second the flag chooses between hundredths after a dot and tenths after a
        // colon, both padded to two digits.
        if (isRoundDecimals) {
            // Hundredths here are zero-padded to two digits, so 0.05 s gives "00.05".
            val miliseconds = (duration * 100).toInt()
            "00.${if (miliseconds < 10) "0$miliseconds" else miliseconds}"
        } else {
            val miliseconds = (duration * 10).toInt()
            "00:${if (miliseconds < 10) "0$miliseconds" else miliseconds}"
        }
    }
}
