package com.valrebex.create.event.sender

import com.valrebex.bigpicturesdk.VimeoBigPicture
import com.valrebex.bigpicturesdk.interactions.services.EventConvertible
import com.valrebex.create.event.hooks.BigPictureEventHooks
import com.valrebex.create.presentation.debug.analytics.model.AnalyticsEvent
import app.core.KoinHolder
import logging.AppLogger
import analytics.log.AnalyticsEventStorage

class InternalBigPictureSenderImpl(
    private val eventHooks: BigPictureEventHooks,
    private val bigPictureGeneralPropertiesProvider: BigPictureGeneralPropertiesProvider
) : InternalBigPictureSender {

    override fun sendEvent(
        eventName: String,
        eventPayload: Map<String, Any?>,
        eventVersion: Int,
        addSuperProperties: Boolean
    ) {
        // Hooks see the raw payload before the general properties are merged in.
        eventHooks.handleEvent(eventName, eventPayload)

        val payloadMap = LinkedHashMap<String, Any?>()

        // A LinkedHashMap keeps the payload keys first, in their insertion order, in the log and
        // on the debug screen.
        payloadMap.putAll(eventPayload)

        // General properties are put after the payload so they are sent as they should be
        payloadMap.putAll(
            bigPictureGeneralPropertiesProvider.provide(
                eventName,
                eventPayload,
                eventVersion,
                addSuperProperties
            )
        )

        val builtEvent = object : EventConvertible {
            override val payload: Map<String, Any?>
                get() = payloadMap.toMap()
            override val name: String
                get() = eventName
        }

        AppLogger.d("sendBigPictureEvent: name = [$eventName], payload = [$payloadMap]")

        // Keep a copy of the event with stringified values for the debug analytics screen
        val analyticsEventStorage: AnalyticsEventStorage = KoinHolder.analyticsEventStorage
        // Stored values are strings; a null value is left out, so it reads back as null, not "null".
        analyticsEventStorage.add(
            AnalyticsEvent(
                eventName,
                payloadMap.entries.filter { it.value != null }.associateTo(LinkedHashMap()) { it.key to it.value.toString() }
            )
        )

        // Tracking runs last, after hooks, logging and debug storage have all seen the event.
        VimeoBigPicture.getInstance().track(builtEvent)
    }
}
