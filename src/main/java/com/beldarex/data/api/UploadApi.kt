/*
 * Declares Retrofit calls for starting, deleting, cancelling and building uploads and for checking
 * and saving videos to Vimeo. Nullable return types let an empty response body resolve to null
 * instead of throwing. The calls that return Unit report their outcome only by completing, or by
 * throwing on a non-2xx status. Paths with a leading slash resolve from the host root, and the
 * others resolve relative to the base URL path.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.DeleteUploadResponse
import com.beldarex.data.api.entity.response.MakeResponse
import com.beldarex.data.api.entity.response.StartUploadResponse
import com.beldarex.data.api.entity.response.VimeoIdResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.RequestBody

interface UploadApi {

    /**
     * Any nullable field passed as null is left out of the form body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/video/upload/start")
    suspend fun start(
        @Field("automatic") automatic: Int?,
        @Field("tz") timeZone: Int?,
        @Field("event_id") eventId: String?,
        @Field("device_id") deviceId: String?,
        @Field("with_drafts") hasDrafts: Int,
        @Field("no_title") noTitle: Int,
        @Field("app") app: String,
        @Field("allow_duplicated_sources") isDuplicatedSourcesAllowed: Boolean
    ): StartUploadResponse?

    @FormUrlEncoded
    @POST("/api/video/upload/delete")
    suspend fun delete(@Field("hash") hash: String): DeleteUploadResponse?

    @FormUrlEncoded
    @POST("/api/video/medialib/delete")
    suspend fun deleteMediaLibItem(
        @Field("vsid") vsid: String,
        @Field("hash") hash: String?
    ): DeleteUploadResponse?

    @FormUrlEncoded
    @POST("api/video/upload/cancel")
    suspend fun cancelUpload(
        @Field("vsid") vsid: String,
        @Field("force") force: Int
    )

    /**
     * This posts to the same URL as saveVideo, and the only_check field marks it as a check; with
     * no return type, the answer is the HTTP status alone.
     */
    @FormUrlEncoded
    @POST("api/share/vimeo/{hash}")
    suspend fun checkIfUserAllowedToSave(
        @Path("hash") hash: String,
        @Field("only_check") check: Int
    )

    /**
     * Eligibility comes back only as success or an exception, because the response body is
     * discarded.
     */
    @GET("api/video/vimeo/eligibility/check")
    suspend fun newCheckIfUserAllowedToSave(
        @Query("vsid") vsid: String,
    )

    @FormUrlEncoded
    @POST("api/share/vimeo/{hash}")
    suspend fun saveVideo(
        @Path("hash") hash: String,
        @Field("title") title: String,
        @Field("instant_playback") instantPlayback: Int?,
    ): VimeoIdResponse?

    @FormUrlEncoded
    @POST("api/video/vimeo/save/{hash}")
    suspend fun newSaveVideo(
        @Path("hash") hash: String,
        @Field("title") title: String,
    ): VimeoIdResponse?

    @Multipart
    @POST("/api/video/upload/make?preview_only=1")
    suspend fun makePreview(@PartMap parameters: Map<String, @JvmSuppressWildcards RequestBody>): MakeResponse?

    @Multipart
    @POST("/api/video/upload/make")
    suspend fun make(@PartMap parameters: Map<String, @JvmSuppressWildcards RequestBody>): MakeResponse?
}
