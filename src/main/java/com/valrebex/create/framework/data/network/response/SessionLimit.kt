/*
 * Maps a JSON object's premium_thresh and image_pt integers, both optional, onto Kotlin
 * properties.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionLimit(
    @Json(name = "premium_thresh")
    val premiumThresh: Int?,
    @Json(name = "image_pt")
    val imageDuration: Int?,
)
