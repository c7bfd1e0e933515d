/*
 * When the launch video is ready, it scales the video view so the video fills it, then resumes
 * playback at the fragment's saved position.
 */
package app.login

import android.media.MediaPlayer
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Handles video preparation
 */
class VideoPreparedListener(
    private val fragment: LaunchFragment,
    private val player: MediaPlayer
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        val videoView = fragment.bindingOrNull?.videoView
        if (videoView != null) {
            // Example: a 16:9 video (1.78) in a 9:16 view (0.56) gives a scale of 3.16, so scaleX
            // becomes 3.16; the reverse case sets scaleY to 3.16.
            val videoRatio = player.videoWidth / player.videoHeight.toFloat()
            val screenRatio = videoView.width /
                    videoView.height.toFloat()
            // Scale up along one axis so the video fills the view
            val scale = videoRatio / screenRatio
            if (scale >= 1f) {
                videoView.scaleX = scale
            } else {
                videoView.scaleY = 1f / scale
            }
        }
        // Without a binding, scaling is skipped, but playback still seeks and starts.
        player.seekTo(fragment.playbackPosition)
        player.start()
    }
}
