package com.beldarex.data

/**
 * Common logger for the tracking particular:
 * - events
 * - errors
 */

interface CustomLogger {

    /**
     * Makes logging all involved events with the additional prefix on each message
     *
     * @param message - additional info about message
     */
    fun log(message: String)

    /**
     * Makes logging all involved errors with the additional prefix on each message
     *
     * @param message - additional info about message
     * @param throwable - [Throwable] to handle
     */
    fun logError(message: String, throwable: Throwable?)
}
