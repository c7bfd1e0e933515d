/*
 * Retrofit calls for sticker uploads: a local image file or a cloud sticker hash is posted as
 * multipart with a vsid to the same endpoint, and checkStatus queries an upload job by job, hash,
 * vsid and client.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.UploadCloudImageStickerResponse
import com.beldarex.data.api.entity.response.UploadLocalImageStickerCheckJobResponse
import com.beldarex.data.api.entity.response.UploadLocalImageStickerResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface StickerUploadApi {

    @Multipart
    @POST("api/video/upload/sticker")
    suspend fun uploadLocalImage(
        @Part("vsid") vsid: RequestBody,
        @Part file: MultipartBody.Part
    ): UploadLocalImageStickerResponse

    /**
     * Shares the path of uploadLocalImage but sends sticker_hash as a text part instead of a file
     * part.
     */
    @Multipart
    @POST("api/video/upload/sticker")
    suspend fun uploadCloudImage(
        @Part("vsid") vsid: RequestBody,
        @Part("sticker_hash") stickerHash: RequestBody
    ): UploadCloudImageStickerResponse

    @GET("api/video/upload/check")
    suspend fun checkStatus(
        @Query("job") job: String,
        @Query("hash") hash: String,
        @Query("vsid") vsid: String,
        @Query("client") client: String
    ): UploadLocalImageStickerCheckJobResponse
}
