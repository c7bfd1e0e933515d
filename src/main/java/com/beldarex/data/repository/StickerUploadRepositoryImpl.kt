/*
 * Uploads a sticker image, either a local file or a cloud sticker id, and returns it as a domain
 * image-sticker element or a NetworkError/ServerError. Local uploads return a job id and hash, and
 * the status endpoint is then polled every 500 ms until the job reports DONE. Cloud uploads return
 * the composition directly. Both paths convert the composition and take the rect for the requested
 * ratio. Any failure is caught on the IO dispatcher, logged with upload details, and mapped to a
 * domain error, with server-side failures also reported to the error tracker.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.StickerUploadApi
import com.beldarex.data.api.entity.response.storyboard.Composition
import com.beldarex.data.api.entity.response.storyboard.ImageStickerElement
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.beldarex.data.api.entity.response.storyboard.Source
import com.beldarex.data.api.parser.parseError
import com.beldarex.data.mapper.safe
import com.beldarex.data.mapper.toDomain
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.AppDataProvider
import com.beldarex.domain.model.PassthroughErrorModel
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.repository.StickerUploadRepository
import com.beldarex.domain.repository.StickerUploadRepository.Error
import com.beldarex.domain.repository.StickerUploadRepository.StickerUploadException
import com.beldarex.domain.repository.StickerUploadRepository.UploadType
import retrofit2.HttpException
import logging.AppLogger
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state. Each upload call is independent, and only the injected connectivity
 * check, API, client name provider and error tracker are shared.
 */
