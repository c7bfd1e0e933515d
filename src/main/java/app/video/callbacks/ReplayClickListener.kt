/*
 * Click listener that asks the draft preview fragment's replay dialog, read through
 * replayDialogLazy.value on each click, to replay the given player view.
 */
package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment
import com.valrebex.exo.ui.ReplayExoPlayerView

internal class ReplayClickListener(
    private val fragment: DraftPreviewFragment,
    private val replayView: ReplayExoPlayerView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.replayDialogLazy.value.replay(replayView)
    }
}
