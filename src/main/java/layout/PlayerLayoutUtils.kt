package layout

import android.graphics.Rect
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerControlView

/**
 * Places a player's controls over the video itself rather than over the whole player view.
 */
object PlayerLayoutUtils {

    /**
     * Stores in [rect] the offsets of [contentFrame] (sized to the video's aspect ratio) from the
     * edges of its parent, and pads [controlView] by them.
     */
    fun applyFrameRect(controlView: PlayerControlView, contentFrame: AspectRatioFrameLayout, rect: Rect) {
        val parent = contentFrame.parent as? View ?: return
        rect.set(
            contentFrame.left,
            contentFrame.top,
            parent.width - contentFrame.right,
            parent.height - contentFrame.bottom,
        )
        controlView.setPadding(rect.left, rect.top, rect.right, rect.bottom)
    }
}
