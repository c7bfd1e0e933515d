// Replacement for the networking library's VideosTvodItemConnection, which can't be had here: the library is the
// maker's own and is not served by any registry. Its fields are those the first commit's own
// VideosTvodItemConnectionJsonAdapter reads and writes, in the order of its constructor.
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

data class VideosTvodItemConnection(
    @Json(name = "extra_total") val extraTotal: Int? = null,
    @Json(name = "main_total") val mainTotal: Int? = null,
    @Json(name = "options") val options: List<String>? = null,
    @Json(name = "total") val total: Int? = null,
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "viewable_total") val viewableTotal: Int? = null
) : Serializable
