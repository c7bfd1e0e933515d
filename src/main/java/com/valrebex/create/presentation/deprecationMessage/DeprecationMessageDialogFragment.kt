/*
 * Shows a full-screen dialog with a looping bundled video that points the user to a separate main
 * app, with buttons to open or get that app, open a learn-more link, or dismiss. The phase and
 * returning-user flag come from the fragment arguments and go to the view model. Its uiState is
 * collected while the view is started and sets the title, body, main button label and dismiss
 * visibility. A MediaPlayer is created when the VideoView's surface appears and released when it
 * goes. Pressing back ends the whole process instead of closing the dialog.
 */
package com.valrebex.create.presentation.deprecationMessage

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.coroutineScope

import app.deprecation.DeprecatedMessageState
import app.deprecation.DeprecationMessageHost
import app.deprecation.DeprecationMessageViewModel
import app.deprecation.DeprecationVideoListener
import app.deprecation.VideoErrorListener

import com.beldarex.analytics.EventSender
import com.valrebex.create.event.model.DeprecationMessageClickEvent
import com.valrebex.create.event.model.DeprecationMessageShownEvent
import com.vimeocreate.videoeditor.moviemaker.R

import kotlin.system.exitProcess

import kotlinx.coroutines.flow.FlowCollector

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import app.phase.DeprecationMessagePhase

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * The [DialogFragment] for the deprecation message. Contains the video, the information text,
 * and the dismiss/open app options.
 */
class DeprecationMessageDialogFragment : DialogFragment() {

    /**
     * Built lazily on first access, so the arguments must already hold the phase by then; the
     * parameters go to the view model in the order (phase, isReturningUser).
     */
    private val viewModel: DeprecationMessageViewModel by viewModel {
        // A missing arguments bundle or key counts as not a returning user.
        val isReturningUser = arguments?.getBoolean("com.valrebex.create.KEY_IS_RETURNING_USER") ?: false
        // valueOf throws for a name that is not a DeprecationMessagePhase constant, so only a
        // missing key reaches the null check below.
        val phase = arguments?.getString("com.valrebex.create.KEY_PHASE")?.let { DeprecationMessagePhase.valueOf(it) }
        checkNotNull(phase) {
            "Couldn't find DeprecationMessagePhase argument ${arguments?.getString("com.valrebex.create.KEY_PHASE")} "
        }
        parametersOf(phase, isReturningUser)
    }
    private var videoView: VideoView? = null
    /**
     * One instance kept for the fragment's life, so the same object can be added to and removed
     * from the surface holder.
     */
    private val videoSurfaceCallback = VideoSurfaceCallback()

    inner class VideoSurfaceCallback : SurfaceHolder.Callback {
        private var mediaPlayer: MediaPlayer? = null
        // Saved in surfaceDestroyed just before the player is released; it is read nowhere in this
        // class.
        var position: Int = 0

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // no-op. stub implementation from interface.
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            // Releases any player left over from an earlier surface, so there is never more than
            // one player for this callback.
            mediaPlayer?.apply {
                reset()
                release()
            }
            mediaPlayer = null

            mediaPlayer = MediaPlayer.create(
                requireContext(),
                R.raw.deprecation_message_video
            ).also { player ->
                player.setOnPreparedListener(DeprecationVideoListener(player, this))
                // Binds output to the holder just created; a player left on an old holder would
                // draw to a destroyed surface.
                player.setDisplay(holder)
                player.isLooping = true
                player.setOnErrorListener(VideoErrorListener())
            }
        }

