package download

import java.util.concurrent.ConcurrentHashMap

/**
 * How far the upload of [totalVideoFiles] videos has got: each scene's percent by scene id, their
 * truncated sum as [completed], out of [total] (100 a file).
 */
internal class UploadProgress(val totalVideoFiles: Int) {
    val progress = ConcurrentHashMap<String, Float>()
    var completed = 0
    val total = totalVideoFiles * 100
}
