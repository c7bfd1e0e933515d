package com.valrebex.create.capture.presentation.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import cc.h0_2
import com.valrebex.player.di.ExoPlayerProvider
import fd.i_2
import java.util.Collections
import app.dialogs.ImportViewModel
import app.dialogs.LocalAssetsPreviewFragmentArgs
import player.MediaSourceFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.CaptureTheme
import app.video.player.VideoPlayer
import zd.g_2

class LocalAssetsPreviewFragment : Fragment() {

    /**
     * The view model takes the file paths from the navigation arguments as a list.
     */
    private val viewModel: ImportViewModel by viewModel { parametersOf(clipsArgs.filePaths.toList()) }
    private val clipsArgs: LocalAssetsPreviewFragmentArgs by navArgs()

    var player: h0_2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        val builder = ExoPlayerProvider.newBuilder()
        builder.b(g_2(context))
        val newPlayer = builder.a()
        player = newPlayer

        val composeView = ComposeView(context)
        composeView.setContent {
            CaptureTheme {
                LocalAssetsPreviewContent(
                    viewModel = viewModel,
                    player = newPlayer
                )
            }
        }
        return composeView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaSourceFactory = MediaSourceFactory(requireContext().packageName, requireContext())

        // All clips are combined into one concatenated source so they play back to back as a
        // single timeline.
        val combinedSource = i_2()
        clipsArgs.filePaths.forEach { url ->
            val source = MediaSourceFactory.createSourceFromUrl(mediaSourceFactory, url, VideoPlayer.SourceType.PROGRESSIVE)
            // append the source at the end of the concatenated list
            synchronized(combinedSource) {
                combinedSource.C(combinedSource.n.size, Collections.singletonList(source))
            }
        }

        // The listener is attached before preparing, so the end of playback is caught by the
        // rewind logic.
        player?.D(combinedSource)
        player?.y(playerListener)
        player?.d()
        player?.j(true)
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // no stale events are delivered.
        viewModel.successEvent.observe(viewLifecycleOwner) {
            LocalAssetsPreviewFragmentDirections.videoTitleAction(it.importId).navigateToHelper()
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            LocalAssetsPreviewFragmentDirections.warningModalAction(true)
        }
    }

    private val playerListener: cc.m1.c_2 = object : cc.m1.c_2 {

        private var ended = false

        // Remembers whether playback reached the end, since onIsPlayingChanged alone cannot tell
        // end from pause.
        override fun onPlaybackStateChanged(playbackState: Int) {
            // 4 is the ended playback state
            ended = playbackState == 4
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Only when playback stopped because it ended does the player pause and jump back to
            // the start of the first clip, leaving it ready to replay without autoplay.
            if (ended && !isPlaying) {
                player?.j(false)
                // rewind to the start of the first item, position left unset
                player?.A(0, -9223372036854775807L)
            }
        }
    }
}
