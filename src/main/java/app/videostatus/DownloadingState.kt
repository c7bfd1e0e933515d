package app.videostatus

/**
 * Where a video's download stands.
 */
enum class DownloadingState {
    NOT_DOWNLOADING,
    DOWNLOADING,
    ERROR,
}
