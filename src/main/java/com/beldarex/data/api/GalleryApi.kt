/*
 * Declares the Retrofit calls behind the media picker: stock search, the user's recent uploads and
 * their deletion, stock categories, Vimeo videos and image stickers. Each is a suspend call that
 * returns a typed response body.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.Status
import com.beldarex.data.api.entity.response.gallery.ImageStickerGalleryResponse
import com.beldarex.data.api.entity.response.gallery.RecentUploadsItemsResponse
import com.beldarex.data.api.entity.response.gallery.RecentVimeoVideosResponse
import com.beldarex.data.api.entity.response.gallery.StockCategoryResponse
import com.beldarex.data.api.entity.response.gallery.StockItemsResponse
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

public interface GalleryApi {
    @GET("api/video/media/browse/collection")
    public suspend fun getIStockItems(
        @Query("p") pageNumber: Int,
        @Query(encoded = true, value = "search_type") type: String,
        @Query("keywords") query: String,
    ): StockItemsResponse

    @GET("api/video/media/browse/user")
    public suspend fun browseRecentUploads(
        @Query("p") page: Int,
        @Query("limit") limit: Int,
        @Query("is_image") mediaType: String,
        @Query("service") service: String,
        @Query("orientation") orientation: String?,
        @Query("vsid") vsid: String,
    ): RecentUploadsItemsResponse

    @GET("api/stock/category")
    public suspend fun loadCategories(
        @Query("content_type") type: String,
    ): StockCategoryResponse

    /**
     * The hash goes as a multipart form part, not a query, and the reply is only a Status.
     */
    @Multipart
    @POST("api/video/medialib/delete")
    public suspend fun deleteRecentUpload(
        @Part("hash") hash: RequestBody,
    ): Status

    /**
     * page and per_page name Vimeo-style paging, so the limit arrives as per_page.
     */
    @GET("api/vimeo/videos")
    public suspend fun getVimeoVideos(
        @Query("page") page: Int,
        @Query("per_page") limit: Int,
    ): RecentVimeoVideosResponse

    /**
     * A null category or page is dropped from the query.
     */
    @GET("api/stickerlib/gallery")
    public suspend fun getImageStickers(
        @Query("category_id") categoryId: String?,
        @Query("p") page: Int?
    ): ImageStickerGalleryResponse
}
