package com.beldarex.domain.interactions

/**
 * Each type maps to its own notification channel.
 */
enum class NotificationType {
    /**
     * Draft status notifications
     */
    DRAFT_STATUS,

    /**
     * Uploading status notifications
     */
    UPLOADING_STATUS
}
