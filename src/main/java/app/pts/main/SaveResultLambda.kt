/*
 * Refreshes the stored video and, on success, marks the plan as loaded and posts the refreshed
 * video; an exception carried by the result goes to the error data.
 */
package app.pts.main

import app.extractor.requireValue
import com.beldarex.domain.util.Result

class SaveResultLambda(private val viewModel: PtsMainViewModel) {
    suspend operator fun invoke() {
        val storedVideo = viewModel.video.requireValue()
        val result = viewModel.videoInteractor.refreshVideo(storedVideo)
        if (result is Result.Success) {
            // Set before the post, so observers that receive the video already see the plan flag
            // as true.
            viewModel.isPlanLoaded = true
            viewModel.video.postValue(result.value)
        }
        result.exceptionOrNull()?.let { throwable -> viewModel.errorLiveData.postValue(throwable) }
    }
}
