package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a response with error(s) and a status.
 */
@JsonClass(generateAdapter = true)
data class UpgradeGuestError(@field:Json(name = "errors") val error: Error, val status: String)
