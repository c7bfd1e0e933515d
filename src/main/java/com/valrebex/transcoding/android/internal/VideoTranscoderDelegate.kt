package com.valrebex.transcoding.android.internal

import a1.j1_2
import android.os.Handler
import android.os.Looper
import b0.p_2
import com.beldarex.transcoding.FileManager
import com.beldarex.transcoding.TranscoderFallbackType
import com.beldarex.transcoding.TranscoderType
import com.beldarex.transcoding.TranscodingParams
import com.beldarex.transcoding.TranscodingProgressListener
import com.valrebex.transcoding.android.Key
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import lk.c_2
import lk.d_2
import lk.e_2
import sk.b_2

/**
 * Frame rate set on every output video.
 */
private const val DEFAULT_FRAME_RATE = 30
private const val UNIT_MICROSECOND = 1_000_000L

/**
 * Runs one native video transcode per call and keeps each running job in transcodingQueue under
 * Key(tag, output), so a repeat call with the same tag and output overwrites the earlier entry.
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
        transcoderFallbackType: TranscoderFallbackType?
    ): File?  =  suspendCancellableCoroutine { cont ->
        val transcodingKey = Key(tag, output)
        // Each terminal callback removes this job's key before resuming the coroutine, so the key
        // is gone by the time the caller continues.
        val transcoderListener = object: d_2 {

            override fun onTranscodeCanceled() {
                transcodingQueue.remove(transcodingKey)
                // Cancellation reaches the caller as an exception, not as a null result.
                cont.resumeWithException(CancellationException())
            }

            override fun onTranscodeCompleted(successCode: Int) {
                listener?.onTranscodingSuccess(false)
                transcodingQueue.remove(transcodingKey)
                fileManager.markFileAsTranscoded(output, TranscoderType.NATIVE_VIDEO)
                cont.resume(output)
            }

            override fun onTranscodeFailed(exception: Throwable) {
                errorInterceptor.invoke(exception)
                // transcodingQueue.size is read before this job's key is removed, so the count
                // reported includes the failing job.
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

        val builder = e_2.a_2(output.path)
        val dataSource = rk.e_2(params.filePathSrc)
        params.duration
        // The same source feeds both the audio list and the video list.
        builder.b.add(dataSource)
        builder.c.add(dataSource)
        val videoStrategyBuilder = b_2.a_2(tk.a_2(params.pixels))
        videoStrategyBuilder.b = DEFAULT_FRAME_RATE
        listener?.onTranscodingStarted(transcoderFallbackType)
        builder.d = transcoderListener
        val videoStrategyOptions = b_2.b_3()
        videoStrategyOptions.a = videoStrategyBuilder.a
        videoStrategyOptions.c = videoStrategyBuilder.b
        videoStrategyOptions.b = videoStrategyBuilder.c
        videoStrategyOptions.d = videoStrategyBuilder.d
        videoStrategyOptions.e = videoStrategyBuilder.e
        builder.g = b_2(videoStrategyOptions)

        // Lazily creates the shared transcoder instance
        if (c_2.b == null) {
            // Checked again under the lock so two threads that both pass the first check still
            // create only one instance.
            synchronized(c_2::class.java) {
                if (c_2.b == null) {
                    c_2.b = c_2()
                }
            }
        }
        val transcoder = c_2.b

        if (builder.d == null) {
            throw IllegalStateException("listener can't be null")
        }
        var audioSources = builder.b
        val videoSources = builder.c
        if (audioSources.isEmpty() && videoSources.isEmpty()) {
            throw IllegalStateException("we need at least one data source")
        }
        if (builder.e == null) {
            // Falls back to the main looper when the calling thread has none.
            builder.e = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        }
        if (builder.f == null) {
            val audioStrategyOptions = sk.a_2.a_3()
            audioStrategyOptions.a = -1
            audioStrategyOptions.b = -1
            audioStrategyOptions.d = "audio/mp4a-latm"
            audioStrategyOptions.c = Long.MIN_VALUE
            builder.f = sk.a_2(audioStrategyOptions)
        }
        if (builder.g == null) {
            val defaultResizer = tk.b_2()
            val resizers = tk.d_2()
            resizers.a.add(defaultResizer)
            val defaultVideoOptions = b_2.b_3()
            defaultVideoOptions.a = resizers
            defaultVideoOptions.c = 30
            defaultVideoOptions.b = 2000000L
            defaultVideoOptions.d = 3.0f
            defaultVideoOptions.e = "video/avc"
            builder.g = b_2(defaultVideoOptions)
        }
        if (builder.h == null) {
            builder.h = p_2()
        }
        if (builder.i == null) {
            builder.i = vk.a_2()
        }
        if (builder.j == null) {
            builder.j = j1_2()
        }
        if (builder.k == null) {
            builder.k = ah.d_2()
        }
        val options = e_2()
        options.k = builder.d

        // When only some sources carry audio, the others are padded with silent sources of the same length
        var hasAudio = false
        var lacksAudio = false
        var consistentAudio = true
        // Stops as soon as both an audio-bearing and an audio-less source have been seen; padding
        // keeps the original source order.
        for (source in audioSources) {
            if (source.h(mk.e_2.AUDIO) == null) {
                lacksAudio = true
            } else {
                hasAudio = true
            }
            if (hasAudio && lacksAudio) {
                consistentAudio = false
                break
            }
        }
        if (!consistentAudio) {
            val paddedSources = ArrayList<rk.b_2>()
            for (source in audioSources) {
                if (source.h(mk.e_2.AUDIO) != null) {
                    paddedSources.add(source)
                    continue
                }
                paddedSources.add(rk.a_2(source.c()))
            }
            audioSources = paddedSources
        }
        options.c = audioSources
        options.b = videoSources
        options.a = builder.a
        options.l = builder.e
        options.d = builder.f
        options.e = builder.g
        options.f = builder.h
        options.g = 0
        options.h = builder.i
        options.i = builder.j
        options.j = builder.k

        val future = transcoder.a.submit(lk.b_2(c_2.b_2(options.l, options.k), options))

        // Holds the running job under its key until a terminal callback removes it.
        transcodingQueue[transcodingKey] = future
        // Cancelling the coroutine cancels the submitted job, interrupting it if it is running.
        cont.invokeOnCancellation { future.cancel(true) }
    }
}
