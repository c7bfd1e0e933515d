package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.PremiumUpload

/**
 * The premium clips of an upload: whether the server has any for it, and the clips themselves.
 */
interface PremiumClipsRepository {

    suspend fun premiumCheck(hash: String?): Result<PremiumUpload, Error>

    suspend fun premiumGet(
        itemType: Int?,
        hash: String?,
        availableClips: String?,
        isInstantPlaybackAvailable: Boolean
    ): Result<PremiumUpload, Error>

    class PremiumClipsException(message: String) : ServerErrorException(message)

    sealed class Error {
        object NetworkError : Error()
        object ServerError : Error()
    }
}
