/*
 * Declares a Retrofit service whose suspend methods map storyboard, media-preparation, mask and
 * asset calls onto HTTP requests, so each method's annotations alone define its URL, query, path
 * and body. Methods with non-null return types resume with the parsed body or throw, for example
 * an HttpException on a non-2xx status. Several calls share an endpoint and differ only in fixed
 * query text or a defaulted path segment, such as the two modify calls, which pick their action
 * from StoryboardModifyActions.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.request.StoryboardAssetsRequest
import com.beldarex.data.api.entity.request.StoryboardBrandRequest
import com.beldarex.data.api.entity.request.StoryboardOrientationRequest
import com.beldarex.data.api.entity.request.StoryboardRequest
import com.beldarex.data.api.entity.response.CheckPreparedMediaResponse
import com.beldarex.data.api.entity.response.MasksResponse
import com.beldarex.data.api.entity.response.PrepareMediaResponse
import com.beldarex.data.api.entity.response.Status
import com.beldarex.data.api.entity.response.StoryboardAssetsResponse
import com.beldarex.data.api.entity.response.StoryboardParamsResponse
import com.beldarex.data.api.entity.response.storyboard.BlankStoryboardResponse
import com.beldarex.data.api.entity.response.storyboard.PreparedSceneResponse
import com.beldarex.data.api.entity.response.storyboard.SetStoryboardResponse
import com.beldarex.data.api.entity.response.storyboard.StoryboardDurationResponse
import com.beldarex.data.api.entity.response.storyboard.StoryboardResponse
import com.beldarex.data.api.entity.response.storyboard.StoryboardResponseVersion

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.ResponseBody

interface StoryboardApi {

    /**
     * The query string is fixed in the annotation, so every call sends the same blankFlow and
     * skipInit values and takes no arguments.
     */
    @GET("api/storyboard/init?blankFlow=true&skipInit=false")
    suspend fun initializeBlankStoryboard(): BlankStoryboardResponse

    @GET("api/video/upload/check")
    suspend fun checkPreparedMedia(
        @Query("job") job: String,
        @Query("hash") hash: String,
        @Query("vsid") vsid: String,
        @Query("client") client: String
    ): CheckPreparedMediaResponse

    /**
     * The fixed v and response_type query values stay in the path template, and Retrofit appends
     * vsid after them as a further query parameter.
     */
    @GET("api/storyboard/get/{storyboard_id}?v=7.0&response_type=minimal")
    suspend fun getStoryboard(
        @Path("storyboard_id") storyboardId: String = "",
        @Query("vsid") vsid: String
    ): StoryboardResponse

    /**
     * This is a form-encoded POST: Retrofit's string conversion turns the request object into the
     * types field and the Boolean into true or false for non_latin.
     */
    @FormUrlEncoded
    @POST("api/storyboard/assets/get")
    suspend fun getAssets(
        @Field("types") params: StoryboardAssetsRequest,
        @Field("non_latin") nonLatin: Boolean
    ): StoryboardAssetsResponse

    // Same request as getAssets, returning the unparsed body
    @FormUrlEncoded
    @POST("api/storyboard/assets/get")
    suspend fun getRawAssets(
        @Field("types") params: StoryboardAssetsRequest,
        @Field("non_latin") nonLatin: Boolean
    ): ResponseBody

    @GET("api/video/source/prepare/{hash}")
    suspend fun prepareMedia(
        @Path("hash") mediaHash: String,
        @Query("client") client: String
    ): PrepareMediaResponse

    @GET
    @Streaming
    suspend fun getAsset(
        @Url url: String
    ): ResponseBody

    @GET("api/timeline/convert/")
    suspend fun convert(
        @Query("vsid") vsid: String
    ): Status

    @POST("api/set_storyboard/{hash}")
    suspend fun setStoryboard(
        @Path("hash") storyboardHash: String,
        @Body storyboard: StoryboardRequest
    ): SetStoryboardResponse

    @POST("api/storyboard/duration/{hash}")
    suspend fun getDuration(
        @Path("hash") storyboardHash: String,
        @Body storyboard: StoryboardRequest
    ): StoryboardDurationResponse

    /**
     * The action path segment gets its default from StoryboardModifyActions and comes last, so
     * callers pass only hash and request and the URL becomes
     * api/storyboard/modify/orientation/{hash}.
     */
    @POST("api/storyboard/modify/{action}/{hash}")
    suspend fun modifyOrientation(
        @Path("hash") storyboardHash: String,
        @Body request: StoryboardOrientationRequest,
        @Path("action") action: String = StoryboardModifyActions.ORIENTATION.action
    ): StoryboardResponse

    /**
     * This uses the same endpoint as modifyOrientation; only the defaulted action segment and the
     * request body type differ.
     */
    @POST("api/storyboard/modify/{action}/{hash}")
    suspend fun modifyBrand(
        @Path("hash") storyboardHash: String,
        @Body request: StoryboardBrandRequest,
        @Path("action") action: String = StoryboardModifyActions.BRANDING.action
    ): StoryboardResponse

    @GET("api/storyboard/get/?v=7.0&response_type=minimal")
    suspend fun getStoryboardVersion(
        @Query("vsid") vsid: String
    ): StoryboardResponseVersion

    /**
     * This reuses the storyboard get endpoint, names a revision by its id in the path and sends no
     * vsid.
     */
    @GET("api/storyboard/get/{revisioning_storyboard_id}?v=7.0&response_type=minimal")
    suspend fun rollbackToStoryboardVersion(
        @Path("revisioning_storyboard_id") id: String
    ): StoryboardResponse

    @GET("api/storyboard/params")
    suspend fun getStoryboardParams(): StoryboardParamsResponse

    @GET("api/storyboard/prepare/scene/{hash}")
    suspend fun prepareScene(
        @Path("hash") mediaHash: String,
        @Query("vsid") vsid: String,
        @Query("orientation") orientation: String,
        @Query("has_logo_watermark") hasLogoWatermark: Boolean
    ): PreparedSceneResponse

    @POST("api/video/source/mask")
    suspend fun requestMask(@Body params: Map<String, String>): MasksResponse

    /**
     * Like the other storyboard calls, both mask calls return a non-null MasksResponse, so an
     * empty body or a parse failure surfaces as an exception, not null.
     */
    @GET("api/video/source/mask/{id}")
    suspend fun requestMaskById(@Path("id") maskId: String): MasksResponse
}
