package app.video.callbacks

import com.google.android.exoplayer2.PlaybackException
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import logging.AppLogger

/**
 * Told of each playback error of the video screen's player (the player view shows its message);
 * the error is logged with the video it stopped.
 */
internal class PlayerErrorCallback(private val fragment: VideoItemFragment) : (PlaybackException) -> Unit {
    override fun invoke(error: PlaybackException) {
        AppLogger.error(error, "Unable to play video %s", fragment.video.vsid)
    }
}
