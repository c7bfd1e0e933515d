/*
 * Implements MediaTranscoder on Android by sending each request to a video or image delegate on
 * the IO dispatcher, and reads media metadata with the platform metadata retriever, media
 * extractor and bitmap decoder. The video delegate shares transcodingQueue, a synchronized
 * insertion-ordered map from Key to Future. cancel removes entries from that map by tag, and
 * onDestroy empties it before destroying the file manager. transcodeOrGetExistedMedia first asks
 * the file manager for an already transcoded file and only transcodes when that lookup returns
 * null.
 */
package com.valrebex.transcoding.android

import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import com.beldarex.transcoding.FileManager
import com.beldarex.transcoding.ImageInfo
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.TranscoderFallbackType
import com.beldarex.transcoding.TranscodingParams
import com.beldarex.transcoding.TranscodingProgressListener
import com.beldarex.transcoding.TranscodingType
import com.beldarex.transcoding.VideoInfo
import com.valrebex.transcoding.android.internal.ImageTranscoderDelegate
import com.valrebex.transcoding.android.internal.VideoTranscoderDelegate
import java.io.File
import java.util.Collections
import java.util.concurrent.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val FPS_DEFAULT = 30f

class NativeMediaTranscoder(
    private val fileManager: FileManager,
    private val errorInterceptor: (Throwable) -> Unit = {}
) : MediaTranscoder {

    // Only the video delegate receives this map, so cancel and onDestroy reach video jobs alone.
    // LinkedHashMap keeps entries in insertion order.
    private val transcodingQueue = Collections.synchronizedMap(LinkedHashMap<Key, Future<Void?>>())
    private val video = VideoTranscoderDelegate(transcodingQueue, fileManager, errorInterceptor)
    private val image = ImageTranscoderDelegate(fileManager, errorInterceptor)

    override suspend fun transcode(
        tag: Any?,
        priority: Int,
        params: TranscodingParams,
        progressListener: TranscodingProgressListener,
        transcodingType: TranscodingType,
        transcoderFallbackType: TranscoderFallbackType
    ): File? =
        withContext(Dispatchers.IO) {
            // The source file is resolved before branching, so whichever delegate runs receives
            // the same file from the file manager.
            val file = fileManager.getFileToTranscode(params)

            // The when is exhaustive over TranscodingType, so a new type needs a branch here.
            return@withContext when (transcodingType) {
                TranscodingType.VIDEO ->
                    video.transcode(tag, file, params, progressListener, transcoderFallbackType)
                TranscodingType.IMAGE ->
                    image.transcodeIfNeeded(file, params, progressListener)
            }
        }

    // A non-null existing file short-circuits the call. Otherwise transcode runs with the
    // interface's default fallback type, because none is passed.
    override suspend fun transcodeOrGetExistedMedia(
        tag: Any?,
        priority: Int,
        params: TranscodingParams,
        transcodingType: TranscodingType,
        listener: TranscodingProgressListener
    ): File? =
        fileManager.getTranscodedFile(params)
            ?: transcode(
                tag = tag,
                priority = priority,
                params = params,
                progressListener = listener,
                transcodingType = transcodingType
            )

    override suspend fun getVideoInfo(file: File): VideoInfo =
        withContext(Dispatchers.IO) {
            // Released in finally, so native resources are freed even when setDataSource or
            // extraction throws.
            val metaRetriever = MediaMetadataRetriever()
            try {
            metaRetriever.setDataSource(file.path)
            val width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val bitrate = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            // Keeps the part of the MIME type before the slash; for example, "video/mp4" gives
            // "video".
            val extension = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                ?.substringBefore("/")

            // Missing metadata becomes zero; for example, a null duration yields 0L. A present but
            // non-numeric value would throw from toInt or toLong.
            return@withContext VideoInfo(
                (width ?: "0").toInt(),
                (height ?: "0").toInt(),
                file.length(),
                (duration ?: "0").toLong(),
                getFps(file),
                (bitrate ?: "0").toInt(),
                extension,
                fileManager.getMediaCodecIfPresented(file)
            )
            } finally {
                metaRetriever.release()
            }
        }

    // Frame rate of the first video track, FPS_DEFAULT if none is found or reading fails.
    internal fun getFps(file: File): Float {
        val extractor = MediaExtractor()
        // runCatching covers both a failing setDataSource and a track without KEY_FRAME_RATE, and
        // both fall back to FPS_DEFAULT.
        val fps = runCatching {
            extractor.setDataSource(file.path)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME).orEmpty()
                // The first track whose MIME contains "video" wins, and later tracks are never
                // read.
                if (mime.contains("video")) {
                    return@runCatching format.getInteger(MediaFormat.KEY_FRAME_RATE).toFloat()
                }
            }
            return@runCatching FPS_DEFAULT
        }.getOrElse { FPS_DEFAULT }
        extractor.release()
        return fps
    }

    override suspend fun getImageInfo(file: File): ImageInfo =
        withContext(Dispatchers.IO) {
            // With inJustDecodeBounds set, decodeStream fills only outWidth, outHeight and
            // outMimeType and allocates no pixels.
            val bitmap = BitmapFactory.Options()
            var width = 0
            var height = 0
            // Starts from the file name and is replaced by the decoded MIME subtype; for example,
            // "image/png" gives "png".
            var extension = file.extension
            file.inputStream().buffered().use { inputStream ->
                bitmap.inJustDecodeBounds = true

                runCatching {
                    BitmapFactory.decodeStream(inputStream, null, bitmap)
                    width = bitmap.outWidth
                    height = bitmap.outHeight
                    extension = bitmap.outMimeType.substringAfter('/')
                }.onFailure {
                    errorInterceptor(ImageInfoException("$file, exists=${file.exists()}|${it.message}", it))
                }
            }

            return@withContext ImageInfo(width, height, file.length(), extension)
        }

    override fun cancel(tag: Any?) {
        // filter copies matching entries into a new map first, so removing keys inside forEach
        // does not change the map being iterated.
        transcodingQueue
            .filter { (key, _) ->
                key.tag == tag
            }
            .forEach { (key, future) ->
                if (!future.isDone) {
                    // Passing true interrupts the task if it is already running.
                    future.cancel(true)
                }
                transcodingQueue.remove(key)
            }
    }

    // The tag is not read here: every queued future is cancelled regardless of tag.
    override fun onDestroy(tag: Any?) {
        transcodingQueue.values.forEach {
            it.cancel(true)
        }
        transcodingQueue.clear()
        fileManager.onDestroy()
    }
}
