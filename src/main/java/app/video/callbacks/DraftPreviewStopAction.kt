/*
 * Stops the draft preview's player and then asks its view model to fetch the processing progress.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment

internal class DraftPreviewStopAction(private val fragment: DraftPreviewFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            exoPlayerManager.stop(true)
            viewModel.fetchProcessingProgress()
        }
    }
}
