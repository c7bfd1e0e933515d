package com.valrebex.player

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks

import com.valrebex.player.di.ExoPlayerProvider
import com.beldarex.presentation.ui.base.NetworkStateListener

import com.google.android.exoplayer2.video.VideoSize

import com.google.android.exoplayer2.audio.AudioAttributes


import com.google.android.exoplayer2.text.Cue

import com.google.android.exoplayer2.metadata.Metadata

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

/**
 * Interval in milliseconds between progress reports, and the delay before the first one.
 */
private const val PROGRESS_CHECK_DELAY = 1000L

/**
 * Manager to prepare and use all the jobs around ExoPlayer.
 *
 * @property context - context of the application
 */
@Deprecated("Use ExoPlayerManager instead")
class VimeoExoPlayerManager(private val context: Context, private val sourceFactory: ExoMediaSourceFactory) {

    private var player: ExoPlayer? = null
    private var exoPlayerCallBack: ExoPlayerCallBack? = null
    /**
     * Created on first use and bound to the Looper of the thread that first touches it, so
     * progress reports run on that thread.
     */
    private val progressHandler: Handler by lazy { Handler() }
    /**
     * Kept as one instance so removeCallbacks in release can find and cancel the pending post.
     */
    private val progressRunnable = Runnable { provideExoPlayerProgress() }
    private val networkListener = NetworkStateListener()
    /**
     * Registered once when the player is first built and removed in release, so only one network
     * callback is active per manager.
     */
    private val networkChangedListener = object : NetworkStateListener.NetworkStateCallback {
        override fun onNetworkAvailable() {
            networkAvailable()
        }
    }

    /**
     * Handler called function to constantly check player's progress and provide the info via callback.
     */
    private fun checkPlayerProgress() {
        // Starts the progress loop. The first report arrives after PROGRESS_CHECK_DELAY, not
        // immediately.
        progressHandler.postDelayed(progressRunnable, PROGRESS_CHECK_DELAY)
    }

    /**
     * Callback function that retries playback once network is available.
     */
    private fun networkAvailable() {
        // Reprepares a player left in an error state by a lost connection. Does nothing while no
        // player exists.
        player?.prepare()
    }

    /**
     * Provides player's progress.
     */
    private fun provideExoPlayerProgress() {
        // When player is null after release, nothing is reported and nothing is reposted, so the
        // loop stops itself.
        player?.let {
            exoPlayerCallBack?.currentPlayerProgress(it.currentPosition, it.duration)
            // Reposts itself, giving about one report per second for as long as a player exists.
            progressHandler.postDelayed(progressRunnable, PROGRESS_CHECK_DELAY)
        }
    }

    /**
     * Attaching implemented ExoPlayer listener.
     */
    private fun setPlayerListener() {
        player?.addListener(object : Player.Listener {
            override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
                /*NoOP*/
            }

            override fun onAudioSessionIdChanged(audioSessionId: Int) {
                /*NoOP*/
            }

            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
                /*NoOP*/
            }

            @SuppressLint("SwitchIntDef")
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Only the playback state is forwarded. playWhenReady is dropped, so callers
                // cannot tell paused from playing by this callback alone.
                exoPlayerCallBack?.onPlayerStateChanged(playbackState)
            }

            override fun onCues(cues: MutableList<Cue>) {
                /*NoOP*/
            }

