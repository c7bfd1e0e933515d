/*
 * Composable that shows an ExoPlayer in a StyledPlayerView inflated from a layout, with the
 * controls on and the fullscreen button hidden. In inspection mode it draws only a black box.
 * Changes in controller visibility reach the caller as a Boolean.
 */
package app.dialogs

import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.vimeocreate.videoeditor.moviemaker.R

@Composable
fun PlayerView(
    player: ExoPlayer,
    modifier: Modifier = Modifier,
    onVisibilityChanged: (Boolean) -> Unit = {}
) {
    // Preview and inspection tools set LocalInspectionMode. In that mode the native player view is
    // not inflated, and a black Box with the same modifier takes its place.
    if (LocalInspectionMode.current) {
        Box(
            modifier = modifier.background(Color.Black)
        )
    } else {
        // Inflating with a null parent gives no layout params, so MATCH_PARENT params are set by
        // hand to fill the AndroidView. The player is bound once, when the factory runs.
        AndroidView(
            factory = { context ->
                val playerView = LayoutInflater.from(context)
                    .inflate(R.layout.player_view, null, false) as StyledPlayerView
                playerView.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    )
                playerView.layoutTransition = LayoutTransition()
                playerView.findViewById<View?>(R.id.exo_fullscreen)?.visibility = View.GONE
                playerView.setControllerVisibilityListener(
                    StyledPlayerView.ControllerVisibilityListener {
                        // VISIBLE maps to true, while GONE or INVISIBLE map to false.
                        onVisibilityChanged(it == View.VISIBLE)
                    }
                )
                playerView.setShowMultiWindowTimeBar(true)
                playerView.player = player
                playerView.useController = true
                playerView
            },
            modifier = modifier
        )
    }
}
