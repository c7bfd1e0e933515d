/*
 * Previews a list of local video files back to back and reports the import result to
 * CameraCaptureActivity. The file paths from the navigation arguments drive both the
 * ImportViewModel, through Koin parameters, and a concatenated player source. A success event
 * finishes the activity with the returned ids and paths, and an error event shows a message. A
 * player listener pauses and rewinds to the first clip once the whole list has played.
 */
package com.valrebex.create.capture.presentation.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import android.app.Activity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.beldarex.presentation.ui.base.view.toasterSuccess
import com.valrebex.create.capture.CameraCaptureActivity
import com.vimeocreate.videoeditor.moviemaker.R
import com.valrebex.player.di.ExoPlayerProvider
import app.dialogs.ImportViewModel
import app.dialogs.LocalAssetsPreviewFragmentArgs
import player.MediaSourceFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.CaptureTheme
import app.video.player.VideoPlayer

class LocalAssetsPreviewFragment : Fragment() {

    /**
     * Both delegates resolve on first use, so it does not matter that clipsArgs is declared below;
     * the view model receives the paths as a list in argument order.
     */
    internal val viewModel: ImportViewModel by viewModel { parametersOf(clipsArgs.filePaths.toList()) }
    private val clipsArgs: LocalAssetsPreviewFragmentArgs by navArgs()

    var player: ExoPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        val builder = ExoPlayerProvider.newBuilder()
        builder.setTrackSelector(DefaultTrackSelector(context))
        // The local newPlayer is handed to the Compose content, so that content holds a non-null
        // player even though the field is nulled in onDestroyView.
        val newPlayer = builder.build()
        player = newPlayer

        val composeView = ComposeView(context)
        composeView.setContent {
            CaptureTheme {
                LocalAssetsPreviewContentLambda(this@LocalAssetsPreviewFragment, newPlayer)()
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

        // Each path becomes one playlist item in the given order, so three paths play as items 0,
        // 1 and 2.
        val combinedSource = ConcatenatingMediaSource()
        clipsArgs.filePaths.forEach { url ->
            val source = MediaSourceFactory.createSourceFromUrl(mediaSourceFactory, url, VideoPlayer.SourceType.PROGRESSIVE)
            // append the source at the end of the concatenated list
            combinedSource.addMediaSource(source)
        }

        player?.setMediaSource(combinedSource)
        // The listener is attached before prepare so that it sees every state change from the
        // start.
        player?.addListener(playerListener)
        player?.prepare()
        player?.setPlayWhenReady(true)
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed; the
        // cast throws if the host is not CameraCaptureActivity, and no custom title is returned.
        viewModel.successEvent.observe(viewLifecycleOwner) {
            (requireActivity() as CameraCaptureActivity).finishWithResult(Activity.RESULT_OK, it.vsid, it.storyboardId, it.paths, null)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            toasterSuccess(R.string.core_something_wrong)
        }
    }

    private val playerListener: Player.Listener = object : Player.Listener {

        // Set only while the last reported playback state is the ended one, which after
        // concatenation means the final clip has finished.
        private var ended = false

        override fun onPlaybackStateChanged(playbackState: Int) {
            // 4 is the ended playback state
            ended = playbackState == 4
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // This acts only when ended was seen before isPlaying turned false. It then clears
            // playWhenReady so the seek does not restart playback, leaving the first clip paused.
            if (ended && !isPlaying) {
                player?.setPlayWhenReady(false)
                // rewind to the start of the first item, position left unset
                player?.seekTo(0, -9223372036854775807L)
            }
        }
    }
}
