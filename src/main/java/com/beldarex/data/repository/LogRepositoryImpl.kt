/*
 * Sends client error reports to a remote log endpoint and turns any failure into a
 * LogRepository.Error. Each public method does its work on Dispatchers.IO and captures the outcome
 * as a Result<Unit, Throwable>. Failures are then mapped through handleError. Connectivity loss
 * and socket timeouts become NetworkError. Every other failure becomes ServerError and is also
 * reported to the error tracker, using an exception specific to the calling method. Upload errors
 * are additionally sent as an analytics event and are deduplicated per vsid through a
 * SharedPreferences flag.
 */
package com.beldarex.data.repository

import android.content.SharedPreferences
import com.beldarex.data.api.LogApi
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.analytics.error.FirebaseTrackerException
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.transcoding.TranscodingParams
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogRepositoryImpl(
    private val api: LogApi,
    private val networkStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker,
    private val analyticsTracker: AnalyticsTracker,
    private val preferences: SharedPreferences
) : LogRepository {

    /**
     * Returns success without sending anything when this vsid was already flagged. A later call
     * for the same vsid stays silent even if this attempt's log request failed.
     */
    override suspend fun logMediaUploadError(
        vsid: String,
        mediaUploadError: MediaUploadRepository.Error,
        flow: String
    ): Result<Unit, LogRepository.Error> {
        // Exceptions are caught inside the IO block so the repository hands back a Result instead
        // of throwing.
        val result: Result<Unit, Throwable> = withContext(Dispatchers.IO) {
            try {
                // The runtime subclass name of the error, not the declared type, goes into both
                // the analytics event and the log message.
                val errorType = mediaUploadError::class.java.simpleName
                // The error is reported only once per video session
                val isErrorAlreadySent = preferences.getBoolean(vsid, false)
                if (!isErrorAlreadySent) {
                    // The flag is stored before the event and the request, so an exception from
                    // either still leaves the session marked as reported.
                    preferences.edit().putBoolean(vsid, true).apply()
                    // The analytics event goes out before the connectivity check, so it is
                    // recorded even when the log request cannot be sent.
                    analyticsTracker.sendEvent(
                        "uploading_error", mapOf(
                            "error_type" to errorType,
                            "flow" to flow
                        )
                    )
                    if (networkStatus.isAvailable) {
                        val logMsg =
                            "Media uploading error: vsid=$vsid, flow=$flow, errorName=${errorType}, errorMsg=[${mediaUploadError.msg}]"
                        api.log(url = LOG_API_URL, level = LOG_TYPE_ERROR, message = logMsg)
                    } else {
                        // Thrown only so that handleError maps it to NetworkError.
                        throw NetworkNotAvailableException()
                    }
                }
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.error(e)
            }
        }
        // A success result is passed on by casting it, since it carries no error value.
        return if (!result.isSuccess()) {
            val errorObj = result.errorOrThrow()
            val error = errorObj.handleError(LogMediaUploadingException())
            return Result.error(error)
        } else result as Result<Unit, LogRepository.Error>
    }

    override suspend fun logTranscoderError(
        transcodingParams: TranscodingParams,
        isPremiumTranscode: Boolean,
        transcoderCodec: String,
        queueSize: Int,
        error: Throwable?
    ): Result<Unit, LogRepository.Error> {
        val result: Result<Unit, Throwable> = withContext(Dispatchers.IO) {
            try {
                if (networkStatus.isAvailable) {
                    // A null error renders as "null" for both the message and the cause.
                    val logMsg =
                        "AndroidTranscoderError: " + "transcoderCodec = $transcoderCodec, " + "transcoding params = $transcodingParams, " + "isPremiumTranscode = $isPremiumTranscode, " + "transcoder queue size = $queueSize, " + "error message = ${error?.message}, " + "error cause = ${error?.cause}"
                    api.log(url = LOG_API_URL, level = LOG_TYPE_ERROR, message = logMsg)
                } else {
                    throw NetworkNotAvailableException()
                }
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.error(e)
            }
        }
        return if (!result.isSuccess()) {
            val errorObj = result.errorOrThrow()

            // LogTranscoderException is what the tracker receives if this failure is classed as a
            // server error.
            val error = errorObj.handleError(LogTranscoderException())
            return Result.error(error)
        } else result as Result<Unit, LogRepository.Error>
    }

    /**
     * Only the ServerError branch has a side effect: apply sends the tracking event and still
     * returns ServerError itself.
     */
    private fun Throwable.handleError(trackingException: FirebaseTrackerException): LogRepository.Error {
        return when (this) {
            is NetworkNotAvailableException -> LogRepository.Error.NetworkError
            is SocketTimeoutException ->
                LogRepository.Error.NetworkError
            else -> LogRepository.Error.ServerError.apply {
                serverErrorEventTracker.sendEvent(exception = trackingException)
            }
        }
    }

    companion object {
        private const val LOG_API_URL = "https://log-service.example/api/client/log"
        private const val LOG_TYPE_ERROR = "error"
    }
}
