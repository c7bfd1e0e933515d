/*
 * Supplies VideoPageLoader, built with the connectivity status and video count delegate, with its
 * saved-video fetch by forwarding the user URI to VideoRepository.fetchVideoList and returning its
 * result unchanged; it also carries BrireNoMarker.
 */
package app.publish

import app.videocount.VideoCountEventDelegate
import app.repository.BrireNoMarker
import app.user.remote.VideoRepository
import com.beldarex.data.repository.NetworkConnectivityStatus

class NetworkVideoRepositoryImpl(
    private val videoRepository: VideoRepository,
    networkConnectivityStatus: NetworkConnectivityStatus,
    videoCountEventDelegate: VideoCountEventDelegate
) : VideoPageLoader(networkConnectivityStatus, videoCountEventDelegate),
    BrireNoMarker {

    override suspend fun fetchSavedVideos(
        userUri: String
    ) = videoRepository.fetchVideoList(userUri)
}
