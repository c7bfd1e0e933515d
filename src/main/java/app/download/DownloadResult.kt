package app.download

/**
 * Where one draft video's download stands, kept by vsid in [DraftRepositoryImpl2.downloads]: still
 * running with its DownloadManager id and percent done, finished at a local file, or failed.
 */
sealed class DownloadResult {
    class ProgressResult(val downloadId: Long, val progress: Int) : DownloadResult()

    class SuccessResult(val filePath: String) : DownloadResult()

    class FailureResult(val exception: Throwable) : DownloadResult()
}
