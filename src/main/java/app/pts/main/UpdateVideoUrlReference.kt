package app.pts.main

/**
 * Suspend function reference to [PtsMainViewModel.updateVideoUrl].
 * */
internal class UpdateVideoUrlReference(private val receiver: PtsMainViewModel) {

    /**
     * Each call starts a new updateVideoUrl run on the same receiver.
     */
    suspend operator fun invoke() = receiver.updateVideoUrl()
}
