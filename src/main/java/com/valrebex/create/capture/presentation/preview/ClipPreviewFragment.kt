/*
 * Plays one video file, given by path in the fragment arguments, inside Compose content. A player
 * is built in onCreateView, given its source in onViewCreated and released in onDestroyView.
 * onClose stops playback and leaves the screen by popping the back stack.
 */
package com.valrebex.create.capture.presentation.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.valrebex.player.di.ExoPlayerProvider
import player.MediaSourceFactory
import theme.CaptureTheme
import app.video.player.VideoPlayer

class ClipPreviewFragment : Fragment() {

    var player: ExoPlayer? = null

    /**
     * Being lazy, a missing argument only throws IllegalArgumentException on first access, which
     * happens in onViewCreated.
     */
    internal val filePath: String by lazy {
        requireNotNull(arguments?.getString("key_file_path")) {
            "Should have a video"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val builder = ExoPlayerProvider.newBuilder()
        builder.setTrackSelector(DefaultTrackSelector(requireContext()))
        // A new player is built for each view, so returning from the back stack gets a fresh one
        // after the old one was released.
        player = builder.build()

        val view = ComposeView(requireContext())
        view.setContent {
            CaptureTheme {
                ClipPreviewContentLambda(this@ClipPreviewFragment)()
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        // Nulling the field makes later ?. calls, such as in onClose, skip the released player.
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaSourceFactory = MediaSourceFactory(requireContext().packageName, requireContext())
        player?.let {
            val source = MediaSourceFactory.createSourceFromUrl(mediaSourceFactory, filePath, VideoPlayer.SourceType.PROGRESSIVE)
            it.setMediaSource(source)
            it.prepare()
            // Playback begins on its own as soon as the source is ready.
            it.setPlayWhenReady(true)
        }
    }

    internal fun onClose() {
        // Playback is stopped before popping, so it does not keep running while the view is torn
        // down.
        player?.stop()
        NavHostFragment.findNavController(this).popBackStack()
    }
}
