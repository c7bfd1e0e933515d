package download

import java.util.concurrent.ConcurrentHashMap

/**
 * The scene creator's upload progress over all files: each scene's reported percentage by scene id,
 * their truncated sum and the total (100 for each file).
 */
class UploadProgress(val total: Int) {
    val progress = ConcurrentHashMap<String, Float>()
    var completed = 0
}
