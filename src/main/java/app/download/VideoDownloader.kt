/*
 * Queues video downloads with Android's DownloadManager and tracks each one by vsid as a
 * DownloadResult in a concurrent map. Snapshots of that map are published through SingleLiveData.
 * Status reaches updateDownload from two sources: PollStarter's loop and a broadcast receiver for
 * completed downloads. updateDownload turns the DownloadManager status into progress, success or
 * failure. Successful files are saved to history, and finished entries are removed from the map
 * after they are posted.
 */
package app.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import com.beldarex.presentation.ui.base.view.SingleLiveData
import network.NetworkStatus
import network.errors.DownloadStoppedError
import network.errors.DuplicateMovieError
import network.errors.GenericDownloadError
import network.errors.NetworkUnavailableError
import kotlinx.coroutines.Job
import java.io.File
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.math.roundToInt

class VideoDownloader(context: Context, private val connectivity: NetworkStatus, private val history: DownloadStorage) : DraftDownloads {

    /**
     * Set by enqueue when it starts a poller and cleared by the poll loop once nothing is in
     * progress, so null means no loop is running.
     */
    var pollJob: Job? = null

    private val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Holds a ProgressResult while a download runs; success and failure results are posted and
     * then removed.
     */
    private val downloads = ConcurrentHashMap<String, DownloadResult>()
    private val downloadsLiveData = SingleLiveData(ConcurrentHashMap<String, DownloadResult>())
    /**
     * Matches every character except ASCII letters, digits and spaces; buildRequest strips these
     * from file names.
     */
    private val nonFilenameChars = Pattern.compile("[^A-Za-z0-9 ]")

