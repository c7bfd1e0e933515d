package app.util

import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.networking2.Video
import download.toDownloadFiles

object FlowUtils {
    /** The video's downloadable files, as download.toDownloadFiles reads them. */
    fun extractDownloadLinks(video: Video): List<DownloadVideoFile> = video.toDownloadFiles()
}
