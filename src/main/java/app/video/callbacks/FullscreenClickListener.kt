package app.video.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import app.video.player.VideoPlayer
import app.dialog.BaseDialog2
import app.ui.binding.FragmentVideoBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The player's full-screen button: the player moves into a full-screen dialog and back to the
 * screen's player view when the dialog closes.
 */
internal class FullscreenClickListener(
    private val fragment: Fragment,
    private val videoPlayer: VideoPlayer,
    private val screenPlayerView: PlayerView,
) : View.OnClickListener {

    constructor(fragment: VideoItemFragment, binding: FragmentVideoBinding) :
        this(fragment, fragment.exoPlayerManager, binding.playerView)

    override fun onClick(view: View) {
        val player = videoPlayer.playerView
        val dialog = BaseDialog2(fragment.requireContext(), R.layout.vimeo_exo_replay_fullscreen_dialog_v2)
        dialog.setOnShowListener {
            PlayerView.switchTargetView(player, screenPlayerView, dialog.findViewById(R.id.fullscreen_player_view))
        }
        dialog.setOnDismissListener {
            PlayerView.switchTargetView(player, dialog.findViewById(R.id.fullscreen_player_view), screenPlayerView)
        }
        dialog.show()
    }
}
