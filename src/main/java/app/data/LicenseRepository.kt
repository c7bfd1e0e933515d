package app.data

/**
 * Keeps the video that the home screen opens next (set after a video is created or edited).
 */
interface LicenseRepository {
    /** The video to open next, or null when there is none. */
    val session: VideoSession?

    fun setVideoToOpen(session: VideoSession)

    /** Forgets the video to open. */
    fun clear()
}
