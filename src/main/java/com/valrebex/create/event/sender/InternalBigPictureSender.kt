/*
 * Declares sending one named, versioned event, with the general properties optionally added.
 */
package com.valrebex.create.event.sender

interface InternalBigPictureSender {

    fun sendEvent(
        eventName: String,
        eventPayload: Map<String, Any?>,
        eventVersion: Int,
        addSuperProperties: Boolean
    )
}
