/*
 * Parcelable pair of minimum and maximum story durations, with no check that min ≤ max.
 */
package com.beldarex.presentation.ui.creation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryDurationLimit(val minDuration: Int, val maxDuration: Int) : Parcelable
