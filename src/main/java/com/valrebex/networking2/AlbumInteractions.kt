package com.valrebex.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The available interactions within an album.
 *
 * @property addLogos The add logo interaction.
 * @property addVideos	The add video interaction.
 * @property addTo The add to interaction.
 */
@JsonClass(generateAdapter = true)
data class AlbumInteractions(

    @Json(name = "add_logos")
    val addLogos: BasicInteraction? = null,

    @Json(name = "add_videos")
    val addVideos: BasicInteraction? = null,

    @Json(name = "add_to")
    val addTo: BasicInteraction? = null

) : Serializable {

    companion object {
        /**
         * Only Java serialization reads this value. Changing it makes previously serialized
         * instances fail to deserialize.
         */
        @Suppress("unused")
        private const val serialVersionUID = -1220151026L
    }

}
