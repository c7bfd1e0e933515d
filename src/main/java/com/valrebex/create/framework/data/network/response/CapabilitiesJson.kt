/*
 * Holds capability flags read from JSON; only can_tweak is required, and the other two may be null
 * or absent.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CapabilitiesJson(
    @Json(name = "can_toggle_watermark")
    val canToggleWatermark: Boolean?,
    @Json(name = "can_tweak")
    val canTweak: Boolean,
    @Json(name = "can_upload_image_sticker")
    val canUploadImageSticker: Boolean?
)
