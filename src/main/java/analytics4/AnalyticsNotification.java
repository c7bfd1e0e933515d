/*
 * Enumerates analytics notification names; each constant carries the lowercase string that
 * getValue returns for the NotificationName contract, e.g. CLIENT_TRANSACTION_START yields
 * "client_transaction_start".
 */
package analytics4;

import com.beldarex.analytics.event.notification.NotificationName;

public enum AnalyticsNotification implements NotificationName {
    UPLOAD_MEDIA_VIDEO_SESSION_ERROR("upload_media_video_session_error"),
    ENABLE_MEDIA_ACCESS_SCREEN_MSG("enable_media_access_screen_msg"),
    UPLOAD_MEDIA_VIDEO_SESSION_FAILED("upload_media_video_session_failed"),
    CLIENT_TRANSACTION_START("client_transaction_start");

    public final String value;

    AnalyticsNotification(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