        // Order matters: the position must be read before reset and release, after which the
        // player can no longer report it.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            mediaPlayer?.apply {
                if (isPlaying) {
                    pause()
                }
                position = currentPosition
            }

            mediaPlayer?.apply {
                reset()
                release()
            }
            // Clearing the field lets the next surfaceCreated start from a fresh player.
            mediaPlayer = null
        }
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val eventSender: EventSender by inject()

    /** Constructs the dialog to be displayed. */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        // A custom Dialog subclass is used only so the back button can be overridden.
        val dialog = DeprecationMessageDialog(context, R.style.Theme_DeprecationMessageDialog)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Placeholder layout, since the dialog needs a content view.
        val layout = RelativeLayout(activity)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        dialog.setContentView(layout)

        // A white background and MATCH_PARENT size make the dialog cover the whole screen.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_deprecation_message, container, false)

    /**
     * Detaches the callback before dropping the view, so the holder no longer points to this
     * fragment's callback once the view is gone.
     */
    override fun onDestroyView() {
        videoView?.holder?.removeCallback(videoSurfaceCallback)
        videoView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so it runs again when the user returns from an
        // activity started by these buttons.
        viewModel.setInitialHasMainApp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is added only if the VideoView is found; onDestroyView removes it again.
        videoView = view.findViewById<VideoView>(R.id.videoView_deprecation_message)?.also {
            it.holder?.addCallback(videoSurfaceCallback)
        }

        // Round out the top corners in the video layout.
        val videoContainer = requireView().findViewById<FrameLayout>(R.id.cardView_deprecation_message_video)
        // With the BACKGROUND provider the view clips to its background's outline, so the
        // MaterialShapeDrawable below decides the shape.
        videoContainer.clipToOutline = true
        videoContainer.outlineProvider = ViewOutlineProvider.BACKGROUND
        // Converts 32dp to pixels for this screen, e.g. a density of 2.0 gives 64px; only the top
        // two corners get it, the bottom stays square.
        val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32F, videoContainer.resources.displayMetrics)
        videoContainer.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder().apply { setTopLeftCornerSize(radius); setTopRightCornerSize(radius) }.build()
        )

        val titleTextView = view.findViewById<TextView>(R.id.textView_deprecation_message_title)
        val bodyTextView = view.findViewById<TextView>(R.id.textView_deprecation_message_body)

        val openVimeoAppButton = view.findViewById<Button>(R.id.button_deprecation_message_open_vimeo_app)
            .apply {
                setOnClickListener(
                    DeprecationMessageOpenVimeoAppClickListener(
                        this@DeprecationMessageDialogFragment
                    )
                )
            }

        // General dismiss click listener, as it's shared between 2 views.
        val dismissClickListener = { _: View ->
            dismiss()
            (activity as? DeprecationMessageHost)?.onDeprecationMessageDismissed()

            eventSender.send(DeprecationMessageClickEvent.Dismiss)
        }

        val dismissButton = view
            .findViewById<Button>(R.id.button_deprecation_message_dismiss)
            .apply { setOnClickListener(dismissClickListener) }

        val topRightDismissButton = view
            .findViewById<Button>(R.id.fab_deprecation_message_dismiss_top_right)
            .apply { setOnClickListener(dismissClickListener) }

        requireView().findViewById<TextView>(R.id.textView_deprecation_message_learn_more).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(LearnMoreClickListener(this@DeprecationMessageDialogFragment))
        }

        // Tied to the view lifecycle: collection pauses below STARTED and stops when the view is
        // destroyed, so the captured views are not touched afterwards.
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.uiState.collect(
                ButtonStateCollector(
                    titleTextView,
                    bodyTextView,
                    openVimeoAppButton,
                    dismissButton,
                    topRightDismissButton
                )
            )
        }

        // Reads the current state once per view creation, so recreating the view logs the shown
        // event again.
        eventSender.send(DeprecationMessageShownEvent(viewModel.uiState.value.isFirstPhaseReturningUser))
    }

    private class DeprecationMessageOpenVimeoAppClickListener(private val deprecationMessageDialogFragment: DeprecationMessageDialogFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            with(deprecationMessageDialogFragment) {
                // The install status is refreshed before the click is handled, so the returned
                // intent matches the current install state.
                viewModel.setMainAppStatus(requireContext().applicationContext)
                // A null result means no activity is started.
                viewModel.handleOpenVimeoAppClickEvent()?.apply { startActivity(this) }
            }
        }
    }

    /**
     * Opens the deprecation_link string resource with ACTION_VIEW, leaving the choice of app to
     * the system.
     */
    private class LearnMoreClickListener(private val fragment: DeprecationMessageDialogFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            with(fragment) {
                val link = getString(R.string.deprecation_link)
                startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(link)
                    }
                )
            }
        }
    }

    /**
     * Inner so it can reach the fragment's activity.
     */
    private inner class DeprecationMessageDialog(context: Context, theme: Int) : Dialog(context, theme) {
        override fun onBackPressed() {
            // finishAffinity closes this activity and the ones below it in the task with the same
            // affinity; exitProcess(0) then ends the process, so back never just closes the
            // dialog.
            activity?.finishAffinity()
            exitProcess(0)
        }
    }

    /** Collects [DeprecatedMessageState], sets text for views, and sets button states. */
    private class ButtonStateCollector(
        private val titleTextView: TextView,
        private val bodyTextView: TextView,
        private val openVimeoAppButton: Button,
        private val dismissButton: Button,
        private val topRightDismissButton: Button
    ) : FlowCollector<DeprecatedMessageState> {
        override suspend fun emit(value: DeprecatedMessageState) {
            val phase = value.phase
            // SECOND is checked before FIRST in each when below, so the second-phase texts apply
            // whatever the returning-user flag is.
            val secondPhase = phase == DeprecationMessagePhase.SECOND
            // FIRST alone is not enough: e.g. phase FIRST with isReturningUser false falls to the
            // else branches, giving the get-app title and the upload/record/edit body.
            val firstPhase = phase == DeprecationMessagePhase.FIRST && value.isReturningUser
            titleTextView.setText(
                when {
                    secondPhase -> R.string.deprecation_message_title_keep_creating_with_vimeo
                    firstPhase -> R.string.deprecation_message_title_all_power_of_vimeo
                    else -> R.string.deprecation_message_title_get_vimeo_app
                }
            )
            bodyTextView.setText(
                when {
                    secondPhase -> R.string.deprecation_message_body_pick_up_where_you_left
                    firstPhase -> R.string.deprecation_message_body_get_everything_you_love
                    else -> R.string.deprecation_message_body_upload_record_edit
                }
            )
            openVimeoAppButton.setText(
                when {
                    // Only the label changes here; which intent the click produces is left to the
                    // view model.
                    value.isMainAppInstalled -> R.string.deprecation_message_open_vimeo_app
                    else -> R.string.deprecation_message_get_vimeo_app
                }
            )

            val isFirstPhaseReturningUser = value.isFirstPhaseReturningUser
            // Both dismiss buttons follow the same flag: when it is true both are shown, when
            // false isVisible=false and isGone=true both mean GONE, leaving no dismiss button.
            dismissButton.isVisible = isFirstPhaseReturningUser
            topRightDismissButton.isGone = !isFirstPhaseReturningUser
        }
    }
}
