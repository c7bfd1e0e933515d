package app.preview

import app.video.player.VideoPlayer

/**
 * Analytics of one preview: what PreviewAnalyticsTracker keeps and sends, and what PreviewViewModel
 * hands on by delegation.
 */
interface PreviewAnalytics {

    fun onBannerViewed()

    fun onUpgradeBannerClicked()

    fun onWatermarkToggleClicked()

    fun sendClickToClosePreview()

    fun sendSafePreview()

    fun onPlayerStateChanged(state: VideoPlayer.PlaybackStatus)

    fun setPreviewData(videoId: String?, previewOrigin: String?, fallbackOrigin: String?)

    fun onPreviewOpened()

    fun onEditVideoClicked()

    fun reset()

    fun updateProgress(position: Long, duration: Long)

    fun getProgress(): Double
}
