/*
 * Holds one required tid string read from a JSON object.
 */
package com.valrebex.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportResponse(
    val tid: String
)
