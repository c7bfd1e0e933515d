// Replacement for the networking library's AlbumEmbed, which can't be had here: the library is the
// maker's own and is not served by any registry. Its fields are those the first commit's own
// AlbumEmbedJsonAdapter reads and writes, in the order of its constructor.
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

data class AlbumEmbed(
    @Json(name = "html") val html: String? = null
) : Serializable
