/*
 * Holds the single Long vsid read from a start-upload response.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartUploadResponse(
    val vsid: Long
)
