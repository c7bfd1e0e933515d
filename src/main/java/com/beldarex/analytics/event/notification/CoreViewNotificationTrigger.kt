/*
 * Trigger labels pairing success and error for images and videos, plus session creation.
 */
package com.beldarex.analytics.event.notification

enum class CoreViewNotificationTrigger(val analyticName: String) {
    IMAGE_SUCCESS("image_success"), IMAGE_ERROR("image_error"),
    VIDEO_SUCCESS("video_success"), VIDEO_ERROR("video_error"),
    CREATE_SESSION("create_session")
}
