/*
 * Declares Retrofit calls for music style themes and their tag categories; the leading slash in
 * each path resolves it from the host root and ignores any path in the base URL.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.style.StyleCategoriesResponse
import com.beldarex.data.api.entity.response.style.StylesResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface StylesApi {

    @GET("/api/musiclib/themes")
    suspend fun getStyles(@Query("tags") tag: String): StylesResponse

    @GET("/api/musiclib/themes/tags")
    suspend fun getStyleCategories(): StyleCategoriesResponse
}
