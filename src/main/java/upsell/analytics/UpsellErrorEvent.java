/*
 * Names the analytics error events of the upsell flow. Each constant holds a fixed event string
 * that getValue returns, covering general, product fetch, network, other-device and verification
 * failures.
 */
package upsell.analytics;

import com.beldarex.analytics.event.notification.NotificationName;

public enum UpsellErrorEvent implements NotificationName {
	ERROR_GENERAL("error_upsell_general"),
	ERROR_FAILED_PRODUCTS_FETCH("error_upsell_failed_products_fetch"),
	ERROR_NO_NETWORK("error_upsell_no_network"),
	ERROR_UPSELL_STARTED_ON_ANOTHER_DEVICE("error_upsell_started_on_another_device"),
	ERROR_VERIFICATION_FAILED("error_upsell_verification_failed");

	public final String eventName;

	UpsellErrorEvent(String eventName) {
		this.eventName = eventName;
	}

	@Override public final String getValue() {
		return eventName;
	}
}
