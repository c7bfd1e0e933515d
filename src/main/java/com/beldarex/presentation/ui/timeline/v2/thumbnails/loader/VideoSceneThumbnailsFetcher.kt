/*
 * Glide fetcher that builds one horizontal strip of video frames and returns it as PNG bytes.
 * loadData validates the frame width and step, opens the source in a MediaMetadataRetriever,
 * samples a frame at every step from 0 up to sourceDuration, fills undecodable frames, draws them
 * side by side and encodes the result. cancel only sets a flag that loadData polls between steps,
 * so a cancelled load ends without calling the callback.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer

internal class VideoSceneThumbnailsFetcher(val info: TimelineVideoThumbnailsLoadInfo) :
    DataFetcher<ByteBuffer> {

    val thumbnailHeight: Int = info.thumbnailHeight
    val thumbnailWidth: Int = info.thumbnailWidth
    private val debugName = info.path.substringAfterLast("/")

    /**
     * The strip is as wide as all frames together and as tall as the requested height, e.g. 30
     * frames of 40 px give 1200 px; frames are drawn left to right with no gap.
     */
    private fun List<Bitmap>.joinThumbnails(): Bitmap {
        val resultWidth = sumOf { it.width }
        val resultHeight = info.thumbnailHeight
        val result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        var left = 0f
        forEach { bmp ->
            canvas.drawBitmap(bmp, left, 0f, paint)
            left += bmp.width
        }

        return result
    }

    override fun cancel() {
        isCancelled = true
    }

    override fun cleanup() {}

    override fun getDataClass() = ByteBuffer::class.java

    /**
     * Tells Glide whether the bytes came from local storage or the network.
     */
    override fun getDataSource() = if (info.isLocalFile) {
        DataSource.LOCAL
    } else {
        DataSource.REMOTE
    }

    /**
     * Checked before opening the source, before each frame is sampled and before joining.
     */
    private var isCancelled: Boolean = false


    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {

        val thumbnailMillis = TimelineVideoThumbnailsLoadInfo.thumbnailDuration

        // Invalid input is reported through the callback before any retriever is created.
        if (thumbnailWidth == 0) {
            callback.onLoadFailed(IllegalArgumentException("Thumbnail's width equals 0 (either info.resultWidth or model.thumbnailsCount == 0)"))
            return
        }

        if (thumbnailMillis.millis == 0L) {
            callback.onLoadFailed(IllegalArgumentException("The thumbnailMillis property can't be 0"))
            return
        }

        val retriever = MediaMetadataRetriever()

        // Returning null from this block skips the callback; the early returns below leave
        // loadData entirely, after the retriever is released.
        val bitmap = retriever.use {
            if (isCancelled) return@use null
            try {
                if (info.isLocalFile) {
                    retriever.setDataSource(info.path)
                } else {
                    // Remote sources use the URI overload with no extra headers.
                    retriever.setDataSource(info.path, emptyMap())
                }
            } catch (e: IllegalArgumentException) {
                callback.onLoadFailed(e)
                return
            }

            if (isCancelled) return@use null

            (0L until info.sourceDuration.value step thumbnailMillis.value).map { us ->
                if (isCancelled) return@use null

                // A null result is kept in the list so its slot can be filled below.
                val bitmap = retriever.thumbnailAt(
                    us = us,
                    width = thumbnailWidth,
                    height = thumbnailHeight,
                )

                bitmap
            }.let { rawThumbnails ->

                val firstThumbnail = rawThumbnails.firstNotNullOfOrNull { it }
                // With no decodable frame, or an empty range from a zero duration, the load fails.
                if (firstThumbnail == null) {
                    callback.onLoadFailed(IllegalStateException("No thumbnail could be decoded from the source"))
                    return
                }
                // The fold seeds with the first frame and skips that frame's own entry, so samples
                // [null, A, null, B] become [A, A, A, B].
                var thumbnails = listOf(firstThumbnail)

                if (isCancelled) return@use null

                // missing frames repeat the previous thumbnail
                rawThumbnails.fold(thumbnails) { acc, rawThumbnail ->
                    if (rawThumbnail == firstThumbnail) acc else (acc + (rawThumbnail ?: acc.last()))
                }.joinThumbnails().also {
                    // Frames are recycled only after joinThumbnails has drawn them into the strip.
                    rawThumbnails.forEach { it?.recycle() }
                }
            }
        }

        // The strip is recycled once its PNG bytes have been produced.
        bitmap?.let {
            callback.onDataReady(ByteBuffer.wrap(bitmap.toByteArray()))
            bitmap?.recycle()
        }

    }

    /**
     * Takes the closest sync frame scaled to fit within width by height; if its size still
     * differs, e.g. 40×22 for a 40×40 request, ThumbnailUtils scales and center-crops it to
     * exactly that size and recycles the input.
     */
    private fun MediaMetadataRetriever.thumbnailAt(
        us: Long,
        width: Int,
        height: Int
    ): Bitmap? {

        // Frames use ARGB_8888, the same config as the joined strip.
        val bitmapParams = MediaMetadataRetriever.BitmapParams().apply {
            preferredConfig = Bitmap.Config.ARGB_8888
        }

        val largeThumbnail =
            getScaledFrameAtTime(
                us,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                width,
                height,
                bitmapParams
            ) ?: return null


        return if (largeThumbnail.width != width || largeThumbnail.height != height) {

            val thumbnail: Bitmap =
                ThumbnailUtils.extractThumbnail(
                    largeThumbnail,
                    width,
                    height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                )


            thumbnail
        } else {
            largeThumbnail
        }
    }
}
