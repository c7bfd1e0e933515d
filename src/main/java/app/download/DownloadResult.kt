package app.download

/**
 * Where one draft video's download stands, kept by vsid in [DraftDownloads.downloads]: still
 * running with its DownloadManager id and percent done, finished at a local file, or failed.
 */
sealed class DownloadResult {
    /** The request that this download answers. */
    abstract val request: DownloadRequest

    class ProgressResult(override val request: DownloadRequest, val downloadId: Long, val progress: Int) : DownloadResult()

    class SuccessResult(override val request: DownloadRequest, val filePath: String) : DownloadResult()

    class FailureResult(override val request: DownloadRequest, val exception: Throwable) : DownloadResult()
}
