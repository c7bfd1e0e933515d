package download

import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Orientation
import com.valrebex.networking2.Video

/**
 * The video's downloadable files; a file without a link can't be downloaded and is left out, a
 * missing size or dimension counts as 0.
 */
fun Video.toDownloadFiles(): List<DownloadVideoFile> = download.orEmpty().mapNotNull { file ->
    val width = file.width ?: 0
    val height = file.height ?: 0
    DownloadVideoFile(width, height, file.size ?: 0L, file.link ?: return@mapNotNull null, Orientation.from(width, height))
}
