/*
 * Holds the result of checking a local image sticker job: its status, passed to the Status
 * supertype, the job status, and an optional composition, source and string-keyed rectangles.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.storyboard.Composition
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.beldarex.data.api.entity.response.storyboard.Source
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadLocalImageStickerCheckJobResponse(
    override val status: String,
    val job_status: String,
    val sticker: Composition?,
    val source: Source?,
    @Json(name = "sticker_rect") val stickerRect: Map<String, RectResponse>?
) : Status(status)
