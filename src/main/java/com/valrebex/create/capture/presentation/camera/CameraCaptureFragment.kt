/*
 * Hosts the camera capture screen as a Compose view, tying a CameraX preview surface, runtime
 * permissions, orientation tracking and analytics to CameraRecordViewModel. Arguments fix the
 * capture flow and resource key once, and the shared ZalvalixViewModel store and the injected
 * StateFlowHolder are handed to the record view model when it is first created. On view creation
 * the fragment subscribes to view-model state and one-off events, and navigates or finishes the
 * host activity in response. A camera start goes through checkPermissions, which records denied
 * permissions in uiState and calls startCamera only when none are denied. The surface provider is
 * kept so onResume can retry after the user grants access.
 */
package com.valrebex.create.capture.presentation.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.camera.core.Preview
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import progress.CameraFactory
import progress.CameraNotSupportedException
import progress.FacingNotSupportedException
import capture.CaptureFlow
import com.beldarex.common.manager.PermissionsManager
import com.beldarex.common.util.SystemUtils
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.view.toasterSuccess
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import com.beldarex.valvono.managers.TourPointManager
import com.beldarex.valvono.model.Tour
import com.beldarex.valvono.view.TourPointViewFactory
import com.valrebex.create.capture.CameraCaptureActivity
import com.vimeocreate.videoeditor.moviemaker.R
import camera2.CameraFacing
import device.CameraPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.common.StateFlowHolder
import preview.GeneratePreviewOnServer
import preview.OpenEmptyEditor
import preview.OpenTranscript
import preview.Failure
import preview.PreviewRepository
import preview.PreviewScreenWithLocalAssets
import app.camera2.CameraCaptureContentAction
import app.camera2.CameraRecordViewModel
import app.camera2.CaptureTourListener
import app.camera2.ToLocalAssetsPreviewAction
import app.camera2.ToTranscriptFragmentAction
import app.camera2.toCaptureEventsFlow
import app.camera2.toCaptureEventsLocation
import zalvalix.ZalvalixViewModel

/**
 * Fragment containing a camera preview, camera and media permission handling.
 */
class CameraCaptureFragment : Fragment() {

    private val cameraSource: CameraFactory<Preview.SurfaceProvider> by inject()

    internal val captureRepository: PreviewRepository by inject()

    /**
     * The holder is built with the fragment's context, so it is resolved lazily on first use,
     * after attachment. It is both a view-lifecycle observer and the source of rotation values.
     */
    private val lifecycleObserver: StateFlowHolder by inject { parametersOf(requireContext()) }

    internal val mediaViewModel by sharedViewModel<ZalvalixViewModel>()

    /**
     * Created on first access, which first resolves lifecycleObserver and the shared
     * mediaViewModel, so it must not be touched before the fragment is attached.
     */
    internal val captureViewModel by viewModel<CameraRecordViewModel> {
        parametersOf(lifecycleObserver, mediaViewModel.store)
    }

    internal val resourceKey: String? by lazy { arguments?.getString("resource_key") }

    /**
     * Holds the surface provider of the latest startCamera call so that onResume can re-run
     * checkPermissions with it. It stays null until a start is attempted.
     */
    internal var pendingPermissionRequest: Preview.SurfaceProvider? = null

    /**
     * Permissions are passed in CameraPermission.values() order, and checkPermissions relies on
     * that order to map granted flags back to entries by index.
     */
    internal val permissionsManager = PermissionsManager(
        CameraPermission.values().map { it.permission }.toTypedArray()
    )

    /**
     * An absent "flow" argument becomes an empty string, and any value that matches no entry's key
     * falls back to TRANSCRIPT.
     */
    internal val captureFlow by lazy {
        val flowName = arguments?.getString("flow", null) ?: ""
        CaptureFlow.values().firstOrNull { it.key == flowName } ?: CaptureFlow.TRANSCRIPT
    }

    val analyticsFlowType: String? by lazy {
        arguments?.getString("analytic_flow_type", null)
    }

    internal val systemUtils: SystemUtils by inject()

    private val tourPointManager: TourPointManager by inject { parametersOf(context) }

