package app.ui

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.ErrorMessageProvider

/**
 * Shows the player's errors in this view with the message [errorMapper] gives, and tells [onError]
 * of each; the view's player must be set first.
 */
fun PlayerView.bindTo(errorMapper: ErrorMessageProvider<PlaybackException>, onError: (PlaybackException) -> Unit) {
    setErrorMessageProvider(errorMapper)
    player?.addListener(object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) = onError(error)
    })
}
