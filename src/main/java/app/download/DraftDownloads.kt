package app.download

import androidx.lifecycle.LiveData

/** The draft video downloads (VideoDownloader): the current result of each one, by vsid. */
interface DraftDownloads {
    fun downloads(): Map<String, DownloadResult>

    /** The same map, posted on each change. */
    fun downloadStatuses(): LiveData<out Map<String, DownloadResult>>

    /** Starts downloading the request's file, unless that video is already downloading. */
    fun enqueue(request: DownloadRequest)
}