    /**
     * Enabled from creation. Because it is registered with viewLifecycleOwner in onViewCreated, it
     * stops intercepting back presses once the view is destroyed.
     */
    internal val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            captureViewModel.onCloseClicked()
        }
    }

    /**
     * Request and result codes are not checked. Any result carrying a string array under
     * "capture_items_key" is passed on as selected videos, and a result without one is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val projection = data?.extras?.getStringArray("capture_items_key")?.toList() ?: return
        captureViewModel.onVideosSelected(projection)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val location = captureFlow.toCaptureEventsLocation()

        // Entry is tracked on every creation, including recreation after a configuration change,
        // unlike the flow selection below.
        captureViewModel.cameraCaptureAnalytics.trackFlowEntry(captureFlow, analyticsFlowType, location)
        // The flow is selected only on a first creation with a non-blank resource key. After
        // recreation, the shared zalvalix state already holds the selection.
        if (savedInstanceState == null && !resourceKey.isNullOrBlank()) {
            mediaViewModel.onFlowSelected(captureFlow, resourceKey, analyticsFlowType)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CameraCaptureContentAction(this@CameraCaptureFragment)()
            }
        }
    }

    /**
     * Clears the view model's pending action and dismisses any tour point, since both are tied to
     * the view that is going away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        captureViewModel.clearPendingAction()
        tourPointManager.dismiss()
    }

    override fun onPause() {
        super.onPause()
        captureViewModel.runCleanup()
    }

    /**
     * The manager gets the first chance to handle the result, and super is called only when the
     * manager reports that the request code is not its own.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!permissionsManager.onRequestPermissionResult(requireActivity(), requestCode)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checks permissions each time the fragment resumes after a camera start was attempted,
        // so access granted outside the app starts the camera on return.
        pendingPermissionRequest?.let { checkPermissions(it) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // valvoNo is gated on the view lifecycle and is launched in the view scope.
        captureViewModel.valvoNo.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach {
            showTourPoint(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A clip deleted on its preview screen is removed here, reported from the preview's
        // location (retryCount 1).
        parentFragmentManager.setFragmentResultListener("key_clip_preview_action", viewLifecycleOwner) { _, bundle ->
            val filePath = bundle.getString("action_delete") ?: return@setFragmentResultListener
            captureViewModel.retryCount = 1
            val clip = captureViewModel.uiState.value.recordedVideos.firstOrNull { it.url == filePath }
            clip?.let { captureViewModel.removeRecordedVideo(it.timestamp) }
        }

        // Collection is suspended while the view is below STARTED. GeneratePreviewOnServer and
        // OpenEmptyEditor both require the host activity to be a CameraCaptureActivity, or the
        // cast throws. They differ only in the result code passed to finishWithResult: RESULT_OK
        // versus -2.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            captureViewModel.events.collect {
                when (it) {
                    is OpenTranscript -> {
                        navigate(ToTranscriptFragmentAction(it.transcript, null))
                    }

                    is PreviewScreenWithLocalAssets -> {
                        val paths = it.paths.toTypedArray()
                        navigate(ToLocalAssetsPreviewAction(paths))
                    }

                    is GeneratePreviewOnServer -> {
                        (requireActivity() as CameraCaptureActivity).finishWithResult(
                            Activity.RESULT_OK,
                            it.data.vsid,
                            it.data.storyboardId,
                            it.data.paths,
                            null
                        )
                    }

                    is OpenEmptyEditor -> {
                        (requireActivity() as CameraCaptureActivity).finishWithResult(
                            -2,
                            it.data.vsid,
                            it.data.storyboardId,
                            it.data.paths,
                            null
                        )
                    }

                    is Failure -> {
                        toasterSuccess(R.string.core_something_wrong)
                    }
                }
            }
        }

        // Maps rotation degrees to an orientation label, and the first matching range wins. 30f
        // gives portrait, and 100f lands in 45f..135f and gives landscape. A boundary such as 225f
        // is caught by 135f..225f first, so it is portrait. Values outside 0f..360f fall to else
        // and count as portrait.
        lifecycleObserver.rotation.onEach {
            val orientation = when (it) {
                in 0f..45f,
                in 315f..360f,
                in 135f..225f -> "portrait"

                in 225f..315f,
                in 45f..135f -> "landscape"

                else -> "portrait"
            }
            // The orientation analytics event fires only when the new label differs from the
            // stored one, so repeated rotation values with the same label report nothing. The
            // label is stored either way.
            if (captureViewModel.orientation != orientation) {
                val eventsFlow = toCaptureEventsFlow(captureFlow, analyticsFlowType, null)
                val eventsLocation = captureFlow.toCaptureEventsLocation()
                captureViewModel.cameraCaptureAnalytics.onClickToSelectOrientation(
                    eventsFlow,
                    eventsLocation,
                    orientation
                )
            }
            captureViewModel.orientation = orientation
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The permission notification event is sent only for the first uiState with denied
        // permissions. isCaptureLocked is then set and nothing here resets it, so later denials
        // are not reported again.
        captureViewModel.uiState.onEach {
            if (it.deniedPermissions.isNotEmpty()) {
                if (!captureViewModel.isCaptureLocked) {
                    val eventsFlow = toCaptureEventsFlow(captureFlow, analyticsFlowType, null)
                    val eventsLocation = CaptureEventsLocation.CAMERA
                    captureViewModel.cameraCaptureAnalytics.viewNotificationEvent(
                        eventsFlow,
                        eventsLocation
                    )
                }
                captureViewModel.isCaptureLocked = true
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Granted flags come back in the same order as CameraPermission.values(), so each false maps
     * to the entry at its index; for flags [true, false], only the second entry is denied. The
     * denied list replaces the previous one in uiState, and the camera starts only when that list
     * is empty.
     */
    internal fun checkPermissions(request: Preview.SurfaceProvider) {
        val permissions = CameraPermission.values()
        val result = permissionsManager.isPermissionsGranted(requireContext())
        val deniedPermissions = result.mapIndexed { index, granted ->
            if (!granted) permissions[index] else null
        }.filterNotNull()
        captureViewModel.uiState.update {
            it.copy(deniedPermissions = deniedPermissions)
        }
        if (deniedPermissions.isEmpty()) {
            startCamera(request, null)
        }
    }

    /**
     * A new CaptureTourListener is set before each show, so listener callbacks refer to the tour
     * being displayed.
     */
    internal fun showTourPoint(tour: Tour) {
        tourPointManager.setListener(CaptureTourListener(this, tour))
        tourPointManager.show(requireView(), tour, TourPointViewFactory())
    }

    /**
     * The request is stored before launching so that onResume can retry. The coroutine returns
     * early when a preview session already exists, which keeps repeated permission checks from
     * opening a second session. A null facing defers to the view model's starting facing.
     */
    internal fun startCamera(request: Preview.SurfaceProvider, facing: CameraFacing?) {
        pendingPermissionRequest = request
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (captureViewModel.preview != null) {
                return@launch
            }
            try {
                captureViewModel.collectCameraStates(cameraSource.manager)
                cameraSource.startCamera(viewLifecycleOwner)
                // The preview is assigned only after both camera calls succeed, so a thrown
                // exception leaves it null and a later startCamera call can try again.
                captureViewModel.preview = cameraSource.createSession(
                    viewLifecycleOwner,
                    request,
                    facing ?: captureViewModel.startingFacing()
                )
            } catch (exception: CameraNotSupportedException) {
                handleCameraFailure(exception, request)
            }
        }
    }

    /**
     * An unsupported facing retries startCamera with the opposite of the facing in the current
     * camera info: FRONT becomes BACK, and anything else becomes FRONT. Every other failure shows
     * a short toast.
     */
    private fun handleCameraFailure(exception: Exception, request: Preview.SurfaceProvider) {
        when (exception) {
            is FacingNotSupportedException -> {
                val oppositeFacing = if (captureViewModel.uiState.value.currentCameraInfo.facing == CameraFacing.FRONT) {
                    CameraFacing.BACK
                } else {
                    CameraFacing.FRONT
                }

                startCamera(request, oppositeFacing)
            }

            else -> {
                Toast.makeText(requireContext(), R.string.something_strange_occurred, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
