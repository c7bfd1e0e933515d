package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.ChunksInfo
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.usecase.cloud.UploadServiceMediaResult

/**
 * Upload of the user's media to a video session (vsid): local files in chunks or as one image,
 * files of a connected service by reference.
 */
interface MediaUploadRepository {

    suspend fun getChunksInfo(
        vsid: String,
        fileId: String,
        fileName: String,
        width: Int,
        height: Int,
        expectChunks: Int,
        duration: Float,
        creationDate: Long,
        isOnlyLibrary: Boolean?,
    ): Result<ChunksInfo, Error>

    /**
     * Gives the hash of a file already in the user's media library; null when it is not there.
     */
    suspend fun medialibExists(
        fileName: String,
        vsid: String,
        serviceName: String?,
    ): Result<String?, Error>

    suspend fun uploadChunk(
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
    ): Result<Unit, Error>

    /**
     * Progress of a service file's transfer, from 0 to 1.
     */
    suspend fun uploadCloudProgress(vsid: String, file: MediaFile): Result<Float, Error>

    suspend fun uploadImage(
        vsid: String,
        hash: String,
        filePath: String,
        fileName: String,
        fileSize: Long,
        fileId: String,
        chunkSize: Long,
        width: Int,
        height: Int,
    ): Result<Unit, Error>

    suspend fun uploadServiceMedia(vsid: String, file: MediaFile): Result<UploadServiceMediaResult, Error>

    class ChunksInfoException(message: String) : ServerErrorException(message)

    class MedialibExistsException(message: String) : ServerErrorException(message)

    class UploadCloudProgressException(message: String) : ServerErrorException(message)

    class UploadImageException(message: String) : ServerErrorException(message)

    class UploadServiceMediaException(message: String) : ServerErrorException(message)

    /**
     * msg is the cause as text where one is known, code the server's or transcoder's error code.
     */
    sealed class Error(val msg: String? = null, val code: Int? = null) {
        object NetworkError : Error()
        object GeneralError : Error()
        object EmptyHashError : Error()
        object UploadCloudProgressError : Error()
        object PreparingSceneError : Error()
        object PreparingMediaError : Error()
        class CancelError(message: String? = null) : Error(message)
        class ChunksInfoError(message: String?, val errorCode: Int?) : Error(message, errorCode)
        class MedialibExistsError(message: String?) : Error(message)
        class UploadServiceMediaError(message: String?) : Error(message)
        class GetFileInfoError(message: String?) : Error(message)
        class CreationGeneralError(message: String?) : Error(message)

        /**
         * Failures of a file on the device; they carry its hash and, where transcoding ran, the
         * result of it.
         */
        sealed class LocalMediaError(
            message: String?,
            val mediaHash: String?,
            val processingResult: ProcessingResult?,
            code: Int? = null
        ) : Error(message, code) {
            class TranscodingError(
                message: String?,
                val errorCode: Int?,
                hash: String?,
                processingResult: ProcessingResult?
            ) : LocalMediaError(message, hash, processingResult, errorCode)

            class MediaCorruptedError(
                message: String?,
                fileHash: String?,
                processingResult: ProcessingResult?
            ) : LocalMediaError(message, fileHash, processingResult)

            class TranscodedMediaCorruptedError(message: String?, mediaFileHash: String?) :
                LocalMediaError(message, mediaFileHash, null)

            class FileNotExists(hash: String?, transcodingFailedSource: ProcessingResult?) :
                LocalMediaError(null, hash, transcodingFailedSource)

            class FileTooLargeError(hash: String?, transcodingFailedSource: ProcessingResult?) :
                LocalMediaError(null, hash, transcodingFailedSource)

            class CalculateChunksInfoError(
                message: String?,
                hash: String?,
                transcodingFailedSource: ProcessingResult?
            ) : LocalMediaError(message, hash, transcodingFailedSource)

            class UploadImageError(message: String?, val errorCode: Int?, hash: String?) :
                LocalMediaError(message, hash, null, errorCode)

            class ChunkUploadError(
                message: String?,
                val errorCode: Int?,
                hash: String?,
                processingResult: ProcessingResult?
            ) : LocalMediaError(message, hash, processingResult, errorCode)

            class LocalMediaNetworkError(hash: String?, processingResult: ProcessingResult? = null) :
                LocalMediaError(null, hash, processingResult)
        }
    }
}
