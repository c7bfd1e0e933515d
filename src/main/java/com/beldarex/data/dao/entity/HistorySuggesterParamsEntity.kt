/*
 * Holds the single history suggester threshold as a Long.
 */
package com.beldarex.data.dao.entity

data class HistorySuggesterParamsEntity(
    val minTimeForHistoryEvent: Long,
)
