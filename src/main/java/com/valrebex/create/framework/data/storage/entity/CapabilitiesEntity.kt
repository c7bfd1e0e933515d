/*
 * Stores account capability flags and limits as JSON under single-letter keys. The three Int
 * limits may be null, and the last two default to null when constructed without them.
 */
package com.valrebex.create.framework.data.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CapabilitiesEntity(
    @Json(name = "a") val isFreePackage: Boolean,
    @Json(name = "b") val vimeoAccountEligibility: String?,
    @Json(name = "c") val canBrandVideo: Boolean,
    @Json(name = "d") val hasStock: Boolean,
    @Json(name = "e") val canUploadImageSticker: Boolean,
    @Json(name = "f") val canToggleWatermark: Boolean,
    @Json(name = "g") val freeVideoDuration: Int?,
    @Json(name = "h") val minimumTotalDuration: Int? = null,
    @Json(name = "i") val imageDuration: Int? = null
)
