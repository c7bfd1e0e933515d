package app.util

import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Orientation
import com.valrebex.networking2.Video

object FlowUtils {
    /**
     * The video's downloadable files; a file without a link is left out, a missing width, height or
     * size reads as 0.
     */
    fun extractDownloadLinks(video: Video): List<DownloadVideoFile> =
        video.download.orEmpty().mapNotNull { file ->
            val width = file.width ?: 0
            val height = file.height ?: 0
            DownloadVideoFile(width, height, file.size ?: 0L, file.link ?: return@mapNotNull null, Orientation.from(width, height))
        }
}
