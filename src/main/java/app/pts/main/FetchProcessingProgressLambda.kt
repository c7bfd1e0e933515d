/*
 * Fetches processing progress for the current video's vsid and, on success, merges the returned
 * draft into the video flow through the draft mapper.
 */
package app.pts.main

internal class FetchProcessingProgressLambda(private val viewModel: PreviewViewModel) {
    suspend operator fun invoke() {
        val result = viewModel.draftsRepository.getProcessingProgress(viewModel.videoFlow.value.vsid)
        if (result.isSuccess) {
            val draft = result.getOrThrow()
            viewModel.videoFlow.value = viewModel.draftVideoMapper.map(viewModel.videoFlow.value, draft)
        }
        // Runs even when the fetch failed, using the vsid and hash that the flow holds after any
        // update.
        viewModel.capLimitInteractor.checkIfUserAllowedToSave(viewModel.videoFlow.value.vsid, viewModel.videoFlow.value.hash)
    }
}
