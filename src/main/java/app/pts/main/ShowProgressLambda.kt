/*
 * Saves the video's storyboard with a watermark while the progress flag is true, and clears the
 * flag afterwards.
 */
package app.pts.main

import com.valrebex.create.framework.domain.model.Video

internal class ShowProgressLambda(private val viewModel: PreviewViewModel, private val video: Video) {
    suspend operator fun invoke() {
        viewModel.showProgress.value = true
        viewModel.handleStoryboardSave(video, hasWatermark = true)
        viewModel.showProgress.value = false
    }
}
