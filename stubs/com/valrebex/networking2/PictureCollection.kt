// Replacement for the networking library's Picture and PictureCollection, which can't be had here:
// the library is the maker's own and is not served by any registry. Only the fields their callers
// read (_PictureCollection.pictureUriForWidth, the video mapper's thumbnails).
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

/** One rendition of an image. */
data class Picture(
    @Json(name = "link") val link: String? = null,
    @Json(name = "width") val width: Int? = null,
    @Json(name = "height") val height: Int? = null
) : Serializable

/** The renditions of one image, in the sizes the server made. */
data class PictureCollection(
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "sizes") val sizes: List<Picture>? = null
) : Serializable
