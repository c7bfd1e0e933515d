/*
 * Pairs a required test name with a required segment, both plain strings from JSON.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceABTestResponse(
    @Json(name = "test")
    val test: String,
    @Json(name = "segment")
    val segment: String
)
