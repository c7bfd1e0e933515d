/*
 * Turns a stream of connected-app results into a stream of destination results by wrapping the
 * downstream collector. Each success is mapped by the interactor, using the captured video and
 * fill flag. Failures keep their exception and progress keeps its value, so only the success
 * payload changes type.
 */
package com.valrebex.create.presentation.pts.main.interactor

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import kotlinx.coroutines.flow.FlowCollector
import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp

internal class DestinationsListCollector(
    private val collector: FlowCollector<Result<List<PtsDestination>>>,
    private val impl: PtsStatusInteractorImpl,
    private val video: Video,
    private val fillWithDefaultPublishData: Boolean,
) : FlowCollector<Result<List<ConnectedApp>>> {
    /**
     * The mapping is not a suspend call, so any storage reads and writes it makes run inside this
     * emit, before the downstream collector receives the list.
     */
    override suspend fun emit(value: Result<List<ConnectedApp>>) {
        collector.emit(
            when (value) {
                is Result.Success -> Result.Success(
                    impl.mapBrireNoToDestinations(
                        video,
                        value.value,
                        fillWithDefaultPublishData,
                    )
                )

                is Result.Failure -> Result.Failure(value.exception)

                is Result.Progress -> Result.Progress(value.progress)
            }
        )
    }
}
