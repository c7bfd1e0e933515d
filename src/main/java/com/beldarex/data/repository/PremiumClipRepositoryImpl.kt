/*
 * Fetches premium clip upload data from PremiumClipApi on the IO dispatcher, sets each returned
 * clip's uploadFile from its clientFileId through UploadFileManager, and maps the response to a
 * domain PremiumUpload. Both public calls catch any Throwable inside withContext and return it as
 * a Result error. mapError on that result then logs the message and hands the throwable to the
 * private Throwable.mapError, which turns it into a PremiumClipsRepository.Error. premiumCheck
 * checks connectivity before calling the API, while premiumGet calls the API directly.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.PremiumClipApi
import com.beldarex.data.mapper.toPremiumUpload
import com.beldarex.data.utils.UploadFileManager
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.PremiumUpload
import com.beldarex.domain.repository.PremiumClipsRepository

import logging.AppLogger

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PremiumClipRepositoryImpl(
    private val api: PremiumClipApi,
    private val uploadFileManager: UploadFileManager,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : PremiumClipsRepository {

    override suspend fun premiumCheck(hash: String?): Result<PremiumUpload, PremiumClipsRepository.Error> =
        withContext<Result<PremiumUpload, Throwable>>(Dispatchers.IO) {
            try {
                // When the device is offline, Throwable.mapError classifies the thrown
                // NetworkNotAvailableException as NetworkError, so no server-error event is sent.
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }
                val result = api.premiumCheck(hash)
                // Upload files are attached to the response clips before toPremiumUpload runs, so
                // the mapped model carries them; a null clip list skips this step.
                result.clips?.forEach { clip ->
                    clip.uploadFile = uploadFileManager.assembleUploadFile(clip.clientFileId)
                }
                Result.success(result.toPremiumUpload())
            } catch (e: Throwable) {
                Result.error(e)
            }
        }.mapError { error ->
            AppLogger.e("premiumCheck: error = [${error.message}]")
            error.mapError()
        }

    override suspend fun premiumGet(
        itemType: Int?,
        hash: String?,
        availableClips: String?,
        isInstantPlaybackAvailable: Boolean
    ): Result<PremiumUpload, PremiumClipsRepository.Error> = withContext<Result<PremiumUpload, Throwable>>(Dispatchers.IO) {
        try {
            val response =
                api.premiumGet(
                    itemType,
                    hash,
                    availableClips,
                    if (isInstantPlaybackAvailable) 1 else null
                )
            response.clips?.forEach { clip ->
                clip.uploadFile = uploadFileManager.assembleUploadFile(clip.clientFileId)
            }
            AppLogger.d("premiumGet success: clips = ${response.clips}")
            Result.success(response.toPremiumUpload())
        } catch (e: Throwable) {
            Result.error(e)
        }
    }.mapError { error ->
        AppLogger.e("premiumGet: error = [${error.message}]")
        error.mapError()
    }

    private fun Throwable.mapError(): PremiumClipsRepository.Error =
        when (this@mapError) {
            is NetworkNotAvailableException,
            is SocketTimeoutException
            -> PremiumClipsRepository.Error.NetworkError
            else -> {
                // The tracker gets a new PremiumClipsException with a fixed message, not the
                // caught throwable.
                serverErrorEventTracker.sendEvent(
                    PremiumClipsRepository.PremiumClipsException("Server error when verifying premium clips")
                )
                PremiumClipsRepository.Error.ServerError
            }
        }
}
