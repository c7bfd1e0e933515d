/*
 * Holds a mask's id together with an optional URL and status decoded from JSON.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaskResponse(
    val id: String,
    val url: String?,
    val status: Status?
) {
    enum class Status { PRCS, ERROR, DONE, NO_MASK }
}
