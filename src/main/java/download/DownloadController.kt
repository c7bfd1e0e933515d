/*
 * Starts video downloads after checking connectivity and the user's network preference, and turns
 * download results into callbacks, analytics events and toasts or dialogs.
 * DownloadController.download is the entry point. It turns away offline requests with a dialog and
 * a failure event. Otherwise it either enqueues on DraftDownloads at once or asks before using
 * mobile data. DownloadResultHandler is a stateless object that callers feed each DownloadResult.
 * It forwards progress, success and failure to the given lambdas, reports success and failure
 * through sendAnalytics, and shows messages only while the fragment is resumed. The offline path
 * in download reuses the handler's showNoInternetDialog.
 */
package download

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.PtsDownloadStatus
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.vimeocreate.videoeditor.moviemaker.R
import network.NetworkStatus
import crash.CrashReporter
import app.download.DownloadRequest
import app.download.DownloadResult
import downloads.DownloadSettings
import app.download.DraftDownloads
import network.errors.DownloadStoppedError
import network.errors.DuplicateMovieError
import network.errors.GenericDownloadError
import network.errors.NetworkUnavailableError
import com.beldarex.data.repository.WifiConnectivityStatus
import ui.showCustomToast
import extensions.showToast

/**
 * Holds only the four collaborators and keeps no state of its own between calls, so one instance
 * can serve many requests.
 */
