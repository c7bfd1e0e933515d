package com.valrebex.create.event.sender

/**
 * Big Picture SDK requires some general properties for all events.
 *
 * This interface provides those properties for a particular event.
 */
interface BigPictureGeneralPropertiesProvider {

    /**
     * It provides the properties described above based on the event and event payload passed
     * so if it is needed it can modify it's value.
     *
     * `__version` is just a default value always present and cannot be changed
     *
     * @return properties which MUST be sent along with event
     */
    fun provide(
        eventName: String,
        eventPayload: Map<String, Any?>,
        eventVersion: Int,
        fullPropertyList: Boolean = true
    ): Map<String, Any?>
}
