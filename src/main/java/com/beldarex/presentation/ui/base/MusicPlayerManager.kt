/*
 * Wraps one lazily created MediaPlayer behind a single-thread executor, so that prepare, play,
 * pause, resume, reset and release run one at a time in the order they are called. Results reach
 * the MediaPlayerCallback through postOnUiThread. prepare sets the data source and starts
 * asynchronous preparation, and the prepared listener then calls play. pause saves the position in
 * trackOffset for resume, and reset and release set it back to zero.
 */
package com.beldarex.presentation.ui.base

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.presentation.di.MediaPlayerProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import logging.AppLogger

@Suppress("unused", "SpellCheckingInspection")
class MusicPlayerManager(
    private val context: Context,
    val mediaPlayerCallback: MediaPlayerCallback,
    private val networkConnectivityStatus: NetworkConnectivityStatus
) {

    /**
     * One worker thread means a task submitted later never starts before an earlier task has
     * returned.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var mediaPlayer: MediaPlayer? = null
    private var trackOffset = 0

    private fun initPlayer() {
        mediaPlayer = MediaPlayerProvider.provide().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            // The completion listener queues reset, which zeroes trackOffset, and then notifies
            // the callback.
            setOnCompletionListener {
                reset()
                postOnUiThread { mediaPlayerCallback.onTrackComplete() }
            }
            setOnPreparedListener {
                play()
            }
            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener.
            setOnErrorListener { _, _, _ ->
                postOnUiThread { mediaPlayerCallback.onMediaPlayerError() }
                true
            }
        }
    }

    private fun play() {
        executor.submit(Runnable {
            mediaPlayer?.start()
            postOnUiThread {
                mediaPlayerCallback.onTrackPlay()
            }
        })
    }

    /**
     * Any exception thrown by the player's state query is reported as not playing.
     */
    fun isPlaying(): Boolean = try {
        mediaPlayer?.isPlaying == true
    } catch (t: Throwable) {
        false
    }

    fun pause() {
        executor.submit(Runnable {
            mediaPlayer?.pause()

            mediaPlayer?.let {
                trackOffset = it.currentPosition
            }
        })
    }

    fun prepare(url: String) {
        executor.submit(Runnable {
            try {
                AppLogger.instance.debug("prepare: url = $url, isPlaying = ${mediaPlayer?.isPlaying}")
                if (mediaPlayer == null) initPlayer()

                val player = mediaPlayer ?: return@Runnable

                if (url.isEmpty()) {
                    // This release only queues another task, so it takes effect after the current
                    // task returns.
                    release()
                    postOnUiThread {
                        mediaPlayerCallback.onMediaPlayerError()
                    }
                    return@Runnable
                }

                if (networkConnectivityStatus.isAvailable) {
                    player.reset()
                    if (url.contains("content")) {
                        player.setDataSource(context, Uri.parse(url))
                    } else {
                        player.setDataSource(url)
                    }
                    // This call returns at once; playback starts later from the prepared listener.
                    player.prepareAsync()
                } else {
                    release()
                    postOnUiThread {
                        mediaPlayerCallback.onTrackError(MediaPlayerCallback.Error.NetworkError)
                        mediaPlayerCallback.onMediaPlayerError()
                    }
                }
            } catch (t: Throwable) {
                // Any failure here, including one from setDataSource, releases the player and
                // reports UnknownError.
                release()
                postOnUiThread {
                    mediaPlayerCallback.onTrackError(MediaPlayerCallback.Error.UnknownError)
                    mediaPlayerCallback.onMediaPlayerError()
                }
            }
        })
    }

    fun release() {
        executor.submit(Runnable {
            mediaPlayer?.release()
            mediaPlayer = null
            trackOffset = 0
        })
    }

    fun reset() {
        executor.submit(Runnable {
            mediaPlayer?.reset()
            trackOffset = 0
        })
    }

    fun resume() {
        executor.submit(Runnable {
            mediaPlayer?.apply {
                // Resumes from the position saved by pause, for example 42000 ms, or from 0 after
                // reset or release.
                val offset = trackOffset
                seekTo(offset)
                start()
            }
        })
    }
}
