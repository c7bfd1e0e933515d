/*
 * Supplies Glide with a video frame as bytes: the frame nearest a source instant in the video,
 * fitted to a fixed width and height. Glide calls loadData, which starts a coroutine on the IO
 * dispatcher, gets a retriever from the supplied provider and hands it to thumbnailAt. That method
 * reads the frame while holding the retriever's lock, then scales and crops it if its size is off.
 * The bitmap is turned into bytes and wrapped in a ByteBuffer for the callback. Any exception goes
 * to onLoadFailed instead.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import android.webkit.URLUtil
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VideoThumbnailFetcher(
    private val request: TimelineVideoSourceInstant,
    private val width: Int,
    private val height: Int,
    private val provideMetadataRetriever: suspend () -> MediaMetadataRetriever
) : DataFetcher<ByteBuffer> {

    override fun cleanup() = Unit

    override fun cancel() = Unit

    /**
     * Only file URLs count as local; every other scheme is reported as remote, which Glide weighs
     * when choosing what to cache.
     */
    override fun getDataSource(): DataSource =
        if (URLUtil.isFileUrl(request.url)) DataSource.LOCAL else DataSource.REMOTE

    override fun getDataClass(): Class<ByteBuffer> = ByteBuffer::class.java

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        launchCoroutine {
            val bitmap = try {
                // The instant's value is passed as microseconds, the unit the retriever's frame
                // methods take.
                thumbnailAt(
                    retriever = provideMetadataRetriever.invoke(),
                    us = request.sourceInstant.value,
                    width = width,
                    height = height
                )
            } catch (exception: Exception) {
                // Errors from the provider or from frame extraction both end here, and the return
                // keeps onDataReady from also being called.
                callback.onLoadFailed(exception)
                return@launchCoroutine
            }
            // When no frame is found, onDataReady receives null rather than a failure.
            callback.onDataReady(bitmap?.toByteArray()?.let { ByteBuffer.wrap(it) })
        }
    }

    private fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.IO).launch(block = block)
    }

    private suspend fun thumbnailAt(
        retriever: MediaMetadataRetriever,
        us: Long,
        width: Int,
        height: Int
    ): Bitmap? = withContext(Dispatchers.IO) {
        // On API 30 and later the frame is requested as ARGB_8888 at the target size; older
        // versions fetch the closest sync frame at full size. The retriever is held locked while
        // in use, as the loader's pool releases an evicted retriever under the same lock.
        val thumbnail = synchronized(retriever) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val params = MediaMetadataRetriever.BitmapParams()
                params.preferredConfig = Bitmap.Config.ARGB_8888
                // OPTION_CLOSEST_SYNC yields the key frame nearest the time, so the image can sit
                // slightly before or after the exact instant.
                retriever.getScaledFrameAtTime(us, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height, params)
            } else {
                retriever.getFrameAtTime(us, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            }
        } ?: return@withContext null

        // Frames that do not match the requested size are scaled and center-cropped to it
        if (thumbnail.width != width || thumbnail.height != height) {
            // For example, a 1920x1080 frame with a 100x100 target is scaled to about 178x100,
            // then its center 100x100 is kept; the recycle option frees the original frame.
            ThumbnailUtils.extractThumbnail(
                thumbnail,
                width,
                height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
        } else {
            thumbnail
        }
    }
}
