/*
 * Holds a TranscodingType with width, height and bitrate, which serialize to JSON under the
 * one-letter keys a, b, c and d.
 */
package com.valrebex.create.framework.data.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.valrebex.create.framework.domain.model.user.TranscodingType

@JsonClass(generateAdapter = true)
data class TranscodingParamsEntity(
        @Json(name = "a") val type: TranscodingType,
        @Json(name = "b") val width: Int,
        @Json(name = "c") val height: Int,
        @Json(name = "d") val bitrate: Long
)