internal class StickerUploadRepositoryImpl(
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val api: StickerUploadApi,
    private val appDataProvider: AppDataProvider,
    private val serverErrorEventTracker: ErrorEventTracker
) : StickerUploadRepository {

    override suspend fun upload(
        type: UploadType
    ): Result<ImageStickerElementModel, Error> {
        // The whole upload runs on Dispatchers.IO and catches Throwable. Exceptions from error()
        // in the helpers, HTTP errors and timeouts all become Result.error here instead of
        // escaping.
        val result: Result<ImageStickerElementModel, Throwable> = withContext(Dispatchers.IO) {
            try {
                // Connectivity is checked before any request so that an offline device maps to
                // NetworkError in mapError.
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                Result.success(
                    when (type) {
                        is UploadType.CloudImage -> uploadCloudImage(type)
                        is UploadType.LocalImage -> uploadLocalImage(type)
                    }
                )
            } catch (e: Throwable) {
                Result.error(e)
            }
        }

        if (result.isSuccess) {
            // Only the error type differs; a successful result carries no error
            @Suppress("UNCHECKED_CAST")
            return result as Result<ImageStickerElementModel, Error>
        }

        val error = result.errorOrThrow()
        val errorMessage = "Failed to upload sticker, ${type.toErrorMessage()}, error=${error.message}"
        when (error) {
            is HttpException -> {
                // The error body is parsed only for the log line. A missing response or body
                // reaches parseError as null.
                val errorModel = parseError(error.response()?.errorBody()?.string())
                AppLogger.error("$errorMessage, httpError=$errorModel")
            }
            is PassthroughErrorModel -> {
                AppLogger.error("$errorMessage, httpError=${error.model}")
            }
            else -> {
                AppLogger.error("$errorMessage, httpError=null")
            }
        }
        return Result.error(mapError(error))
    }

    private suspend fun uploadLocalImage(type: UploadType.LocalImage): ImageStickerElementModel {
        val response = api.uploadLocalImage(
            vsid = type.vsid.toSimpleRequestBody(),
            file = createFileMultipartBody(filePath = type.filePath, fileName = type.fileName)
        )

        // error() throws IllegalStateException. upload catches it, and mapError reports it as
        // ServerError.
        if (response.isSuccess.not()) {
            error("Response was failed.")
        }

        // Upload success only means a job was accepted. The sticker itself comes from polling the
        // job.
        return checkJobStatus(
            jobId = response.job_id,
            hash = response.hash,
            vsid = type.vsid,
            sceneId = type.sceneId,
            ratio = type.ratio
        )

    }

    private suspend fun uploadCloudImage(type: UploadType.CloudImage): ImageStickerElementModel {
        val response = api.uploadCloudImage(
            vsid = type.vsid.toSimpleRequestBody(),
            stickerHash = type.stickerId.toSimpleRequestBody()
        )

        if (response.isSuccess.not()) {
            error("Response was failed.")
        }

        // A null from the transform, such as a non-image composition, becomes an exception and so
        // a ServerError.
        return transformCompositionElement(
            composition = response.sticker,
            stickerRect = response.stickerRect,
            source = response.source,
            sceneId = type.sceneId,
            ratio = type.ratio
        ) ?: error("Failed to transform composition to ImageSticker")
    }

    private suspend fun checkJobStatus(
        jobId: String,
        hash: String,
        vsid: String,
        sceneId: String,
        ratio: Ratio
    ): ImageStickerElementModel {
        // The loop ends only on a DONE status, an unsuccessful response or a thrown exception.
        // There is no attempt count in this method.
        while (true) {
            val response = api.checkStatus(
                hash = hash, job = jobId,
                vsid = vsid, client = appDataProvider.getClientName()
            )
            if (response.isSuccess.not()) {
                error("Failed to check status of uploaded sticker's job with id $jobId, response not success, $response")
            }

            // Any status string other than exactly "DONE" leads to another 500 ms wait and another
            // request.
            if (response.job_status == JOB_STATUS_DONE) {
                return transformCompositionElement(
                    composition = response.sticker,
                    stickerRect = response.stickerRect,
                    source = response.source,
                    sceneId = sceneId, ratio = ratio
                )
                    ?: error("Failed to check status of uploaded sticker's job with id $jobId, response doesn't contain a valid sticker, $response")
            }

            delay(CHECK_JOB_STATUS_DELAY)
        }
    }

    private fun transformCompositionElement(
        composition: Composition?,
        stickerRect: Map<String, RectResponse>?,
        source: Source?,
        sceneId: String,
        ratio: Ratio
    ): ImageStickerElementModel? {
        // A null map returns null. If the map is present but lacks ratio.value as a key, getValue
        // throws NoSuchElementException, which upload turns into ServerError.
        val ratioRect = stickerRect?.getValue(ratio.value) ?: return null

        return if (composition is ImageStickerElement) {
            // A null source yields an empty sources list. The composition's own rect is replaced
            // by the rect chosen for the ratio.
            composition.safe(
                parentId = sceneId,
                sources = listOfNotNull(source)
            ).toDomain().copy(
                rect = ratioRect.safe().toDomain()
            )
        } else {
            null
        }
    }

    private fun mapError(error: Throwable): Error {
        // Only a missing connection and socket timeouts count as network errors. These are not
        // sent to the tracker.
        return when (error) {
            is NetworkNotAvailableException,
            is SocketTimeoutException -> Error.NetworkError
            else -> {
                val message = "Server error when uploading image sticker, error = ${error.message}"
                val libraryError = StickerUploadException(message)
                // Every other failure, including HTTP errors and failed responses, is wrapped and
                // sent to the tracker before returning ServerError.
                serverErrorEventTracker.sendEvent(libraryError)

                Error.ServerError
            }
        }
    }

    companion object {
        private const val JOB_STATUS_DONE = "DONE"
        /**
         * Milliseconds between status polls, passed to delay.
         */
        private const val CHECK_JOB_STATUS_DELAY = 500L
    }

}

private fun UploadType.CloudImage.toErrorMessage() = "stickerId=$stickerId"

private fun UploadType.LocalImage.toErrorMessage() = "filePath=$filePath, fileName=$fileName"

/**
 * Inside each branch `this` is smart-cast to the subtype. The inner toErrorMessage() therefore
 * resolves to the more specific extension above rather than recursing into this one.
 */
private fun UploadType.toErrorMessage(): String {
    return when (this) {
        is UploadType.LocalImage -> {
            "local image, vsid=$vsid, sceneId=$sceneId, ${toErrorMessage()}"
        }
        is UploadType.CloudImage -> {
            "cloud image, vsid=$vsid, sceneId=$sceneId, ${toErrorMessage()}"
        }
    }
}
