package com.valrebex.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * @property facebook a list of the blockers for Facebook
 * @property youtube a list of the blockers for Youtube
 * @property linkedin a list of the blockers for Linkedin
 * @property twitter a list of the blockers for Twitter
 */
@JsonClass(generateAdapter = true)
data class PublishJobBlockers(
    @Json(name = "facebook") val facebook: List<String>? = null,
    @Json(name = "youtube") val youtube: List<String>? = null,
    @Json(name = "linkedin") val linkedin: List<String>? = null,
    @Json(name = "twitter") val twitter: List<String>? = null
) : Serializable {

    companion object {
        /**
         * Changing this value makes instances serialized with the old value fail to deserialize.
         */
        private const val serialVersionUID = -969993664L
    }
}
