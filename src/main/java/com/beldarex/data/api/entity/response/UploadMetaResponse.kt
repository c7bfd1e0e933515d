/*
 * Carries only a status string and, unlike the other responses here, has no Status supertype.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadMetaResponse(
    val status: String,
)
