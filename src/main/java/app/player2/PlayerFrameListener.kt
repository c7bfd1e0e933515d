/*
 * Adjusts the player view in response to ExoPlayer events. On the first rendered frame it sets the
 * buffering view's background colour, once. On each surface size change with non-zero dimensions
 * it passes the control view, the content frame and the stored rect to
 * PlayerLayoutUtils.applyFrameRect. It does this right away if the frame already has a settled
 * layout, or after the frame's next layout change otherwise.
 */
package app.player2

import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.PlayerControlView
import com.valrebex.player.R
import layout.PlayerLayoutUtils
import com.google.android.exoplayer2.Player

class PlayerFrameListener(
    private val playerView: PlayerView,
    private val listener: PlayerControlView,
    private val rect: Rect,
    @ColorInt private val color: Int
) : Player.Listener {
    /**
     * Guards the buffering recolour so it runs only on the first frame callback; nothing resets
     * it.
     */
    private var rendered = false

    override fun onRenderedFirstFrame() {
        if (!rendered) {
            rendered = true
            val playerBuffering = playerView.findViewById<View>(R.id.exo_buffering)
            playerBuffering?.setBackgroundColor(color)
        }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        // A zero width or height means there is no usable surface yet, so nothing is applied.
        if ((width == 0) || (height == 0)) return
        val contentFrame = playerView.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)
            ?: return
        // Apply right away once laid out, otherwise wait for the next layout pass
        if (contentFrame.isLaidOut && !contentFrame.isLayoutRequested) {
            PlayerLayoutUtils.applyFrameRect(listener, contentFrame, rect)
        } else {
            contentFrame.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed before applying so this one-shot listener reacts only to the next
                    // layout pass and not to every later one.
                    contentFrame.removeOnLayoutChangeListener(this)
                    PlayerLayoutUtils.applyFrameRect(listener, contentFrame, rect)
                }
            })
        }
    }
}
