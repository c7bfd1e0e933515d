/*
 * Reports a login from the login screen, sending the flow's value, or null when no flow is given.
 */
package com.valrebex.create.event

@JvmSynthetic
internal fun launchSendLogin(type: String?, flow: Flow?) {
    val payload = mapOf(
        "type" to type,
        "location" to "login_screen",
        "flow" to flow?.value
    )
    BigPictureEventSender.sendEvent(
        "login",
        payload,
        2
    )
}
