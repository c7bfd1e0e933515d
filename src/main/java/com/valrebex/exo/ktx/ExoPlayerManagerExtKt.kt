package com.valrebex.exo.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.video.player.VideoPlayer

/**
 * Releases the player on destroy, pauses it on pause and resumes it on resume if it was playing.
 */
fun VideoPlayer.bindToLifecycle(lifecycle: Lifecycle) {
    lifecycle.addObserver(object : LifecycleObserver {
        // Captured on pause so resume restarts only what was playing, not a player paused by the
        // user.
        var wasPlaying = false

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Released player must not be used again; this observer stays registered until the
            // lifecycle is destroyed.
            release()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            // Must be read before pause(), which would make isPlaying() report false.
            wasPlaying = isPlaying
            pause()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            if (wasPlaying) {
                play()
            }
        }
    })
}
