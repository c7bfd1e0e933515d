/*
 * Shows a draft video in a player with a Compose bottom bar, close, upgrade and watermark buttons,
 * and sends the user either to the editor or out of the preview. All wiring happens in
 * onViewCreated. Player state and position callbacks become buffered flows that are collected in
 * the view's lifecycle scope. Each PreviewViewModel LiveData is observed by a handler object that
 * receives this fragment. Save, reload and error retries all go through the view model's
 * userPermissionsController. The editor is started through editingLauncher, and its result returns
 * to onEditingEvent. The back callback is enabled on attach and resume and disabled on pause.
 */
package com.valrebex.create.presentation.video.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.video.callbacks.DraftPreviewServerErrorHandler
import app.video.callbacks.DraftPreviewFragmentArgs
import app.video.callbacks.DraftPreviewNetworkErrorHandler
import app.video.callbacks.DraftPreviewPlayHandler
import app.video.callbacks.DraftPreviewScreen
import app.video.callbacks.DraftPreviewStateHandler
import app.video.callbacks.DraftPreviewStopAction
import app.video.callbacks.FullscreenClickListener
import app.video.callbacks.ProgressVisibilityHandler
import app.video.callbacks.ScreenResourceHandler
import app.video.callbacks.ShowFeedbackDialog
import app.video.callbacks.ShowRatingHandler
import app.video.callbacks.ShowScoreCommentDialog
import app.video.callbacks.VideoRemoveWatermarkBinder
import app.video.callbacks.VisibilitySetter
import ui.feedback.ErrorMessageMapper
import com.beldarex.presentation.EditingResult
import com.beldarex.presentation.ui.base.errordialog.NetworkErrorDialog
import com.beldarex.presentation.ui.base.errordialog.ServerErrorDialog
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.preview.ShowRatingScreenActionInfo
import com.beldarex.presentation.util.AppRatingManager
import com.valrebex.create.event.model.NativeAppRatingTriggeredEvent
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.valrebex.create.presentation.talnolio.dialogs.VideoScoreDialog
import com.valrebex.create.presentation.video.DraftPreviewMode
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.presentation.video.view.VideoRemoveWatermarkView
import com.valrebex.exo.ktx.bindToLifecycle
import com.valrebex.exo.ui.PlaybackControlView
import com.valrebex.exo.ui.ReplayExoPlayerView
import com.vimeocreate.videoeditor.moviemaker.R
import app.startflow.CreationFlowResult
import app.startflow.CreationLaunchRequest
import talnolio.feedback.FeedbackDialogCallback
import talnolio.feedback.FeedbackResult
import talnolio.feedback.PairedRepository
import playeractions.PlayerActionsListener
import feedback.rating.IntValued
import feedback.rating.SurveyStep
import feedback.rating.VideoScoreScreenResource
import app.pts.main.DurationLambda
import app.pts.main.PreviewViewModel
import app.pts.main.StateChangeLambda
import app.pts.main.VideoHashLambda
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.startup2.AppHelpers
import app.player2.PlayerPositionObserver
import app.player2.PlayerStateObserver
import app.extractor.observeWith
import permission.PlaybackTracker
import permission.UserPermission
import app.video.player.VideoPlayer
import app.dialog.FullscreenDialog
import app.ui.bindTo
import app.user.remote.MagistoUserRepository
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DraftPreviewFragment : BaseFragment(),
    PlayerActionsListener,
    FeedbackDialogCallback,
    PairedRepository,
    NetworkErrorDialog.NetworkErrorDialogListener,
    ServerErrorDialog.ServerErrorDialogListener {

    private val layoutId: Int = R.layout.fragment_draft_preview
    override fun getLayoutId(): Int? = layoutId

    internal val args: DraftPreviewFragmentArgs by navArgs()

    /**
     * The Koin parameters read args.video and args.previewMode, so the navigation arguments must
     * already be in the fragment's bundle when viewModel is first touched.
     */
    internal val viewModel: PreviewViewModel by viewModel { parametersOf(args.video, args.previewMode) }

    /**
     * Starts true and becomes false in the first onResume. Nothing in this class sets it back to
     * true.
     */
    internal var initialized: Boolean = true

    // Dependencies below are resolved lazily from the DI scope of this fragment.
    private val user: MagistoUserRepository by inject()

    /**
     * Holds the Koin Lazy itself rather than the manager, so the AppRatingManager is resolved only
     * when .value is read.
     */
    internal val appRatingManagerLazy = inject<AppRatingManager>()

    /**
     * The tracker is built with this fragment as its parameter.
     */
    internal val dependency: PlaybackTracker by inject { parametersOf(this) }

    val exoPlayerManager: VideoPlayer by inject()

    /**
     * Built with the fragment's context on first access. Before onAttach that context is null, so
     * the first use must come after attach; onViewCreated is the first user here.
     */
    private val replayDialogHolder: FullscreenDialog by inject {
        parametersOf(context, R.layout.vimeo_exo_replay_fullscreen_dialog_v2)
    }

    /**
     * Set to true only by showScoreDialog and never cleared in this class.
     */
    internal var scoreDialogShown: Boolean = false

    /**
     * Run once and cleared in onResume, so an action stored while the screen is starting fires
     * after the fragment is resumed.
     */
    internal var pendingAction: (() -> Unit)? = null

    /**
     * The callback disables itself before finishing. A second back press during finishPreview then
     * goes to the dispatcher's next handler instead of finishing twice.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            isEnabled = false
            finishPreview()
        }
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is created.
     * Null results are dropped.
     */
    private val editingLauncher = registerForActivityResult(CreateFrameworkActivity.CreateFrameworkContract()) { result ->
        result?.let { onEditingEvent(it) }
    }

    /**
     * Routes this back() through finishPreview, so the close analytics and SAVE_ONLY handling run.
     * Use navigateBackFromSuper for the plain BaseFragment back.
     */
    override fun back() {
        finishPreview()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Using this fragment as the lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        backPressedCallback.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
        // While paused, back presses are not routed to finishPreview; onResume re-enables the
        // callback.
        backPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
        // A score screen that came while the screen was starting is shown now; later ones are
        // shown at once (ScreenResourceHandler).
        initialized = false
        pendingAction?.invoke()
        pendingAction = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val playerView: ReplayExoPlayerView = view.findViewById(R.id.player_view)
        // Bound to the fragment's lifecycle, not the view's, so the player follows the fragment
        // even across view re-creation.
        exoPlayerManager.bindToLifecycle(lifecycle)
        playerView.player = exoPlayerManager.playerView
        // A playback error on the player view asks for the video again.
        playerView.bindTo(get<ErrorMessageMapper>()) { onReloadRequested() }
        // requireNotNull throws IllegalArgumentException if the controller id is missing from the
        // layout. The cast then throws ClassCastException if it is not a PlaybackControlView.
        val controller = requireNotNull(
            playerView.findViewById<View>(com.valrebex.player.R.id.exo_controller)
        )
        (controller as PlaybackControlView).setOnFullscreenClickListener(FullscreenClickListener(exoPlayerManager, playerView, replayDialogHolder))

        with(viewModel) {
            val manager = exoPlayerManager

            // With SUSPEND overflow, the observer side waits when the default-size buffer is full
            // rather than dropping player states.
            val stateFlow = callbackFlow { PlayerStateObserver(manager).observe(this) }
                .buffer(kotlinx.coroutines.channels.Channel.BUFFERED, BufferOverflow.SUSPEND)
            // Both collectors run in the view's lifecycle scope, so they stop when the view is
            // destroyed and start again in the next onViewCreated.
            stateFlow.onEach { StateChangeLambda(this)(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Position updates go to DurationLambda together with the same player manager, so it
            // can read the player directly.
            val positionFlow = callbackFlow { PlayerPositionObserver(manager, 1000L).observe(this) }
                .buffer(kotlinx.coroutines.channels.Channel.BUFFERED, BufferOverflow.SUSPEND)
            positionFlow.onEach { DurationLambda(this, manager)(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // The bottom bar composable receives the whole fragment, so its buttons can call this
        // fragment's internal methods.
        view.findViewById<ComposeView>(R.id.bottomBar).setContent {
            DraftPreviewScreen(this)
        }

        val closeButton = view.findViewById<View>(R.id.button_close)
        closeButton.setOnClickListener(
            SafeClickListener(onSafeClick = { finishPreview() })
        )

        val upgradeButton = view.findViewById<TextView>(R.id.upgrade_button)
        upgradeButton.setOnClickListener(
            SafeClickListener(onSafeClick = { viewModel.onUpgradeClicked() })
        )

        val loadingView = view.findViewById<View>(R.id.loading_view)

        val watermarkView = view.findViewById<VideoRemoveWatermarkView>(R.id.remove_watermark_bottom_button)
        watermarkView.setOnClickListener(
            SafeClickListener(onSafeClick = { onSave() })
        )

        user.observe().map { it.capabilities }.asLiveData()
            .observeWith(viewLifecycleOwner) { onCapabilitiesChanged(it, 0) }

        // Every observer is tied to viewLifecycleOwner. Observers are removed when the view is
        // destroyed and attached again in the next onViewCreated, so a current value may be
        // delivered again.
        with(viewModel) {
            videoLiveData.observeWith(viewLifecycleOwner, DraftPreviewPlayHandler(this@DraftPreviewFragment))
            watermarkFlowLiveData.observeWith(viewLifecycleOwner, VisibilitySetter(upgradeButton))
            permissionErrorLiveData.observeWith(viewLifecycleOwner, DraftPreviewStateHandler(this@DraftPreviewFragment))
            watermarkDataLiveData.observeWith(viewLifecycleOwner, VideoRemoveWatermarkBinder(watermarkView))

            ratingScreenAction.observeWith(viewLifecycleOwner, ShowRatingHandler(this@DraftPreviewFragment))
            upsellAction.observeWith(viewLifecycleOwner, ShowFeedbackDialog(this@DraftPreviewFragment))
            scoreScreenAction.observeWith(viewLifecycleOwner, ScreenResourceHandler(this@DraftPreviewFragment))
            selectedClipLiveData.observeWith(viewLifecycleOwner, ShowScoreCommentDialog(this@DraftPreviewFragment))

            showProgress.observeWith(viewLifecycleOwner, ProgressVisibilityHandler(loadingView, this@DraftPreviewFragment))
            networkErrorAction.observeWith(viewLifecycleOwner, DraftPreviewNetworkErrorHandler(this@DraftPreviewFragment))
            serverErrorAction.observeWith(viewLifecycleOwner, DraftPreviewServerErrorHandler(this@DraftPreviewFragment))
            // A new DraftPreviewStopAction is built and invoked for every success event.
            successAction.observeWith(viewLifecycleOwner) { DraftPreviewStopAction(this@DraftPreviewFragment)() }
        }

    }

    /**
     * Only Editor results act, and they first call BaseFragment.back, skipping finishPreview. An
     * Exported value then opens the video through AppHelpers; other editor values only go back.
     * Non-Editor results do nothing.
     */
    private fun onEditingEvent(event: CreationFlowResult) {
        if (event is CreationFlowResult.Editor) {
            super.back()
            when (event.value) {
                is EditingResult.Exported -> AppHelpers.openVideoFromResult(this@DraftPreviewFragment, event)
                else -> Unit
            }
        }
    }

    /**
     * Throws IllegalArgumentException when no video has been loaded yet. Otherwise the view model
     * is told about the edit click before the editor is launched with the video's vsid.
     */
    private fun requestExport() {
        val value = viewModel.videoLiveData.value
            ?: throw IllegalArgumentException("Required value was null.")

        val video: Video = value
        viewModel.onEditVideoClicked()
        editingLauncher.launch(CreationLaunchRequest.EditExistingVideo(video.vsid, false))
    }

    /** The save button: the watermark permission decides how the draft is saved. */
    internal fun onSave() {
        pausePlayback()
        // Playback is paused first, so the video does not keep playing behind whatever the
        // permission request brings up.
        viewModel.userPermissionsController.request(UserPermission.Watermark)
    }

    internal fun onEdit() = requestExport()

    internal fun pausePlayback() {
        // The isPlaying check makes repeated calls harmless.
        if (exoPlayerManager.isPlaying) {
            exoPlayerManager.pause()
        }
    }

    /**
     * The close click is reported first. In SAVE_ONLY mode with a loaded video, the editor is
     * launched with the vsid and true, then the activity finishes. In SAVE_ONLY mode with no
     * video, the return skips finish(), so the preview stays open. Other modes finish at once;
     * activity?.finish() is skipped if the fragment is detached.
     */
    private fun finishPreview() {
        viewModel.sendClickToClosePreview()
        if (args.previewMode == DraftPreviewMode.SAVE_ONLY) {
            val vsid: String = viewModel.videoLiveData.value?.vsid ?: return
            val request = CreationLaunchRequest.EditExistingVideo(vsid, true)
            editingLauncher.launch(request)
        }
        activity?.finish()
    }

    override fun onOptionsChanged(item: SurveyStep, selectedValue: IntValued?) {
        with(viewModel) {
            // The video is read once, and this same value is used by the hash coroutine and the
            // analytics event.
            val video = videoFlow.value

            // ratingState is stored before any branch runs, including when the selection is
            // cleared to null.
            ratingState = selectedValue

            if (selectedValue != null) {
                // Launched in viewModelScope, so the work continues even if this view is
                // destroyed.
                viewModelScope.launch { VideoHashLambda(this@with, video)() }
            }

            // For example, EDIT with a non-null selection starts the hash job, posts the selected
            // option if there is one, and sends a null rating. FEEDBACK_EDIT sends no rating here
            // and only fires upsellAction, which ShowFeedbackDialog observes.
            when (item) {
                SurveyStep.FEEDBACK_EDIT -> {
                    upsellAction.sendAction()
                }
                SurveyStep.EDIT -> {
                    getSelectedRatingOption()?.let { selectedClipLiveData.postValue(it) }
                    sendRating(null)
                }
                else -> {
                    // For any other step, only a non-null selection logs the event and asks
                    // ShowRatingHandler to show the rating screen. A null rating is sent either
                    // way.
                    if (selectedValue != null) {
                        val event = NativeAppRatingTriggeredEvent(video.vsid)
                        analyticEventSender.send(event)
                        ratingScreenAction.value = ShowRatingScreenActionInfo(VideoItemActivity::class.java.name, true)
                    }
                    sendRating(null)
                }
            }
        }
    }

    override fun onCancelled() {
    }

    override fun onFeedbackSubmitted(feedback: FeedbackResult?) {
        with(viewModel) {
            // The feedback is sent even when it is null, but the selected option is posted only
            // for non-null feedback.
            sendRating(feedback)

            if (feedback != null) {
                getSelectedRatingOption()?.let { selectedClipLiveData.postValue(it) }
            }
        }
    }

    override fun onDismissed() = Unit

    /**
     * Reload and the server-error retry make the same Enabled permission request. Reload also
     * pauses playback first.
     */
    override fun onReloadRequested() {
        pausePlayback()
        viewModel.userPermissionsController.request(UserPermission.Enabled)
    }

    override fun onExportRequested() = requestExport()

    /** The score comment sheet's edit button opens the editor. */
    override fun onCommentSubmitted() = onExportRequested()

    /**
     * A network retry takes the same path as a server retry.
     */
    override fun retryAfterNetworkError() = retryAfterServerError()

    override fun cancelAfterNetworkError() = Unit

    override fun retryAfterServerError() {
        viewModel.userPermissionsController.request(UserPermission.Enabled)
    }

    override fun cancelAfterServerError() = Unit

    /**
     * Each capabilities emission arrives here with 0 as the second argument.
     */
    fun onCapabilitiesChanged(capabilities: Capabilities, changedInvalidationKeys: Int) = Unit

    /**
     * Lets code outside this class reach BaseFragment.back, bypassing this class's back override
     * and finishPreview.
     */
    fun navigateBackFromSuper() {
        super.back()
    }

    /**
     * The dialog gets the screen resource and the vsid from the navigation args, not from the
     * loaded video. It is shown on the parent fragment manager with this fragment as its target.
     * The flag is set right after show(), which commits the dialog transaction asynchronously.
     */
    fun showScoreDialog(screenResource: VideoScoreScreenResource) {
        val fragmentManager = parentFragmentManager
        val vsid = args.video.vsid

        val dialog = VideoScoreDialog()
        dialog.arguments = bundleOf("KEY_SCREEN_RESOURCE" to screenResource, "KEY_VSID" to vsid)
        dialog.setTargetFragment(this, -1)

        dialog.show(fragmentManager, "VideoScoreDialog")
        scoreDialogShown = true
    }
}
