/*
 * Generates JPEG thumbnails from video frames and caches them under thumbnailRoot, named by video
 * hash plus start time in milliseconds. storeThumb is the one writer: under retrieverLock it skips
 * existing files, points the shared MediaMetadataRetriever at the url when it changed, grabs the
 * closest frame and saves it. storeThumbList walks a batch on the IO scope, while storeThumbQueued
 * queues single requests and raises a flag that makes the batch loop sleep until the queue is
 * drained. Readers find files by the same naming rule, and deleteUnusedThumbnails keeps only names
 * derived from each scene's first video element.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.VideoElementModel
import logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

class ThumbnailProvider {

    private val coroutineContext: CoroutineContext = Dispatchers.IO
    private val coroutineScope = CoroutineScope(coroutineContext)

    /**
     * Pending single-thumbnail requests; a drain coroutine is launched only when an item is added
     * to an empty queue, and later additions are picked up by that running drain.
     */
    private var queue: BlockingQueue<ThumbnailItem> = LinkedBlockingQueue()

    private var retriever: MediaMetadataRetriever? = null
    private var isReady = false

    var thumbnailRoot = ""

    /**
     * Lets consecutive requests for the same video reuse the retriever without resetting its data
     * source.
     */
    private var currentUrl: String = ""

    private val retrieverLock = Any()

    /**
     * Takes one item, stores it, then recurses while anything is still queued, so items added
     * during processing are handled by the same drain; recursion depth grows with the number of
     * queued items.
     */
    private fun downloadThumbnail() {
        val thumbnailItem = queue.poll()
        if (thumbnailItem != null) {
            storeThumb(
                videoHash = thumbnailItem.videoHash,
                url = thumbnailItem.url,
                startTime = thumbnailItem.ms
            )
        }
        val item = queue.peek()
        if (item != null) {
            downloadThumbnail()
        }
    }
    private fun generateThumb(ms: Long): Bitmap? {
        if (!isReady) return null
        // getFrameAtTime expects microseconds, so milliseconds are multiplied by 1000;
        // OPTION_CLOSEST picks the nearest frame rather than the nearest key frame.
        return retriever?.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
    }

    /**
     * startTime is in seconds and truncated to whole milliseconds, e.g. hash "abc" with 1.5 gives
     * "abc1500.jpg".
     */
    private fun getBitmapName(videoHash: String, startTime: Float) =
        videoHash + (startTime * 1000).toLong() + ".jpg"

    private fun saveBitmap(bmp: Bitmap, name: String): String? {
        return try {
            val tempFile = File(thumbnailRoot, "temp_$name")
            val file = File(thumbnailRoot, name)
            
            // Writing to a temp file first means the final name appears only after the JPEG is
            // fully written, so doesFileExist does not report a partial file.
            FileOutputStream(tempFile).use { out ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            
            tempFile.renameTo(file)
            file.path
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun setRetriever(url: String) {
        if (retriever == null)
            retriever = MediaMetadataRetriever()

        try {
            retriever?.setDataSource(url, HashMap())
            isReady = true
            currentUrl = url
        } catch (t: Throwable) {
            AppLogger.logger.e(t, "Set data source to retriever")
            // After a failure the retriever is dropped, so the next storeThumb sees null and
            // retries setDataSource; generateThumb then yields null through the null retriever.
            retriever?.release()
            retriever = null
        }
    }

    internal fun storeThumb(videoHash: String, url: String, startTime: Float) {
        synchronized(retrieverLock) {
            val bitmapName = getBitmapName(videoHash, startTime)
            if (!doesFileExist(bitmapName)) {
                if (url != currentUrl || retriever == null) {
                    setRetriever(url)
                }
                // Seconds to milliseconds, e.g. 2.25 becomes 2250, which generateThumb turns into
                // 2,250,000 microseconds.
                val bmp = generateThumb((startTime * 1000L).toLong())
                if (bmp != null)
                    saveBitmap(bmp, bitmapName)
            }

        }
    }

    fun deleteUnusedThumbnails(scenes: List<SceneModel>, context: Context) {
        val actualThumbnailsList = getActualThumbnailsList(scenes)
        val thumbDir = File(thumbnailRoot)
        if (thumbDir.exists()) {
            // Every file not in the expected list is deleted, including any leftover temp_ files.
            val files = thumbDir.listFiles()
            files?.forEach {
                if (!actualThumbnailsList.contains(it.name)) {
                    it.delete()
                }
            }
        }
    }

    fun doesFileExist(bitmapName: String): Boolean {
        // With no root configured every thumbnail is reported missing.
        if(thumbnailRoot.isEmpty()){
            return false
        }
        val root = File(thumbnailRoot)
        if (!root.exists()) {
            // Creating the directory here means a later saveBitmap has a folder to write into.
            root.mkdirs()
        }
        val file = File(thumbnailRoot, bitmapName)
        return file.exists()
    }

    fun getActualThumbnailsList(scenes: List<SceneModel>): List<String> {
        // Only the first video element of each scene counts; scenes without video contribute no
        // name.
        return scenes.filter { it.videoElements.isNotEmpty() }
            .map { scene ->
                val videoElementModel = scene.videoElements.first()
                val bitmapName =
                    getBitmapName(videoElementModel.sourceHash, videoElementModel.startTime)
                bitmapName
            }
    }

    fun getThumbnailIfExist(videoHash: String, startTime: Float): Bitmap? {
        val bitmapName = getBitmapName(videoHash, startTime)
        try {
            if (doesFileExist(bitmapName)) {
                val file = File(thumbnailRoot, bitmapName)
                val options = BitmapFactory.Options()
                // RGB_565 uses two bytes per pixel and drops alpha; sample size 1 keeps full
                // resolution.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                options.inJustDecodeBounds = false
                options.inSampleSize = 1
                return BitmapFactory.decodeFile(file.absolutePath, options)
            }
        } catch (e: Exception) {
            AppLogger.logger.e(e, "Failed to decode file")
        }
        return null
    }

    fun getThumbnailPathIfExist(videoHash: String, startTime: Float): String? {
        val bitmapName = getBitmapName(videoHash, startTime)
        if(thumbnailRoot.isEmpty()){
            return  null
        }
        val root = File(thumbnailRoot)
        if (!root.exists()) {
            root.mkdirs()
        }
        val file = File(thumbnailRoot, bitmapName)
        if (file.exists()) {
            // Returns a file URI string rather than a plain path.
            return Uri.fromFile(file).toString()
        }
        return null
    }
    /**
     * Handshake with storeThumbQueued: single requests set shouldPauseTotalThumbsJob, and the
     * batch loop reports totalThumbsJobPaused once it stops between items.
     */
    private var shouldPauseTotalThumbsJob = false
    /**
     * Starts true so a queued request proceeds at once when no batch is running.
     */
    private var totalThumbsJobPaused = true
    private var totalThumbsJob: Job? = null

    fun storeThumbList(sceneList: List<VideoElementModel>) {
        if (sceneList.isEmpty()) return
        coroutineScope.launch {
            totalThumbsJobPaused = false
            totalThumbsJob = launch {
                for (videoElementModel in sceneList) {
                    // Yield to queued single-thumbnail requests until they are done
                    while (shouldPauseTotalThumbsJob) {
                        totalThumbsJobPaused = true
                        // Polling every 2 seconds means a batch resumes up to 2 seconds after the
                        // queue drains.
                        delay(2000)
                    }
                    totalThumbsJobPaused = false
                        storeThumb(videoElementModel.sourceHash, videoElementModel.url, videoElementModel.startTime)
                }
            }

            totalThumbsJob?.join()
            // Marks the batch as paused once finished so later queued requests do not wait on it.
            totalThumbsJobPaused = true
        }
    }

    fun storeThumbQueued(videoHash: String, url: String, startTime: Float, context: Context) {

        if (queue.isEmpty()) {
            queue.add(ThumbnailItem(videoHash, url, startTime))
            coroutineScope.launch {
                shouldPauseTotalThumbsJob = true
                // Waits, polling every 500 ms, until the batch loop reaches its pause point
                // between items; a storeThumb already running finishes first.
                while (!totalThumbsJobPaused) {
                    delay(500)
                }
                downloadThumbnail()
                shouldPauseTotalThumbsJob = false
            }
        } else {
            queue.add(ThumbnailItem(videoHash, url, startTime))
        }
    }

    companion object {
        /**
         * The lazy holder creates the single shared instance on first access.
         */
        val instance: ThumbnailProvider by lazy { HOLDER.INSTANCE }
    }

    object HOLDER {
        val INSTANCE = ThumbnailProvider()
    }

}
