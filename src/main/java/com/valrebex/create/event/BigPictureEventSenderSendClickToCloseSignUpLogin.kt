/*
 * Reports closing the sign-up or login screen, sending via, joinOrLogin and flow by value or as
 * null when absent; third_party_integration, vsid and test_layout are always null.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendClickToCloseSignUpLogin(
    location: String?,
    via: AuthLocation?,
    joinOrLogin: JoinOrLogin?,
    flow: Flow?
) {
    sendEvent(
        eventName = "vimeo.click_to_close_signup_login_screen",
        mapOf(
            "location" to location,
            "via" to via?.value,
            "join_or_login" to joinOrLogin?.value,
            "third_party_integration" to null,
            "vsid" to null,
            "test_layout" to null,
            "flow" to flow?.value
        ),
        2
    )
}
