/*
 * Wraps the required list of history events read from the events key.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryEventsListResponse(
    val events: List<HistoryEventResponse>
)
