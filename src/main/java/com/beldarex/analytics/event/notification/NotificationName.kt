/*
 * Anything with a string value usable as an event's notification_name.
 */
package com.beldarex.analytics.event.notification

interface NotificationName {
    val value: String
}
