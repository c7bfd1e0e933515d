/*
 * Connects a shared player manager to the preview screen. initPlayer registers this view model as
 * the manager's callback and sets the volume before it initializes the player. State reports then
 * arrive in onPlayerStateChanged, which turns them into two LiveData flags: one toggles the player
 * view, the other a progress indicator. The release, start and stop methods pass straight through
 * to the same manager.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

import com.beldarex.presentation.ui.base.ExoPlayerCallBack
import com.beldarex.presentation.ui.base.ExoPlayerManager

class GalleryPreviewViewModel constructor(
    private val exoPlayerManager: ExoPlayerManager,
) : ViewModel(), ExoPlayerCallBack, Player.Listener {

    /**
     * Set through value from the callbacks, so they must run on the main thread.
     */
    val showProgress = MutableLiveData<Boolean>()
    val showPlayer = MutableLiveData(true)

    /**
     * The player is muted when hasAudio is false, and the method returns whatever initializePlayer
     * gives, possibly null.
     */
    fun initPlayer(url: String, hasAudio: Boolean): ExoPlayer? {
        exoPlayerManager.apply {
            setExoPlayerCallBack(this@GalleryPreviewViewModel)
            setVolumeLevel(if (hasAudio) 1f else 0f)
        }
        return exoPlayerManager.initializePlayer(url)
    }

    override fun onPlayerStarted() {
    }

    override fun onPlayerStateChanged(state: Int) {
        // Player states: 1 idle, 2 buffering, 3 ready
        when (state) {
            // Any other state, such as 4, leaves both flags unchanged.
            3 -> {
                showPlayer.value = true
                showProgress.value = false
            }

            2, 1 -> {
                showPlayer.value = false
                showProgress.value = true
            }

            else -> Unit
        }
    }

    /**
     * Only hides the player, so showProgress keeps its last value.
     */
    override fun onPlayerStopped() {
        showPlayer.value = false
    }

    override fun onPlayerError(error: PlaybackException) {
        // Both supertypes declare onPlayerError, so the ExoPlayerCallBack default must be chosen
        // by name.
        super<ExoPlayerCallBack>.onPlayerError(error)
    }

    fun playerRelease() {
        exoPlayerManager.release()
    }

    fun playerStartPlay() {
        exoPlayerManager.startPlay()
    }

    fun playerStopPlay() {
        exoPlayerManager.stopPlay()
    }
}
