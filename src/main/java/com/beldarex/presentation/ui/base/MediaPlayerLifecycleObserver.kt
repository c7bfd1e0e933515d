/*
 * Ties music playback to a lifecycle: on every pause it releases the player manager, then reports
 * the track as complete to the callback.
 */
package com.beldarex.presentation.ui.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class MediaPlayerLifecycleObserver(
    private val callback: MediaPlayerCallback,
    private val manager: MusicPlayerManager
) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        manager.release()
        callback.onTrackComplete()
    }
}
