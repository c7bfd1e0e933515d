/*
 * Uploads media to the video processing API and wraps each call's outcome in a Result typed with
 * MediaUploadRepository.Error. Every operation runs inside fileUploaderDispatcher and checks
 * connectivity before building its request. A missing network or a SocketTimeoutException is
 * reported as a network error without tracking. Any other failure is logged, usually sent to
 * serverErrorEventTracker, and returned as an operation-specific error. The top-level helpers turn
 * scalars, files and MediaFile values into the multipart bodies that the API methods take. Only
 * uploadChunk retries.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.parser.errorCode
import com.beldarex.domain.model.MediaFile
import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import com.beldarex.data.api.VideoProcessingApi
import com.beldarex.data.api.entity.response.ChunksInfoResponse
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.ChunksInfo
import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.uploader.fileUploaderDispatcher
import com.beldarex.domain.usecase.cloud.UploadServiceMediaResult
import com.beldarex.domain.usecase.local.video.mapToUploadingFailedProcessingResult
import logging.AppLogger
import java.net.SocketTimeoutException
import kotlinx.coroutines.delay

/**
 * Sends the whole file as a single multipart part named "file".
 */
fun createFileMultipartBody(filePath: String, fileName: String): MultipartBody.Part {
    val file = File(filePath)
    val requestBody = file.asRequestBody("application/octet-stream".toMediaType())
    return MultipartBody.Part.createFormData("file", fileName, requestBody)
}

// Prefers the code parsed from the error response body over the HTTP status code
internal fun Throwable.errorCodeOrNull(): Int? =
    if (this is HttpException) errorCode ?: code() else null

/**
 * access_token is omitted when null.
 */
internal fun MediaFile.toJson(): String {
    // Because this map comes first in the sum, access_token appears before file_id and file_name
    // in the JSON object.
    val accessTokenPart = accessToken?.let { mapOf("access_token" to it) } ?: emptyMap()
    // The adapter for Any serializes the map as a plain JSON object. For example, a null token
    // with id "7" and name "a.mp4" gives {"file_id":"7","file_name":"a.mp4"}.
    return Moshi.Builder().build().adapter(Any::class.java)
        .toJson(accessTokenPart + mapOf("file_id" to fileId, "file_name" to fileName))
}

/**
 * Uses the receiver's toString() as a plain-text body, so 1.5f becomes "1.5" and a null receiver
 * becomes "null".
 */
fun Any?.toSimpleRequestBody(): RequestBody =
    toString().toRequestBody("text/plain".toMediaType())

