/*
 * Asks the scene repository on the IO dispatcher to prepare a scene from a media hash, orientation
 * and logo-watermark flag, and returns the resulting SceneModel. The task runs as a child of the
 * given parent. A failed repository result becomes PreparingSceneError, and any thrown exception
 * becomes NetworkError.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.Result
import com.beldarex.domain.logE
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.repository.SceneRepository
import com.beldarex.domain.task.impl.BaseTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PrepareSceneTask(
    private val vsid: String,
    private val mediaHash: String,
    private val orientation: String,
    private val hasLogoWatermark: Boolean,
    private val sceneRepository: SceneRepository,
    parent: BaseTask<*, *>,
) : BaseTask<SceneModel, MediaUploadRepository.Error>(parent) {

    override suspend fun runInternal(): Result<SceneModel, MediaUploadRepository.Error> = withContext(Dispatchers.IO) {
        try {
            val preparedSceneResponse = sceneRepository.prepare(vsid, mediaHash, orientation, hasLogoWatermark)
            // Progress is set to complete as soon as the single repository call returns, before
            // its outcome is checked, so a failed preparation also reports 1.
            progress = 1f
            if (preparedSceneResponse.isFailure) {
                logE("Error preparing scene hash: $mediaHash, vsid: $vsid")
                return@withContext Result.error(MediaUploadRepository.Error.PreparingSceneError)
            }
            val scene = preparedSceneResponse.getOrThrow()
            Result.success(scene)
        } catch (t: Throwable) {
            logE("Error preparing scene with error: ${t.message}")
            Result.error(MediaUploadRepository.Error.NetworkError)
        }
    }
}
