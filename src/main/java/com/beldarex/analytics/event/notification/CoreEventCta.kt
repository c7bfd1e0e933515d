/*
 * Pairs each call-to-action constant with its string value; only one exists.
 */
package com.beldarex.analytics.event.notification

enum class CoreEventCta(val value: String) {
    GET_STARTED("get_started")
}
