package app.data

import com.beldarex.common.logout.LogoutAware

/**
 * Holds the video to open next in memory until the video list opens it, clears it or the user
 * logs out.
 */
class VideoToOpenStorage : LicenseRepository, LogoutAware {

    @Volatile
    override var session: VideoSession? = null
        private set

    override fun setVideoToOpen(session: VideoSession) {
        this.session = session
    }

    override fun clear() {
        session = null
    }

    override fun clearOnLogout() = clear()
}
