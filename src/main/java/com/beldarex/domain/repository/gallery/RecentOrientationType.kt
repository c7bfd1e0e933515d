package com.beldarex.domain.repository.gallery

/**
 * Orientation options for RecentUploadsRepository.browse; ALL has a null value while the others
 * have strings.
 */
enum class RecentOrientationType(val value: String?) {
    ALL(null),
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    SQUARE("square")
}
