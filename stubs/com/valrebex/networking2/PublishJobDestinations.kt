// Replacement for the networking library's PublishJobDestinations / PublishJobDestination, which
// can't be had here: the library is the maker's own and is not served by any registry. Only the
// fields the app's callers (app/mapper/PublishMapper) read.
package com.valrebex.networking2

import com.squareup.moshi.Json
import com.valrebex.networking2.enums.PublishStatusType
import java.io.Serializable

data class PublishJobDestinations(
    @Json(name = "facebook") val facebook: PublishJobDestination? = null,
    @Json(name = "youtube") val youTube: PublishJobDestination? = null
) : Serializable

data class PublishJobDestination(
    @Json(name = "status") val status: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "views") val viewCount: Long? = null
) : Serializable

/** The status as a [PublishStatusType]; [PublishStatusType.UNKNOWN] when missing or not known. */
fun PublishJobDestination.getStatusType(): PublishStatusType =
    PublishStatusType.values().firstOrNull { it.value != null && it.value == status } ?: PublishStatusType.UNKNOWN
