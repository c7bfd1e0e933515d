package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.domain.model.StoryFilterArrangeType

/**
 * Matches the string exactly against each type's value in this order; returns null when none
 * match.
 */
internal fun String.toType(): StoryFilterArrangeType? {
    return StoryFilterArrangeType.SELECTED_ORDER.takeIf { this == it.value }
        ?: StoryFilterArrangeType.MANUAL_ORDER.takeIf { this == it.value }
        ?: StoryFilterArrangeType.DATE_ORDER.takeIf { this == it.value }
}
