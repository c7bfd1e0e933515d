/*
 * Writes and reads a business brand profile on one endpoint path. setBrandInfo sends a multipart
 * POST of colors, name, website, tagline, flags, a font and an optional logo file, and returns a
 * Status. getBrandInfo fetches the profile for a vsid with a GET.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.Status
import com.beldarex.data.api.entity.response.brand.BrandInfoResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

public interface BrandApi {
    /**
     * Each text part is a prebuilt RequestBody, so the caller sets its media type. Retrofit skips
     * any part passed as null, including the logo file part.
     */
    @Multipart
    @POST("api/business/info")
    public suspend fun setBrandInfo(
        @Part("vsid") vsid: RequestBody?,
        @Part("primary_color") primaryColor: RequestBody?,
        @Part("secondary_color") secondaryColor: RequestBody?,
        @Part("default_color") defaultColor: RequestBody?,
        @Part("name") name: RequestBody?,
        @Part("website") website: RequestBody?,
        @Part("tagline") tagline: RequestBody?,
        @Part("use_logo_by_default") useLogoByDefault: RequestBody?,
        @Part("use_bcard") useBCard: RequestBody?,
        @Part("user_font") userFont: RequestBody?,
        @Part logo: MultipartBody.Part?,
    ): Status

    @GET("api/business/info")
    public suspend fun getBrandInfo(@Query("vsid") vsid: String?): BrandInfoResponse
}
