package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Transcoding parameters for a video file.
 */
@JsonClass(generateAdapter = true)
data class TranscodingParamsJson(val width: Int, val height: Int,
                                 @field:Json(name = "compression_properties") val compressionProperties: CompressionPropertiesJson)
