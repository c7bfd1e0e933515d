/*
 * Maps each connected-app result to a video-and-app result for the downstream collector. Failures
 * and progress pass through with their exception or progress. A success triggers a repository
 * lookup of the video by uri, and the returned video is paired with the app.
 */
package com.valrebex.create.presentation.pts.base.viewmodel

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.domain.model.ConnectedApp
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal class FlatMapSuccessCollector(
    private val downstream: FlowCollector<Result<Pair<Video, ConnectedApp>>>,
    private val model: BasePublishViewModel<*>,
    private val videoUri: String,
) : FlowCollector<Result<ConnectedApp>> {
    override suspend fun emit(value: Result<ConnectedApp>) {
        when (val result = value) {
            is Result.Failure -> downstream.emit(Result.Failure(result.exception))

            is Result.Progress -> downstream.emit(Result.Progress(result.progress))

            is Result.Success -> {
                val connectedApp = result.value

                val video = model.brireNoRepository.getVideo(videoUri)
                // A failed or in-progress video lookup replaces the success, so that emission
                // carries no app.
                val mapValue: Result<Pair<Video, ConnectedApp>> = when (video) {
                    is Result.Success -> Result.Success(Pair(video.value, connectedApp))
                    is Result.Failure -> Result.Failure(video.exception)
                    is Result.Progress -> Result.Progress(video.progress)
                }

                downstream.emit(mapValue)
            }
        }
    }
}
