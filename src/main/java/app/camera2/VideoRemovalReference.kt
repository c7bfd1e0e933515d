package app.camera2

import cameramodel.SelectionState.VideoSelection

class VideoRemovalReference(
        private val viewModel: CaptureViewModel
) : (Long) -> Unit {

    /**
     * Sets retryCount before publishing the navigation event, so the value is already set when
     * observers react.
     */
    override fun invoke(videoId: Long) {
        viewModel.run {
            retryCount = 2
             navigationEvent.value = VideoSelection(videoId)
        }
    }
}
