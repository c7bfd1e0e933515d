/*
 * On invoke, sets the view model's retryCount to 2 and then posts a VideoSelection navigation
 * event carrying the given video id.
 */
package app.camera2

import app.camera2.NavigationEvent.VideoSelection

class VideoRemovalReference(
        private val viewModel: CameraRecordViewModel
) : (Long) -> Unit {

    override fun invoke(videoId: Long) {
        viewModel.run {
            retryCount = 2
             navigationEvent.value = VideoSelection(videoId)
        }
    }
}
