/*
 * Polls until a video passes its check: after a delay it checks the video and relaunches a fresh
 * instance in the view model scope while the check returns false. Once the check is true, it
 * refreshes the video and posts it as an event.
 */
package app.pts.main

import com.beldarex.domain.util.Result
import kotlinx.coroutines.delay
import com.valrebex.create.framework.domain.model.Video

class PublishVideoLambda(private val viewModel: PtsMainViewModel, private val video: Video) {
    suspend operator fun invoke() {
        delay(PtsMainViewModel.TIMEOUT_MS)
        val result = viewModel.videoInteractor.checkVideo(video)
        // A failed check or a failed refresh ends the polling silently, with no retry and no error
        // posted.
        if (result is Result.Success) {
            if (result.value.not()) {

                // recursively call itself
                viewModel.launchInViewModelScope { PublishVideoLambda(viewModel, video).invoke() }
                // Ends this run; the relaunched instance waits its own delay before it checks
                // again.
                return
            }

            when (val refreshed = viewModel.videoInteractor.refreshVideo(video)) {
                is Result.Success -> viewModel.videoEventDelegate.post(refreshed.value)
                else -> Unit
            }
        }
    }
}
