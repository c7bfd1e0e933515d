/*
 * Shows or hides a progress view on the draft preview and, when progress appears, pauses the
 * player if it is playing.
 */
package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment

class ProgressVisibilityHandler(
    private val view: View,
    private val fragment: DraftPreviewFragment,
) : (Boolean) -> Unit {
    override fun invoke(showProgress: Boolean) {
        view.visibility = if (showProgress) View.VISIBLE else View.GONE;

        // Hiding the progress does not resume playback.
        if (showProgress) {
            if (this.fragment.exoPlayerManager.isPlaying) {
                fragment.exoPlayerManager.pause()
            }
        }
    }
}
