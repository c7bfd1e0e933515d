/*
 * Turns a video ID into one URL by fetching its download files and picking the smallest usable
 * one.
 */
package app.clients

import app.user.remote.VideoRepository
import com.beldarex.domain.Result
import com.beldarex.engagement.player.VideoUrlProvider
import com.beldarex.engagement.player.VideoUrlProviderError

/**
 * Retrieves the URL for a video related to an experience
 */
class VideoUrlRepositoryProvider(private val videoRepository: VideoRepository) : VideoUrlProvider {
    override suspend fun provideVideoUrl(videoId: String): Result<String, VideoUrlProviderError> {
        // Fetch failures become ServerError; files with zero or negative height or width are
        // dropped, and the lowest remaining height wins, so files 720 and 360 high yield the 360
        // file's URL.
        return videoRepository.fetchDownloadFiles(videoId).mapError<VideoUrlProviderError> { VideoUrlProviderError.ServerError }.map { videoFiles ->
            videoFiles.filter { it.height > 0 && it.width > 0 }
                .minByOrNull { it.height }
        }.flatMap { downloadVideoFile ->
            if (downloadVideoFile == null) {
                Result.error<String, VideoUrlProviderError>(VideoUrlProviderError.NotFound)
            } else {
                Result.success<String, VideoUrlProviderError>(downloadVideoFile.url)
            }
        }
    }
}
