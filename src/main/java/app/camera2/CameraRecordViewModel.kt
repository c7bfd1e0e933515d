/*
 * Holds the camera capture screen's state in one MutableStateFlow: camera settings, recording
 * progress, tour point flags, recorded clips, rotation and the action button. Finished or picked
 * files become clips that go to the transcript queue and then into the list, which turns the
 * action button to Next. A close click sends analytics, then either opens the discard dialog or
 * posts a Back event in navigationEvent for the screen to act on. Its flags, jobs, recorder and
 * mutex are public mutable fields, and many operations pass the view model itself to helper
 * classes that run in viewModelScope.
 */
package app.camera2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.capture.FileStore
import app.ui.common.StateFlowHolder
import camera2.CameraFacing
import camera2.CameraSettings
import camera2.ClipItem
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickToCloseCaptureScreen
import com.beldarex.valvono.model.Tour
import com.beldarex.valvono.storage.TourPointStorage
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import logging.AppLogger
import media.MediaInteractor
import app.camera.CameraManager
import app.camera.RecordingStarter
import progress.CameraControls
import progress.Progress
import zalvalix.ZalvalixStateHolder
import valvono.TourPointChildState
import valvono.ValvoNoState
import transcript.TranscriptQueue
import utils.BundleUtils

class CameraRecordViewModel(
    rotationHelper: StateFlowHolder,
    internal val transcriptQueue: TranscriptQueue,
    val mediaStoreProvider: FileStore,
    private val tourPointStorage: TourPointStorage,
    val cameraCaptureAnalytics: CaptureEventsTracker,
    val postCaptureDirectionsInteractor: MediaInteractor,
    val zalvalixStore: ZalvalixStateHolder
) : ViewModel() {
    var retryCount = 0
    var isCaptureLocked = false
    var orientation = "portrait"
    var recordingState: CameraControls? = null
    /**
     * Set while a recording runs; stopRecorder stops it and sets it back to null, and does nothing
     * while it is null.
     */
    var recorder: RecordingStarter? = null
    var recordingJob: Job? = null
    var stopJob: Job? = null
    /**
     * A do-nothing callback passed to every cleanup action that runCleanup and onCleared start.
     */
    private val completion = NoOpAction.instance

    /**
     * A tour point starts as shown when storage reports it disabled, so a point that
     * markTourPointSeen persisted stays hidden on later visits.
     */
    val uiState: MutableStateFlow<CaptureState> = MutableStateFlow(
        CaptureState(
            currentCameraInfo = CameraSettings(),
            supportedCameras = emptyList(),
            recordingState = Progress.Idle,
            valvoNoState = ValvoNoState(
                TourPointChildState(wasShown = !tourPointStorage.isTourPointEnabled("camera_prepare")),
                TourPointChildState(wasShown = !tourPointStorage.isTourPointEnabled("video_item"))
            ),
            deniedPermissions = emptyList(),
            recordedVideos = emptyList(),
            rotation = 0f,
            actionButtonState = ActionButtonState.Record
        )
    )

    val isDiscardDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The last navigation request; null means none is pending.
     */
    val navigationEvent: MutableStateFlow<NavigationEvent?> = MutableStateFlow(null)
    val events = MutableSharedFlow<Any>()
    val mutex = Mutex()

    init {
        rotationHelper.getRotation()
            .onEach { newRotation ->
                // rotation is left unchanged while a recording is running
                if (uiState.value.recordingState !is Progress.Recording) {
                    uiState.update { it.copy(rotation = newRotation) }
                }
            }
            .launchIn(viewModelScope)
        postCaptureDirectionsInteractor.setTranscriptProvider(transcriptQueue::fetchTranscript)
    }

    /**
     * A zero-length file is deleted instead of being added as a clip; either way the recording job
     * is cancelled afterwards.
     */
    suspend fun finishRecordingFile(file: File) {
        AppLogger.log("Recording Done")
        if (file.length() > 0) {
            addRecordedClip(ClipItem(file.absolutePath))
        } else {
            file.delete()
        }
        recordingJob?.cancel()
    }

    suspend fun stopRecorder() {
        if (recorder == null) return

        // Zero when the state is not Recording. For example, 200 ms elapsed waits a flat 500 ms
        // before stopping, while 800 ms elapsed stops at once.
        val duration = (uiState.value.recordingState as? Progress.Recording)?.elapsedMillis ?: 0L
        if (duration < 500L) {
            delay(500L)
        }
        recorder?.stop()
        recorder = null
        uiState.update { it.copy(recordingState = Progress.Idle) }
    }

    suspend fun addRecordedClip(clip: ClipItem) {
        AppLogger.log("CameraRecord added")
        // The transcript queue receives the clip before it appears in the state.
        transcriptQueue.updateSegment(clip)

        // update may run this lambda more than once on contention, so the list is rebuilt from the
        // current value each time; once a clip is added the list is never empty, so the button
        // becomes Next.
        uiState.update {
            val mutableList = it.recordedVideos.toMutableList()
            mutableList.add(clip)
            it.copy(
                recordedVideos = mutableList,
                actionButtonState = if (mutableList.isEmpty()) ActionButtonState.Record else ActionButtonState.Next
            )
        }
    }

    /**
     * Returns the facing of the supported camera that matches the current facing, else the first
     * supported camera's, else BACK. Example: with [FRONT, BACK] and current BACK it gives BACK;
     * with an unmatched current it gives FRONT; with no cameras it gives BACK.
     */
    fun getNextDirection(): CameraFacing {
        val state = uiState.value
        val currentCamera =
            state.supportedCameras.find { it.facing == state.currentCameraInfo.facing }
        val nextCamera = currentCamera ?: state.supportedCameras.firstOrNull()
        return nextCamera?.facing ?: CameraFacing.BACK
    }

    fun onCloseClicked() {
        // The close event is sent before the choice below, so it is reported whether the dialog
        // opens or the screen is left.
        cameraCaptureAnalytics
            .analytics
            .send(
                ClickToCloseCaptureScreen(
                    toCaptureEventsFlow(cameraCaptureAnalytics.currentFlow, null, null).analyticName
                )
            )

        // The discard dialog shows only with recorded clips and the zalvalix hidden;
        // otherwise a Back navigation is emitted.
        if (uiState.value.recordedVideos.isNotEmpty() && !BundleUtils.isZalvalixVisible(
                zalvalixStore.state.value
            )
        ) {
            isDiscardDialogVisible.value = true
        } else {
            navigationEvent.value = NavigationEvent.Back
        }
    }

    fun markTourPointSeen(tour: Tour, forcePersist: Boolean) {
        // A dismissed point is stored as seen, so it is not offered again on the next visit.
        if (forcePersist) tourPointStorage.setTourPointEnabled(tour.tourId, false)
        uiState.update {
            // For any other tour id, return leaves the whole method from inside the inline update
            // and the state stays unchanged, even though storage may already have been written.
            val valvoNoState = when (tour.tourId) {
                "camera_prepare" -> it.valvoNoState.copy(
                    cameraPrepare = TourPointChildState(
                        tour,
                        forcePersist
                    )
                )

                "video_item" -> it.valvoNoState.copy(
                    videoList = TourPointChildState(
                        tour,
                        forcePersist
                    )
                )

                else -> return
            }
            it.copy(valvoNoState = valvoNoState)
        }
    }

    fun runCleanup() {
        viewModelScope.launch { MutexLockedAction(this@CameraRecordViewModel, completion).run() }
    }

    /**
     * The transcript source is released before cleanup is launched in its own scope.
     */
    override fun onCleared() {
        transcriptQueue.release()
        // viewModelScope is already cancelled when onCleared runs, so cleanup is launched in a
        // fresh scope on the main dispatcher that outlives the view model.
        CoroutineScope(Dispatchers.Main.immediate).launch { MutexLockedAction(this@CameraRecordViewModel, completion).run() }
        super.onCleared()
    }

    /** The camera controls of the bound preview; null until the camera has started. */
    var preview: CameraControls?
        get() = recordingState
        set(value) { recordingState = value }

    /** Tour points to show: each one registered and not yet seen, the record button's first. */
    val valvoNo: Flow<Tour> = merge(
        TourFlowMapper(LoadingStateFilterFlow(ItemFlowMapper(uiState))),
        ActiveTourFlowMapper(ActiveStateFilterFlow(VideoListItemFlowMapper(uiState)))
    )

    /** The clips picked in the gallery join the recorded ones. */
    fun onVideosSelected(paths: List<String>) {
        // The clips are added one at a time, in the order of the paths.
        viewModelScope.launch { RecordFilesLoop(paths, this@CameraRecordViewModel)(this) }
    }

    fun clearPendingAction() {
        viewModelScope.launch { ClearPendingActionCoroutine(this@CameraRecordViewModel).run() }
    }

    /** Mirrors the camera manager's settings and cameras into the UI state. */
    fun collectCameraStates(manager: CameraManager) {
        // The collection runs in viewModelScope and so ends when the view model is cleared.
        CameraStateCollector(manager, this).collect(viewModelScope)
    }

    fun startingFacing(): CameraFacing = getNextDirection()

    suspend fun onRecordingEvent(progress: Progress) {
        // A new collector is built for each progress event.
        RecordingStateCollector(this).collect(progress)
    }

    suspend fun startRecording(flow: capture.CaptureFlow, analyticsFlowType: String?, countdownSeconds: Int) {
        // Every call builds a new guarded capture with the flow, the analytics type and the
        // countdown.
        MutexGuardedCapture(this, flow, analyticsFlowType, countdownSeconds).run()
    }

    /**
     * isSeen is passed on as forcePersist, so marking a point as seen also stores it as disabled.
     */
    fun onTourPointUpdated(tour: Tour, isSeen: Boolean) = markTourPointSeen(tour, isSeen)

    /** Removes the clip with the given id (its timestamp) after the user confirmed it. */
    fun removeRecordedVideo(id: Long) {
        // Cleared before the lookup, so it is reset even when no clip has this id.
        navigationEvent.value = null
        val clip = uiState.value.recordedVideos.find { it.timestamp == id } ?: return
        // Inside launch, this is the launched coroutine's scope, which DeleteClipAction receives
        // along with the view model.
        viewModelScope.launch { DeleteClipAction(this, this@CameraRecordViewModel, clip).run() }
    }

    fun onDialogDismiss() {
        // Dismissing hides the dialog and also drops any pending navigation.
        isDiscardDialogVisible.value = false
        navigationEvent.value = null
    }
}
