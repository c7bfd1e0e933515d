package com.valrebex.create.presentation.pts.main.interactor

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import ft.FlowCollector
import xj.ResultState
import com.valrebex.domain.model.ConnectedApp

/**
 * Maps each connected-apps result into a destinations result, passing failures and codes through
 * unchanged.
 */
internal class DestinationsListCollector(
    private val collector: FlowCollector<ResultState<List<PtsDestination>>>,
    private val impl: PtsStatusInteractorImpl,
    private val video: Video,
    private val fillWithDefaultPublishData: Boolean,
) : FlowCollector<ResultState<List<ConnectedApp>>> {
    /**
     * Mapping runs for every Success emission, so storage may be read, cleared or filled again on
     * each upstream refresh.
     */
    override suspend fun emit(value: ResultState<List<ConnectedApp>>) {
        collector.emit(
            when (value) {
                is ResultState.Success -> ResultState.Success(
                    impl.mapBrireNoToDestinations(
                        video,
                        value.data,
                        fillWithDefaultPublishData,
                    )
                )

                is ResultState.Failure -> ResultState.Failure(value.error)

                is ResultState.Code -> ResultState.Code(value.code)
            }
        )
    }
}
