/*
 * Sets the video item's upgrade button and More button in opposite directions, so exactly one of
 * the pair is made visible.
 */
package app.video.callbacks

import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

internal class VideoItemUpgradeVisibility(private val fragment: VideoItemFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        fragment.binding.run {
            upgradeButton.visible(visible)
            buttonVideoMore.visible(!visible)
        }
    }
}
