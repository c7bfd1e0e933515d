/*
 * Holds the automation settings reply: a required extend key string plus the nested settings
 * object.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutomationSettingsResponse(
  @Json(name = "extend_key") val extendKey: String,
  @Json(name = "automation") val settings: SettingsResponse
)
