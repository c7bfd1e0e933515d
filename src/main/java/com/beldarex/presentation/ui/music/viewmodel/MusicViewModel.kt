/*
 * Coordinates track selection, preview playback and local-file uploading for a music list. The
 * selected track lives in currentTrack and is mirrored into SavedStateHandle, while trackInList
 * carries each per-track change; updateTrack feeds both. Playback runs through updatePlayerTrack,
 * which advances the tapped track's TrackState and sends the new state to MusicPlayerManager. The
 * player's callbacks (onTrackPlay, onTrackComplete, onMediaPlayerError) write the outcome back
 * onto playerTrack. Upload progress arrives through a forever-observer registered in init, which
 * clears the selection while uploading and selects the uploaded file on success; onCleared removes
 * that observer and releases the player.
 */
package com.beldarex.presentation.ui.music.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.model.music.TrackState
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.MediaPlayerCallback
import com.beldarex.presentation.ui.base.MediaPlayerLifecycleObserver
import com.beldarex.presentation.ui.base.MusicPlayerManager
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.music.viewmodel.uploading.LocalMusicUploaderViewModel
import com.beldarex.presentation.ui.music.viewmodel.uploading.UploadingState

/**
 * Implements MusicAnalytics by passing each log call to the injected analytics, and serves as the
 * MediaPlayerCallback handed to its own MusicPlayerManager.
 */
