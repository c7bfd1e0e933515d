package com.valrebex.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * @property facebook whether publishing to Facebook has been attempted
 * @property youtube whether publishing to YouTube has been attempted
 * @property linkedin whether publishing to LinkedIn has been attempted
 * @property twitter whether publishing to Twitter has been attempted
 */
@JsonClass(generateAdapter = true)
data class PublishJobAttempts(
    @Json(name = "facebook") val facebook: Boolean? = null,
    @Json(name = "youtube") val youtube: Boolean? = null,
    @Json(name = "linkedin") val linkedin: Boolean? = null,
    @Json(name = "twitter") val twitter: Boolean? = null
) : Serializable {

    companion object {
        /**
         * Changing this value makes instances serialized with the old value fail to deserialize
         * with an InvalidClassException.
         */
        private const val serialVersionUID = -29639830L
    }
}
