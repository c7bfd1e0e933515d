/*
 * Holds one required bitrate as a Long, read from the JSON key bitrate.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CompressionPropertiesJson(
    val bitrate: Long
)
