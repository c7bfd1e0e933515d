package com.valrebex.networking2.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Model class used for removing a video from an album.
 *
 * @param uri item uri.
 */
@JsonClass(generateAdapter = true)
data class RemoveVideoFromAlbum internal constructor(
    @Json(name = "uri") val uri: String
) : Serializable {
    /**
     * A fixed serial version keeps previously serialized instances readable for as long as the
     * field layout stays compatible.
     */
    companion object {
        private const val serialVersionUID: Long = 1030536453
    }
}
