package com.valrebex.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.valrebex.networking2.common.Entity
import java.io.Serializable
import java.util.Date

/**
 * @property firstPublishDate the date of the first publish
 * @property destinations the destinations of the publish job
 * @property resourceKey the resource key of the publish job, also used as its [identifier]
 */
@JsonClass(generateAdapter = true)
data class PublishJob(
    @Json(name = "first_publish_date") val firstPublishDate: Date? = null,
    @Json(name = "destinations") val destinations: PublishJobDestinations? = null,
    @Json(name = "resource_key") val resourceKey: String? = null
) : Entity, Serializable {

    /**
     * Set once from resourceKey when the object is built, so a null resource key means a null
     * identifier; copy() builds anew and keeps them matched.
     */
    override val identifier: String? = resourceKey

    companion object {
        /**
         * Changing this value stops instances serialized with the old value from deserializing.
         */
        private const val serialVersionUID = -808742400L
    }
}
