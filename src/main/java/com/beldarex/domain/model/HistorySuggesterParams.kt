/*
 * An immutable wrapper around a single Long value, minTimeForHistoryEvent.
 */
package com.beldarex.domain.model

data class HistorySuggesterParams(
	val minTimeForHistoryEvent: Long
)
