/*
 * Moshi response model for one storyboard media source; masks, both preview URLs, height and width
 * may be missing.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Source(
    val hash: String,
    val thumb: Thumb,
    val mhash: String,
    val preview_height: Int,
    val preview_url: String?,
    val preview_url_live_photo: String?,
    val height: Int?,
    val width: Int?,
    val preview_width: Int,
    val duration: Float,
    val masks: List<MaskResponse>?
) {
    /**
     * Null only when both preview URLs are null; the live-photo URL wins when both exist.
     */
    val url: String?
        get() {
            return preview_url_live_photo ?: preview_url
        }
}
