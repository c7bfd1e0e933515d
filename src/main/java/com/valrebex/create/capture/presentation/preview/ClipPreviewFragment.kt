package com.valrebex.create.capture.presentation.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.o_2
import cc.h0_2
import com.valrebex.player.di.ExoPlayerProvider
import player.MediaSourceFactory
import theme.CaptureTheme
import app.video.player.VideoPlayer
import zd.g_2

class ClipPreviewFragment : Fragment() {

    var player: h0_2? = null

    /**
     * Read lazily and required; a missing file path argument throws on first use.
     */
    private val filePath: String by lazy {
        requireNotNull(arguments?.getString("key_file_path")) {
            "Should have a video"
        }
    }

    /**
     * A new player is built per view and released in onDestroyView, so each view owns its own
     * instance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val builder = ExoPlayerProvider.newBuilder()
        builder.b(g_2(requireContext()))
        player = builder.a()

        val view = ComposeView(requireContext())
        view.setContent {
            CaptureTheme {
                ClipPreviewContent(
                    player = player,
                    onCloseSelected = ::onClose
                )
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing and nulling the player keeps callbacks from touching a dead instance after the
        // view is gone.
        player?.release()
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaSourceFactory = MediaSourceFactory(requireContext().packageName, requireContext())
        // Playback only starts if onCreateView created a player; the source is prepared and set to
        // play when ready.
        player?.let {
            val source = MediaSourceFactory.createSourceFromUrl(mediaSourceFactory, filePath, VideoPlayer.SourceType.PROGRESSIVE)
            it.D(source)
            it.d()
            it.j(true)
        }
    }

    private fun onClose() {
        // Playback is stopped before popping back so audio does not continue during the
        // transition.
        player?.stop()
        o_2.o(this).p()
    }
}
