package com.valrebex.create.presentation.pts.data

/**
 * Status of a publish destination.
 */
enum class PtsDestinationStatus {
    /**
     * Statuses a destination can report, read together with its connected app.
     */
    CONNECTED,
    DISCONNECTED,
    EXPIRED,
    READY_TO_PUBLISH
}
