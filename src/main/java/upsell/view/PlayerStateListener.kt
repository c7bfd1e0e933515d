package upsell.view

import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import app.video.player.VideoPlayer
import com.google.android.exoplayer2.PlaybackException

class PlayerStateListener(private val upsellView: BaseUpsellView2) :
    VideoPlayer.PlayerListener {
    /**
     * STARTED (ready and playing) swaps the still image for the video and notifies the fragment. FINISHED restores the
     * image, which matters when looping is off. All other states leave visibility unchanged.
     */
    override fun onStateChanged(state: VideoPlayer.PlaybackStatus, failure: PlaybackException?) {
        when (state) {
            VideoPlayer.PlaybackStatus.STARTED -> {
                upsellView.listener?.onVideoReady()
                upsellView.purchaseImage?.invisible()
                upsellView.upsellVideoView.visible()
            }

            VideoPlayer.PlaybackStatus.FINISHED -> {
                upsellView.purchaseImage?.visible()
                upsellView.upsellVideoView.invisible()
            }
            else -> {
            }
        }
    }
}
