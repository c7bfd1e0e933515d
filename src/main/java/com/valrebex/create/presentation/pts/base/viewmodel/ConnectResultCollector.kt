/*
 * Turns each connect result into parent-model state: progress sets loading, success stores the
 * returned video and connected app, and any exception goes to handleApiError.
 */
package com.valrebex.create.presentation.pts.base.viewmodel

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.domain.model.ConnectedApp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the result of a call to connect a [Video] to a [ConnectedApp].
 *
 * @param model Parent model to notify of progress/results
 */
internal class ConnectResultCollector(private val model: BasePublishViewModel<*>) :
    FlowCollector<Result<Pair<Video, ConnectedApp>>> {

    override suspend fun emit(value: Result<Pair<Video, ConnectedApp>>) {
        if (value is Result.Progress) {
            value.progress.also { model.isLoading.value = true }
        }

        if (value is Result.Success) {
            val (video, connectedApp) = value.value
            model.videoEventDelegate.post(video)
            model.video = video
            model.connectedApp = connectedApp
            // Runs after both fields are assigned, so the check sees the new app and the new
            // video's publishToSocial.
            model.checkForPtsErrors(model.connectedApp, model.video.publishToSocial)
        }

        value.exceptionOrNull()?.apply {
            model.handleApiError(this)
        }

        // Progress leaves loading on; only a Success or Failure turns it off.
        if (value is Result.Success || value is Result.Failure) {
            model.isLoading.value = false
        }
    }
}
