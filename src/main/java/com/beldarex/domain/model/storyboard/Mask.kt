/*
 * Describes a mask by its id, an optional url and a processing status; Moshi builds its JSON
 * adapter from this class.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Mask(
    val id: String,
    val url: String?,
    val status: Status,
) {
    enum class Status {
        PROCESSING,
        READY,
        ERROR,
        NO_MASK_FOUND,
        UNKNOWN
    }
}
