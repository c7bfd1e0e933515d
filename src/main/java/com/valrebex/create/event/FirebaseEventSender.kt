package com.valrebex.create.event

/**
 * Interface for sending Firebase events.
 */
interface FirebaseEventSender {
    /**
     * Implementations get the payload as a map of any values; which types survive is up to the
     * implementation.
     */
    fun sendEvent(action: String, eventPayload: Map<String, Any?>)
}