    init {
        context.registerReceiver(
            object: BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    // The completion broadcast carries only a download id, so the vsid is looked
                    // up; the default -1 is passed when the extra is missing.
                    updateDownload(null, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1))
                }
            },
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    internal fun updateDownload(vsid: String?, downloadId: Long) {
        // If the id belongs to no ProgressResult, the method returns before querying
        // DownloadManager.
        val msd: String = vsid ?: findVsidByDownloadId(downloadId) ?: return

        downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use {
            // The cursor is not checked here; the column helpers give 0 or null on an empty
            // cursor, and status 0 matches no branch.
            it.moveToFirst()

            val bytesSoFar = it.intColumn(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
            val totalSize = it.intColumn(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
            val status = it.intColumn(DownloadManager.COLUMN_STATUS)
            val reason = it.intColumn(DownloadManager.COLUMN_REASON)
            val localUri = it.stringColumn(DownloadManager.COLUMN_LOCAL_URI)

            when (status) {
                // A success row without a local URI leaves the entry as a ProgressResult, so the
                // next poll checks it again.
                DownloadManager.STATUS_SUCCESSFUL -> if (localUri != null) {
                    onDownloadSuccess(downloadId, localUri)
                }
                // A download still pending while the device is connected is failed as a network
                // error; while offline it keeps waiting.
                DownloadManager.STATUS_PENDING -> if (connectivity.isConnected()) {
                    failDownload(DownloadManager.ERROR_HTTP_DATA_ERROR, downloadId, msd)
                }
                DownloadManager.STATUS_PAUSED -> failDownload(if (connectivity.isConnected()) DownloadManager.ERROR_HTTP_DATA_ERROR else DownloadManager.ERROR_UNKNOWN, downloadId, msd)
                DownloadManager.STATUS_RUNNING -> {
                    var progress = 0
                    try {
                        // For example, 2,500,000 of 10,000,000 bytes gives 25. With 0 of 0 bytes
                        // the quotient is NaN, roundToInt throws, and progress stays 0.
                        progress = (bytesSoFar / totalSize.toDouble() * 100).roundToInt()
                    } catch (ignored: Throwable) {
                    }

                    (downloads[msd] as? DownloadResult.ProgressResult)?.run {
                        downloads.put(msd, DownloadResult.ProgressResult(request, downloadId, progress))
                    }

                    downloadsLiveData.postValue(downloads)
                }
                DownloadManager.STATUS_FAILED -> failDownload(reason, downloadId, msd)
            }
        }
    }

    override fun enqueue(request: DownloadRequest) {
        val vsid = request.video.vsid
        // A vsid that is already downloading is not queued again; observers just get the current
        // map.
        if (downloads.containsKey(vsid) && downloads[vsid] is DownloadResult.ProgressResult) {
            downloadsLiveData.value = downloads
            return
        }

        try {
            val downloadId = downloadManager.enqueue(buildRequest(request))
            downloads[vsid] = DownloadResult.ProgressResult(request, downloadId, 0)
            // A new poller starts only if none is running.
            pollJob ?: run { pollJob = PollStarter(this).start() }
        } catch (exception: Exception) {
            // An IllegalStateException whose message mentions "Movies" is reported as
            // DuplicateMovieError; every other exception becomes GenericDownloadError.
            downloads[vsid] = DownloadResult.FailureResult(request, if (exception is IllegalStateException && exception.message?.contains("Movies") == true)
                DuplicateMovieError()
            else GenericDownloadError())
        }
        downloadsLiveData.value = downloads
    }

    override fun downloads(): ConcurrentHashMap<String, DownloadResult> {
        return downloads
    }

    override fun downloadStatuses(): SingleLiveData<ConcurrentHashMap<String, DownloadResult>> {
        return downloadsLiveData
    }

    fun buildRequest(request: DownloadRequest): DownloadManager.Request {
        // "Cat & Dog!" becomes "Cat  Dog". A name left blank after stripping gets "video" plus a
        // random int, which may be negative, such as "video-42".
        val fileName = nonFilenameChars.matcher(request.video.name).replaceAll("").takeIf { it.trim().isNotEmpty() }
            ?: ("video" + Random().nextInt())

        return DownloadManager.Request(Uri.parse(request.source.url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "Clipworks" + File.separator + fileName + ".mp4")
    }

    /**
     * Only ProgressResult entries match, so ids of finished or failed downloads resolve to null.
     */
    internal fun findVsidByDownloadId(downloadId: Long): String? {
        downloads.keys.forEach {
            if (downloads[it] is DownloadResult.ProgressResult && (downloads[it] as DownloadResult.ProgressResult).downloadId == downloadId) {
                return it
            }
        }
        return null
    }

    internal fun onDownloadSuccess(downloadId: Long, filePath: String) {
        val vsid = findVsidByDownloadId(downloadId)
        vsid?.run {
            // findVsidByDownloadId only returns keys whose value is a ProgressResult.
            val progress = downloads[this] as DownloadResult.ProgressResult
            downloads[this] = DownloadResult.SuccessResult(progress.request, filePath)

            history.save(
                DownloadHistoryEntry(
                    this,
                    progress.request.source,
                    filePath
                )
            )
        }

        // The copy is taken before removal, so observers still see the SuccessResult. An unknown
        // id posts the map unchanged.
        downloadsLiveData.postValue(ConcurrentHashMap(downloads))
        vsid?.run {
            downloads.remove(this)
        }
    }

    internal fun failDownload(reason: Int, downloadId: Long, msd: String) {
        // If no entry exists for msd, only a snapshot of the current map is posted.
        downloads[msd]?.run {
            // A data error maps to NetworkUnavailableError and insufficient space maps to
            // DownloadStoppedError; any other reason, including the ERROR_UNKNOWN used for offline
            // pauses, becomes a plain Exception.
            val exception = when (reason) {
                DownloadManager.ERROR_HTTP_DATA_ERROR ->
                    NetworkUnavailableError()
                DownloadManager.ERROR_INSUFFICIENT_SPACE ->
                    DownloadStoppedError()
                else -> Exception("Could not finish download for $msd, download manager reason: $reason")
            }

            downloads[msd] = DownloadResult.FailureResult(request, exception)
            downloadsLiveData.postValue(ConcurrentHashMap(downloads))
            // Removing the entry after posting stops the poller from checking it again, and
            // DownloadManager.remove drops the download from the system queue.
            downloads.remove(msd)
            downloadManager.remove(downloadId)
        } ?: downloadsLiveData.postValue(ConcurrentHashMap(downloads))
    }

    /**
     * An empty cursor or a missing column reads as 0.
     */
    private fun Cursor.intColumn(name: String): Int =
        if (count == 0) 0
        else getColumnIndex(name).takeIf { it >= 0 }?.run(::getInt) ?: 0

    /**
     * An empty cursor or a missing column reads as null.
     */
    private fun Cursor.stringColumn(name: String): String? =
        if (count == 0) null
        else getColumnIndex(name).takeIf { it >= 0 }?.run(::getString)
}
