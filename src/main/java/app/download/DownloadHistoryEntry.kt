package app.download

import com.valrebex.create.framework.domain.model.DownloadVideoFile

/** One finished download: the video's vsid, the remote file it came from and where it was saved. */
data class DownloadHistoryEntry(
    val vsid: String,
    val file: DownloadVideoFile,
    val filePath: String
)
