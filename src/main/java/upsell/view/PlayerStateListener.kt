package upsell.view

import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import playback.PlaybackFailure
import app.video.player.VideoPlayer

class PlayerStateListener(private val upsellView: BaseUpsellView2) :
    VideoPlayer.PlayerListener {
    /**
     * READY swaps the still image for the video and notifies the fragment. ENDED restores the
     * image, which matters when looping is off. All other states leave visibility unchanged.
     */
    override fun onStateChanged(state: VideoPlayer.PlayerState2, error: PlaybackFailure?) {
        when (state) {
            VideoPlayer.PlayerState2.READY -> {
                upsellView.listener?.onVideoReady()
                upsellView.purchaseImage?.invisible()
                upsellView.upsellVideoView.visible()
            }

            VideoPlayer.PlayerState2.ENDED -> {
                upsellView.purchaseImage?.visible()
                upsellView.upsellVideoView.invisible()
            }
            else -> {
            }
        }
    }
}
