/*
 * Hosts the transcript editing screen as Compose content inside a fragment, with a view model
 * built from the transcript video in the navigation arguments. The view model's clip manager is
 * paused and resumed with the fragment's lifecycle and released when the fragment is destroyed.
 * When the user finishes, the video path, processed transcript path, used words and current
 * timeline title go back to the host activity as its result. Each non-null area emitted by the
 * view model's pending event flow starts a three-step guided tour anchored to that area.
 */
package com.valrebex.create.capture.presentation.transcript

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.player.TranscriptFragmentArgs
import app.player.TranscriptSplitViewModel
import app.transcript.ui.TranscriptRoute
import com.beldarex.valvono.managers.TourPointConstants
import com.beldarex.valvono.managers.TourPointManager
import com.beldarex.valvono.model.ContentViewRelativeLocation
import com.beldarex.valvono.model.Tour
import com.beldarex.valvono.view.TourPointViewFactory
import com.valrebex.create.capture.CameraCaptureActivity
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.beldarex.presentation.ui.base.compose.AppTheme

class TranscriptFragment : Fragment() {

    /**
     * Lazy, so the arguments are read on first access; a fragment created without arguments throws
     * IllegalStateException with this message at that point.
     */
    private val navArgs by lazy {
        TranscriptFragmentArgs.fromBundle(checkNotNull(arguments) { "Should have an arguments" })
    }
    /**
     * The view model's creation reads navArgs, so the arguments must already be set when the view
     * model is first touched in onCreate.
     */
    private val viewModel by viewModel<TranscriptSplitViewModel> { parametersOf(navArgs.transcriptVideo) }
    /**
     * Koin runs the parameter lambda on first access, which happens in onViewCreated while the
     * fragment is attached and context is non-null.
     */
    private val tourPointManager: TourPointManager by inject { parametersOf(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading this here creates the view model in onCreate, before any view exists.
        val clipManager = viewModel.clipManager
        // Pauses the clip while the fragment is paused and resumes it if it was playing before
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            private val player = clipManager
            // Starts false, so a resume with no earlier pause does not start playback.
            private var wasPlaying = false
            override fun onPause(owner: LifecycleOwner) {
                // Read before pausing, because after pause() the player would no longer report
                // playing.
                wasPlaying = player.isPlaying
                if (wasPlaying) {
                    player.pause()
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                if (wasPlaying) {
                    player.play()
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Tied to the fragment's lifecycle, not the view's, so the clip survives view
                // recreation, for example while on the back stack.
                clipManager.release()
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than
        // when the view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                // Close goes through the activity's back handling. Completion returns a result
                // only when hosted by CameraCaptureActivity; any other host ignores it. The title
                // is read from the timeline state at the moment of completion.
                TranscriptRoute(
                        onClose = {
                            requireActivity().onBackPressed()
                        },
                        onComplete = { videoPath, processedTranscriptPath, usedWords ->
                            (activity as? CameraCaptureActivity)?.finishWithResult(
                                    Activity.RESULT_OK, videoPath,
                                    processedTranscriptPath, usedWords.toTypedArray(), viewModel.timelineState.value.title
                            )
                        },
                        viewModel = viewModel
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collects only while the view is at least STARTED and restarts collection on each start;
        // null areas are ignored.
        viewModel.pendingEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach { anchorArea ->
            anchorArea?.let {
                // Keeps the tour point content on screen when the anchor is close to an edge
                val middleAnchorAreaPx = anchorArea.x + anchorArea.width / 2
                val displayWidth = resources.displayMetrics.widthPixels
                // Example: an anchor at x=1000 with width 60 on a 1080 px display leaves 1080 -
                // 1000 - 30 = 50 px from its middle to the right edge, so END_TOP is chosen if 50
                // is below half the minimum tour point width.
                val contentViewRelativeLocation = when {
                    middleAnchorAreaPx < TourPointConstants.MINIMUM_WIDTH_VIEW_TOURPOINT / 2 -> ContentViewRelativeLocation.START_TOP
                    (displayWidth - anchorArea.x) - anchorArea.width / 2 < TourPointConstants.MINIMUM_WIDTH_VIEW_TOURPOINT / 2 -> ContentViewRelativeLocation.END_TOP
                    else -> ContentViewRelativeLocation.CENTER_TOP
                }

                // All three steps share one anchor and placement, are labelled 1 to 3 of 3, and
                // only the last uses the got-it button.
                tourPointManager.show(requireView(), Tour.StepPoints("transcript",
                        listOf(
                                Tour.Point(
                                        "transcript_1",
                                        resources.getString(R.string.step_of_steps, 1, 3),
                                        resources.getString(R.string.use_text_to_navigate),
                                        resources.getString(R.string.next),
                                        resources.getString(R.string.dismiss),
                                        anchorArea,
                                        contentViewRelativeLocation
                                ),
                                Tour.Point(
                                        "transcript_2",
                                        resources.getString(R.string.step_of_steps, 2, 3),
                                        resources.getString(R.string.long_tap_on_the_text),
                                        resources.getString(R.string.next),
                                        resources.getString(R.string.dismiss),
                                        anchorArea,
                                        contentViewRelativeLocation
                                ),
                                Tour.Point(
                                        "transcript_3",
                                        resources.getString(R.string.step_of_steps, 3, 3),
                                        resources.getString(R.string.silence_is_indicated_by),
                                        resources.getString(R.string.got_it),
                                        resources.getString(R.string.dismiss),
                                        anchorArea,
                                        contentViewRelativeLocation
                                )
                        )
                ), TourPointViewFactory())
            }
        }.launchIn(lifecycleScope)
    }
}
