/*
 * Implements the library's NotificationName so these constants can be passed as notification
 * names, each reporting its value string; names and strings can differ, as with
 * NOTIFICATION_NAME_VIDEO_LIMIT.
 */
package com.valrebex.create.framework.presentation.analytics

import com.beldarex.analytics.event.notification.NotificationName

enum class FrameworkEventNotificationName(override val value: String) : NotificationName {
    NOTIFICATION_NAME_VIDEO_LIMIT(value = "new_video_limit"),
    CREATE_INITIALIZING_ERROR("create_initializing_error"),
    EDIT_INITIALIZING_ERROR("edit_initializing_error"),

    TEAM_PICKER(value = "team_picker"),
    TEAM_VIDEO_IS_BEING_CREATED(value = "team_video_is_being_created")
}