class DownloadController(
    val downloadManager: DraftDownloads,
    val downloadSettings: DownloadSettings,
    val networkUtil: WifiConnectivityStatus,
    val connectivityStatus: NetworkStatus

) {

    /**
     * onSuccessfulQueued runs only after the request has been handed to enqueue. It is not called
     * on the offline path or when the mobile-data prompt is cancelled.
     */
    fun download(
        context: Context,
        request: DownloadRequest,
        onSuccessfulQueued: (() -> Unit)? = null
    ) {
        // Offline is checked first, so a request with no connection at all gets the no-internet
        // dialog rather than the Wi-Fi prompt.
        if (connectivityStatus.isOffline()) {
            DownloadResultHandler.showNoInternetDialog(context)
            // The failure event is sent only when the request carries an origin; without one the
            // dialog still shows but nothing is reported.
            request.origin?.let { origin ->
                BigPictureEventSender.sendVideoDownloaded(
                    origin,
                    request.video,
                    request.source.width,
                    request.source.height,
                    PtsDownloadStatus.FAILURE,
                    request.downloadAction.analyticsValue,
                    NetworkUnavailableError()
                )
            }
            return
        }
        // Dispatch is on the ordinal of the stored option. Ordinal 1 requires the Wi-Fi check and
        // ordinal 0 enqueues straight away. Any other ordinal falls through the when with nothing
        // enqueued and no callback.
        when (downloadSettings.getDownloadOption().ordinal) {
            1 -> {
                if (networkUtil.isAvailable()) {
                    // connected to wifi
                    downloadManager.enqueue(request)
                    onSuccessfulQueued?.invoke()
                } else {
                    // no wifi
                    AlertDialog.Builder(context, R.style.VimeoPurchaseDialog).apply {
                        setTitle(R.string.download_wifi_restricted_title)
                        setMessage(R.string.download_wifi_restricted_description)
                        // Accepting stores the mobile-data permission first and then enqueues this
                        // same request.
                        setPositiveButton(R.string.download_wifi_restricted_positive_button) { _, _ ->
                            downloadSettings.allowMobileData()
                            downloadManager.enqueue(request)
                            onSuccessfulQueued?.invoke()
                        }
                        // Cancel has no listener, so dismissing leaves the request unqueued and
                        // onSuccessfulQueued is not called.
                        setNegativeButton(R.string.core_dialog_button_cancel, null)
                    }.create().show()
                }
            }
            0 -> {
                downloadManager.enqueue(request)
                onSuccessfulQueued?.invoke()
            }
        }
    }


    object DownloadResultHandler {
        /**
         * In each branch the caller's lambda runs before analytics and any UI, so callers see
         * every result even when the fragment is no longer resumed.
         */
        fun downloadResultHandler(
            fragment: Fragment,
            downloadResult: DownloadResult,
            isUserInitiated: Boolean, // whether or not to show a toast
            onProgress: (downloadResult: DownloadResult) -> Unit,
            onFailure: (downloadResult: DownloadResult) -> Unit,
            onSuccess: (downloadResult: DownloadResult) -> Unit
        ) {
            // Computed once up front. The success toast needs both a user-initiated download and a
            // resumed fragment, while the failure branch checks only isResumed.
            val shouldShowToast = isUserInitiated && fragment.isResumed
            // Picks the toast style once: BaseFragment subclasses get the custom published layout,
            // and other fragments get the plain toast extension.
            val showToast = if (fragment is BaseFragment) {
                { stringMessage: String ->
                    fragment.showCustomToast(stringMessage, R.layout.toast_published_layout)
                }
            } else {
                { stringMessage: String ->
                    fragment.showToast(stringMessage)
                }
            }

            when (downloadResult) {
                is DownloadResult.ProgressResult -> onProgress(downloadResult)
                is DownloadResult.SuccessResult -> {
                    onSuccess(downloadResult)
                    sendAnalytics(PtsDownloadStatus.SUCCESS, downloadResult)
                    if (shouldShowToast) {
                        showToast(fragment.getString(R.string.download_success))
                    }
                }
                is DownloadResult.FailureResult -> {
                    onFailure(downloadResult)

                    // Analytics are sent before the resumed check, so every failure is reported
                    // even when no UI is shown.
                    sendAnalytics(PtsDownloadStatus.FAILURE, downloadResult)
                    // Only show a toast if the fragment is resumed
                    if (!fragment.isResumed) {
                        return
                    }
                    val exception = downloadResult.exception
                    // A no-network failure gets the same dialog as the offline check in download
                    // instead of a toast, and is not logged to the crash reporter.
                    if (exception is NetworkUnavailableError) {
                        // show a dialog
                        showNoInternetDialog(fragment.requireContext())
                        return
                    }

                    // A DuplicateMovieError or GenericDownloadError is logged and shown as the
                    // generic error text. A DownloadStoppedError shows the not-enough-space text
                    // without logging. Any other exception shows the generic text and is not
                    // logged.
                    val message = if (exception is GenericDownloadError ||
                        exception is DuplicateMovieError
                    ) {
                        CrashReporter.getInstance().logException(exception)
                        R.string.download_error
                    } else if (exception is DownloadStoppedError) {
                        R.string.download_error_not_enough_space
                    } else {
                        R.string.download_error
                    }
                    showToast(fragment.getString(message))
                }
            }
        }

        fun sendAnalytics(
            status: PtsDownloadStatus,
            downloadResult: DownloadResult
        ) {
            // Events need an origin screen, and results whose request has none are not reported.
            // The exception is null for a SuccessResult because the safe cast to FailureResult
            // fails.
            downloadResult.request.origin?.let { sourceScreen ->
                BigPictureEventSender.sendVideoDownloaded(
                    sourceScreen,
                    downloadResult.request.video,
                    downloadResult.request.source.width,
                    downloadResult.request.source.height,
                    status,
                    downloadResult.request.downloadAction.analyticsValue,
                    (downloadResult as? DownloadResult.FailureResult)?.exception
                )
            }
        }

        /**
         * Builds and shows a new dialog on every call; the OK button has no listener and only
         * dismisses it.
         */
        fun showNoInternetDialog(context: Context) {

            val builder = AlertDialog.Builder(context, R.style.VimeoPurchaseDialog)
                .apply {
                    setTitle(R.string.download_error_no_internet)
                    setMessage(R.string.download_error_network_not_available)
                    setPositiveButton(R.string.btn_ok, null)
                }
            val dialog = builder.create()
            dialog.show()
        }
    }
}
