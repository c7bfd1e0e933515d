package brireno.injection

import ay.Scope2
import app.videolist.DraftMediaErrorHandler
import app.download.DownloadResult
import app.download.DraftRepositoryImpl2
import xx.ParametersHolder
import app.videostatus.DownloadingState
import app.videostatus.VideoStatusMapper

/**
 * Draft download state comes from the current downloads map on each call, so the mapper always
 * sees the latest entry for a vsid; a missing entry means ABSENT.
 */
internal val videoStatusMapperDefinition: Scope2.(ParametersHolder) -> VideoStatusMapper = {
    val store = get<DraftRepositoryImpl2>()
    val failures: DraftMediaErrorHandler = get()
    VideoStatusMapper(
        getDownloadState = { vsid ->
            when (store.downloads()[vsid]) {
                is DownloadResult.FailureResult -> DownloadingState.FAILED
                is DownloadResult.SuccessResult,
                is DownloadResult.ProgressResult -> DownloadingState.DOWNLOADING
                null -> DownloadingState.ABSENT
            }
        },
        hasCreationJob = failures::hasJob,
    )
}
