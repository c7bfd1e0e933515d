/*
 * Models the sticker gallery response for Moshi: a status string, passed on to Status, and a list
 * of categories, each holding one page of stickers with its page number and whether another page
 * follows.
 */
package com.beldarex.data.api.entity.response.gallery

import com.beldarex.data.api.entity.response.Status
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageStickerGalleryResponse(
    override val status: String,
    val categories: List<Category>
) : Status(status) {

    @JsonClass(generateAdapter = true)
    data class Category(
        val id: String,
        val name: String,
        @Json(name = "items")
        val stickers: List<Sticker>,
        val page: Int,
        @Json(name = "has_next_page")
        val hasNextPage: Boolean
    ) {

        /**
         * tier is the only nullable field in the whole response.
         */
        @JsonClass(generateAdapter = true)
        data class Sticker(
            val id: String,
            val name: String,
            val path: String,
            @Json(name = "is_eligible")
            val isEligible: Boolean,
            val tier: String?
        )
    }
}
