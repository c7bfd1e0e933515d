/*
 * Asks the scene repository to prepare a media hash on the IO dispatcher and, when that yields a
 * job id, polls the job until it reports prepared. The task runs as a child of the given parent. A
 * failed prepare call maps to PreparingMediaError. Any thrown exception maps to NetworkError,
 * including one from a failed status check through getOrThrow.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.Result
import com.beldarex.domain.logE
import com.beldarex.domain.logI
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.repository.SceneRepository
import com.beldarex.domain.task.impl.BaseTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PrepareMediaTask(
    private val vsid: String,
    private val mediaHash: String,
    private val sceneRepository: SceneRepository,
    parent: BaseTask<*, *>
) : BaseTask<Unit, MediaUploadRepository.Error>(parent) {
    override suspend fun runInternal(): Result<Unit, MediaUploadRepository.Error> = withContext(Dispatchers.IO) {
        try {
            val prepareMediaResponse = sceneRepository.prepareMedia(mediaHash)
            val jobId = if (prepareMediaResponse.isSuccess) prepareMediaResponse.getOrThrow() else null
            if (jobId != null) {
                logI("Prepared media with job : $jobId")

                // Poll until the job reports prepared, waiting after every check
                do {
                    val isPrepared = sceneRepository.checkPreparedMedia(jobId, mediaHash, vsid).getOrThrow()
                    logI("Job $jobId is prepared = $isPrepared")
                    // The delay runs after every check, so a job that is already prepared on the
                    // first check still adds two seconds before the task returns.
                    delay(2000)
                } while (!isPrepared)
            }

            // This runs after the polling block because polling only happens on success, so a
            // failed prepare call falls through to here.
            if (prepareMediaResponse.isFailure) {
                logE("Error preparing media hash: $mediaHash, vsid: $vsid")
                return@withContext Result.error(MediaUploadRepository.Error.PreparingMediaError)
            }

            Result.success()
        } catch (e: Throwable) {
            logE("Error preparing media ${e.message}")
            Result.error(MediaUploadRepository.Error.NetworkError)
        }
    }
}
