package app.publish

import app.repository.PublishJobsMarker
import app.user.remote.VideoRepository
import app.videocount.VideoCountEventDelegate
import network.NetworkStatus

/**
 * The pages of the user's own videos ("me/videos"), as the my-videos list asks for them.
 */
class VideoRepositoryPageLoader(
    private val videoRepository: VideoRepository,
    connectivityStatus: NetworkStatus,
    videoCountEventDelegate: VideoCountEventDelegate
) : VideoPageLoader(connectivityStatus, videoCountEventDelegate), PublishJobsMarker {

    override suspend fun fetchSavedVideos(userUri: String) = videoRepository.fetchVideoList(userUri)
}
