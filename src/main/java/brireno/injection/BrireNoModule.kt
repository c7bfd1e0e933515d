/*
 * Koin definition building a VideoStatusMapper from the resolved DraftDownloads store and
 * DraftMediaErrorHandler. It maps each id's current download result to a downloading state and
 * delegates watermark-removal checks to the handler's isProcessing.
 */
package brireno.injection

import org.koin.core.scope.Scope
import app.videolist.DraftMediaErrorHandler
import app.download.DownloadResult
import app.download.DraftDownloads
import org.koin.core.parameter.ParametersHolder
import app.videostatus.DownloadingState
import app.videostatus.VideoStatusMapper

internal val videoStatusMapperDefinition: Scope.(ParametersHolder) -> VideoStatusMapper = {
    val store = get<DraftDownloads>()
    val failures: DraftMediaErrorHandler = get()
    VideoStatusMapper(
        getDownloadingState = { vsid ->
            when (store.downloads()[vsid]) {
                is DownloadResult.FailureResult -> DownloadingState.ERROR
                is DownloadResult.SuccessResult -> DownloadingState.NOT_DOWNLOADING
                is DownloadResult.ProgressResult -> DownloadingState.DOWNLOADING
                // An id with no download entry counts the same as a finished download.
                null -> DownloadingState.NOT_DOWNLOADING
            }
        },
        isWatermarkRemoving = failures::isProcessing,
    )
}
