package app.download

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video

/** A video to download: where the ask came from, the file chosen and the video it belongs to. */
class DownloadRequest(
    val origin: AnalyticsOrigin?,
    val source: DownloadVideoFile,
    val video: Video
)
