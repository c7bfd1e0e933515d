package app.user.remote

import com.beldarex.domain.Result
import com.valrebex.create.framework.domain.model.RatedVideoStatus

/**
 * Sends the user's rating of a video to the app's server.
 */
interface TalnoLioRepository {

    suspend fun talnoLio(
        videoId: String,
        rating: Int,
        prevRating: String,
        videoTitle: String
    ): Result<RatedVideoStatus, out TalnoLioError>

    /**
     * Why a rating was refused: the server's error codes 7015, 7006 and 7050, no network, or
     * anything else.
     */
    sealed class TalnoLioError {
        class TalnoLioNotAllowedError : TalnoLioError()
        class TalnoLioAlreadyRatedError : TalnoLioError()
        class TalnoLioLimitError : TalnoLioError()
        class TalnoLioUnknownError : TalnoLioError()
        object TalnoLioNetworkError : TalnoLioError()
    }
}
