package com.beldarex.presentation.ui.timeline.v2.bubbles

import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant

/**
 * Widens the range by duration on both sides; the start never goes below zero, while the end is
 * not capped.
 */
internal fun ClosedRange<TimelineInstant>.extend(duration: TimelineDuration): ClosedRange<TimelineInstant> =
    TimelineInstant((start.value - duration.value).coerceAtLeast(0))..TimelineInstant(endInclusive.value + duration.value)
