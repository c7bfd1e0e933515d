/*
 * Reports an upgrade icon click at the caller's location, with a fixed layout_id and eventVersion
 * 2.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendUpgradeButtonClick(location: String) {
    sendEvent(
        "click_upgrade_icon",
        mapOf(
            "layout_id" to 3,
            "location" to location
        ),
        eventVersion = 2
    )
}
