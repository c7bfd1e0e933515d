/*
 * Runs an Android service that takes automation commands from start intents, passes them to the
 * automation manager and, when the manager calls back, gets a vsid, uploads the media, stores the
 * upload metadata and asks for an automation movie. onStartCommand registers the service as the
 * manager's listener and then dispatches the command, and the startMediaUploading callbacks launch
 * the upload chain on IO coroutines. processingState is shared by the visibility observer,
 * stopService and the upload chain. stopService does nothing while an upload is in progress, so
 * the chain sets a final state before it asks to stop.
 */
package com.beldarex.presentation.service.automation

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.lifecycle.Observer

import com.beldarex.data.mapper.toMediaFile
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.TranscodingParamsProvider
import com.beldarex.domain.model.HistoryEvent
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.UploadFile
import com.beldarex.domain.model.UploadMessageType
import com.beldarex.domain.model.draft.DraftUploadMeta
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.showToast
import com.beldarex.presentation.util.AutomationMovieManager
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import com.beldarex.presentation.util.CorePushNotificationManager
import com.beldarex.presentation.util.toMediaFile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import logging.AppLogger

import org.koin.android.ext.android.inject

import kotlin.coroutines.CoroutineContext

internal class AutomationMovieService : Service(), CoroutineScope,
    AutomationServiceListener {

    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the others;
     * onDestroy cancels the whole context.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    private val automationMovieManager: AutomationMovieManager by inject()
    private val uploadRepository: UploadRepository by inject()
    private val coreAppLifecycleObserver: CoreAppLifecycleObserver by inject()
    private val transcodingProvider: TranscodingParamsProvider by inject()
    private val coreNotificationManager: CorePushNotificationManager by inject()
    private val uploadMetaRepository: UploadMetaRepository by inject()
    private val firebaseEventTracker: ErrorEventTracker by inject()
    /**
     * Null until the first upload starts; uploadInProgress sets UPLOAD_IN_PROGRESS, and the chain
     * later sets UPLOAD_SUCCEEDED or UPLOAD_FAILED.
     */
    private var processingState: ProcessingState? = null

    // Keeps the service in the foreground while an upload runs and the app is in the background
    private val coreAppStateObserver = Observer<Boolean> { isAppOnForeground ->
        AppLogger.d("isAppOnForeground = [${isAppOnForeground}]")
        // The LiveData value may be null before any state is known; in that case the foreground
        // status is left as it is.
        if (isAppOnForeground == null) return@Observer

        if (isAppOnForeground) {
            // Passing false leaves the foreground state but keeps the notification visible.
            stopForeground(false)
        } else {
            if (processingState == ProcessingState.UPLOAD_IN_PROGRESS) {
                // Uses the same id as uploadInProgress, so a single automation notification is
                // reused rather than a second one being added.
                startForeground(104, coreNotificationManager.buildAutomationMovieNotification())
            }
        }
    }

    private val uploadMessenger = object : UploadMessenger {

        // The automation notification shows an indeterminate bar, so progress is not shown.
        override fun showProgress(vsid: String, hash: String, state: ProcessingState, progress: Int) = Unit

        override fun showMessage(message: UploadMessageType) {
            // showMessage can be called from the IO coroutine that runs the upload, and a toast
            // must be shown on the main thread.
            Handler(Looper.getMainLooper()).post {
                when (message) {
                    UploadMessageType.NOT_ENOUGH_SPACE ->
                        this@AutomationMovieService.showToast(R.string.core_media_scene_upload_not_enough_space)
                }
            }
        }
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        AppLogger.d("AutomationMovieService onCreate")
        // observeForever has no lifecycle owner, so it must be matched by the removeObserver call
        // in onDestroy or the observer outlives the service.
        coreAppLifecycleObserver.isAppOnForeground.observeForever(coreAppStateObserver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.d("onStartCommand intent = $intent, extras = ${intent?.extras}")
        // Registered on every start and before the command is dispatched, so callbacks caused by
        // that command reach this instance.
        automationMovieManager.setAutomationServiceListener(this)
        if (intent != null && intent.extras != null) {
            handleCommands(intent)
        }

        // The system does not recreate the service after killing it; a null intent is still
        // handled by the check above.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        AppLogger.d("AutomationMovieService onDestroy")
        coreAppLifecycleObserver.isAppOnForeground.removeObserver(coreAppStateObserver)
        coreNotificationManager.cancelAutomationMovieNotification()
        // Cancelling the context also stops any upload or movie request that is still running.
        coroutineContext.cancel()
        super.onDestroy()
    }

    private fun handleCommands(intent: Intent) {
        with(Command.BACKGROUND_TIMER.commandNumber) {

            // A missing or unknown COMMAND falls back to BACKGROUND_TIMER. For example, COMMAND=99
            // matches no entry, so find returns null and the elvis picks BACKGROUND_TIMER.
            val commandNumber = intent.getIntExtra("COMMAND", this)
            val command = Command.values().find { it.commandNumber == commandNumber }
                ?: Command.BACKGROUND_TIMER

            AppLogger.d("handleCommands command = $command")

            when (command) {
                Command.DEVICE_STATE_CHANGED -> {
                    // Missing extras are read as false, so a partial intent reports no wifi and no
                    // charger.
                    val wifi = intent.getBooleanExtra("WIFI_STATE", false)
                    val charger = intent.getBooleanExtra("CHARGER_STATE", false)
                    automationMovieManager.onDeviceStateChanged(wifi, charger, StartReason.OTHER)
                }
                Command.BOOT -> automationMovieManager.onBoot(StartReason.OTHER)
                Command.USER_FORCED -> automationMovieManager.onUserForced(StartReason.OTHER)
                // Logout goes through stopService, so an upload in progress is not interrupted by
                // it.
                Command.USER_LOGOUT -> stopService()
                // This is the only branch that passes StartReason.BACKGROUND_TIMER; every other
                // command passes OTHER.
                Command.BACKGROUND_TIMER -> automationMovieManager.onBackgroundTimer(StartReason.BACKGROUND_TIMER)
            }
        }
    }

    override fun startMediaUploading(assets: List<Asset.LocalAsset>, deviceId: String) {
        launch {
            // If getting the vsid fails, the chain ends here and the service stops unless another
            // upload is still marked in progress.
            uploadRepository.getVsid(true, deviceId = deviceId).fold(
                onSuccess = { vsid ->
                    AppLogger.d("uploadAssets vsid = $vsid")
                    onVsidForRealTimeEventRetrieved(vsid, assets)
                },
                onFailure = { error ->
                    AppLogger.d("uploadAssets error = $error")
                    stopService()
                }
            )
        }
    }

    override fun startMediaUploading(event: HistoryEvent, deviceId: String) {
        launch {
            // Same flow as above, but the vsid request is tied to the history event's id and its
            // upload files are sent.
            uploadRepository.getVsid(true, event.eventId, deviceId = deviceId).fold(
                onSuccess = { vsid ->
                    AppLogger.d("uploadAssets vsid = $vsid")
                    onVsidForHistoryTimeEventRetrieved(vsid, event.uploadFiles)
                },
                onFailure = { error ->
                    AppLogger.d("uploadAssets error = $error")
                    stopService()
                }
            )
        }
    }

    override fun stopService() {
        // While an upload runs, stop requests are ignored; the chain sets a final state before
        // calling this again.
        if (processingState != ProcessingState.UPLOAD_IN_PROGRESS) {
            AppLogger.d("stopService")
            stopSelf()
        }
    }

    private fun uploadMedia(vsid: String, items: List<MediaFile>) {
        AppLogger.d("uploadMedia: vsid = [$vsid], items = [$items]")
        // Called synchronously before the launch, so the state is already UPLOAD_IN_PROGRESS if a
        // stop request arrives while the coroutine is starting.
        uploadInProgress()
        launch {
            val uploadResult: List<DraftUploadMeta> = uploadRepository.uploadMedia(vsid, items, transcodingProvider.getDraftTranscodingParams(), uploadMessenger, "automation", null, { _, _ -> }, { _, _ -> })
            AppLogger.d("uploadMedia succeeded: vsid = [$vsid]")
            val previousResults = uploadMetaRepository.getUploadMeta(vsid)
            // Results are appended to any metadata already saved for this vsid. For example, 2
            // stored entries plus 3 new ones save a list of 5.
            if (previousResults == null) {
                uploadMetaRepository.save(vsid, uploadResult)
            } else {
                val fullResults = previousResults.toMutableList()
                fullResults.addAll(uploadResult.toMutableList())
                uploadMetaRepository.save(vsid, fullResults)
            }
            // One failed item marks the whole batch as failed and skips the movie request.
            val anyError: Boolean = uploadResult.any { it.isError() }
            if (anyError) {
                processingState = ProcessingState.UPLOAD_FAILED
                stopService()
            } else {
                makeAutomationMovie(vsid)
            }
        }
    }

    private fun onVsidForRealTimeEventRetrieved(vsid: String, assets: List<Asset.LocalAsset>) {
        // The trigger event is sent before the upload starts, so it is recorded even if the upload
        // later fails.
        firebaseEventTracker.sendEvent(RealTimeEventTrigger())
        uploadMedia(vsid, assets.map { it.toMediaFile() })
    }

    private fun onVsidForHistoryTimeEventRetrieved(vsid: String, uploadFiles: List<UploadFile>) {
        firebaseEventTracker.sendEvent(HistoryEventTrigger())
        uploadMedia(vsid, uploadFiles.map { it.toMediaFile() })
    }

    private fun uploadInProgress() {
        processingState = ProcessingState.UPLOAD_IN_PROGRESS
        coreNotificationManager.showAutomationMovieNotification()
        // Using != true makes both false and an unknown (null) visibility start the foreground
        // service.
        if (coreAppLifecycleObserver.isAppOnForeground.value != true) {
            startForeground(104, coreNotificationManager.buildAutomationMovieNotification())
        }
    }

    /**
     * Runs inside uploadMedia's coroutine, so the movie request follows the metadata save.
     */
    private suspend fun makeAutomationMovie(vsid: String) {
        AppLogger.d("makeAutomationMovie vsid = $vsid")
        // Both outcomes set a final state before calling stopService, so its in-progress guard
        // lets the service stop.
        uploadRepository.makeAutomationMovie(vsid).fold(
            onSuccess = { _ ->
                AppLogger.d("makeAutomationMovie onSuccess")
                processingState = ProcessingState.UPLOAD_SUCCEEDED
                stopService()
            },
            onFailure = { error ->
                processingState = ProcessingState.UPLOAD_FAILED
                AppLogger.e("makeAutomationMovie error = $error")
                stopService()
            }
        )
    }
}