class MusicViewModel(
    context: Context,
    networkConnectivityStatus: NetworkConnectivityStatus,
    private val analytics: MusicAnalytics,
    val localMusicUploader: LocalMusicUploaderViewModel,
    private val savedStateHandle: SavedStateHandle,
) : BaseFragmentViewModel(), MediaPlayerCallback, MusicAnalytics {

    /**
     * Last track whose selection or playback state changed, as pushed by updateTrack; set to null
     * when an upload starts.
     */
    val trackInList = MutableLiveData<TrackUIModel.Music>()

    /**
     * Starts from the track saved under KEY_SAVED_CURRENT_TRACK, so the selection survives
     * recreation; setCurrentTrack keeps the saved copy in step.
     */
    val currentTrack = MutableLiveData<TrackUIModel.Music>().apply {
        value = savedStateHandle[KEY_SAVED_CURRENT_TRACK]
    }

    var containerAnalytics: String? = null
    var vsid: String? = null

    var noMusicId: String? = null
    var noMusicActive: Boolean = false
    /**
     * Track the player is currently driving; cleared when it completes or fails, so later
     * callbacks with no playerTrack change no track.
     */
    private var playerTrack: TrackUIModel.Music? = null
    /**
     * Track turned off by onSwitcherClicked, kept so the next switcher click can select it again.
     */
    private var deselectedTrack: TrackUIModel.Music? = null
    /**
     * Hash of the last track passed to updateCurrentTrack, recorded even when that track is
     * already current.
     */
    var trackUploadedHash: String? = null
        private set

    /**
     * Built with this view model as its callback, so player events reach the MediaPlayerCallback
     * overrides below.
     */
    private val mediaPlayerManager = MusicPlayerManager(context, this, networkConnectivityStatus)
    val lifecycleObserver: LifecycleObserver = MediaPlayerLifecycleObserver(this, mediaPlayerManager)

    private fun releasePlayer() {
        mediaPlayerManager.release()
    }

    /**
     * Writes the selection to the LiveData and the saved state in one step.
     */
    private fun setCurrentTrack(track: TrackUIModel.Music?) {
        currentTrack.value = track
        savedStateHandle[KEY_SAVED_CURRENT_TRACK] = track
    }

    /**
     * Turns a TrackState into one player command; PLAY falls into the else branch and sends
     * nothing.
     */
    private fun updateMediaPlayerState(state: TrackState, url: String? = null) {
        when (state) {
            TrackState.PREPARE -> {
                // Callers must pass url for PREPARE; the non-null assertion throws otherwise.
                mediaPlayerManager.prepare(url!!)
            }
            TrackState.PAUSE -> {
                mediaPlayerManager.pause()
            }
            TrackState.RESUME -> {
                mediaPlayerManager.resume()
            }
            TrackState.IDLE -> {
                mediaPlayerManager.reset()
            }
            TrackState.ERROR -> {
                mediaPlayerManager.release()
            }
            else -> {
            }
        }
    }

    /**
     * Always pushes the track to trackInList, but replaces currentTrack only when the ids match,
     * e.g. a played track refreshes the selection only if that same id is selected.
     */
    private fun updateTrack(track: TrackUIModel.Music?) {
        if (currentTrack.value?.id == track?.id) {
            setCurrentTrack(track)
        }
        trackInList.value = track
    }

    /**
     * True exactly while the uploader reports UploadingState.Uploading.
     */
    val localMusicUploadingProgress = MutableLiveData<Boolean>()

    /**
     * One-shot signal sent once for each Uploaded state received.
     */
    val localMusicUploadingSuccess = ActionLiveData()
    /**
     * Formatted upload error text; dismissLocalUploadingError sets it back to null.
     */
    val localMusicUploadingError = MutableLiveData<String>()

    fun dismissLocalUploadingError() {
        localMusicUploadingError.value = null
    }

    /**
     * Uploading clears the selection, the list row and any error; Uploaded signals success and
     * selects a new IDLE track built from the file's hash, path, name and artist; each Error
     * subtype becomes a message.
     */
    private val localMusicUploadingObserver = Observer { state: UploadingState? ->
        val isUploading = state is UploadingState.Uploading
        localMusicUploadingProgress.value = isUploading
        if (isUploading) {
            noMusicActive = false
            trackInList.value = null
            setCurrentTrack(null)
        }
        when {
            isUploading -> {
                dismissLocalUploadingError()
            }
            state is UploadingState.Uploaded -> {
                localMusicUploadingSuccess.sendAction()
                // updateCurrentTrack also resets the uploader and records state.hash as
                // trackUploadedHash.
                updateCurrentTrack(
                    TrackUIModel.Music(
                        id = "",
                        hash = state.hash,
                        thumb = "",
                        artist = state.artist,
                        url = state.path,
                        title = state.name,
                        state = TrackState.IDLE
                    )
                )
            }
            state is UploadingState.Error.General -> {
                localMusicUploadingError.value = state.message
            }
            state is UploadingState.Error.TooShort -> {
                // Uses the constructor's context, captured by this lambda, to format the minimum
                // duration into the message.
                localMusicUploadingError.value = context.getString(
                    R.string.core_local_music_track_too_short,
                    state.minDuration
                )
            }
            state is UploadingState.Error.InvalidFormat -> {
                localMusicUploadingError.value = context.getString(
                    R.string.core_local_music_track_wrong_format,
                    state.format
                )
            }
        }
    }

    /**
     * Registered without a lifecycle owner, so it stays active until onCleared removes it.
     */
    init {
        localMusicUploader.uploadingState.observeForever(localMusicUploadingObserver)
    }

    /**
     * Every call clears the upload error and resets the uploader, even for an unchanged track.
     * When a different track replaces a selected one, the old track is flipped to isSelected false
     * and pushed through updateTrack before the new selection is stored.
     */
    fun updateCurrentTrack(track: TrackUIModel.Music?) {
        dismissLocalUploadingError()
        localMusicUploader.resetUploading()

        trackUploadedHash = track?.hash
        // Compares with equals, so an equal track returns here after only the hash update.
        if (currentTrack.value == track) {
            return
        }
        if (currentTrack.value?.isSelected == true) {
            currentTrack.value?.isSelected = !currentTrack.value!!.isSelected
            updateTrack(currentTrack.value)
        }
        setCurrentTrack(track)
    }

    /**
     * Advances a track one step: IDLE or ERROR to PREPARE, PREPARE to PLAY, PLAY or RESUME to
     * PAUSE, PAUSE to RESUME. A different track still in PLAY, PAUSE, PREPARE or RESUME is first
     * stopped through onTrackComplete, which also clears playerTrack.
     */
    fun updatePlayerTrack(track: TrackUIModel.Music?) {
        if (playerTrack != null && playerTrack != track) {
            if (playerTrack!!.state == TrackState.PLAY
                || playerTrack!!.state == TrackState.PAUSE
                || playerTrack!!.state == TrackState.PREPARE
                || playerTrack!!.state == TrackState.RESUME
            ) {
                onTrackComplete()
            }
        }
        // A null track changes nothing beyond stopping the previous one, e.g. tapping play with no
        // selection.
        track?.run {
            state = when (state) {
                TrackState.IDLE, TrackState.ERROR -> {
                    TrackState.PREPARE
                }
                TrackState.PREPARE -> {
                    TrackState.PLAY
                }
                TrackState.PLAY,
                TrackState.RESUME -> {
                    TrackState.PAUSE
                }
                TrackState.PAUSE -> {
                    TrackState.RESUME
                }
            }
            playerTrack = track
            // e.g. tapping an IDLE track prepares its url; tapping it again while PREPARE only
            // marks it PLAY without a player command.
            updateMediaPlayerState(state, url)
            updateTrack(track)
        }
    }

    /**
     * Leaves a selected track in PLAY or RESUME alone; otherwise stops whatever the player is
     * playing.
     */
    fun onPageChanged() {
        when {
            playerTrack?.isSelected == true &&
                    (playerTrack?.state == TrackState.PLAY || playerTrack?.state == TrackState.RESUME) -> {
            }
            mediaPlayerManager.isPlaying() -> {
                onTrackComplete()
            }
        }
    }

    fun onPlayClicked() {
        updatePlayerTrack(currentTrack.value)
    }

    /**
     * Toggles between no music and the previous track. With a selection it stops playback, marks
     * and stores that track as deselected, then clears the selection; with none it restores
     * deselectedTrack if there is one.
     */
    fun onSwitcherClicked() {
        val current = currentTrack.value
        when {
            current == null -> {
                deselectedTrack?.let {
                    noMusicActive = false
                    it.isSelected = true
                    setCurrentTrack(it)
                    updateTrack(it)
                    deselectedTrack = null
                }
            }
            else -> {
                onTrackComplete()
                noMusicActive = true
                current.let {
                    it.isSelected = false
                    // The deselected track is published before the final null so observers receive
                    // its isSelected false first.
                    setCurrentTrack(it)
                    updateTrack(it)
                    deselectedTrack = it
                }
                setCurrentTrack(null)
            }
        }
    }

    override fun logShowAnalytics(flow: String) {
        analytics.logShowAnalytics(flow)
    }

    override fun logTrackSelectedAnalytics(
        vsid: String?,
        track: TrackUIModel.Music?,
        flow: String?,
        tab: String,
    ) {
        analytics.logTrackSelectedAnalytics(vsid, track, flow, tab)
    }

    override fun logClickNextOnCreationFlow(vsid: String) {
        analytics.logClickNextOnCreationFlow(vsid)
    }

    override fun logOnFinishCFAnalytics(styleId: Int, styleName: String) {
        analytics.logOnFinishCFAnalytics(styleId, styleName)
    }

    override fun onTrackPlay() {
        playerTrack?.apply {
            state = TrackState.PLAY
            updateTrack(this)
        }
    }

    /**
     * Only shows a message; no track state is changed here.
     */
    override fun onTrackError(error: MediaPlayerCallback.Error) {
        when (error) {
            is MediaPlayerCallback.Error.NetworkError -> {
                showToast(R.string.core_network_error_dialog_message)
            }
            is MediaPlayerCallback.Error.UnknownError -> {
                showToast(R.string.core_something_wrong)
            }
        }
    }

    /**
     * Releases the player and marks the active track ERROR, so the next tap on it moves it back to
     * PREPARE.
     */
    override fun onMediaPlayerError() {
        updateMediaPlayerState(TrackState.ERROR)
        playerTrack?.let {
            it.state = TrackState.ERROR
            updateTrack(it)
            playerTrack = null
        }
    }

    /**
     * Resets the player and returns the active track to IDLE; the reset also runs when no track is
     * active.
     */
    override fun onTrackComplete() {
        updateMediaPlayerState(TrackState.IDLE)
        playerTrack?.let {
            it.state = TrackState.IDLE
            updateTrack(it)
            playerTrack = null
        }
    }

    /**
     * Removing the forever observer here matters; otherwise the uploader's LiveData would keep
     * holding this view model through the lambda.
     */
    override fun onCleared() {
        super.onCleared()
        releasePlayer()
        localMusicUploader.onCleared()
        localMusicUploader.uploadingState.removeObserver(localMusicUploadingObserver)
    }

    private companion object {
        const val KEY_SAVED_CURRENT_TRACK = "current_track"
    }
}
