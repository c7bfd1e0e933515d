/*
 * Tracks Vimeo videos that are neither playable nor in error, and refreshes them all at once on
 * each execute. A video whose refresh yields null keeps its old value. After each refresh it
 * reports the whole list, then each video. The worker stays kept while any tracked video is still
 * pending.
 */
package app.workers

import app.data.team.VideoRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoWorker(
    videos: List<Video>,
    private val onVideoChanged: (Video) -> Unit,
    private val onVideosChanged: suspend (List<Video>) -> Unit
) : Worker, KoinComponent {
    override val name: String = "video_worker"

    private val service: VideoRepository by inject()

    private var videos: List<Video>

    init {
        this.videos = findUnplayableVimeoVideos(videos)
        // Upon starting the object, every given video
        // is reported once
        videos.forEach {
            onVideoChanged.invoke(it)
        }
    }

    override suspend fun execute() = refreshVideos()

    override suspend fun shouldKeep() = hasPendingVideos()

    suspend fun refreshVideos() {
        coroutineScope {
            val updated = videos.map {
                async {
                    service
                        .refreshVideo(it)
                        .get()
                        ?: it
                }
            }.awaitAll()

            // The stored list may now hold playable videos, so hasPendingVideos filters it again
            // on each check.
            videos = updated
            onVideosChanged(updated)
            videos.forEach {
                onVideoChanged.invoke(it)
            }
        }
    }

    suspend fun hasPendingVideos(): Boolean =
        findUnplayableVimeoVideos(videos).isNotEmpty()

    /**
     * For example, a playable Vimeo video and an errored one are both dropped.
     */
    private fun findUnplayableVimeoVideos(videos: List<Video>) = videos
        .filter { !it.isPlayable() && !it.isError() && it.type == VideoType.VIMEO }
}