            override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
                /*NoOP*/
            }

            override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
                /*NoOP*/
            }

            override fun onEvents(player: Player, events: Player.Events) {
                /*NoOP*/
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {
                /*NoOP*/
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                /*NoOP*/
            }

            @Deprecated("Deprecated in Java")
            override fun onLoadingChanged(isLoading: Boolean) {
                /*NoOP*/
            }

            override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
                /*NoOP*/
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                /*NoOP*/
            }

            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                /*NoOP*/
            }

            override fun onMetadata(metadata: Metadata) {
                /*NoOP*/
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                /*NoOP*/
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                /*NoOP*/
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                /*NoOP*/
            }

            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
                /*NoOP*/
            }

            override fun onPlayerError(error: PlaybackException) {
                /*NoOP*/
            }

            override fun onPlayerErrorChanged(error: PlaybackException?) {
                /*NoOP*/
            }

            override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
                /*NoOP*/
            }

            @SuppressLint("SwitchIntDef")
            @Deprecated("Deprecated in Java")
            override fun onPositionDiscontinuity(reason: Int) {
                /*NoOP*/
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                /*NoOP*/
            }

            override fun onRenderedFirstFrame() {
                /*NoOP*/
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                /*NoOP*/
            }

            override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
                /*NoOP*/
            }

            override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
                /*NoOP*/
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                /*NoOP*/
            }

            override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
                /*NoOP*/
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {
                /*NoOP*/
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                /*NoOP*/
            }

            override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
                /*NoOP*/
            }

            override fun onTracksChanged(tracks: Tracks) {
                /*NoOP*/
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // Width and height are 0 when there is no video, as documented on
                // ExoPlayerCallBack.
                exoPlayerCallBack?.onVideoParameterMeasured(videoSize.width, videoSize.height)
            }

            override fun onVolumeChanged(volume: Float) {
                /*NoOP*/
            }
        })
    }

    /**
     * Creates a PlayerMessage instance, that can be used to send messages to the corresponding component.
     */
    fun createMessage(target: PlayerMessage.Target): PlayerMessage? = player?.createMessage(target)

    /**
     * Preparing player for future use.
     *
     * @param exoSource             - ExoPlayer's special VideoModel source
     * @param autoPlay              - auto started video
     * @param providePlayerProgress - flag to show should player provide his progress or not
     * @param repeat                - flag to show should player loop or not
     * @return configured ExoPlayer ready to use.
     */
    fun initializePlayer(
        exoSource: ExoMediaSource,
        autoPlay: Boolean,
        providePlayerProgress: Boolean = false,
        repeat: Boolean = false
    ): ExoPlayer? {

        // The player, track selector, listener and network registration are created only on the
        // first call. Later calls reuse the same player and only replace its source and flags.
        if (player == null) {
            networkListener.register(context)

            networkListener.addListener(networkChangedListener)

            val trackSelectionFactory = AdaptiveTrackSelection.Factory()

            val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)

            // Adaptive track selection lets the player switch between renditions as bandwidth
            // changes.
            player = ExoPlayerProvider.newBuilder()
                .apply {
                    setTrackSelector(trackSelector)
                }.build()
            // Must run after player is assigned, because setPlayerListener reads the player field.
            setPlayerListener()
        }

        // Replaces any previous source. This must happen before playWhenReady so autoplay applies
        // to the new media.
        player?.setMediaSource(sourceFactory.getMediaSource(exoSource))
        player?.prepare()
        // Set on every call, so a reused player stops looping when repeat is false.
        player?.repeatMode = if (repeat) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player?.playWhenReady = autoPlay

        if (providePlayerProgress) {
            checkPlayerProgress()
        }

        return player
    }

    /**
     * Release the player when it's no longer needed.
     */
    fun release() {
        // Cancels the pending progress tick first, so no report is delivered while the player is
        // being torn down.
        progressHandler.removeCallbacks(progressRunnable)

        player?.release()
        // Cleared so the next initializePlayer builds a new player and registers its listeners
        // again.
        player = null

        networkListener.removeListener(networkChangedListener)

        networkListener.unregister(context)

        // Dropped last, so no callback outlives release. A caller must set it again after
        // reinitializing.
        exoPlayerCallBack = null
    }

    /**
     * Seeks to an arbitrary position within the current timeline item.
     */
    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    /**
     * Defines an optional [ExoPlayerCallBack] to be used to report on player's [state], it's [duration] and [progress].
     */
    fun setExoPlayerCallBack(callBack: ExoPlayerCallBack?) {
        this.exoPlayerCallBack = callBack
    }

    /**
     * Sets to start playing player's content when ready.
     */
    fun startPlay() {
        player?.playWhenReady = true
    }

    /**
     * Sets to stop playing player's content when ready.
     */
    fun stopPlay() {
        player?.playWhenReady = false
    }
}
