/*
 * Pages through Google Photos albums and media items via the app's server, passing the access
 * token on every call. Each page is requested by handing back the next value from the previous
 * response; null leaves it out, which requests the first page.
 */
package com.beldarex.data.api

import retrofit2.http.GET
import retrofit2.http.Query

public interface GPhotosGalleryApi {
    @GET("api/gphotos/albums")
    public suspend fun getAlbums(
        @Query("token") token: String,
        @Query("next") nextPageToken: String? = null,
    ): AlbumsResponse

    @GET("api/gphotos/albums/shared")
    public suspend fun getSharedAlbums(
        @Query("token") token: String,
        @Query("next") nextPageToken: String?,
    ): AlbumsResponse

    /**
     * The fixed media_type and limit in the path are kept, and Retrofit appends token and next to
     * them. Each page therefore holds at most 30 items as requested.
     */
    @GET("api/gphotos?media_type=all&limit=30")
    public suspend fun getAllItems(
        @Query("token") token: String,
        @Query("next") nextPageToken: String? = null,
    ): MediaItemsResponse

    @GET("api/gphotos?media_type=all&limit=30")
    public suspend fun getItemsByAlbum(
        @Query("album_id") albumId: String,
        @Query("token") token: String,
        @Query("next") nextPageToken: String? = null,
    ): MediaItemsResponse
}
