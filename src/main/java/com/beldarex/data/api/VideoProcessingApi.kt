/*
 * Declares Retrofit calls for media library lookup and for multipart video uploads, either from
 * the device in chunks or from a cloud service. The caller builds every multipart field as a
 * RequestBody, so it chooses each part's content and media type. Nullable parts passed as null are
 * left out of the request. Each method returns its parsed response or throws.
 */
package com.beldarex.data.api

import com.beldarex.data.api.entity.response.ChunksInfoResponse
import com.beldarex.data.api.entity.response.MedialibExistsResponse
import com.beldarex.data.api.entity.response.UploadChunkResponse
import com.beldarex.data.api.entity.response.UploadCloudMediaResponse
import com.beldarex.data.api.entity.response.UploadCloudProgressResponse

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface VideoProcessingApi {

    /**
     * A null serviceName leaves the service_name query parameter out of the URL.
     */
    @GET("api/video/medialib/exists")
    suspend fun medialibExists(
        @Query("file_name") fileName: String,
        @Query("service_name") serviceName: String?,
        @Query("vsid") vsid: String
    ): MedialibExistsResponse

    /**
     * Sends the file's metadata as named parts, including its dimensions and the expected chunk
     * count; the dotted part names go out exactly as written.
     */
    @Multipart
    @POST("api/video/upload/video")
    suspend fun getChunksInfo(
        @Part("client_file_id") clientFileId: RequestBody,
        @Part("file_name") fileName: RequestBody,
        @Part("only_library") onlyLibrary: RequestBody?,
        @Part("meta.inputWidth") width: RequestBody,
        @Part("meta.inputHeight") height: RequestBody,
        @Part("meta.expect_chunks") expectChunks: RequestBody,
        @Part("duration") duration: RequestBody,
        @Part("vsid") vsid: RequestBody,
        @Part("date") date: RequestBody
    ): ChunksInfoResponse

    @Multipart
    @POST("api/video/upload/cloud/video")
    suspend fun uploadCloudMedia(
        @Part("vsid") vsid: RequestBody,
        @Part("service_name") serviceName: RequestBody,
        @Part("file_payload") file: RequestBody,
        @Part("allow_duplicate") allowDuplicate: RequestBody
    ): UploadCloudMediaResponse

    /**
     * Sends the same vsid, service_name and file_payload parts as uploadCloudMedia but to the
     * progress endpoint, with no allow_duplicate part.
     */
    @Multipart
    @POST("api/video/upload/cloud/progress")
    suspend fun uploadCloudProgress(
        @Part("vsid") vsid: RequestBody,
        @Part("service_name") serviceName: RequestBody,
        @Part("file_payload") file: RequestBody
    ): UploadCloudProgressResponse

    /**
     * The file part carries its own name and filename inside MultipartBody.Part, so its annotation
     * has no name; the checksum defaults to null, and a null checksum is not sent.
     */
    @Multipart
    @POST("api/video/upload/chunk")
    suspend fun uploadChunk(
        @Part("hash") hash: RequestBody,
        @Part("chunk_index") chunkIndex: RequestBody,
        @Part("chunk_num") totalChunks: RequestBody,
        @Part("vsid") vsid: RequestBody,
        @Part("file_size") fileSize: RequestBody,
        @Part("width") width: RequestBody,
        @Part("height") height: RequestBody,
        @Part("chunk_size") chunkSize: RequestBody,
        @Part("fps") fps: RequestBody,
        @Part("chunk_checksum") checkSum: RequestBody? = null,
        @Part file: MultipartBody.Part,
    ): UploadChunkResponse
}
