/*
 * Wraps UploadRepository's save and permission check and records whether the user has hit the cap
 * limit. After each call the flag is stored in preferences under "LIMIT_REACHED" and pushed into
 * limitReachedFlow, which getLimitReachedFlow exposes. Observers therefore always see the outcome
 * of the latest call.
 */
package app.account2

import com.beldarex.domain.Result
import com.beldarex.domain.error
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.UploadRepository
import com.valrebex.create.framework.domain.model.Video
import app.data.UserCapLimitPreferences
import app.user.remote.SaveAccessChecker
import kotlinx.coroutines.flow.Flow

class UploadLimitedVideoUseCase(
    val uploadRepository: UploadRepository,
    val capLimitStorage: UserCapLimitPreferences,
    val draftPreviewRepository: PreviewDraftRepository
) : SaveAccessChecker {

    override suspend fun saveVideo(video: Video): Result<String, UploadRepository.Error> {
        val result = uploadRepository.saveVideo(video.hash, video.name)
        if (result.isSuccess()) {
            val url = result.getOrThrow()
            // The draft preview for this vsid is removed only after a successful save.
            draftPreviewRepository.delete(video.vsid)
        }
        // Only ReachedCapLimitError sets the flag, so a success or any other error resets it to
        // false.
        val isError = result.error() is UploadRepository.Error.ReachedCapLimitError
        capLimitStorage.saveBoolean("LIMIT_REACHED", isError)
        capLimitStorage.limitReachedFlow.value = isError
        return result
    }

    override fun getLimitReachedFlow(): Flow<Boolean> {
        return capLimitStorage.limitReachedFlow
    }

    override suspend fun checkIfUserAllowedToSave(
        hash: String,
        fileLocation: String
    ): Result<String?, UploadRepository.Error> {
        val result = uploadRepository.checkIfUserAllowedToSave(hash, fileLocation)
        val isError = result.error() is UploadRepository.Error.ReachedCapLimitError
        capLimitStorage.saveBoolean("LIMIT_REACHED", isError)
        capLimitStorage.limitReachedFlow.value = isError
        // This always returns success. The value is the tier name only for
        // InsufficientAccountTierError, and null for every other outcome, including a cap-limit
        // error, which is reported only through the flag.
        return Result.success((result.error() as? UploadRepository.Error.InsufficientAccountTierError)?.tierName)
    }
}