internal class MediaUploadRepositoryImpl(
    private val api: VideoProcessingApi,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : MediaUploadRepository {

    // Asks the server how the file should be split into chunks and returns the hash and size
    // limits that the later upload calls need.
    override suspend fun getChunksInfo(
        vsid: String,
        fileId: String,
        fileName: String,
        width: Int,
        height: Int,
        expectChunks: Int,
        duration: Float,
        creationDate: Long,
        isOnlyLibrary: Boolean?,
    ): Result<ChunksInfo, MediaUploadRepository.Error> = fileUploaderDispatcher {
        try {
            if (networkConnectivityStatus.isNotAvailable()) throw NetworkNotAvailableException()
            // Only a true flag is sent, as the value 1. False and null both pass a null part.
            val onlyLibrary = if (isOnlyLibrary == true) 1 else null
            val response = api.getChunksInfo(
                vsid = vsid.toSimpleRequestBody(),
                clientFileId = fileId.toSimpleRequestBody(),
                fileName = fileName.toSimpleRequestBody(),
                onlyLibrary = onlyLibrary?.toSimpleRequestBody(),
                width = width.toSimpleRequestBody(),
                height = height.toSimpleRequestBody(),
                expectChunks = expectChunks.toSimpleRequestBody(),
                duration = duration.toSimpleRequestBody(),
                date = creationDate.toSimpleRequestBody()
            )
            Result.success(response.toDomain(isOnlyLibrary == true))
        } catch (ex: Throwable) {
            // Network-type failures return NetworkError directly and are neither tracked nor given
            // an error code.
            if (ex is NetworkNotAvailableException || ex is SocketTimeoutException) {
                AppLogger.e("getChunksInfo with vsid $vsid, No network")
                return@fileUploaderDispatcher Result.error(
                    MediaUploadRepository.Error.NetworkError
                )
            }
            // The error code is non-null only for HTTP failures.
            val errorCode = ex.errorCodeOrNull()
            val errorMsg = "getChunksInfo server error: fileName=$fileName, vsid=$vsid, " +
                    "error=${ex.message}, errorCode=$errorCode"
            AppLogger.e(errorMsg)
            serverErrorEventTracker.sendEvent(MediaUploadRepository.ChunksInfoException(errorMsg))
            return@fileUploaderDispatcher Result.error(
                MediaUploadRepository.Error.ChunksInfoError(ex.message, errorCode)
            )
        }
    }

    // Returns the hash from the server's response for a file already known to the media library.
    override suspend fun medialibExists(
        fileName: String,
        vsid: String,
        serviceName: String?,
    ): Result<String?, MediaUploadRepository.Error> = fileUploaderDispatcher {
        try {
            if (networkConnectivityStatus.isNotAvailable()) throw NetworkNotAvailableException()
            val response = api.medialibExists(
                fileName = fileName,
                serviceName = serviceName,
                vsid = vsid
            )
            Result.success(response.hash)
        } catch (ex: Exception) {
            // This catch handles Exception rather than Throwable, so Errors propagate out of the
            // call.
            if (ex is NetworkNotAvailableException || ex is SocketTimeoutException) {
                AppLogger.e("medialibExists with vsid $vsid, No network")
                return@fileUploaderDispatcher Result.error(
                    MediaUploadRepository.Error.NetworkError
                )
            }
            val errorMsg =
                "medialibExists: fileName=$fileName, vsid=$vsid, error=${ex.message}"
            AppLogger.e(errorMsg)
            serverErrorEventTracker.sendEvent(MediaUploadRepository.MedialibExistsException(errorMsg))
            return@fileUploaderDispatcher Result.error(
                MediaUploadRepository.Error.MedialibExistsError(ex.message)
            )
        }
    }

    // Uploads one window of the file, chunkLength bytes starting at chunkOffset, as chunk
    // chunkIndex of totalChunks.
    override suspend fun uploadChunk(
        vsid: String,
        hash: String,
        filePath: String,
        chunkOffset: Long,
        chunkLength: Long,
        chunkIndex: Int,
        totalChunks: Int,
        fileName: String,
        fileId: String,
        fileSize: Long,
        width: Int,
        height: Int,
        fps: Float,
        transcodingProcessingResult: ProcessingResult?
    ): Result<Unit, MediaUploadRepository.Error> = fileUploaderDispatcher {
        // These hold the details of the last thrown exception. A non-success response leaves them
        // unchanged.
        var errorCode: Int? = null
        var errorMessage = ""
        // Up to 5 attempts, pausing a second after each failed one.
        repeat(5) {
            // The request bodies are rebuilt on every attempt.
            try {
                if (networkConnectivityStatus.isNotAvailable()) throw NetworkNotAvailableException()
                val chunkRequestFilePart = MultipartBody.Part.createFormData(
                    "file",
                    fileName,
                    ChunkRequestBody(
                        filePath = filePath,
                        chunkIndex = chunkIndex,
                        chunksTotal = totalChunks,
                        chunkOffset = chunkOffset,
                        chunkLength = chunkLength
                    )
                )
                // The checksum body is built from the same file window as the data part.
                val chunkChecksum = ChunkCheckSumRequestBody(
                    filePath = filePath,
                    chunkIndex = chunkIndex,
                    chunksTotal = totalChunks,
                    chunkOffset = chunkOffset,
                    chunkLength = chunkLength
                )
                AppLogger.i("MediaUploading uploadChunk: vsid=$vsid, hash=$hash, chunkIndex=$chunkIndex, totalChunks=$totalChunks, chunkSize=$chunkLength, fileSize=$fileSize, fileName=$fileName")
                val res = api.uploadChunk(
                    hash = hash.toSimpleRequestBody(),
                    chunkIndex = chunkIndex.toSimpleRequestBody(),
                    totalChunks = totalChunks.toSimpleRequestBody(),
                    vsid = vsid.toSimpleRequestBody(),
                    fileSize = fileSize.toSimpleRequestBody(),
                    width = width.toSimpleRequestBody(),
                    height = height.toSimpleRequestBody(),
                    chunkSize = chunkLength.toSimpleRequestBody(),
                    fps = fps.toSimpleRequestBody(),
                    checkSum = chunkChecksum,
                    file = chunkRequestFilePart
                )
                // The first successful response ends the whole call. A non-success response is
                // logged and the loop moves on to the next attempt.
                if (res.isSuccess()) return@fileUploaderDispatcher Result.success()
                AppLogger.e("uploadChunk Index=$chunkIndex finished with server error: ${res.status}")
                delay(1000L)
            } catch (ex: Throwable) {
                // A network-type failure returns at once without using the remaining attempts.
                if (ex is NetworkNotAvailableException || ex is SocketTimeoutException) {
                    AppLogger.e("uploadChunk with vsid $vsid, No network")
                    return@fileUploaderDispatcher Result.error(
                        MediaUploadRepository.Error.LocalMediaError.LocalMediaNetworkError(
                            hash,
                            transcodingProcessingResult?.mapToUploadingFailedProcessingResult()
                        )
                    )
                }
                AppLogger.e("uploadChunk Index=$chunkIndex error: ${ex.message}")
                errorCode = ex.errorCodeOrNull()
                errorMessage = ex.message ?: ""
                // The pause also follows the fifth failure, before the final error is returned.
                delay(1000L)
            }
        }
        // The loop only runs to its end when all five attempts failed without a network-type
        // exception.
        val errorMsg = "uploadChunk server error: fileName=$fileName, vsid=$vsid, " +
                "error=$errorMessage"
        AppLogger.e(errorMsg)
        // Unlike the other operations, this final failure is logged but not sent to
        // serverErrorEventTracker.
        return@fileUploaderDispatcher Result.error(
            MediaUploadRepository.Error.LocalMediaError.ChunkUploadError(
                message = errorMessage,
                errorCode = errorCode,
                hash = hash,
                processingResult = transcodingProcessingResult?.mapToUploadingFailedProcessingResult()
            )
        )
    }

    // Returns the server-side progress of a cloud file transfer as a fraction from 0 to 1.
    override suspend fun uploadCloudProgress(
        vsid: String,
        file: MediaFile,
    ): Result<Float, MediaUploadRepository.Error> = fileUploaderDispatcher {
        try {
            if (networkConnectivityStatus.isNotAvailable()) throw NetworkNotAvailableException()
            // A null serviceName throws here, and the catch reports it as
            // UploadCloudProgressError.
            val response = api.uploadCloudProgress(
                vsid = vsid.toRequestBody(),
                serviceName = file.serviceName!!.toRequestBody(null),
                file = file.toJson().toRequestBody(null)
            )
            if (response.isSuccess) {
                return@fileUploaderDispatcher Result.success(
                    if (response.isDownloaded) {
                        // A finished download counts as complete whatever byte counts were
                        // returned.
                        1f
                    } else {
                        val totalBytes = response.total_bytes
                        // Missing progress counts as zero bytes completed.
                        val bytesCompleted = response.bytes_completed ?: 0
                        // A zero or negative total gives 0 instead of dividing by it.
                        if (totalBytes <= 0) {
                            0f
                        } else {
                            // For example, 50 bytes completed of 200 gives 0.25.
                            bytesCompleted.toFloat() / totalBytes
                        }
                    }
                )
            } else {
                // The server answered but reported a failure. This is tracked just like a thrown
                // error.
                val message = "uploadCloudProgress vsid=$vsid, fileName=${file.fileName} " +
                        "finished with server error: ${response.status}"
                AppLogger.e(message)
                serverErrorEventTracker.sendEvent(
                    MediaUploadRepository.UploadCloudProgressException(message)
                )
                return@fileUploaderDispatcher Result.error(
                    MediaUploadRepository.Error.UploadCloudProgressError
                )
            }
        } catch (ex: Throwable) {
            if (ex is NetworkNotAvailableException || ex is SocketTimeoutException) {
                AppLogger.e("uploadCloudProgress with vsid $vsid, No network")
                return@fileUploaderDispatcher Result.error(
                    MediaUploadRepository.Error.NetworkError
                )
            }
            val message = "uploadCloudProgress vsid=$vsid, fileName=${file.fileName} " +
                    "finished with error: ${ex.message}"
            AppLogger.e(message)
            serverErrorEventTracker.sendEvent(
                MediaUploadRepository.UploadCloudProgressException(message)
            )
            return@fileUploaderDispatcher Result.error(
                MediaUploadRepository.Error.UploadCloudProgressError
            )
        }
    }

    // Uploads an image as a single chunk through the chunk endpoint, making one attempt with no
    // retry.
    override suspend fun uploadImage(
        vsid: String,
        hash: String,
        filePath: String,
        fileName: String,
        fileSize: Long,
        fileId: String,
        chunkSize: Long,
        width: Int,
        height: Int,
    ): Result<Unit, MediaUploadRepository.Error> = fileUploaderDispatcher {
        try {
            if (networkConnectivityStatus.isNotAvailable()) throw NetworkNotAvailableException()
            val fileMultipartBodyPart = createFileMultipartBody(
                filePath = filePath,
                fileName = fileName
            )
            AppLogger.i("MediaUploading uploadImage: vsid=$vsid, hash=$hash, fileSize=$fileSize, fileName=$fileName")
            val res = api.uploadChunk(
                hash = hash.toSimpleRequestBody(),
                chunkIndex = 0.toSimpleRequestBody(), // Image file has only one chunk.
                totalChunks = 1.toSimpleRequestBody(),
                vsid = vsid.toSimpleRequestBody(),
                fileSize = fileSize.toSimpleRequestBody(),
                width = width.toSimpleRequestBody(),
                height = height.toSimpleRequestBody(),
                chunkSize = chunkSize.toSimpleRequestBody(),
                fps = 0.toSimpleRequestBody(), // Image has no fps
                file = fileMultipartBodyPart
            )
            // The error code here comes from the response body, because no exception was thrown.
            if (res.isSuccess()) {
                return@fileUploaderDispatcher Result.success()
            } else {
                val errorMsg =
                    "uploadImage server error vsid=$vsid, hash=$hash, " +
                            "fileName=$fileName, fileSize=$fileSize " +
                            "finished with server error: ${res.status}, code = [${res.errCode}]"
                AppLogger.e(errorMsg)
                serverErrorEventTracker.sendEvent(
                    MediaUploadRepository.UploadImageException(errorMsg)
                )
                return@fileUploaderDispatcher Result.error(
                    MediaUploadRepository.Error.LocalMediaError.UploadImageError(
                        message = "status = ${res.status}, image size = $fileSize",
                        errorCode = res.errCode,
                        hash = hash
                    )
                )
            }
        } catch (ex: Throwable) {
            // The network error carries only the hash, with no processing result.
            if (ex is NetworkNotAvailableException || ex is SocketTimeoutException) {
                AppLogger.e("uploadImage with vsid $vsid, No network")
                return@fileUploaderDispatcher Result.error(
                    MediaUploadRepository.Error.LocalMediaError.LocalMediaNetworkError(hash)
                )
            }
            val errorCode = ex.errorCodeOrNull()
            val errorMsg = "uploadImage server error vsid=$vsid, hash=$hash, " +
                    "fileName=$fileName, fileSize=$fileSize " +
                    "finished with error: ${ex.message}, code = [$errorCode]"
            AppLogger.e(errorMsg)
            serverErrorEventTracker.sendEvent(MediaUploadRepository.UploadImageException(errorMsg))
            return@fileUploaderDispatcher Result.error(
                MediaUploadRepository.Error.LocalMediaError.UploadImageError(
                    message = "msg = ${ex.message}, image size = $fileSize",
                    errorCode = errorCode,
                    hash = hash
                )
            )
        }
    }

    // Asks the server to fetch a file from an external service and returns the resulting hash and
    // whether the video is available.
    override suspend fun uploadServiceMedia(
        vsid: String,
        file: MediaFile,
    ): Result<UploadServiceMediaResult, MediaUploadRepository.Error> =
        fileUploaderDispatcher {
            try {
                if (networkConnectivityStatus.isNotAvailable()) throw NetworkNotAvailableException()
                // A null serviceName throws here and ends up as UploadServiceMediaError.
                val uploadCloudResponse = api.uploadCloudMedia(
                    vsid = vsid.toRequestBody(),
                    serviceName = file.serviceName!!.toRequestBody(null),
                    file = file.toJson().toRequestBody(null),
                    allowDuplicate = "true".toRequestBody(null)
                )
                Result.success(
                    UploadServiceMediaResult(
                        hash = uploadCloudResponse.hash,
                        isAvailable = uploadCloudResponse.video_available
                    )
                )
            } catch (ex: Throwable) {
                if (ex is NetworkNotAvailableException || ex is SocketTimeoutException) {
                    AppLogger.e("uploadServiceMedia with vsid $vsid, No network")
                    return@fileUploaderDispatcher Result.error(
                        MediaUploadRepository.Error.NetworkError
                    )
                }
                val errorMsg =
                    "uploadCloudMedia server error: fileName=${file.fileName}, vsid=$vsid," +
                            " error=${ex.message}"
                AppLogger.e(errorMsg)
                serverErrorEventTracker.sendEvent(
                    MediaUploadRepository.UploadServiceMediaException(errorMsg)
                )
                return@fileUploaderDispatcher Result.error(
                    MediaUploadRepository.Error.UploadServiceMediaError(ex.message)
                )
            }
        }

    // Maps the server response to ChunksInfo, picking the hash and the maximum chunk size from
    // fallback fields.
    private fun ChunksInfoResponse.toDomain(useMHashIfHashMissing: Boolean): ChunksInfo {
        // mhash is used only when the caller asked for library-only handling and hash is missing.
        val finalHash = if (useMHashIfHashMissing) {
            hash ?: mhash
        } else {
            hash ?: ""
        }
        // max_live_photo_chunk_size is used only when max_chunk_size is missing.
        return ChunksInfo(
            hash = finalHash,
            minChunkSize = min_chunk_size,
            maxChunkSize = max_chunk_size ?: max_live_photo_chunk_size,
            maxChunks = max_chunks,
            available = video_available
        )
    }
}
