// Replacement for the networking library's Video, VideoList and Paging, which can't be had here:
// the library is the maker's own and is not served by any registry. Only the fields the app's
// callers read.
package com.valrebex.networking2

import com.squareup.moshi.Json
import com.valrebex.networking2.enums.VideoStatusType
import java.io.Serializable

data class Video(
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "width") val width: Int? = null,
    @Json(name = "height") val height: Int? = null,
    @Json(name = "is_playable") val isPlayable: Boolean? = null,
    @Json(name = "download") val download: List<DownloadableVideoFile>? = null
) : Serializable

/** The status as a [VideoStatusType]; [VideoStatusType.UNKNOWN] when missing or not known. */
val Video.statusType: VideoStatusType
    get() = VideoStatusType.values().firstOrNull { it.value == status } ?: VideoStatusType.UNKNOWN

data class VideoList(
    @Json(name = "total") val total: Int? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "per_page") val perPage: Int? = null,
    @Json(name = "paging") val paging: Paging? = null,
    @Json(name = "data") val data: List<Video>? = null
) : Serializable

data class Paging(
    @Json(name = "next") val next: String? = null,
    @Json(name = "previous") val previous: String? = null,
    @Json(name = "first") val first: String? = null,
    @Json(name = "last") val last: String? = null
) : Serializable
