package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.storyboard.SceneModel

/**
 * Server-side preparation of an uploaded media file: a scene built around it, or its source
 * prepared by a job that is then polled.
 */
interface SceneRepository {

    suspend fun prepare(
        vsid: String,
        mediaHash: String,
        orientation: String,
        hasLogoWatermark: Boolean,
    ): Result<SceneModel, Error>

    /**
     * Gives the id of the preparing job (null when the server names none).
     */
    suspend fun prepareMedia(hash: String): Result<String?, Error>

    /**
     * True once the job reports it is done.
     */
    suspend fun checkPreparedMedia(job: String, hash: String, vsid: String): Result<Boolean, Error>

    class PrepareSceneException(message: String) : ServerErrorException(message)

    class PrepareMediaException(message: String) : ServerErrorException(message)

    sealed class Error {
        object NetworkError : Error()
        object PreparingSceneError : Error()
        object PreparingMediaError : Error()
    }
}
