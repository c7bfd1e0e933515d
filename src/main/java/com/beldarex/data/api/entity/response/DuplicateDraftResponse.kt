/*
 * Carries the two required strings, hash and vsid, from a duplicate-draft reply.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DuplicateDraftResponse(
    val hash: String,
    val vsid: String
)
