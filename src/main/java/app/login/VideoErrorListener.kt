/*
 * Logs launch video playback errors and reports them as non-fatal errors.
 */
package app.login

import android.media.MediaPlayer
import logging.AppLogger
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Handles video errors
 */
class VideoErrorListener(
    private val fragment: LaunchFragment
) : MediaPlayer.OnErrorListener {

    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        val message = "MediaPlayer launch error what: $what extra: $extra"
        AppLogger.log(message)
        fragment.nonFatalLogger.value.report(
            LaunchPlayerError(message)
        )
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true
    }
}
