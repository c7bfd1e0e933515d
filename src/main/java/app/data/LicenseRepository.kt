package app.data

/**
 * Keeps the video that the home screen opens next (set after a video is created or edited).
 */
interface LicenseRepository {
    fun setVideoToOpen(session: VideoSession)
}
