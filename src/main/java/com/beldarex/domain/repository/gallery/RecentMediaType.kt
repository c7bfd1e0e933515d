package com.beldarex.domain.repository.gallery

/**
 * Media type options for RecentUploadsRepository.browse, each mapping to a string value.
 */
enum class RecentMediaType(val value: String) {
    ALL("All"),
    IMAGES("photo"),
    VIDEOS("video")
}
