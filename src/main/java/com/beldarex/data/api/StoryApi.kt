/*
 * Retrofit calls for story length: a POST with a JSON list of item requests returns an estimated
 * duration, and a GET with vsid, video duration, photo count and theme id returns the story
 * duration.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.request.StoryDurationItemRequest
import com.beldarex.data.api.entity.response.EstimatedDurationResponse
import com.beldarex.data.api.entity.response.StoryDurationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StoryApi {

    @POST("/api/create/estimate/duration")
    suspend fun getEstimatedDuration(
        @Body request: List<StoryDurationItemRequest>
    ): EstimatedDurationResponse

    @GET("/api/video/upload/length")
    suspend fun getStoryDuration(
        @Query("vsid") vsid: String,
        @Query("duration") videoDuration: Int,
        @Query("photos_num") photosCount: Int,
        @Query("theme_id") themeId: Int,
    ): StoryDurationResponse
}
