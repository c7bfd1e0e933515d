/*
 * Maps a video job's server status to a display status, letting local download or
 * watermark-removal state for the same vsid take precedence. resolveStatus consults
 * resolveDownloadStatus first, then folds the server types into DONE, ERROR or CREATING.
 */
package app.videostatus

import com.valrebex.create.framework.domain.model.MagistoStatusType
import com.valrebex.create.framework.domain.model.VideoStatusType

class VideoStatusMapper(
    private val getDownloadingState: (String) -> DownloadingState,
    private val isWatermarkRemoving: (String) -> Boolean
) {

    /**
     * If not null, indicates, that the job main status should be overriden by the download or watermark rendering status.
     */
    fun resolveDownloadStatus(vsid: String): VideoStatusType? {
        val downloadingState =
            getDownloadingState(vsid)
        // ERROR maps to DOWNLOADING_FAILED, and only NOT_DOWNLOADING consults the watermark check,
        // so watermark removal is not reported while a download is running or has failed.
        return when (downloadingState) {
            DownloadingState.NOT_DOWNLOADING ->
                if (isWatermarkRemoving(vsid)) VideoStatusType.RENDERING_WATERMARK
                else null
            DownloadingState.DOWNLOADING -> VideoStatusType.DOWNLOADING
            DownloadingState.ERROR -> VideoStatusType.DOWNLOADING_FAILED
        }
    }

    fun resolveStatus(
        type: MagistoStatusType,
        vsid: String
    ): VideoStatusType {

        // We give priority for downloading status
        resolveDownloadStatus(vsid)
            ?.also { return it }

        return when (type) {
            MagistoStatusType.DRAFT, MagistoStatusType.DONE -> VideoStatusType.DONE
            MagistoStatusType.UNKNOWN, MagistoStatusType.ERROR, MagistoStatusType.FATAL_ERROR -> VideoStatusType.ERROR
            // CANCELED is grouped with the in-progress states, so a canceled job shows as
            // CREATING.
            MagistoStatusType.INITIALIZING,
            MagistoStatusType.PROCESSING,
            MagistoStatusType.UPLOADING,
            MagistoStatusType.CANCELED,
            MagistoStatusType.MAKING,
            MagistoStatusType.EDITING -> VideoStatusType.CREATING
        }
    }
}
