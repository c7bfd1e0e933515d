/*
 * Holds a device-info reply: a required status and show_ccpa_opt_out flag, and an optional
 * force_client_version_upgrade flag.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfoResponse(
    val status: String,
    @Json(name = "show_ccpa_opt_out") val showCcpaOptOut: Boolean,
    @Json(name = "force_client_version_upgrade") val forceClientVersionUpgrade: Boolean?
)
