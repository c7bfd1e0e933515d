/*
 * Wraps one ExoPlayer that loops a single progressive-stream URL and passes its errors and
 * playback-state changes to an optional callback. initializePlayer must run first: it registers a
 * network listener, builds the player and its media source, and attaches the player listener. The
 * playback methods do nothing while no player exists. stopPlay stores the current position and
 * startPlay seeks back to it, so pausing and resuming keep the place. When connectivity returns,
 * the player is prepared again.
 */
package com.beldarex.presentation.ui.base

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import com.google.android.exoplayer2.util.Util

import com.beldarex.presentation.R
import com.valrebex.player.di.ExoPlayerProvider

@Deprecated("Use ExoPlayerManager instead")
class ExoPlayerManager(private val context: Context) {

  /**
   * -1 marks that no position has been saved yet, so startPlay skips the seek until stopPlay has
   * run.
   */
  private var playbackPosition: Long = -1

  private var exoPlayerCallBack: ExoPlayerCallBack? = null
  private var player: ExoPlayer? = null

  /** The player that initializePlayer built, for a view to show. */
  val exoPlayer: ExoPlayer?
    get() = player
  /**
   * Registered in initializePlayer and unregistered in release.
   */
  private val networkListener = NetworkStateListener()

  private fun buildMediaSource(url: String?): MediaSource {
    // The user agent is built from the app-name string resource.
    val dataSourceFactory = DefaultDataSourceFactory(
      context,
      Util.getUserAgent(
        context,
        context.getString(R.string.core_app_name)
      )
    )
    val mediaItem = MediaItem.Builder().setUri(url).build()

    return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
      mediaItem
    )
  }

  // Retries playback once connectivity comes back
  private val networkChangedListener = object : NetworkStateListener.NetworkStateCallback {
    override fun onNetworkAvailable() {
      networkAvailable()
    }
  }

  private fun networkAvailable() {
    // Preparing again lets the player reload the source after connectivity was lost; it does
    // nothing before initializePlayer.
    player?.prepare()
  }

  fun setExoPlayerCallBack(callBack: ExoPlayerCallBack) {
    exoPlayerCallBack = callBack
  }

  fun initializePlayer(url: String): ExoPlayer? {
    networkListener.register(context)
    networkListener.addListener(networkChangedListener)

    val trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())

    player = ExoPlayerProvider.newBuilder().setTrackSelector(trackSelector).build()
    val videoSource = buildMediaSource(url)

    player?.setMediaSource(videoSource)
    // REPEAT_MODE_ALL makes the single media item loop without end.
    player?.repeatMode = Player.REPEAT_MODE_ALL

    setPlayerListener()
    return player
  }

  private fun setPlayerListener() {
    player?.addListener(object : Player.Listener {
      override fun onPlayerError(error: PlaybackException) {
        exoPlayerCallBack?.onPlayerError(error)
      }

      override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
      ) {
        // Only the Player.STATE_* value is forwarded; playWhenReady is dropped.
        exoPlayerCallBack?.onPlayerStateChanged(playbackState)
      }
    })
  }

  fun startPlay() {
    player?.apply {
      if (playbackPosition != -1L) {
        seekTo(playbackPosition)
      }
      // The callback runs before playWhenReady is set, so it sees the player not yet playing.
      exoPlayerCallBack?.onPlayerStarted()
      playWhenReady = true
    }
  }

  fun stopPlay() {
    player?.apply {
      // The position is saved before pausing, so a stop at 12000 ms resumes at 12000 ms on the
      // next startPlay.
      playbackPosition = currentPosition
      exoPlayerCallBack?.onPlayerStopped()
      playWhenReady = false
    }
  }

  fun release() {
    // The network listener is detached first, so a late connectivity event cannot prepare a
    // released player.
    networkListener.removeListener(networkChangedListener)
    networkListener.unregister(context)
    player?.release()
  }

  fun setVolumeLevel(volumeLevel: Float) {
    // ExoPlayer volume runs from 0 (silent) to 1 (full); nothing changes when there is no audio
    // component.
    player?.audioComponent?.setVolume(volumeLevel)
  }
}
