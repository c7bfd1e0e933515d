/*
 * Declares Retrofit suspend endpoints, each keyed by a device id, that fetch automation settings,
 * fetch or reject media database history events, read media database info and upload media
 * database data as multipart chunks.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.AutomationSettingsResponse
import com.beldarex.data.api.entity.response.HistoryEventsListResponse
import com.beldarex.data.api.entity.response.MediaDBInfoResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AutomationMovieApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, while the other paths
     * are appended to the base URL's path.
     */
    @GET("/api/background/settings")
    suspend fun getAutomationSettings(
        @Query("device_id") deviceId: String
    ): AutomationSettingsResponse

    @GET("api/mediadb/events")
    suspend fun getHistoryEvents(
        @Query("device_id") deviceId: String
    ): HistoryEventsListResponse

    @GET("api/mediadb/events/reject")
    suspend fun rejectHistoryEvents(
        @Query("device_id") deviceId: String,
        @Query("event_id") eventId: String,
        @Query("deleted_media_items") deletedMediaItems: String
    )

    @GET("api/mediadb/info")
    suspend fun mediaDbInfo(
        @Query("device_id") deviceId: String
    ): MediaDBInfoResponse

    @Multipart
    @POST("api/mediadb/add")
    suspend fun mediaDbAdd(
        @Part deviceId: MultipartBody.Part,
        @Part fileBody: MultipartBody.Part,
        @Part chunkPosition: MultipartBody.Part,
        @Part headId: MultipartBody.Part,
        @Part tailId: MultipartBody.Part,
        @Part itemsCount: MultipartBody.Part,
        @Part totalItems: MultipartBody.Part
    )
}
