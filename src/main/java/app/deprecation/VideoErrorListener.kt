package app.deprecation

import android.media.MediaPlayer
import logging.AppLogger

/**
 * Logs a playback error of the deprecation message's video; the message stays up without it.
 */
internal class VideoErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        AppLogger.e("Deprecation message video error: what=$what, extra=$extra")
        return true
    }
}
