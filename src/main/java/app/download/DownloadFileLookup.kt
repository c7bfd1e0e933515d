package app.download

import com.valrebex.create.framework.domain.model.DownloadVideoFile
import java.io.File

/** Finds the local copy of a video file that was downloaded before. */
class DownloadFileLookup {

    /** The saved file for this vsid and remote file, or null when none was saved or it is gone from the device. */
    fun findLocalFile(storage: DownloadStorage, vsid: String, file: DownloadVideoFile): File? =
        storage.findEntries(vsid)
            .firstOrNull { it.file == file && File(it.filePath).exists() }
            ?.let { File(it.filePath) }
}
