package app.video.callbacks

import android.view.View
import app.video.player.VideoPlayer
import app.dialog.FullscreenDialog
import app.ui.binding.FragmentVideoBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The player's full-screen button: the player moves into a full-screen dialog and back to the
 * screen's player view when the dialog closes. The dialog is the screen's own (Koin's, which
 * reports it to the screen tracker).
 */
internal class FullscreenClickListener(
    private val videoPlayer: VideoPlayer,
    private val screenPlayerView: PlayerView,
    private val dialog: FullscreenDialog,
) : View.OnClickListener {

    constructor(fragment: VideoItemFragment, binding: FragmentVideoBinding) :
        this(fragment.exoPlayerManager, binding.playerView, fragment.component)

    override fun onClick(view: View) {
        val player = videoPlayer.playerView
        dialog.setOnShowListener {
            PlayerView.switchTargetView(player, screenPlayerView, dialog.findViewById(R.id.fullscreen_player_view))
        }
        dialog.setOnDismissListener {
            PlayerView.switchTargetView(player, dialog.findViewById(R.id.fullscreen_player_view), screenPlayerView)
        }
        dialog.show()
    }
}
