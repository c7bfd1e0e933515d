/*
 * Describes a JSON body that holds a required status string, which is also passed to the Status
 * constructor, and a required sticker_data object. All seven fields of that object are nullable,
 * so each may be absent or null.
 */
package com.beldarex.data.api.entity.response.gallery

import com.beldarex.data.api.entity.response.Status
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StickerDataResponse(
        @Json(name = "status")
        override val status: String,
        @Json(name = "sticker_data")
        val stickerData: StickerData
) : Status(status) {
        @JsonClass(generateAdapter = true)
        data class StickerData(
                @Json(name = "id")
                val id: String?,
                @Json(name = "type")
                val type: String?,
                @Json(name = "resizeable")
                val resizeable: Boolean?,
                @Json(name = "draggable")
                val draggable: Boolean?,
                @Json(name = "selectable")
                val selectable: Boolean?,
                @Json(name = "is_animated")
                val isAnimated: Boolean?,
                @Json(name = "media_path")
                val mediaPath: String?
        )
}
