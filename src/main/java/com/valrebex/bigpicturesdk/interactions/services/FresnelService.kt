/*
 * Converts between event-like objects and outgoing envelopes. createEnvelope reads the version and
 * fields either from an EventEntry's stored JSON or from reserved keys in a plain map payload,
 * then wraps them with a fresh id, the send time, the global event and tracker details.
 * createEventConvertible does the reverse, presenting an Envelope as an EventConvertible.
 */
package com.valrebex.bigpicturesdk.interactions.services

import com.valrebex.bigpicturesdk.db.LocalEnvelopeConverter
import com.valrebex.bigpicturesdk.db.entity.EventEntry
import com.valrebex.bigpicturesdk.utils.extension.currentTimeMillis

import io.swagger.client.models.Envelope
import io.swagger.client.models.Event
import io.swagger.client.models.Tracker

import java.util.UUID

internal fun EventConvertible.createEnvelope(global: Event): Envelope {
    // A missing version throws IllegalArgumentException, so no envelope is built without one.
    val version = when (this) {
        is EventEntry -> LocalEnvelopeConverter.eventFromJson(payload)?.version
        else -> payload?.get("__version") as Int?
    }?.toInt()
        ?: throw IllegalArgumentException("__version required.")

    @Suppress("UNCHECKED_CAST")
    val eventFields = when (this) {
        is EventEntry -> LocalEnvelopeConverter.eventFromJson(payload)?.fields as Map<String, Any>?
        else -> payload
    }
    val timestamp = currentTimeMillis()
    // Falls back to the envelope's own time when "__created_at" is absent or not a Long, so both
    // timestamps then match.
    val eventTimestamp = eventFields?.get("__created_at") as? Long ?: timestamp

    val event = when (this) {
        is EventEntry -> {
            eventFields
        }
        else -> {
            // Only plain map payloads carry the reserved keys, so they are stripped from a copy.
            val fields = eventFields?.toMutableMap()
            fields?.remove("__version")
            fields?.remove("__created_at")
            fields
        }
    }

    return Envelope(
        id = UUID.randomUUID().toString(),
        timestamp = timestamp,
        event = Event(
            name = name,
            timestamp = eventTimestamp,
            version = version,
            fields = event ?: ""
        ),
        global = global,
        tracker = Tracker(
            library = "bigpicture-client-android",
            libraryVersion = "1.1.6"
        ),
        flowId = eventTimestamp
    )
}

internal fun createEventConvertible(envelope: Envelope): EventConvertible {
    return object : EventConvertible {
        override val name: String
            get() = envelope.event.name
        /**
         * The map is rebuilt from the envelope on every read.
         */
        override val payload: Map<String, Any>
            get() = LocalEnvelopeConverter.convertToMap(envelope)
    }
}
