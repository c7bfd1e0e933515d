/*
 * Retrofit calls for the music library: track listing with optional page, tag and theme filters,
 * the tag list, recent tracks, and multipart upload of a local soundtrack sent with a vsid.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.music.MusicLocalUploadResponse
import com.beldarex.data.api.entity.response.music.MusicResponse
import com.beldarex.data.api.entity.response.music.MusicTagsResponse
import com.beldarex.data.api.entity.response.music.RecentMusicResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface MusicApi {

    /**
     * Retrofit leaves null query arguments out of the URL, so getMusic() with no arguments
     * requests the endpoint with no query string.
     */
    @GET("/api/musiclib/tracks")
    suspend fun getMusic(
        @Query("p") page: Int? = null,
        @Query("filter_tags") tags: String? = null,
        @Query("theme") styleId: String? = null
    ): MusicResponse

    @GET("api/musiclib/tracks/tags")
    suspend fun getMusicTags(): MusicTagsResponse

    @Multipart
    @POST("api/video/upload/soundtrack")
    suspend fun uploadLocalMusic(
        @Part("vsid") vsid: RequestBody,
        @Part file: MultipartBody.Part,
    ): MusicLocalUploadResponse

    @GET("/api/musiclib/tracks/recent")
    suspend fun getRecentMusic(): RecentMusicResponse
}
