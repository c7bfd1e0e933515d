/*
 * Wraps a single required profiles object for JSON conversion through Moshi.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoParamJson(
    val profiles: ProfilesParamJson,
)
