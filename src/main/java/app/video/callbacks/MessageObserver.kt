package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.VideoItemFragment

/**
 * Shows the view model's message (the plan that removes the watermark) as the remove-watermark
 * button's badge; null or empty hides the badge.
 */
internal class MessageObserver(private val fragment: VideoItemFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        fragment.binding.removeWatermarkBottomButton.setLabelText(message)
    }
}
