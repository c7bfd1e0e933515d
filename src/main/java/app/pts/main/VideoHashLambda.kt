/*
 * Passes the video's hash to the resource manager's saveComment.
 */
package app.pts.main

import com.valrebex.create.framework.domain.model.Video

internal class VideoHashLambda(private val viewModel: PreviewViewModel, private val video: Video) {
    suspend operator fun invoke() {
        viewModel.talnoLioResourceManager.saveComment(video.hash)
    }
}
