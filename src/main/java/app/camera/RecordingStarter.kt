package app.camera

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.o_2
import app.callbacks.StartRecordingTask
import app.capture.FileStore
import checks.BundleUtils
import clipboard.ClipboardWriter
import permission.PermissionUtils
import progress.Progress
import progress.Stoppable
import services.AppServices
import tasks.ErrorRecoveryTask
import video.ConnectedAppsViewModel
import video.CreateFrameworkViewModel
import video.HistoryStorage
import video.MediaSettings
import video.Recorder
import video.ShareUtilsQualifierHolder
import video.VideoCapture
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor

/**
 * Starts a recording as soon as it is constructed, and stop() stops the resulting output. The
 * constructor throws if RECORD_AUDIO is not granted, if the recorder's media spec has no audio
 * channels, or if a recording is already pending or active.
 */
class RecordingStarter(
    context: Context,
    val mediaStoreProvider: FileStore,
    videoCapture: VideoCapture<Recorder>,
    val cameraInfoHelper: CameraManager
) : Stoppable {

    val state = o_2.d(Progress.Idle)
    val outputFile: File
    val startTimeMs: Long
    val output: ShareUtilsQualifierHolder

    init {
        val executor: Executor = AppServices.getMainExecutor(context)

        // Millisecond timestamp in the name keeps files from the same second distinct. Locale.US
        // keeps the digits ASCII on any device locale.
        outputFile = mediaStoreProvider.fileFor("example-app-recording-${SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS",
            Locale.US).format(System.currentTimeMillis())}.mp4")
        // Uptime is monotonic, so later duration math is unaffected by wall-clock changes.
        startTimeMs = SystemClock.uptimeMillis()
        val recordingStateListener = RecordingStateListener(this)

        val nullableFileSizeLimit: Long? = 0x0

        BundleUtils.requireNonNull(
            outputFile,
            "File can't be null.")
        var missingProperties = ""
        if (nullableFileSizeLimit == null) {
            missingProperties += " fileSizeLimit"
        }
        if (!missingProperties.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missingProperties")
        }
        val fileOutputOptions =
            CreateFrameworkViewModel(
                outputFile,
                nullableFileSizeLimit!!
            )

        val outputOptions = HistoryStorage(fileOutputOptions)

        val recorder = videoCapture.recorder
        val updatedContext = ClipboardWriter.unwrapContext(context)

        // -1 is the permission-denied result from the permission check.
        if (PermissionUtils.checkSelfPermission(updatedContext, "android.permission.RECORD_AUDIO") == -1) {
            throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
        }
        // A channel count of 0 means the recorder was configured without audio.
        BundleUtils.checkState(
            "The Recorder this recording is associated to doesn't support audio.",
            (Recorder.getObservedValue(recorder.mediaSpec) as MediaSettings).audioSettings.channelCount != 0)
        BundleUtils.requireNonNull(executor, "Listener Executor can't be null.")

        var recording: Recorder.RecordRequest? = null
        var errorToThrow: IOException? = null
        var errorCodeToThrow = 0

        // We lock only for a very brief moment to sort out what our critical setup
        // information will be.
        val recordingId: Long

        // The counter, the state checks and the setting of the pending recording all happen under
        // recorder.lock. This gives concurrent starters distinct ids and a consistent view of the
        // state.
        synchronized(recorder.lock) {
            // Increment recording counter every time a recording is prepared.
            recordingId = ++recorder.recordingCounter
            // Branches on the ordinal of the recorder's current state.
            when (recorder.state.ordinal) {
                // Only these states accept a new recording. Each success path sets
                // PENDING_RECORDING, so a second starter that comes in afterwards falls into the
                // already-in-progress branch.
                0, 3, 6, 7, 8 -> {
                    if (recorder.state == Recorder.RecorderState.IDLING) {
                        BundleUtils.checkState(
                            "Expected recorder to be idle but a recording is either pending or in " + "progress.",
                            recorder.activeRecording == null && recorder.pendingRecording == null)
                    }
                    // Error code reported if the pending recording can't be set up.
                    errorCodeToThrow = 5
                    try {
                        val pendingRecording = ConnectedAppsViewModel(
                            outputOptions, executor, recordingStateListener,
                            true, recordingId
                        )
                        pendingRecording.initializeRecording(updatedContext)
                        recorder.pendingRecording = pendingRecording

                        // We will have a valid, ongoing recording (though pending). Enqueue
                        // internal setup:
                        if (recorder.state == Recorder.RecorderState.IDLING) {
                            // From IDLING the start task is queued on the recorder's executor. It
                            // therefore runs after this lock is released.
                            recorder.setState(Recorder.RecorderState.PENDING_RECORDING)
                            recorder.executor.execute(
                                StartRecordingTask(recorder, 1)
                            )
                        } else if (recorder.state == Recorder.RecorderState.ERROR) {
                            // From ERROR a recovery task is queued instead of a start task.
                            recorder.setState(Recorder.RecorderState.PENDING_RECORDING)
                            recorder.executor.execute(
                                ErrorRecoveryTask(recorder, 3))
                        } else {
                            recorder.setState(Recorder.RecorderState.PENDING_RECORDING)
                        }
                        errorCodeToThrow = 0
                    } catch (e: IOException) {
                        errorToThrow = e
                    }
                }
                // Any existing pending or active recording is captured here so the constructor
                // throws below, outside the lock. The !! throws if no pending recording is set.
                1, 2 -> recording = recorder.pendingRecording!!
                4, 5 -> recording = recorder.activeRecording
                else -> {}
            }
        }

        if (recording != null) {
            throw IllegalStateException("A recording is already in progress. Previous recordings " + "must be stopped before a new recording can be started.")
        }

        // On failure, a new request with the same id is passed to handleStartFailure. An output
        // flagged true is still returned so that stop() has something to act on.
        val activeRecording: ShareUtilsQualifierHolder = if (errorCodeToThrow != 0) {
            Objects.toString(errorToThrow)
            recorder.handleStartFailure(
                ConnectedAppsViewModel(outputOptions, executor,
                    recordingStateListener, true, recordingId),
                errorCodeToThrow)
            ShareUtilsQualifierHolder(recorder, recordingId, outputOptions, true)
        } else {
            ShareUtilsQualifierHolder(recorder, recordingId, outputOptions, false)
        }

        output = activeRecording
    }

    override fun stop() {
        output.stop()
    }
}
