/*
 * Holds three required boolean flags read from a JSON response.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserConfigResponse(
    val wifi: Boolean,
    val activate: Boolean,
    val charging: Boolean
)
