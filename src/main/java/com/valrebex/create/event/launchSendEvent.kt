/*
 * Forwards the event name, payload and version unchanged to the internal sender, always adding
 * true as the fourth argument.
 */
package com.valrebex.create.event

@JvmSynthetic
internal fun launchSendEvent(
    eventName: String,
    eventPayload: Map<String, Any?>,
    eventVersion: Int
) {
    BigPictureEventSender.internalBigPictureSender.sendEvent(
        eventName,
        eventPayload,
        eventVersion,
        true
    )
}
