/*
 * Declares the Retrofit calls for a user's videos and drafts: polling an upload job, fetching one
 * or a page of drafts, checking processing progress, duplicating, renaming, deleting and removing
 * watermarks. Most paths start with "/", and Retrofit resolves these from the host root, ignoring
 * any path in the base URL. checkVideoJob's relative path is appended to the base URL instead.
 * Query and form values passed as null are omitted by Retrofit.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.CheckPreparedMediaResponse
import com.beldarex.data.api.entity.response.DraftResponse
import com.beldarex.data.api.entity.response.DraftsResponse
import com.beldarex.data.api.entity.response.DuplicateDraftResponse
import com.beldarex.data.api.entity.response.ProcessingDraftResponse
import com.beldarex.data.api.entity.response.RemoveWatermarkResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

public interface DraftsApi {
  @GET("api/video/upload/check")
  public suspend fun checkVideoJob(
    @Query("job") jobId: String?,
    @Query("hash") hash: String? = null,
    @Query("vsid") vsid: String? = null,
    @Query("client") client: String? = null,
  ): CheckPreparedMediaResponse

  /**
   * A POST with no body; hash fills the path, and with_drafts is sent as a query parameter, 1
   * unless overridden.
   */
  @POST("/api/video/{hash}")
  public suspend fun getDraft(
    @Path("hash") hash: String,
    @Query("with_drafts") withDrafts: Int = 1,
  ): DraftResponse

  /**
   * with_drafts defaults to 1 and the other two flags default to null, so by default only p and
   * with_drafts=1 are sent.
   */
  @GET("/api/video/mine")
  public suspend fun getDrafts(
    @Query("p") page: Int,
    @Query("with_drafts") withDrafts: Int? = 1,
    @Query("with_edits") withEdits: Int? = null,
    @Query("with_in_creation") withInCreation: Int? = null,
  ): DraftsResponse

  /**
   * Gets the same ProcessingDraftResponse as newGetProcessingProgress, but as a form-encoded POST
   * rather than a GET with query parameters.
   */
  @FormUrlEncoded
  @POST("/api/video/check")
  public suspend fun getProcessingProgress(
    @Field("vsid") vsid: String,
    @Field("with_drafts") withDrafts: Int,
  ): ProcessingDraftResponse

  @GET("/api/video/progress")
  public suspend fun newGetProcessingProgress(
    @Query("vsid") vsid: String,
    @Query("with_drafts") withDrafts: Int,
  ): ProcessingDraftResponse

  @FormUrlEncoded
  @POST("/api/video/duplicate")
  public suspend fun duplicateDraft(
    @Field("hash") hash: String,
    @Field("vsid") vsid: String,
    @Field("video_title") title: String,
  ): DuplicateDraftResponse

  /**
   * Has no return type, so nothing is parsed from the reply; a non-2xx reply still throws.
   */
  @FormUrlEncoded
  @POST("/api/video/del")
  public suspend fun deleteDraft(
    @Field("hash") hash: String,
  )

  @FormUrlEncoded
  @POST("/api/video/rename")
  public suspend fun renameDraft(
    @Field("hash") hash: String,
    @Field("vsid") vsid: String,
    @Field("video_title") title: String,
  )

  @FormUrlEncoded
  @POST("/api/video/watermark/remove")
  public suspend fun removeWatermark(
    @Field("vsid") vsid: String
  ): RemoveWatermarkResponse

  @FormUrlEncoded
  @POST("/api/video/watermark/remove/vimeo")
  public suspend fun removeVimeoWatermark(
    @Field("video_id") videoId: String
  ): RemoveWatermarkResponse
}
