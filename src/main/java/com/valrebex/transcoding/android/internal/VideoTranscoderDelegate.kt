/*
 * Runs one video transcode as a suspending call by bridging the library's future and callback
 * listener into a cancellable coroutine. The running future is stored in the injected queue under
 * a key built from the tag and output file, and each terminal callback removes that entry before
 * resuming the caller. Lifecycle and progress events go to the optional progress listener, and a
 * completed output is marked in the file manager before it is returned.
 */
package com.valrebex.transcoding.android.internal

import android.os.Handler
import android.os.Looper
import com.beldarex.transcoding.FileManager
import com.beldarex.transcoding.TranscoderFallbackType
import com.beldarex.transcoding.TranscoderType
import com.beldarex.transcoding.TranscodingParams
import com.beldarex.transcoding.TranscodingProgressListener
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.resize.AtMostResizer
import com.otaliastudios.transcoder.source.FilePathDataSource
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.valrebex.transcoding.android.Key
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fixed frame rate given to the video strategy for every transcode.
 */
private const val DEFAULT_FRAME_RATE = 30
private const val UNIT_MICROSECOND = 1_000_000L

/**
 * The queue is owned by the caller and holds futures of transcodes still in flight, so other code
 * can see or cancel them by key.
 */
internal class VideoTranscoderDelegate(
    private val transcodingQueue: MutableMap<Key, Future<Void?>>,
    private val fileManager: FileManager,
    private val errorInterceptor: (Throwable) -> Unit
) {

    suspend fun transcode(
        tag: Any?,
        output: File,
        params: TranscodingParams,
        listener: TranscodingProgressListener?,
        transcoderFallbackType: TranscoderFallbackType
    ): File?  =  suspendCancellableCoroutine { cont ->
        val transcodingKey = Key(tag, output)
        // The library calls these on the listener's handler, so queue removal and resumption can
        // happen off the thread that started the transcode.
        val transcoderListener = object: TranscoderListener {

            override fun onTranscodeCanceled() {
                transcodingQueue.remove(transcodingKey)
                // A cancel from the library reaches the caller as a coroutine
                // CancellationException, not as a null result.
                cont.resumeWithException(CancellationException())
            }

            override fun onTranscodeCompleted(successCode: Int) {
                listener?.onTranscodingSuccess(false)
                transcodingQueue.remove(transcodingKey)
                // Marking happens before resuming, so the file is already recorded as transcoded
                // when transcode returns it.
                fileManager.markFileAsTranscoded(output, TranscoderType.NATIVE_VIDEO)
                cont.resume(output)
            }

            override fun onTranscodeFailed(exception: Throwable) {
                errorInterceptor.invoke(exception)
                // The queue size is read before this entry is removed, so it counts this transcode
                // too; with two transcodes running it reports 2.
                listener?.onTranscodingError(
                    TranscoderType.NATIVE_VIDEO.mediaCodec,
                    params,
                    transcodingQueue.size,
                    exception
                )
                transcodingQueue.remove(transcodingKey)
                cont.resumeWithException(exception)
            }

            override fun onTranscodeProgress(progress: Double) {
                listener?.onProgressChanged(progress.toFloat())
            }
        }

        val dataSource = FilePathDataSource(params.filePathSrc)
        // AtMostResizer limits the output by params.pixels.
        val videoStrategy = DefaultVideoStrategy.Builder(AtMostResizer(params.pixels))
            .frameRate(DEFAULT_FRAME_RATE)
            .build()
        // The start event fires before the transcode is submitted.
        listener?.onTranscodingStarted(transcoderFallbackType)
        // The library's defaults fill the rest: the listener's handler falls back to the main
        // looper, the default audio strategy, and silent padding for sources without audio.
        val future = Transcoder.into(output.path)
            .addDataSource(dataSource)
            .setVideoTrackStrategy(videoStrategy)
            .setListener(transcoderListener)
            .transcode()

        transcodingQueue[transcodingKey] = future
        // Cancelling the coroutine cancels the future with interruption, which can then arrive as
        // onTranscodeCanceled.
        cont.invokeOnCancellation { future.cancel(true) }
    }
}
