/*
 * Names the analytics notifications for upgrade banners and related dialogs. Each constant holds a
 * fixed event string that getValue returns, so the constant can be passed wherever a
 * NotificationName is expected.
 */
package app.analytics.dialog;

import com.beldarex.analytics.event.notification.NotificationName;

public enum UpgradeBannerType implements NotificationName {
	ERROR_VIDEO_TIER(
			"error_wrong_video_tier"),

	ERROR_REMOVE_WATERMARK(
			"error_remove_watermark"),

	SEND_APP_LOGS(
			"send_app_logs"),

	/**
	 * The constant name and its event string differ here, so reports show the event string, not
	 * this name.
	 */
	INVALID_EDIT_SESSION(
			"view_empty_create_video"),

	DUPLICATE_VIDEO_DIALOG(
			"duplicate_video_dialog"),

	DRAFT_PREVIEW_UPGRADE_BANNER(
			"preview_upgrade_banner"),

	USER_TESTING_ACTIVATED(
			"user_testing_activated");

	public final String eventName;

	UpgradeBannerType(String eventName) {
		this.eventName = eventName;
	}

	@Override public final String getValue() {
		return eventName;
	}
}
