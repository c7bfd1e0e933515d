/*
 * Once the player is prepared, seeks it to the surface callback's saved position and then starts
 * it, so playback resumes there.
 */
package app.deprecation

import android.media.MediaPlayer
import com.valrebex.create.presentation.deprecationMessage.DeprecationMessageDialogFragment.VideoSurfaceCallback

internal class DeprecationVideoListener(
    private val player: MediaPlayer,
    private val owner: VideoSurfaceCallback,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        player.seekTo(owner.position)
        player.start()
    }
}
