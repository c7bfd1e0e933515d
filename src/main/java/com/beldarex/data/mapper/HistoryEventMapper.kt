/*
 * Turns a history event response into the domain event, replacing a missing upload or rejected
 * file list with an empty list.
 */
package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.HistoryEventResponse
import com.beldarex.domain.model.HistoryEvent

fun HistoryEventResponse.toHistoryEvent() = HistoryEvent(
    eventId = eventId,
    uploadFiles = uploadFiles.orEmpty(),
    rejectedFiles = rejectedFiles.orEmpty()
)
