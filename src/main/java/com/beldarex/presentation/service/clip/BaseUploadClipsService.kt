/*
 * Android service base that tracks each clip's upload state and keeps the process in the
 * foreground while the app is backgrounded and uploads are active. Progress reports arrive through
 * uploadMessenger. createProcessingState merges them into processingState, keyed by hash, and
 * updateState then pushes each result to every registered listener under stateListenerLock.
 * onCreate subscribes to app foreground changes. onDestroy undoes that, cancels the upload
 * notification and cancels every coroutine in the service scope.
 */
package com.beldarex.presentation.service.clip

import android.app.Service
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.Observer
import com.beldarex.common.manager.PermissionsManager
import com.beldarex.common.util.PermissionApiHelper
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.TranscodingParamsProvider
import com.beldarex.domain.model.UploadMessageType
import com.beldarex.domain.model.UploadProcessingState
import com.beldarex.domain.model.VideoPayload
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.PremiumClipsRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.presentation.R
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import com.beldarex.presentation.util.CorePushNotificationManager
import logging.AppLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.inject

abstract class BaseUploadClipsService : Service(), CoroutineScope {

    private val coreAppLifecycleObserver: CoreAppLifecycleObserver by inject()

    val coreNotificationManager: CorePushNotificationManager by inject()
    private val transcodingStorage: TranscodingStorage by inject()
    private val uploadRepository: UploadRepository by inject()
    private val uploadMetaRepository: UploadMetaRepository by inject()
    private val transcodingProvider: TranscodingParamsProvider by inject()
    private val premiumClipsRepository: PremiumClipsRepository by inject()

    /**
     * Latest merged state per clip hash; hasProcessingState reads it from the LiveData observer on
     * the main thread while updates may arrive from other threads.
     */
    private val processingState: ConcurrentHashMap<String, UploadProcessingState> = ConcurrentHashMap()
    private val errorEventTracker: ErrorEventTracker by inject()
    private val stateListeners = arrayListOf<UploadClipsProcessingStateListener>()
    private val videoPayloads = arrayListOf<VideoPayload>()

    /**
     * SupervisorJob keeps one failing coroutine from cancelling its siblings; onDestroy cancels
     * this job to stop them all.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.IO + SupervisorJob()

    private val uploadJobs: ConcurrentHashMap<String, List<Job>> = ConcurrentHashMap()
    private val uploadJobsLock = ReentrantLock()
    private val stateListenerLock = ReentrantLock()
    private val permissionManager = PermissionsManager(PermissionApiHelper.videoRead)

    // Runs the service in the foreground only while the app is in the background and uploads are active
    open val coreAppStateObserver = Observer<Boolean> { isForeground ->
        AppLogger.debug("isAppOnForeground = [$isForeground]")
        // A null foreground value is ignored and leaves the foreground status as it is.
        isForeground ?: return@Observer
        if (isForeground) {
            stopForeground(true)
        } else {
            // Promotes to foreground only if some clip is still waiting, uploading or in instant
            // playback.
            if (hasProcessingState()) {
                startForeground(
                    101,
                    coreNotificationManager.buildUploadStatusNotification()
                )
            }
        }
    }

    private val uploadMessenger = object : UploadMessenger {

        override fun showMessage(message: UploadMessageType) {
            // Toasts must be shown from the main thread, and messages can come from background
            // coroutines, so display is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                when (message) {
                    UploadMessageType.NOT_ENOUGH_SPACE -> Toast.makeText(
                        applicationContext,
                        R.string.core_media_scene_upload_not_enough_space,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        override fun showProgress(
            vsid: String,
            hash: String,
            state: ProcessingState,
            progress: Int,
        ) {
            // The title is empty when no payload with this hash is known.
            updateState(vsid, hash, state, getPayloadTitle(hash), progress)
        }
    }

    private fun createProcessingState(
        state: UploadProcessingState?,
        newState: ProcessingState,
        progress: Int
    ): UploadProcessingState {
        // Reported progress is added to the stored total, e.g. stored 30 plus reported 20 gives
        // 50; with no stored state the result is 0 whatever was reported.
        val newProgress = state?.let { progress + state.progress } ?: 0
        return when {
            // After instant playback has started, the state stays INSTANT_PLAYBACK_STARTED during
            // upload progress and becomes INSTANT_PLAYBACK_FINISHING on success; any other new
            // state replaces it.
            state != null && state.state == ProcessingState.INSTANT_PLAYBACK_STARTED -> when (newState) {
                ProcessingState.UPLOAD_IN_PROGRESS -> state.copy(progress = newProgress)
                ProcessingState.UPLOAD_SUCCEEDED -> state.copy(
                    state = ProcessingState.INSTANT_PLAYBACK_FINISHING,
                    progress = newProgress
                )
                else -> UploadProcessingState(newState, newProgress)
            }
            else -> UploadProcessingState(newState, newProgress)
        }
    }

    fun getPayloadTitle(hash: String): String = videoPayloads.firstOrNull { it.hash == hash }?.title ?: ""

    /**
     * Only these three states count as active; any other state does not keep the service in the
     * foreground.
     */
    fun hasProcessingState() = processingState.values.any {
        when (it.state) {
            ProcessingState.UPLOAD_IN_PROGRESS,
            ProcessingState.WAIT,
            ProcessingState.INSTANT_PLAYBACK_STARTED,
            -> true
            else -> false
        }
    }

    override fun onCreate() {
        super.onCreate()
        // observeForever has no lifecycle owner, so the matching removeObserver in onDestroy is
        // required.
        coreAppLifecycleObserver.isAppOnForeground.observeForever(coreAppStateObserver)
    }

    override fun onDestroy() {
        coreAppLifecycleObserver.isAppOnForeground.removeObserver(coreAppStateObserver)
        coreNotificationManager.cancelUploadNotification()
        // Cancelling the SupervisorJob cancels every coroutine launched in this scope.
        coroutineContext[Job]?.cancel()
        super.onDestroy()
    }

    open fun updateState(
        vsid: String,
        hash: String,
        state: ProcessingState,
        movieTitle: String,
        uploadProgress: Int,
    ) {
        val currentState = processingState[hash]
        val newState = createProcessingState(currentState, state, uploadProgress)
        processingState[hash] = newState
        // Listeners run synchronously on the caller's thread while the lock is held, so a slow
        // listener delays other state updates.
        stateListenerLock.lock()
        try {
            stateListeners.forEach {
                it.onUploadClipsStateChanged(vsid, hash, newState.state, newState.progress)
            }
        } finally {
            stateListenerLock.unlock()
        }
    }
}
