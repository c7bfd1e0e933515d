package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.FirebaseTrackerException
import com.beldarex.domain.model.PremiumUpload

/**
 * Checks and fetches the premium clips of an upload (implemented by PremiumClipRepositoryImpl).
 */
interface PremiumClipsRepository {

    suspend fun premiumCheck(hash: String?): Result<PremiumUpload, Error>

    suspend fun premiumGet(
        itemType: Int?,
        hash: String?,
        availableClips: String?,
        isInstantPlaybackAvailable: Boolean
    ): Result<PremiumUpload, Error>

    sealed class Error {
        object ServerError : Error()
        object NetworkError : Error()
    }

    class PremiumClipsException(message: String) : FirebaseTrackerException(message)
}
