package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonClass

/**
 * Video parameters used in transcoding
 */
@JsonClass(generateAdapter = true)
data class TransCodingJson(val video: VideoParamJson)
