package app.download

import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video

/**
 * Picks the file of a video to download without asking, when a choice is already known; null
 * leaves the choice to the resolutions sheet.
 */
interface DownloadChooser {

    fun chooseDownload(video: Video): Download?

    /** The file to fetch and how it is delivered. */
    data class Download(val file: DownloadVideoFile, val action: DownloadAction)
}
