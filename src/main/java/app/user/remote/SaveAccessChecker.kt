package app.user.remote

import com.beldarex.domain.Result
import com.beldarex.domain.repository.UploadRepository
import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.flow.Flow

/**
 * Saves a made video to the user's account and tells whether the user may save one (cap limit,
 * account tier).
 */
interface SaveAccessChecker {

    suspend fun saveVideo(video: Video): Result<String, UploadRepository.Error>

    fun getLimitReachedFlow(): Flow<Boolean>

    suspend fun checkIfUserAllowedToSave(hash: String, fileLocation: String): Result<String?, UploadRepository.Error>
}
