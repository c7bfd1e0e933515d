package com.valrebex.create.presentation.pts.base.viewmodel

import com.beldarex.domain.util.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Connects the app and refreshes the video for each collected result
 *
 * @param model Parent model to notify of progress/results
 * @param accessToken Access token to use for connecting the [ConnectedApp]
 * @param videoUri Uri of the video to connect to the app
 */
internal class ConnectAppCollector(
    private val model: BasePublishViewModel<*>,
    private val accessToken: String,
    private val videoUri: String
) :
    FlowCollector<Result<*>> {

    /**
     * The collected value is ignored; every emission, progress included, starts a new connect and
     * refresh.
     */
    override suspend fun emit(value: Result<*>) {
        // The video is refreshed only after connecting succeeds, so the pair holds the video as
        // seen after connecting.
        FlatMapSuccessFlow(
            model.brireNoInteractor.connectApp(model.connectedAppType, accessToken),
            model,
            videoUri
        ).collect(ConnectResultCollector(model))
    }
}
