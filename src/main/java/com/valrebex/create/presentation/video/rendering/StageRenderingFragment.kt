/*
 * Keeps the screen on and binds the draft processing service while a draft is uploaded and
 * processed, and hosts a Compose screen driven by PreviewDraftViewModel. The view model is built
 * from the navigation arguments. Its LiveData streams go to observer objects that update the
 * background image, the status and the outcome. Binding starts in onStart and is undone in onStop,
 * which also removes the view model's process manager listener. Both the system back press and
 * back() go through onCloseRequested, which sends a close event and then either opens the editor
 * or finishes the activity.
 */
package com.valrebex.create.presentation.video.rendering

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.presentation.EditingResult
import com.beldarex.presentation.service.draft.CreationDraftServiceManager
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.valrebex.create.event.model.ClickToClosePreviewModalEvent
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import com.valrebex.create.framework.presentation.ui.dialog.alert.AlertDialogFragment
import com.valrebex.create.presentation.video.DraftPreviewMode
import com.vimeocreate.videoeditor.moviemaker.R

import app.startflow.CreationFlowResult
import app.startflow.CreationLaunchRequest
import app.startup2.AppHelpers

import dialog.AlertDialogCallback
import dialog.DialogButton

import kotlinx.coroutines.flow.collect

import observers.DoneDraftObserver
import observers.StatusObserver
import observers.UploadFailedObserver

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import preview.draft.BitmapObserver
import preview.draft.PreviewDraftViewModel
import preview.draft.ProcessServiceConnected
import preview.draft.ProcessServiceDisconnected
import preview.draft.StageRenderingFragmentArgs
import preview.draft.StageRenderingScreen

import app.login2.CallbackObserver

/**
 * Fragment shown while a draft preview is being uploaded and processed.
 */
class StageRenderingFragment : BaseVMFragment(), AlertDialogCallback {

    internal val navArgs: StageRenderingFragmentArgs by navArgs()
    override val layoutResId: Int = R.layout.fragment_stage_rendering
    /**
     * The lambda reads navArgs, so the view model gets the draft's vsid and the videos to upload
     * from the navigation arguments when it is first accessed.
     */
    override val viewModel: PreviewDraftViewModel by viewModel {
        parametersOf(navArgs.vsid, navArgs.videosToUpload)
    }
    private val serviceManager: CreationDraftServiceManager by inject()
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Turning itself off before closing stops a second back press from running the close
            // flow again; onResume turns it back on, for example after returning from the editor.
            isEnabled = false
            onCloseRequested()
        }
    }

    /**
     * Handles only editor results. An exported video is opened and the alert dialog dismissed.
     * Then super.back() is called directly, because this class's back() would run the close flow
     * again.
     */
    private val closeResultLauncher = registerForActivityResult(
        CreateFrameworkActivity.CreateFrameworkContract()
    ) { creationFlowResult ->
        if (creationFlowResult is CreationFlowResult.Editor) {
            if (creationFlowResult.value is EditingResult.Exported) {
                AppHelpers.openVideoFromResult(this, creationFlowResult)
                dismissAlertDialog()
            }
            super.back()
        }
    }

    override fun onDialogButtonClicked(tag: String, button: DialogButton) {
        // Finishes the activity for any tag other than the no-internet one. For the no-internet
        // dialog, it finishes only while the network is still unavailable.
        if (tag != "TAG_DIALOG_NO_INTERNET_ERROR" || !viewModel.networkStatus.isAvailable) {
            requireActivity().finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        backPressedCallback.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // While paused, back presses are not intercepted here.
        backPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
    }

    override fun onStart() {
        super.onStart()
        // Prevent screen from shutting off during render
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Observation and the service binding start in onStart and are undone in onStop, so they
        // run only while the fragment is visible.
        // The video creation manager (WorkerManager) follows the drafts being made from its
        // creation, so statusLiveData carries its refreshed videos.

        serviceManager.bind(
            requireContext(),
            ProcessServiceConnected(this),
            ProcessServiceDisconnected(this)
        )
    }

    override fun onStop() {
        super.onStop()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Detaches the view model from the process manager before unbinding, and clears the
        // reference so none is held while stopped.
        viewModel.processManager?.removeListener(viewModel)
        viewModel.processManager = null

        serviceManager.unbind(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backgroundView = view.findViewById<ImageView>(R.id.image_background)

        view.findViewById<ComposeView>(R.id.compose_content).setContent {
            StageRenderingScreen(viewModel)
        }

        // launchWhenStarted suspends collection while the view is below STARTED. collect() with no
        // action discards the values, so only the flow's own side effects matter.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.pollingFlow.collect()
        }

        viewModel.thumbnailUrl.observe(viewLifecycleOwner, CallbackObserver(this, backgroundView, 1))
        viewModel.thumbnailBitmap.observe(viewLifecycleOwner, BitmapObserver(this, backgroundView))
        viewModel.doneDraft.observe(viewLifecycleOwner, DoneDraftObserver(this))
        viewModel.statusLiveData.observe(viewLifecycleOwner, StatusObserver(this))
        viewModel.uploadFailed.observe(viewLifecycleOwner, UploadFailedObserver(this))

        // Makes sure back presses are intercepted once the view exists, even if the callback
        // turned itself off earlier.
        backPressedCallback.isEnabled = true
    }

    /**
     * Routes back navigation through the close flow.
     */
    override fun back() {
        onCloseRequested()
    }

    /**
     * Dismisses only the first AlertDialogFragment in the parent fragment manager; if there is
     * none, nothing happens.
     */
    private fun dismissAlertDialog() {
        parentFragmentManager
            .fragments
            .filterIsInstance<AlertDialogFragment>()
            .firstOrNull()
            ?.dismiss()
    }

    private fun onCloseRequested() {
        val viewModel = viewModel

        // Progress is reported as a percentage
        val currentProgress = viewModel.uiState.value.progressValue?.let { (it * 100).toInt() }
        // A progressValue of 0.427 becomes 42, since toInt() truncates, and a null progress is
        // sent as null. The label is "uploading" only for PreviewDraftStatus.Uploading and
        // "processing" for any other status.
        viewModel.eventSender.send(
            ClickToClosePreviewModalEvent(
                viewModel.vsid,
                currentProgress,
                (if (viewModel.uiState.value.status is PreviewDraftStatus.Uploading) "uploading" else "processing"),
            )
        )

        if (navArgs.previewMode == DraftPreviewMode.SAVE_ONLY) {
            closeResultLauncher.launch(
                CreationLaunchRequest.EditExistingVideo(viewModel.vsid, canConvertToStoryboard = true),
                null,
            )
            // The alert dialog is dismissed right after the editor launches. The screen itself
            // closes in closeResultLauncher when the editor returns an Editor result.
            dismissAlertDialog()
        } else {
            // Runs in every mode except SAVE_ONLY, where the editor result closes the screen.
            activity?.finish()
        }
    }
}
