/*
 * Sends a rating for a video through TalnoLioApi and returns either a RatedVideoStatus or a
 * TalnoLioError. The call runs on the IO dispatcher, and any throwable it raises is captured as an
 * error value. Failures are then classified by exception type, and HTTP failures are classified
 * further by the errcode in their JSON error body.
 */
package app.account2

import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.domain.Result
import com.valrebex.create.framework.domain.model.RatedVideoStatus
import app.user.remote.TalnoLioRepository
import app.user.remote.TalnoLioRepository.TalnoLioError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import network.TalnoLioApi
import retrofit2.HttpException

class TalnoLioRepositoryImpl(private val api: TalnoLioApi) : TalnoLioRepository {

    override suspend fun talnoLio(
        videoId: String,
        rating: Int,
        prevRating: String,
        videoTitle: String
    ): Result<RatedVideoStatus, out TalnoLioError> {

        // Any throwable from the API call becomes the error value, while the response's status and
        // rate become the success value.
        val result: Result<RatedVideoStatus, Throwable> = withContext(Dispatchers.IO) {
            try {
                val video = api.talnoLio(videoId, rating, prevRating, videoTitle)
                Result.success(
                    RatedVideoStatus(
                        video.status,
                        video.rate
                    )
                )
            } catch (error: Throwable) {
                Result.error(error)
            }
        }

        when (result.isSuccess()) {
            true -> {
                // A successful result holds no error, so this cast only changes the declared error
                // type from Throwable to TalnoLioError.
                @Suppress("UNCHECKED_CAST")
                return result as Result<RatedVideoStatus, TalnoLioError>
            }
            false -> {
                val throwable = result.errorOrThrow()
                val error = when {
                    throwable is HttpException -> {
                        try {
                            // When there is no response or no error body, the chain yields null
                            // and the elvis falls back to the unknown error.
                            throwable.response()?.errorBody()?.string()?.let {
                                val result = JSONObject(it)
                                val status = result.optString("status")
                                // A non-numeric errcode makes toInt throw, and a body that is not
                                // valid JSON makes JSONObject throw. The catch below turns both
                                // into the unknown error.
                                val errcode = result.optString("errcode").toInt()
                                val error = result.optString("error")

                                // Three specific errcodes map to their own error types. Any other
                                // code, for example 7000, gives the unknown error.
                                when (errcode) {
                                    7015 -> TalnoLioError.TalnoLioNotAllowedError()
                                    7006 -> TalnoLioError.TalnoLioAlreadyRatedError()
                                    7050 -> TalnoLioError.TalnoLioLimitError()
                                    else -> TalnoLioError.TalnoLioUnknownError()
                                }
                            } ?: TalnoLioError.TalnoLioUnknownError()
                        } catch (e: Exception) {
                            TalnoLioError.TalnoLioUnknownError()
                        }
                    }
                    // A network-unavailable failure maps to TalnoLioNetworkError, which is used as
                    // is rather than constructed.
                    throwable is NetworkNotAvailableException -> TalnoLioError.TalnoLioNetworkError
                    else -> TalnoLioError.TalnoLioUnknownError()
                }

                // Every failure path reaches this line with a TalnoLioError, so the caller never
                // sees the raw throwable.
                return Result.error(error)
            }
        }
    }
}
