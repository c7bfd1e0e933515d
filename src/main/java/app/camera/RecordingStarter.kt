package app.camera

import android.content.Context
import android.os.SystemClock
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.core.content.ContextCompat
import app.capture.FileStore
import kotlinx.coroutines.flow.MutableStateFlow
import progress.Progress
import progress.Stoppable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executor

/**
 * Starts a recording as soon as it is constructed, and stop() stops the resulting output. The
 * constructor throws if RECORD_AUDIO is not granted or if a recording is already pending or
 * active.
 */
class RecordingStarter(
    context: Context,
    val mediaStoreProvider: FileStore,
    videoCapture: VideoCapture<Recorder>,
    val cameraInfoHelper: CameraManager
) : Stoppable {

    val state = MutableStateFlow<Progress>(Progress.Idle)
    val outputFile: File
    val startTimeMs: Long
    val output: Recording

    init {
        val executor: Executor = ContextCompat.getMainExecutor(context)

        // Millisecond timestamp in the name keeps files from the same second distinct. Locale.US
        // keeps the digits ASCII on any device locale.
        outputFile = mediaStoreProvider.fileFor("example-app-recording-${SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS",
            Locale.US).format(System.currentTimeMillis())}.mp4")
        // Uptime is monotonic, so later duration math is unaffected by wall-clock changes.
        startTimeMs = SystemClock.uptimeMillis()
        val recordingStateListener = RecordingStateListener(this)

        // The recorder's own checks apply: without RECORD_AUDIO withAudioEnabled() throws, and a
        // recording already pending or active makes start() throw.
        output = videoCapture.output
            .prepareRecording(context, FileOutputOptions.Builder(outputFile).build())
            .withAudioEnabled()
            .start(executor, recordingStateListener)
    }

    override fun stop() {
        output.stop()
    }
}
