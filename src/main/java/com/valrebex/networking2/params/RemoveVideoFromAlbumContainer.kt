package com.valrebex.networking2.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Model passed to the server in API request to remove a video from an album.
 */
@JsonClass(generateAdapter = true)
data class RemoveVideoFromAlbumContainer internal constructor(
    @Json(name = "video") val video: RemoveVideoFromAlbum
) : Serializable {

    /**
     * Public constructor taking only the uri of the video.
     *
     * @param uri required video uri.
     */
    constructor(uri: String) : this(video = RemoveVideoFromAlbum(uri))

    /**
     * Changing this serial version makes previously serialized containers fail to deserialize with
     * InvalidClassException.
     */
    companion object {
        private const val serialVersionUID: Long = 2088689941
    }
}
