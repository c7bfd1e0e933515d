package app.download

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video

/**
 * A video to download: where the ask came from, the file chosen, the video it belongs to and what
 * the file is for, and how it is delivered (named in the download event).
 */
class DownloadRequest(
    val origin: AnalyticsOrigin?,
    val source: DownloadVideoFile,
    val video: Video,
    val type: DownloadRequestType,
    val downloadAction: DownloadAction =
        if (type == DownloadRequestType.EXPORT_SHARE) DownloadAction.SHARE else DownloadAction.DOWNLOAD
)
