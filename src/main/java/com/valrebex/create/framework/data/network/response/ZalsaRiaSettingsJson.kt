/*
 * Maps a JSON object's optional launch_upsells string and default_cw_style integer onto Kotlin
 * properties.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZalsaRiaSettingsJson(
    @Json(name = "launch_upsells")
    val launchUpsells: String?,
    @Json(name = "default_cw_style")
    val defaultStyleId: Int?,
)
