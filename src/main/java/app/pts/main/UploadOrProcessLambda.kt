/*
 * Shows progress while it handles the upload result when vimeoVideoId is null, or otherwise saves
 * the storyboard without a watermark.
 */
package app.pts.main

import com.valrebex.create.framework.domain.model.Video

internal class UploadOrProcessLambda(private val viewModel: PreviewViewModel, private val video: Video) {
    suspend operator fun invoke() {
        viewModel.showProgress.value = true
        if (video.vimeoVideoId == null) viewModel.handleUploadResult(video)
        else viewModel.handleStoryboardSave(video, hasWatermark = false)
        viewModel.showProgress.value = false
    }
}
