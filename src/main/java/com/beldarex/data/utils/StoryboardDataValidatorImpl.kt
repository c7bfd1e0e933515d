/*
 * Checks storyboard data at two stages and reports problems to the error tracker. The source check
 * on the API response gathers one message per bad source, sends them as a tracked exception and
 * then throws. The model check sends a non-critical event and returns a flag instead of throwing.
 */
package com.beldarex.data.utils

import com.beldarex.data.api.entity.response.storyboard.Storyboard
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.analytics.error.FirebaseTrackerException
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.repository.StoryboardRepository

internal class StoryboardDataValidatorImpl(
    private val errorTracker: ErrorEventTracker
) : StoryboardDataValidator {

    @Throws(StoryboardRepository.InvalidDataException::class)
    override fun verifyStoryboardData(storyboard: Storyboard) {
        val message = StringBuilder()
        // The when stops at the first failing check, so a source with zero width and zero height
        // is reported for width only; a null width or height counts as -1 and is shown as "null".
        storyboard.sources.forEach { source ->
            val error: Error? = when {
                (source.width ?: -1) <= 0 -> Error.LessZeroError(
                    paramName = "width",
                    paramValue = source.width ?: "null",
                    hash = source.hash
                )

                (source.height ?: -1) <= 0 -> Error.LessZeroError(
                    paramName = "height",
                    paramValue = source.height ?: "null",
                    hash = source.hash
                )

                source.preview_width <= 0 -> Error.LessZeroError(
                    paramName = "preview_width",
                    paramValue = source.preview_width,
                    hash = source.hash
                )

                source.preview_height <= 0 -> Error.LessZeroError(
                    paramName = "preview_height",
                    paramValue = source.preview_height,
                    hash = source.hash
                )

                else -> null
            }
            if (error != null) message.append("${error.message}; ")
        }
        // The event is sent before the throw, so the failure is recorded regardless of how the
        // caller handles the exception.
        if (message.isNotBlank()) {
            val errorMessage = message.toString()
            errorTracker.sendEvent(FirebaseTrackerException(errorMessage))
            throw StoryboardRepository.InvalidDataException(errorMessage)
        }
    }

    override fun verifyStoryboardModel(storyboardModel: StoryboardModel): Boolean {
        val message = StringBuilder()
        var isStoryboardValid = true

        if (storyboardModel.scenes.isEmpty()) {
            isStoryboardValid = false
            message.append("${Error.SceneListEmptyError(id = storyboardModel.id).message}; ")
        }

        // Non-positive durations are reported but leave the result true; only an empty scene list
        // makes the model invalid.
        storyboardModel.scenes.forEach { scene ->
            if (scene.duration <= 0f) {
                val error = Error.SceneDurationError(duration = scene.duration, sceneId = scene.id)
                message.append("${error.message}; ")
            }
        }

        if (message.isNotBlank()) {
            errorTracker.sendNonCriticalEvent(message.toString())
        }

        return isStoryboardValid
    }
}
