/*
 * Holds a required status string and a required integer rate.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TalnoLioResponse(
    val status: String,
    val rate: Int
)
