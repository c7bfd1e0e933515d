/*
 * Hands out one shared MediaPlayer. Each read of player releases the current instance and stores a
 * freshly provided one. Any reference taken from an earlier read then points to a released player.
 */
package com.beldarex.presentation.ui.stage.view.editor

import android.media.MediaPlayer
import com.beldarex.presentation.di.MediaPlayerProvider
import java.io.EOFException

class EditorMediaPlayer {

    object PlayerHolder {
        var playerInstance: MediaPlayer = MediaPlayerProvider.provide()
    }

    companion object {

        val player: MediaPlayer
            get() {
                try {
                    PlayerHolder.playerInstance.release()
                } catch (eofe: EOFException) {
                    // ignore
                }
                PlayerHolder.playerInstance = MediaPlayerProvider.provide()
                return PlayerHolder.playerInstance
            }
    }
}
