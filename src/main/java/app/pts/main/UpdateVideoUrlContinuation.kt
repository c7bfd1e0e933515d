package app.pts.main

/**
 * Resumes [PtsMainViewModel.updateVideoUrl] with the given result.
 * */
private class UpdateVideoUrlContinuation(
    private val owner: PtsMainViewModel
) {

    /**
     * The result argument is ignored; updateVideoUrl runs again from its start.
     */
    suspend operator fun invoke(result: Any?) = owner.updateVideoUrl()
}
