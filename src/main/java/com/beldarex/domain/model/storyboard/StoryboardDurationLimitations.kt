/*
 * Minimum and maximum storyboard duration, both as whole numbers.
 */
package com.beldarex.domain.model.storyboard

data class StoryboardDurationLimitations(val minDuration: Int, val maxDuration: Int)
