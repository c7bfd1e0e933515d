// Replacement for the networking library's ProgressiveVideoFile, which can't be had here: the library is the
// maker's own and is not served by any registry. Its fields are those the first commit's own
// ProgressiveVideoFileJsonAdapter reads and writes, in the order of its constructor.
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

data class ProgressiveVideoFile(
    @Json(name = "link") val link: String? = null,
    @Json(name = "link_expiration_time") val linkExpirationTime: Date? = null,
    @Json(name = "log") val log: String? = null,
    @Json(name = "created_time") val createdTime: Date? = null,
    @Json(name = "fps") val fps: Double? = null,
    @Json(name = "height") val height: Int? = null,
    @Json(name = "md5") val md5: String? = null,
    @Json(name = "quality") val videoQuality: String? = null,
    @Json(name = "size") val size: Long? = null,
    @Json(name = "source_link") val sourceLink: String? = null,
    @Json(name = "type") val rawType: String? = null,
    @Json(name = "width") val width: Int? = null
) : Serializable
