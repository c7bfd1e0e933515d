/*
 * Notification names reported by core events; the string value, not the constant name, becomes
 * notification_name.
 */
package com.beldarex.analytics.event.notification

enum class CoreEventNotificationName(
    override val value: String
) : NotificationName {
    DIALOG_EDITOR_ERROR("editor_opening_error"),
    ONBOARDING_MESSAGE("onboarding_message"),
    UPLOAD_MEDIA_COMPLETED("upload_media_completed"),
    ACCESS_PHOTOS_MIC_SPEECH_SCREEN_MSG("access_photos_mic_speech_screen_msg")
}
