/*
 * Copies the params' total minimum and maximum durations into a StoryboardDurationLimitations
 * model.
 */
package com.beldarex.data.repository

import com.beldarex.domain.model.storyboard.StoryboardDurationLimitations
import com.beldarex.domain.model.storyboard.StoryboardParams

internal fun StoryboardParams.toStoryboardDurationLimitations() = StoryboardDurationLimitations(
    minDuration = totalDurationMin,
    maxDuration = totalDurationMax,
)
