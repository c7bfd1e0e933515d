/*
 * Retrofit calls for premium items: a GET check by hash, and a form POST sending item type, hash,
 * available clips and instant playback; both return PremiumUploadResponse, and null fields are
 * left out.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.PremiumUploadResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PremiumClipApi {
    @GET("api/premium/check")
    suspend fun premiumCheck(
        @Query("h") hash: String?
    ): PremiumUploadResponse

    @FormUrlEncoded
    @POST("api/premium/get")
    suspend fun premiumGet(
        @Field("item_type") itemType: Int?,
        @Field("h") hash: String?,
        @Field("available_clips") availableClips: String?,
        @Field("instant_playback") instantPlayback: Int?
    ): PremiumUploadResponse
}
