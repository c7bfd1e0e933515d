/*
 * Holds a required status string and an optional list of A/B test entries read from abtests.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceABTestsResponse(
    @Json(name = "status")
    val status: String,
    @Json(name = "abtests")
    val abTests: List<DeviceABTestResponse>?
)
