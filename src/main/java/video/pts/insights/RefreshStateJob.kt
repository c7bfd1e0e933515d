/*
 * Refetches the owner's video by its uri and posts the fresh copy through the video event
 * delegate.
 */
package video.pts.insights

import logging.AppLogger

class RefreshStateJob(private val owner: InsightsViewModel) {
    suspend operator fun invoke() {
        // Nothing happens when uri is null. On failure the error is only logged, so listeners keep
        // the video they last received.
        owner.uri?.let { uri ->
            val result = owner.brireNoRepository.getVideo(uri)
            when (result) {
                is com.beldarex.domain.util.Result.Success -> {
                    val video = result.value
                    AppLogger.log("Update video object ${owner.uri}")
                    owner.videoEventDelegate.post(video)
                }

                else -> {
                }
            }
            result.exceptionOrNull()?.let { exception ->
                AppLogger.e(exception, "Unable to update video object ${owner.uri}")
            }
        }
    }
}
