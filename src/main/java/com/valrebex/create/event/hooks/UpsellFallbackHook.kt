/*
 * Reacts to a viewed upsell marked as fallback by dumping stored fallback data to the non-fatal
 * logger and then logging an exception that carries context from the payload. Each of the three
 * stored entries is wrapped as a one-key JSON string and split into chunks before logging, between
 * an "End Dump" line and a "Dump for" line.
 */
package com.valrebex.create.event.hooks

import logging.NonFatalExceptionsLogger
import app.analytics.ScreenTrackingException
import app.analytics.UpsellFallbackStorage

/**
 * This hook gets called only on the "view_an_upsell" event.
 *
 * When the viewed upsell is a fallback,
 * it logs all upsell fallback storage data and other related info.
 */
class UpsellFallbackHook(
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    private val upsellFallbackStorage: UpsellFallbackStorage
) : Hook("view_an_upsell") {

    override fun invoke(event: String, payload: Map<String, Any?>) {
        // Only a Boolean true counts as a fallback; a missing key or the string "true" does not.
        val isFallback = payload["is_fallback"] == true
        if (isFallback) {
            nonFatalExceptionsLogger.log("End Dump")

            mapOf<String, String?>(
                "general" to upsellFallbackStorage.getString(
                    "general",
                    null
                ),
                "active_package" to upsellFallbackStorage.getString(
                    "active_package",
                    null
                ),
                "labelled_products" to upsellFallbackStorage.getString(
                    "labelled_products",
                    null
                )
            ).forEach {
                // The stored value is inserted raw, so a missing entry produces {"general":null}.
                val dumpWrapperJsonString = "{\"${it.key}\":${it.value}}"
                // Each chunk holds at most 16,384 characters, so a long dump spans several log
                // lines, and a single chunk may not be valid JSON on its own.
                dumpWrapperJsonString.chunked(MAX_JSON_CHUNK_SIZE)
                    .forEach { json ->
                        nonFatalExceptionsLogger.log(json)
                    }
            }

            nonFatalExceptionsLogger.log("Dump for $event")

            // If either value is present but is not a String, this cast throws.
            val contextualLine = payload["contextual_line"] as String?
            val biId = payload["bi_id"] as String?
            nonFatalExceptionsLogger.logException(
                ScreenTrackingException(
                    "contextual_line: $contextualLine, bi_id: $biId"
                )
            )
        }
    }

    companion object {
        private const val MAX_JSON_CHUNK_SIZE = 16_384
    }
}
