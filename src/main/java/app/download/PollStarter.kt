/*
 * Polls a VideoDownloader once a second on the Default dispatcher while it has downloads in
 * progress. Each pass asks the downloader to refresh every ProgressResult entry. When none remain,
 * the loop clears downloader.pollJob so that the next enqueue starts a new poller.
 */
package app.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PollStarter(private val downloader: VideoDownloader) {

    fun start(): Job = GlobalScope.launch {
        withContext(Dispatchers.Default) {
            PollLoop(downloader).run()
        }
    }

    private class PollLoop(private val downloader: VideoDownloader) {

        suspend fun run() {
            var activeDownloads: Int
            // The first check waits one interval, giving a freshly enqueued download time to
            // register with DownloadManager.
            delay(POLL_INTERVAL_MS)
            do {
                val downloads = downloader.downloads()
                downloads.forEach {
                    if (it.value is DownloadResult.ProgressResult) {
                        downloader.updateDownload(it.key, (it.value as DownloadResult.ProgressResult).downloadId)
                    }
                }
                // The count is taken after the refresh, so downloads that finished or failed in
                // this pass are no longer counted; an empty map gives 0 and ends the loop.
                activeDownloads = downloads.takeIf { it.isNotEmpty() }?.count { it.value is DownloadResult.ProgressResult } ?: 0

                if (activeDownloads > 0) {
                    delay(POLL_INTERVAL_MS)
                }
            } while (activeDownloads > 0)
            downloader.pollJob?.cancel()
            downloader.pollJob = null
        }
    }

    companion object {
        private const val POLL_INTERVAL_MS = 1000L
    }

}
