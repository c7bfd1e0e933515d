/*
 * Fetches sticker data by hash and requested fields; returns a Call that the caller must execute
 * or enqueue.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.gallery.StickerDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface StickerDataApi {
    @GET("api/video/sticker?v=7.0")
    fun getStickerData(
        @Query("sticker_hash") stickerHash: String,
        @Query("fields") fields: String,
    ): Call<StickerDataResponse>
}
