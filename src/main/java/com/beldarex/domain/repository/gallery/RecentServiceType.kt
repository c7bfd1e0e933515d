package com.beldarex.domain.repository.gallery

/**
 * Service options for RecentUploadsRepository.browse, each mapping to a string value.
 */
enum class RecentServiceType(val value: String) {
    ALL("All"),
    VIMEO_VIDEOS("vimeo_videos")
}
