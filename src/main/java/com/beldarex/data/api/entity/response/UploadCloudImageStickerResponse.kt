/*
 * Holds the reply to a cloud image sticker upload: a required status passed to Status, the sticker
 * Composition, an optional Source, and RectResponse values keyed by string, read from the JSON key
 * sticker_rect.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.storyboard.Composition
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.beldarex.data.api.entity.response.storyboard.Source
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadCloudImageStickerResponse(
        override val status: String,
        val sticker: Composition,
        val source: Source?,
        @Json(name = "sticker_rect") val stickerRect: Map<String, RectResponse>
) : Status(status)
