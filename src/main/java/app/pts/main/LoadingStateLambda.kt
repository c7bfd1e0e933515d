/*
 * Turns player retry-state events into loading analytics for the view model's current video,
 * sharing lastSyncTime and isRefreshing on the view model. Connecting stamps the start time, and
 * RetryInfo reports a finish event timed from that stamp.
 */
package app.pts.main

import android.os.SystemClock
import app.video.player.RetryController.RetryState
import app.video.player.RetryController.RetryState.Connecting
import app.video.player.RetryController.RetryState.RetryInfo
import app.video.player.RetryController.RetryState.Started
import com.beldarex.domain.millisecondsToSeconds
import com.valrebex.create.event.BigPictureEventSender

internal class LoadingStateLambda(
    private val event: RetryState,
    private val viewModel: PtsMainViewModel
) {

    operator fun invoke() {

        // Without a current video, no event is sent and no state changes.
        viewModel.video.value?.let { video ->

            when (event) {
                is Connecting -> {
                    viewModel.lastSyncTime = SystemClock.elapsedRealtime()
                    // Repeated Connecting events refresh the timestamp but send the start event
                    // only while isRefreshing is false.
                    if (!viewModel.isRefreshing) {
                        BigPictureEventSender.sendVideoPlayerLoadingStarted(video)
                        viewModel.isRefreshing = true
                    }
                }

                is RetryInfo -> {

                    // Example: lastSyncTime 12000 and now 15000 give 3000 ms for loadingTimeInSec,
                    // and attempt 3 of 3 sets isLastAttempt.
                    BigPictureEventSender.sendVideoPlayerLoadingFinished(
                        video = video,
                        isSuccess = event is Started,
                        loadingTimeInSec = (SystemClock.elapsedRealtime() - viewModel.lastSyncTime).millisecondsToSeconds(),
                        error = event.error?.errorCode,
                        attemptNum = event.connectionAttempt,
                        isLastAttempt = event.connectionAttempt == event.totalAttempts
                    )
                }
                else -> Unit
            }
        }
    }
}
