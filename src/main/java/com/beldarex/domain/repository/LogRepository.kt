package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.transcoding.TranscodingParams

/**
 * Reports upload and transcoder failures to the server log and analytics.
 */
interface LogRepository {

    suspend fun logMediaUploadError(
        vsid: String,
        mediaUploadError: MediaUploadRepository.Error,
        flow: String
    ): Result<Unit, Error>

    suspend fun logTranscoderError(
        transcodingParams: TranscodingParams,
        isPremiumTranscode: Boolean,
        transcoderCodec: String,
        queueSize: Int,
        error: Throwable?
    ): Result<Unit, Error>

    sealed class Error {
        object NetworkError : Error()
        object ServerError : Error()
    }
}
