/*
 * Pairs a video URL with the timeline instant whose thumbnail is wanted.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant

data class TimelineVideoSourceInstant(val url: String, val sourceInstant: TimelineInstant)
