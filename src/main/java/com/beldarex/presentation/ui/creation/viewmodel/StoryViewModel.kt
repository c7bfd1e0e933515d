package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.domain.model.StoryFilterArrangeType

/**
 * Null counts as zero; integer division truncates, so 1999 ms gives 1 second.
 */
internal fun Long?.toSeconds(): Int = ((this ?: 0L) / 1000).toInt()

/**
 * Returns null when the string matches none of the three known values, including null input.
 */
internal fun String?.toType(): StoryFilterArrangeType? =
    StoryFilterArrangeType.SELECTED_ORDER.takeIf { this == it.value }
        ?: StoryFilterArrangeType.MANUAL_ORDER.takeIf { this == it.value }
        ?: StoryFilterArrangeType.DATE_ORDER.takeIf { this == it.value }
